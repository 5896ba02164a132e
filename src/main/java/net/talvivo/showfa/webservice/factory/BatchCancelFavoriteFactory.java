/*
 * ResponseHandler subclass that turns the JSON reply of a batch favorite cancel into a
 * BatchCancelFavoriteResponse.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.BatchCancelFavoriteResponse;

public final class BatchCancelFavoriteFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new BatchCancelFavoriteResponse(json);
	}
}
