package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFLoginParam.java
 *
 * Login request parameters: the account (phone or e-mail) and the password
 */
public class TFLoginParam extends Params{
	
	private String phone;
	private String password;
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
}
