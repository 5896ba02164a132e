/*
 * Supplies the attention_hairstylist endpoint URL and wraps its JSON reply in an
 * AttentionHairstylistResponse for the ResponseHandler base.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.AttentionHairstylistResponse;

/**
 * 美容師の気になるを付ける
 */
public final class AttentionHairstylistFactory extends ResponseHandler {
	
	public static String getUrl() {
		// Fixed plain-HTTP address; nothing is appended, so any parameters are sent separately.
		return String.format("%s%s", "http://service.example/", "/api/attention_hairstylist");
	}

	@Override
	public BaseFlags parseResult(String json) {
		return new AttentionHairstylistResponse(json);
	}
}
