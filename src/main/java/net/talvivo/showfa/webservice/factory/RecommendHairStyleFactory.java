/*
 * Parses each JSON reply string into a new HairstyleArrayResponse, returned as this handler's
 * parsed result.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.HairstyleArrayResponse;

public final class RecommendHairStyleFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new HairstyleArrayResponse(json);
	}
}
