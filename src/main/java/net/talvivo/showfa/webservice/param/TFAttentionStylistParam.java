/*
 * Carries the inputs of a stylist-attention call: token, stylist id, publisher id and type, and a
 * status, stored unchecked in private fields and read back through matching getters.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

public class TFAttentionStylistParam extends Params{
	
	private String access_token;
	private String hairstylist_id;
	private String publisher_id;
	private int publisher_type;
	/**
	 * Any int is accepted, and an unset status reads 0, the same as one explicitly set to 0.
	 */
	private int status;
	
	public String getAccessToken() {
		return access_token;
	}
	public String getHairStylistId() {
		return hairstylist_id;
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
	public void setHairStylistId(String hairstylist_id) {
		this.hairstylist_id = hairstylist_id;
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
