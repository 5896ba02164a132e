/*
 * Carries the inputs of a store-attention call as four private fields, each reached through one
 * getter and one setter that copy the reference or number in and out without checks.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

public class TFAttentionStoreParam extends Params{
	
	private String access_token;
	private String publisher_id;
	/**
	 * Reads 0 until setPublisherType runs, since int fields start at zero.
	 */
	private int publisher_type;
	private String stores_id;
	
	
	public String getAccessToken() {
		return access_token;
	}
	public String getPublisherId() {
		return publisher_id;
	}
	public int getPublisherType() {
		return publisher_type;
	}
	public String getStoresId() {
		return stores_id;
	}
	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}
	public void setPublisherId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	public void setStoresId(String stores_id) {
		this.stores_id = stores_id;
	}
	
}
