/*
 * Reply type with an empty parseBody; the url is handed unchanged to BaseResponse.
 */
package net.talvivo.showfa.webservice.response;

import org.json.JSONObject;


public final class VerificationCodeResponse extends BaseResponse {

	public VerificationCodeResponse(String url) {
		super(url);
	}

	@Override
	public final void parseBody(JSONObject json) {

	}
}
