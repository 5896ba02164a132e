/*
 * Carries the inputs of a password change: token, new and old passwords, and publisher id and
 * type, each in its own private field with a direct setter.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFModifyPasswordParam.java
 *
 * 密码修改参数
 */
public class TFModifyPasswordParam extends Params{
	
	private String access_token;
	/**
	 * New and old passwords are separate fields with separate setters; nothing here compares them
	 * or enforces a format.
	 */
	private String new_password;
	private String old_password;
	private String publisher_id;
	/**
	 * Reads 0 if not set.
	 */
	private int publisher_type;
	
	
	public String getAccessToken() {
		return access_token;
	}
	public String getNewPassword() {
		return new_password;
	}
	public String getOldPassword() {
		return old_password;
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
	public void setNewPassword(String new_password) {
		this.new_password = new_password;
	}
	public void setOldPassword(String old_password) {
		this.old_password = old_password;
	}
	public void setPublisherId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	
	
}
