/*
 * Reply type with no fields of its own: parseBody is empty, and the request string goes to super.
 */
package net.talvivo.showfa.webservice.response;


import org.json.JSONObject;

public final class BatchDeleteResponse extends BaseResponse {

	public BatchDeleteResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) {
	}

}
