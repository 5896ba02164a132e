/*
 * Parses each reply into a MyHairListResponse, which flattens every section of the hairstyle
 * object into one list.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.MyHairListResponse;

public final class MyHairListFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new MyHairListResponse(json);
	}
}
