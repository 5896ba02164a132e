/*
 * Holds token, publisher id and publisher type for a logout call, each set and returned without
 * change.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFLoggoutParam.java
 *
 * 注销登录
 */
public class TFLoggoutParam extends Params{
	private String access_token;
	/**
	 * Stored as a String while publisher_type beside it is an int.
	 */
	private String publisher_id;
	private int publisher_type;
	public String getAccessToken() {
		return access_token;
	}
	public String getPublisherId() {
		return publisher_id;
	}
	public int getPublisherType() {
		return publisher_type;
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
	
}
