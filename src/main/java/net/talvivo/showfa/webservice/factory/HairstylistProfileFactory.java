/*
 * Parses each reply into a HairstylistProfileResponse, which is filled only when the reply has a
 * non-empty hairstylist object.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.HairstylistProfileResponse;

public final class HairstylistProfileFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(final String json) {
		return new HairstylistProfileResponse(json);
	}
}
