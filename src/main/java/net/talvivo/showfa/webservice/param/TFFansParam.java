/*
 * Carries the inputs of a fan-list query: token, page index and size, publisher id and type, and a
 * further type value, all stored through plain setters and returned unchanged by the getters.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFFansParam.java
 *
 * 获取粉丝列表
 */
public class TFFansParam extends Params{
	
	//accessToken
	private String access_token;
	//页码
	private int page_index;
	//页大小
	private int page_size;
	//发布者id
	private String publisher_id;
	//发布者类型
	private int publisher_type;
	//类型
	private int type;
	
	public String getAccessToken() {
		return access_token;
	}
	/**
	 * No range check: a page index of 0 or below is stored as given.
	 */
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
	/**
	 * Returns the type field, not publisher_type; the two are separate and each has its own
	 * setter.
	 */
	public int getType() {
		return type;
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
	public void setType(int type) {
		this.type = type;
	}
	
}
