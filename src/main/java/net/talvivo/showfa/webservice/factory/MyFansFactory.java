/*
 * Parses each JSON reply string into a new PublisherListResponse, returned as this handler's
 * parsed result.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.PublisherListResponse;

public final class MyFansFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new PublisherListResponse(json);
	}
}
