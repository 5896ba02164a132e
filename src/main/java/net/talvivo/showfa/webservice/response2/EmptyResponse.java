package net.talvivo.showfa.webservice.response2;

import org.json.JSONObject;

import net.talvivo.showfa.webservice.response.BaseResponse;

public final class EmptyResponse extends BaseResponse {

	public EmptyResponse(String url) {
		super(url);
	}

	/**
	 * The body is ignored; this response carries no parsed data.
	 */
	@Override
	public final void parseBody(JSONObject json) {

	}
}
