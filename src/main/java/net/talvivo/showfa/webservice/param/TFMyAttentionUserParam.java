/*
 * Carries the inputs of a paged list of attended users: token, page index and size, publisher id
 * and type, and a separate type int.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFMyAttentionUserParam.java
 *
 * 获取我的关注用户参数实体
 */
public class TFMyAttentionUserParam extends Params{
	
	private String access_token;
	/**
	 * Reads 0 until setPageIndex runs.
	 */
	private int page_index;
	private int page_size;
	private String publisher_id;
	private int publisher_type;
	/**
	 * Distinct from publisher_type: getType and setType touch only this field, so each must be set
	 * on its own.
	 */
	private int type;
	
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
