/*
 * Reply type whose parseBody is empty; the url goes to BaseResponse.
 */
package net.talvivo.showfa.webservice.response;

import org.json.JSONObject;


public final class HairstyleDeleteResponse extends BaseResponse {

	public HairstyleDeleteResponse(String url) {
		super(url);
	}

	@Override
	public final void parseBody(JSONObject json) {

	}
}
