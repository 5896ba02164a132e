/*
 * Holds page index, page size and a numeric store id for a store hairstyle list, all ints reading
 * 0 until set.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

public class TFStoreHairParam extends Params{
	
	private int page_index;
	private int page_size;
	/**
	 * An int here, while other classes in this package keep stores_id as a String.
	 */
	private int stores_id;
	
	public int getPageIndex() {
		return page_index;
	}
	public int getPageSize() {
		return page_size;
	}
	public int getStoresId() {
		return stores_id;
	}
	public void setPageIndex(int page_index) {
		this.page_index = page_index;
	}
	public void setPageSize(int page_size) {
		this.page_size = page_size;
	}
	public void setStoresId(int stores_id) {
		this.stores_id = stores_id;
	}
	
	
}
