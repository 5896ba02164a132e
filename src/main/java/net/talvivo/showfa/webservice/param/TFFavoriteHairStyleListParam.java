/*
 * Carries the inputs of a paged query for saved hairstyles: token, page index and size, and
 * publisher id and type, each held in a private field and read back unchanged.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFFavoriteHairStyleListParam.java
 *
 * 获取我的发型收藏列表请求实体
 */
public class TFFavoriteHairStyleListParam extends Params{
	
	private String access_token;
	private int page_index;
	/**
	 * Reads 0 if setPageSize is never called, and any zero or negative size is stored as passed.
	 */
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
