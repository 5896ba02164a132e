/*
 * Holds just an account string and a numeric publisher type for a password lookup, with no token
 * field.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFFindPasswordParam.java
 *
 * 找回密码请求参数
 */
public class TFFindPasswordParam extends Params{
	
	private String account;
	/**
	 * Reads 0 until set.
	 */
	private int publisher_type;
	
	public String getAccount() {
		return account;
	}
	public int getPublisherType() {
		return publisher_type;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	
}
