package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response2.AdListResponse;

public final class GenericResponseFactory extends ResponseHandler {

	@Override
	public BaseFlags parseResult(String json) {
		return new AdListResponse(json);
	}

}
