/*
 * Carries the access token, salon id and publisher id and type for a request to stop following a
 * hair salon.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * 取消关注发型屋Param
 * 
 * <pre>
 * 文件名：TFUnAttentionStoreParam.java
 * </pre>
 */
public class TFUnAttentionStoreParam extends Params {
	/**
	 * 口令
	 */
	private String access_token;

	/**
	 * 发型屋ID
	 */
	private String stores_id;

	/**
	 * 发布者编号
	 */
	private String publisher_id;

	/**
	 * 发布者类型
	 */
	private int publisher_type;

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

	/**
	 * Left unset, the type reads back as 0, the int default; the string fields read back as null.
	 */
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}

	public void setStoresId(String stores_id) {
		this.stores_id = stores_id;
	}

}
