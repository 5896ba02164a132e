/*
 * ResponseHandler subclass that turns the JSON text of a batch hair delete into a
 * BatchDeleteResponse.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.BatchDeleteResponse;

public final class BatchDeleteHairFactory extends ResponseHandler {

	@Override
	public BaseFlags parseResult(String json) {
		return new BatchDeleteResponse(json);
	}

}
