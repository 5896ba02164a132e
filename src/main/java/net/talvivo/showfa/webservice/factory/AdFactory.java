/*
 * Plugs into ResponseHandler by turning a response's JSON string into an AdListResponse.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.AdListResponse;

public final class AdFactory extends ResponseHandler {

	@Override
	public BaseFlags parseResult(String json) {
		return new AdListResponse(json);
	}

}
