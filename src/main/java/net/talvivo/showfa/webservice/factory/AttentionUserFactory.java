/*
 * Supplies the attention_user endpoint URL and wraps its JSON reply in an AttentionUserResponse
 * for the ResponseHandler base.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.AttentionUserResponse;

/**
 * ユーザーの気になるを付ける
 */
public final class AttentionUserFactory  extends ResponseHandler {
	
	public static String getUrl() {
		// Fixed plain-HTTP address joined from two literal parts with no parameters.
		return String.format("%s%s", "http://service.example/", "/api/attention_user");
	}
	
	@Override
	public BaseFlags parseResult(String json) {
		return new AttentionUserResponse(json);
	}
}
