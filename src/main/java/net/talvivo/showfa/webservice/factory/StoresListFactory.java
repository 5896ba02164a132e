/*
 * Supplies the stores_list endpoint URL and parses its JSON reply into a SearchStoreResponse for
 * the ResponseHandler base.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.SearchStoreResponse;

public final class StoresListFactory extends ResponseHandler {

	public static String getUrl() {
		// Fixed plain-HTTP address joined from two literal parts with no parameters.
		return String.format("%s%s", "http://service.example/", "/api/stores_list");
	}

	@Override
	public BaseFlags parseResult(final String json) {
		return new SearchStoreResponse(json);
	}
}
