/*
 * Carries the inputs of a stylist list query: latitude and longitude as Strings, page index and
 * size, a sort string and a store id, each stored unchanged.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFHairStylistParam.java
 *
 * 美发师列表查询参数
 */
public class TFHairStylistParam extends Params{
	
	/**
	 * Coordinates are kept as text with no parsing or range check, so any format the caller
	 * supplies is returned as is.
	 */
	private String latitude;
	private String longitude;
	private int page_index;
	private int page_size;
	private String sort;
	private String stores_id;
	
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public int getPageIndex() {
		return page_index;
	}
	public int getPageSize() {
		return page_size;
	}
	public String getSort() {
		return sort;
	}
	/**
	 * Read as getStores_id but written with setStoresId.
	 */
	public String getStores_id() {
		return stores_id;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setPageIndex(int page_index) {
		this.page_index = page_index;
	}
	public void setPageSize(int page_size) {
		this.page_size = page_size;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setStoresId(String stores_id) {
		this.stores_id = stores_id;
	}

	
}
