/*
 * Carries the inputs of a user-attention call: token, publisher id and type, status and target
 * user id, each kept in a private field with a getter and a setter that assign directly.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

public class TFAttentionUserParam extends Params{
	
	private String access_token;
	private String publisher_id;
	private int publisher_type;
	private int status;
	/**
	 * Kept apart from publisher_id, so both ids must be set separately; neither setter touches the
	 * other.
	 */
	private String user_id;
	
	public String getAccessToken() {
		return access_token;
	}
	public String getPublisherId() {
		return publisher_id;
	}
	public int getPublisherType() {
		return publisher_type;
	}
	public int getStatus() {
		return status;
	}
	public String getUserId() {
		return user_id;
	}
	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}
	public void setPublisherId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUserId(String user_id) {
		this.user_id = user_id;
	}
	
	
}
