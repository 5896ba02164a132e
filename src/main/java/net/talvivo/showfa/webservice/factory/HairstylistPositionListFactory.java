/*
 * Supplies the hairstylist_position_list endpoint URL and parses its JSON reply into a
 * PositionListResponse for the ResponseHandler base.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.PositionListResponse;

/**
 * 美容師の役職選択肢一覧取得
 */
public final class HairstylistPositionListFactory extends ResponseHandler {

	public static String getUrl() {
		// Fixed plain-HTTP address joined from two literal parts with no parameters.
		return String.format("%s%s", "http://service.example/", "/api/hairstylist_position_list");
	}
	
	@Override
	public BaseFlags parseResult(String json) {
		return new PositionListResponse(json);
	}
}
