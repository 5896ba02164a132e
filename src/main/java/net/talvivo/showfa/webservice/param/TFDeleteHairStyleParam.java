/*
 * Carries the inputs of a single hairstyle delete: token, numeric hairstyle id, publisher id and
 * type, each in a private field with plain accessors.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

public class TFDeleteHairStyleParam extends Params{
	
	private String access_token;
	/**
	 * An int, so an unset id reads 0 and ids beyond the int range cannot be held.
	 */
	private int hairstyle_id;
	private String publisher_id;
	private int publisher_type;
	
	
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
	
	
	
}
