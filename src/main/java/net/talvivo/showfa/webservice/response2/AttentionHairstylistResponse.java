package net.talvivo.showfa.webservice.response2;

import org.json.JSONObject;

import net.talvivo.showfa.webservice.response.BaseResponse;

public final class AttentionHairstylistResponse extends BaseResponse {

	public AttentionHairstylistResponse(String url) {
		super(url);
	}

	/**
	 * The body is not read; no fields are filled here.
	 */
	@Override
	public final void parseBody(JSONObject json) {

	}
}
