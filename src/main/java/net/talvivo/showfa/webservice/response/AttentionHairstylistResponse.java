/*
 * Reply type with an empty parseBody; the url passes straight to the BaseResponse constructor.
 */
package net.talvivo.showfa.webservice.response;

import org.json.JSONObject;


public final class AttentionHairstylistResponse extends BaseResponse {

	public AttentionHairstylistResponse(String url) {
		super(url);
	}

	@Override
	public final void parseBody(JSONObject json) {

	}
}
