/*
 * Carries the target user id, paging values and publisher id and type for a user detail request,
 * with paging and publisher type held as ints.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * 用户详情Param
 * 
 * <pre>
 * 文件名：TFUserDetailParam.java
 * </pre>
 */
public class TFUserDetailParam extends Params {
	/**
	 * 当前页页码
	 */
	private int page_index;
	/**
	 * 页面容量
	 */
	private int page_size;
	/**
	 * 发布者编号
	 */
	private String publisher_id;
	/**
	 * 发布者类型
	 */
	private int publisher_type;
	/**
	 * 目标用户ID
	 */
	private String user_id;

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

	public String getUserId() {
		return user_id;
	}

	/**
	 * No range check is made; an index or size that is never set stays 0.
	 */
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

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

}
