/*
 * Carries the inputs of a batch hairstyle delete: token, a single string of hairstyle ids, and the
 * publisher id and type, all stored as given.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFBatchDeleteHairParam.java
 *
 * 批量删除发型图片参数类
 */
public class TFBatchDeleteHairParam extends Params{
	
	private String access_token;
	/**
	 * One String for several ids, unlike the int hairstyle_id of TFDeleteHairStyleParam; the
	 * setter does no splitting or joining, so callers must build the combined text themselves.
	 */
	private String hairstyle_ids;
	private String publisher_id;
	private int publisher_type;
	
	public String getAccessToken() {
		return access_token;
	}
	public String getHairstyleIds() {
		return hairstyle_ids;
	}
	public String getPublisherId() {
		return publisher_id;
	}
	public int getPublisherType() {
		return publisher_type;
	}
	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}
	public void setHairstyleIds(String hairstyle_ids) {
		this.hairstyle_ids = hairstyle_ids;
	}
	public void setPublisherId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	
}
