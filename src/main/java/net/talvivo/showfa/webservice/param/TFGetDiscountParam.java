/*
 * Carries the inputs of a discount request: token, phone, publisher id and type, and store id, all
 * as Strings with direct setters.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

public class TFGetDiscountParam extends Params{
	
	private String access_token;
	private String phone;
	private String publisher_id;
	/**
	 * A String here, whereas most classes in this package hold publisher_type as an int, so
	 * callers pass it as text.
	 */
	private String publisher_type;
	private String stores_id;
	
	
	public String getAccessToken() {
		return access_token;
	}
	public String getPhone() {
		return phone;
	}
	public String getPublisherId() {
		return publisher_id;
	}
	public String getPublisherType() {
		return publisher_type;
	}
	public String getStoresId() {
		return stores_id;
	}
	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPublisherId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setPublisherType(String publisher_type) {
		this.publisher_type = publisher_type;
	}
	/**
	 * The setter is named setStores_id while the getter is getStoresId.
	 */
	public void setStores_id(String stores_id) {
		this.stores_id = stores_id;
	}
	
	
}
