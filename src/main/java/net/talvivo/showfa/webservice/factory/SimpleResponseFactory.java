package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response2.EmptyResponseF;

public final class SimpleResponseFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new EmptyResponseF(json);
	}
}
