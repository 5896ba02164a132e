/*
 * Holds the values for a third-party login. The two int fields can never be null, so an unset one
 * holds 0 rather than being absent.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFOpenLoginParam.java
 *
 * Open (QQ / Weibo) login request parameters
 */
public class TFOpenLoginParam extends Params{
	
	/**
	 * openid is a String and stays null until setOpenid is called.
	 */
	private String openid;
	private int register_type;
	private String nickname;
	private int gender;
	
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public int getRegisterType() {
		return register_type;
	}
	public void setRegisterType(int register_type) {
		this.register_type = register_type;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	
}
