/*
 * Turns a JSON reply into a StoreDetailResponse; it defines no getUrl of its own.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.StoreDetailResponse;

public final class StoreDetailFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new StoreDetailResponse(json);
	}

}
