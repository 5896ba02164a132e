/*
 * Turns a JSON reply into a FavoriteResponse; unlike most sibling factories it defines no getUrl.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.FavoriteResponse;

public final class FavoriteFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new FavoriteResponse(json);
	}
}
