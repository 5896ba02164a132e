/*
 * Supplies the login endpoint URL and parses its JSON reply into a UserLoginResponse, the same
 * type OpenLoginFactory yields.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.UserLoginResponse;

/**
 * 利用者ログイン
 */
public final class LoginFactory  extends ResponseHandler {
	
	public static String getUrl() {
		// Uses https, unlike the plain-HTTP addresses of most sibling factories.
		return String.format("%s%s", "https://service.example/", "/api/login");
	}
	
	@Override
	public BaseFlags parseResult(final String json) {
		return new UserLoginResponse(json);
	}
}
