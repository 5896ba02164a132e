/*
 * Parses each JSON reply string into a new StoreSummaryResponse, the object this handler returns
 * as its result.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.StoreSummaryResponse;

public final class CreateStoreFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new StoreSummaryResponse(json);
	}
}
