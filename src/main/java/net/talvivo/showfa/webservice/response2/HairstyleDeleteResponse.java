package net.talvivo.showfa.webservice.response2;

import org.json.JSONObject;

import net.talvivo.showfa.webservice.response.BaseResponse;

public final class HairstyleDeleteResponse extends BaseResponse {

	public HairstyleDeleteResponse(String url) {
		super(url);
	}

	/**
	 * The body is not read; nothing is extracted from it.
	 */
	@Override
	public final void parseBody(JSONObject json) {

	}
}
