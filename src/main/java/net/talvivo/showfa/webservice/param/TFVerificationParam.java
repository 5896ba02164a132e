/*
 * Holds the phone number and key for a verification code request; both are strings and stay null
 * until they are set.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFVerificationParam.java
 *
 * Verification code request parameters
 */
public class TFVerificationParam extends Params{
	
	private String phone;
	private String key;
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
}
