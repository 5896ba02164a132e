package net.talvivo.showfa.webservice.response2;

import net.talvivo.showfa.webservice.response.BaseResponse;

import org.json.JSONObject;

public final class EmptyResponseD2 extends BaseResponse {

	public EmptyResponseD2( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) {
	}

}
