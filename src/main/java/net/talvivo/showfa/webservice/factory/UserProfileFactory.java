/*
 * Parses each JSON reply string into a new UserProfileResponse, the object this handler returns as
 * its result.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.UserProfileResponse;

public final class UserProfileFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(final String json) {
		return new UserProfileResponse(json);
	}
}
