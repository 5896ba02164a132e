/*
 * Carries the inputs of a password reset: account, new password, numeric publisher type and a
 * verification code, with no access token field.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFRecoveryParam.java
 *
 * 重设密码
 */
public class TFRecoveryParam extends Params{
	
	private String account;
	private String password;
	private int publisher_type;
	/**
	 * Kept as a String, so leading zeros or letters in a code survive unchanged; the setter does
	 * no format check.
	 */
	private String verification_code;
	
	
	public String getAccount() {
		return account;
	}
	public String getPassword() {
		return password;
	}
	public int getPublisherType() {
		return publisher_type;
	}
	public String getVerificationCode() {
		return verification_code;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	public void setVerificationCode(String verification_code) {
		this.verification_code = verification_code;
	}
	
}
