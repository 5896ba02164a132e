/*
 * Holds just a page index and page size, with no token or publisher fields.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFHomeParam.java
 * 获取首页发型图片信息接口请求实体
 */
public class TFHomeParam extends Params{
	
	//页码
	private int page_index;
	//页大小
	private int page_size;
	
	/**
	 * Both paging values read 0 until set.
	 */
	public int getPageIndex() {
		return page_index;
	}
	public int getPageSize() {
		return page_size;
	}
	public void setPageIndex(int page_index) {
		this.page_index = page_index;
	}
	public void setPageSize(int page_size) {
		this.page_size = page_size;
	}
	
	
}
