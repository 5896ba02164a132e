/*
 * Reply type whose parseBody reads nothing; the url is handed unchanged to BaseResponse.
 */
package net.talvivo.showfa.webservice.response;

import org.json.JSONObject;


public final class BatchCancelFavoriteResponse extends BaseResponse {

	public BatchCancelFavoriteResponse(String url) {
		super(url);
	}

	@Override
	public final void parseBody(JSONObject json) {

	}
}
