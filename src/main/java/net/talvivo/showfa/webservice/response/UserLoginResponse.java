/*
 * Reads the "user" object of a login reply. It keeps the access token and builds a
 * HairstylistProfile whose name is the publisher id and whose level is the publisher type.
 */
package net.talvivo.showfa.webservice.response;

import net.talvivo.showfa.entity.model.HairstylistProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public final class UserLoginResponse extends BaseResponse {

	private String accessToken;
	private HairstylistProfile user;
	
	public UserLoginResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		// publisher_id and access_token are required and throw JSONException when missing;
		// publisher_type defaults to 0.
		JSONObject userJson = json.getJSONObject("user");
		String userId = userJson.getString("publisher_id");
		String accessToken = userJson.getString("access_token");
		int userType = userJson.optInt("publisher_type");
		
		this.accessToken = accessToken;
		user = new HairstylistProfile();
		user.setName(userId);
		user.setLevel(userType);
		// The token is also copied into the profile's phone field, which is how getUser makes it
		// available.
		user.setPhone(accessToken);
	}
	
	public HairstylistProfile getUser() {
		return user;
	}
	
}
