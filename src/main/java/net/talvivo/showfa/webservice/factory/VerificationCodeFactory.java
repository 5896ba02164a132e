/*
 * Supplies the get_verification_code endpoint URL and parses its JSON reply into a
 * VerificationCodeResponse for the ResponseHandler base.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.VerificationCodeResponse;

/**
 * 認証コード送信
 */
public final class VerificationCodeFactory extends ResponseHandler {

	public static String getUrl() {
		// Fixed plain-HTTP address joined from two literal parts with no parameters.
		return String.format("%s%s", "http://service.example/", "/api/get_verification_code");
	}
	
	@Override
	public BaseFlags parseResult(String json) {
		return new VerificationCodeResponse(json);
	}
}
