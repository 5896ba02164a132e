/*
 * Supplies the hairstylist_list endpoint URL and wraps its JSON reply in a HairstylistListResponse
 * for the ResponseHandler base.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.HairstylistListResponse;

/**
 * 美容師一覧
 */
public final class HairstylistListFactory  extends ResponseHandler {

	public static String getUrl() {
		// Fixed plain-HTTP address; paging or filters are not part of it.
		return String.format("%s%s", "http://service.example/", "/api/hairstylist_list");
	}

	@Override
	public BaseFlags parseResult(final String json) {
		return new HairstylistListResponse(json);
	}
}
