package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response2.BatchDeleteResponse;

public final class GenericSimpleFactory extends ResponseHandler {

	@Override
	public BaseFlags parseResult(String json) {
		return new BatchDeleteResponse(json);
	}

}
