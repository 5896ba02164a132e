/*
 * Parses each JSON reply string into a new HairstyleListResponse, returned as this handler's
 * parsed result.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.HairstyleListResponse;

public final class StoreHairListFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new HairstyleListResponse(json);
	}
}
