/*
 * Carries the access token and user id for a user profile request.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * 用户资料参数
 * 
 * <pre>
 * 文件名：TFUserProfileParam.java
 * </pre>
 */
public class TFUserProfileParam extends Params {
	/**
	 * 口令
	 */
	private String access_token;

	/**
	 * 用户id
	 */
	private String user_id;

	public String getAccessToken() {
		return access_token;
	}

	/**
	 * getId and setId read and write user_id; the class has no other id field.
	 */
	public String getId() {
		return user_id;
	}

	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}

	public void setId(String id) {
		this.user_id = id;
	}

}
