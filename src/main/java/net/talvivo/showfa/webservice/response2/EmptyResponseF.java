package net.talvivo.showfa.webservice.response2;

import org.json.JSONObject;

import net.talvivo.showfa.webservice.response.BaseResponse;

public final class EmptyResponseF extends BaseResponse {

	public EmptyResponseF(String url) {
		super(url);
	}

	/**
	 * The body is ignored, so this response exposes no parsed values.
	 */
	@Override
	public final void parseBody(JSONObject json) {

	}
}
