/*
 * Parses each JSON reply string into a new UserDetailResponse, returned as this handler's parsed
 * result.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.UserDetailResponse;

public final class UserDetailFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new UserDetailResponse(json);
	}
}
