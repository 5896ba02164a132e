/*
 * Holds the location, name keyword, latitude and longitude bounds and sort order for a map search
 * of hair salons, all kept as strings exactly as they were set.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * 地图定位发型屋
 * 
 * <pre>
 * 文件名：TFStoreMapParam.java
 * </pre>
 */
public class TFStoreMapParam extends Params {
	/**
	 * 经度
	 */
	private String longitude;

	/**
	 * 纬度
	 */
	private String latitude;

	/**
	 * 查询发型屋名称
	 */
	private String keyword;

	/**
	 * 起始纬度
	 */
	private String latitude_1;

	/**
	 * 截止纬度
	 */
	private String latitude_2;

	/**
	 * 起始经度
	 */
	private String longitude_1;

	/**
	 * 截止经度
	 */
	private String longitude_2;

	/**
	 * 排序规则
	 */
	private String sort;

	public String getKeyword() {
		return keyword;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLatitude_1() {
		return latitude_1;
	}

	public String getLatitude_2() {
		return latitude_2;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLongitude_1() {
		return longitude_1;
	}

	public String getLongitude_2() {
		return longitude_2;
	}

	public String getSort() {
		return sort;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Stored as given; no range or number-format check happens here, so a null or non-numeric
	 * coordinate passes through unchanged.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * The start and end bounds are independent fields; nothing here requires the start value to be
	 * less than the end value.
	 */
	public void setLatitude_1(String latitude_1) {
		this.latitude_1 = latitude_1;
	}

	public void setLatitude_2(String latitude_2) {
		this.latitude_2 = latitude_2;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLongitude_1(String longitude_1) {
		this.longitude_1 = longitude_1;
	}

	public void setLongitude_2(String longitude_2) {
		this.longitude_2 = longitude_2;
	}

	/**
	 * Any string is accepted; this class defines no allowed sort values.
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}

}
