/*
 * Wraps a like reply; parseBody is empty, so only BaseResponse state is kept.
 */
package net.talvivo.showfa.webservice.response;


import org.json.JSONObject;

public final class LikeResponse extends BaseResponse {

	public LikeResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) {
	}

}
