/*
 * Reads the Weibo user's screen name and gender as strings; getString throws JSONException when a
 * key is absent, so a missing screen_name leaves gender unread.
 */
package net.talvivo.showfa.webservice.response;


import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboUserResponse extends BaseResponse {

	private String gender;
	private String screenName;
	
	public WeiboUserResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		screenName = json.getString("screen_name");
		gender = json.getString("gender");
	}
	
	public String getGender(){
		return gender;
	}
	
	public String getScreenName() {
		return screenName;
	}
}
