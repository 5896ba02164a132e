/*
 * Turns a JSON reply into a SimpleResponse, as FeedbackFactory does, and defines no getUrl.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.SimpleResponse;

public final class LogoutFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new SimpleResponse(json);
	}
}
