/*
 * Parses each reply into a StoreListResponse, which sets parseFailed when required keys are
 * missing from the reply.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.StoreListResponse;

public final class MyAttentionStoresFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new StoreListResponse(json);
	}
}
