/*
 * Supplies the open_login endpoint URL and parses its JSON reply into a UserLoginResponse,
 * matching LoginFactory's result type.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.UserLoginResponse;

/**
 * ソーシャル認証
 */
public final class OpenLoginFactory extends ResponseHandler {

	public static String getUrl() {
		// Uses https, like LoginFactory and unlike the other factories that define getUrl.
		return String.format("%s%s", "https://service.example/", "/api/open_login");
	}
	
	@Override
	public BaseFlags parseResult(String json) {
		return new UserLoginResponse(json);
	}
}
