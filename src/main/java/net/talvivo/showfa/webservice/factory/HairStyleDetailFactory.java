/*
 * Parses each JSON reply string into a new HairstyleDetailResponse, returned as this handler's
 * parsed result.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.HairstyleDetailResponse;

public final class HairStyleDetailFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new HairstyleDetailResponse(json);
	}
}
