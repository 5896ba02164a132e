/*
 * Supplies the like endpoint URL and wraps its JSON reply in a LikeResponse for the
 * ResponseHandler base.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.LikeResponse;

/**
 * いいねする
 */
public final class LikeFactory extends ResponseHandler {
	
	public static String getUrl() {
		// Fixed plain-HTTP address joined from two literal parts.
		return String.format("%s%s", "http://service.example/", "/api/like");
	}
	
	@Override
	public BaseFlags parseResult(String json) {
		return new LikeResponse(json);
	}
}
