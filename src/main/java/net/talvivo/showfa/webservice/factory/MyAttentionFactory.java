/*
 * Parses each JSON reply string into a new HairstylistSearchResponse, returned as this handler's
 * parsed result.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.HairstylistSearchResponse;

public final class MyAttentionFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new HairstylistSearchResponse(json);
	}
}
