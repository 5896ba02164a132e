/*
 * Carries the inputs of a like or unlike call on a hairstyle: token, numeric hairstyle id,
 * publisher id and type, and a status int, assigned directly by each setter.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFLikeiOrUnLikeParam.java
 *
 * 赞或取消赞某发型图
 */
public class TFLikeiOrUnLikeParam extends Params{
	
	private String access_token;
	private int hairstyle_id;
	private String publisher_id;
	private int publisher_type;
	/**
	 * One int covers both directions; an unset status reads 0, the same as an explicit 0.
	 */
	private int status;
	
	public String getAccessToken() {
		return access_token;
	}
	public int getHairstyleId() {
		return hairstyle_id;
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
	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}
	public void setHairstyleId(int hairstyle_id) {
		this.hairstyle_id = hairstyle_id;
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
	
	
}
