/*
 * Carries the stylist id, paging values and publisher id and type for a stylist detail request,
 * with paging and publisher type held as ints.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * 发型师详情Param
 * 
 * <pre>
 * 文件名：TFStylistDetailParam.java
 * </pre>
 */
public class TFStylistDetailParam extends Params {
	/**
	 * 发型师id
	 */
	private String hairstylist_id;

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

	public String getHairStylistId() {
		return hairstylist_id;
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

	public void setHairStylistId(String hairstylist_id) {
		this.hairstylist_id = hairstylist_id;
	}

	/**
	 * No lower bound is enforced here; if this is never called the index stays 0, the int default.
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

	/**
	 * Left unset, the type reads back as 0.
	 */
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}

}
