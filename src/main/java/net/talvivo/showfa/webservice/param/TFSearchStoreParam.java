/*
 * Carries the inputs of a store search: keyword, sort, price range, coordinates, city code and
 * page index and size, with every field reached through one getter and one setter.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFSearchStoreParam.java
 * 
 * 搜索美发店参数
 */
public class TFSearchStoreParam extends Params {

	// 检索关键词
	private String keyword;
	// 排序方式
	private String sort;
	// 价格区间
	private String price_range;
	// 纬度
	private String latitude;
	// 经度
	private String longitude;
	// 城市编码
	private String citycode;
	// 页码
	private int page_index;
	// 页大小
	private int page_size;

	/**
	 * The accessor pair is named CityCode while the field is citycode.
	 */
	public String getCityCode() {
		return citycode;
	}

	public String getKeyword() {
		return keyword;
	}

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

	/**
	 * Returns the price range as one string; splitting it into bounds is not done here.
	 */
	public String getPriceRange() {
		return price_range;
	}

	public String getSort() {
		return sort;
	}

	public void setCityCode(String citycode) {
		this.citycode = citycode;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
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

	public void setPriceRange(String price_range) {
		this.price_range = price_range;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
