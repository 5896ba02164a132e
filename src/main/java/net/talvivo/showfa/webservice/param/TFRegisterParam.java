/*
 * Holds registration values, set one at a time through setters. TFEditParam extends this class, so
 * every field here is also part of an edit. The field types decide how an unset value looks:
 * object fields stay null and int fields hold 0.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFRegisterParam.java
 *
 * Registration values, sent by the register tasks as multipart fields
 */
public class TFRegisterParam extends Params{
	
	private String nickname;
	private String password;
	private String email;
	private int gender;
	/**
	 * avatar holds a File rather than text; the multipart upload in the transport test sends a
	 * file like this as a separate part with a filename.
	 */
	private java.io.File avatar;
	private String phone;
	private int position_id;
	/**
	 * price is a boxed Float, so unlike the int fields it can be left null.
	 */
	private Float price;
	/**
	 * stores_id is a String here, although the profile response reads stores_id as an int.
	 */
	private String stores_id;
	private String summary;
	private String verification_code;
	
	public String getNickName() {
		return nickname;
	}
	public void setNickName(String nickname) {
		this.nickname = nickname;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public java.io.File getAvatar() {
		return avatar;
	}
	public void setAvatar(java.io.File avatar) {
		this.avatar = avatar;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getPositionId() {
		return position_id;
	}
	public void setPositionId(int position_id) {
		this.position_id = position_id;
	}
	public Float getPrice() {
		return price;
	}
	public void setPrice(Float price) {
		this.price = price;
	}
	public String getStoresId() {
		return stores_id;
	}
	public void setStoresId(String stores_id) {
		this.stores_id = stores_id;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getVerificationCode() {
		return verification_code;
	}
	public void setVerificationCode(String verification_code) {
		this.verification_code = verification_code;
	}
	
}
