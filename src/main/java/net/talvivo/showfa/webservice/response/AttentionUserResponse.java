/*
 * Empty-bodied reply: parseBody reads nothing and the constructor forwards the url.
 */
package net.talvivo.showfa.webservice.response;

import org.json.JSONObject;


public final class AttentionUserResponse extends BaseResponse {

	public AttentionUserResponse(String url) {
		super(url);
	}

	@Override
	public final void parseBody(JSONObject json) {

	}
}
