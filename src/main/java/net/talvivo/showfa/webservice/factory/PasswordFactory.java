package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response2.UserProfileResponse2;

public final class PasswordFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new UserProfileResponse2(json);
	}
}
