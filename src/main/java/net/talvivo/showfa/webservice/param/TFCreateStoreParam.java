/*
 * Holds a new store's text values, each set through its own setter. As the transport test shows
 * for Params subclasses, only non-null fields go out, each named after its field.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFCreateStoreParam.java
 *
 * New store request parameters
 */
public class TFCreateStoreParam extends Params{
	
	private String name;
	private String address;
	private String tel;
	/**
	 * The coordinates stay strings, so they go out exactly as the caller formatted them, with no
	 * numeric handling here.
	 */
	private String latitude;
	private String longitude;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
}
