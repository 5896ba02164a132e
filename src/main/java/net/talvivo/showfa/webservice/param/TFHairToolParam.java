/*
 * Holds a numeric gender and page index and size, all ints that read 0 until set.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

public class TFHairToolParam extends Params{
	private int gender;
	private int page_index;
	private int page_size;


	public int getGender() {
		return gender;
	}

	/**
	 * Accessors here keep the underscore names, getPage_index and setPage_index, not the
	 * getPageIndex form used by other classes in this package.
	 */
	public int getPage_index() {
		return page_index;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
	
	public void setPage_index(int page_index) {
		this.page_index = page_index;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}
	
}
