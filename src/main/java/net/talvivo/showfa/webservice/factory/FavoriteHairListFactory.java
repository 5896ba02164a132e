/*
 * Parses each reply into a FavoriteHairListResponse, which reads the result array into PagedResult
 * items.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.FavoriteHairListResponse;

public final class FavoriteHairListFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new FavoriteHairListResponse(json);
	}
}
