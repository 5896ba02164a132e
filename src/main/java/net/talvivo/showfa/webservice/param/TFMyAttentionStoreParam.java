/*
 * Carries the inputs of a paged list of attended stores: token, page index and size, and publisher
 * id and type, all stored unchanged through plain setters.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

public class TFMyAttentionStoreParam extends Params{
	
	private String access_token;
	/**
	 * Page index and size read 0 until set and accept any int, including negatives.
	 */
	private int page_index;
	private int page_size;
	private String publisher_id;
	private int publisher_type;
	
	
	public String getAccessToken() {
		return access_token;
	}
	public int getPageIndex() {
		return page_index;
	}
	public int getPageSize() {
		return page_size;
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
	public void setPageIndex(int page_index) {
		this.page_index = page_index;
	}
	public void setPageSize(int page_size) {
		this.page_size = page_size;
	}
	public void setPublisherId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	
	
}
