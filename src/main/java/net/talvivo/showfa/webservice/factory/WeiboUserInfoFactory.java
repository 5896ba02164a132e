/*
 * Parses each reply into a WeiboUserResponse, which requires both screen_name and gender keys in
 * the body.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.WeiboUserResponse;

public final class WeiboUserInfoFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new WeiboUserResponse(json);
	}
}
