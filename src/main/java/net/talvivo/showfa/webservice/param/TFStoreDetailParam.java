/*
 * Holds publisher id, publisher type and store id for a store detail request, all as Strings, with
 * no access token.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFStoreDetailParam.java
 *
 * 获取美发店详细信息
 */
public class TFStoreDetailParam extends Params{
	
	private String publisher_id;
	/**
	 * A String, so callers pass the type as text.
	 */
	private String publisher_type;
	private String stores_id;
	
	public String getPublisherId() {
		return publisher_id;
	}
	public String getPublisherType() {
		return publisher_type;
	}
	/**
	 * Read as getStores_id but written with setStoresId.
	 */
	public String getStores_id() {
		return stores_id;
	}
	public void setPublisherId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setPublisherType(String publisher_type) {
		this.publisher_type = publisher_type;
	}
	public void setStoresId(String stores_id) {
		this.stores_id = stores_id;
	}
	
	
}
