/*
 * Parses each reply into a HairstyleDeleteResponse, whose parseBody reads nothing, so only
 * BaseResponse state is filled.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.HairstyleDeleteResponse;

public final class DeleteHairStyleFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new HairstyleDeleteResponse(json);
	}
}
