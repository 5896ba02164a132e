package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response2.FavoriteResponse;

public final class NotificationFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new FavoriteResponse(json);
	}
}
