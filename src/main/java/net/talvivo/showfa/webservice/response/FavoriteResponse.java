/*
 * Reply type with an empty parseBody; the request string is passed unchanged to super.
 */
package net.talvivo.showfa.webservice.response;


import org.json.JSONObject;

public final class FavoriteResponse extends BaseResponse {

	public FavoriteResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ){
	}

}
