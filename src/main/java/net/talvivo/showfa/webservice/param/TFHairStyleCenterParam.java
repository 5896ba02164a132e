/*
 * Holds token, publisher id and publisher type for a hairstyle-center request.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * 获取发型中心请求实体
 */
public class TFHairStyleCenterParam extends Params{
	
	private String access_token;
	private String publisher_id;
	private int publisher_type;
	
	public String getAccessToken() {
		return access_token;
	}
	/**
	 * getId and setId read and write publisher_id, and getType and setType read and write
	 * publisher_type, so the accessor names differ from the field names.
	 */
	public String getId() {
		return publisher_id;
	}
	public int getType() {
		return publisher_type;
	}
	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}
	public void setId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	
	
}
