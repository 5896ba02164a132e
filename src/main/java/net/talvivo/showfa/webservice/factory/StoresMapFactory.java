/*
 * Supplies the stores_map endpoint URL and parses its JSON reply into a StoreMapResponse for the
 * ResponseHandler base.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.StoreMapResponse;

public final class StoresMapFactory extends ResponseHandler {

	public static String getUrl() {
		// Fixed plain-HTTP address joined from two literal parts with no parameters.
		return String.format("%s%s", "http://service.example/", "/api/stores_map");
	}

	@Override
	public BaseFlags parseResult(final String json) {
		return new StoreMapResponse(json);
	}
}
