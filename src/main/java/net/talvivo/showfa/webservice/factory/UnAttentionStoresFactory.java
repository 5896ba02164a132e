/*
 * getUrl joins a fixed base address and the unattention_stores path with String.format, and
 * parseResult yields an AttentionStoresResponse, whose parseBody reads nothing.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.AttentionStoresResponse;

/**
 * 店舗の気になるを外す
 */
public final class UnAttentionStoresFactory extends ResponseHandler {
	
	public static String getUrl() {
		return String.format("%s%s", "http://service.example/", "/api/unattention_stores");
	}

	@Override
	public BaseFlags parseResult(String json) {
		return new AttentionStoresResponse(json);
	}
}
