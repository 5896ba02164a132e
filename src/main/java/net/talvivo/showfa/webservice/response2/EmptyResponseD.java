package net.talvivo.showfa.webservice.response2;

import org.json.JSONObject;

import net.talvivo.showfa.webservice.response.BaseResponse;

public final class EmptyResponseD extends BaseResponse {

	public EmptyResponseD(String url) {
		super(url);
	}

	/**
	 * The body is not read; no fields are filled here.
	 */
	@Override
	public final void parseBody(JSONObject json) {

	}
}
