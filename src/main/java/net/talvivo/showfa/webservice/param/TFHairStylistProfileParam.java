/*
 * Holds an access token and a stylist id for a profile lookup.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFHairStylistProfileParam.java
 *
 * 获取美发师详细信息参数
 */
public class TFHairStylistProfileParam extends Params{
	
	private String access_token;
	private String hairstylist_id;
	
	public String getAccessToken() {
		return access_token;
	}
	/**
	 * getId and setId read and write hairstylist_id, the only id field in this class.
	 */
	public String getId() {
		return hairstylist_id;
	}
	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}
	public void setId(String hairstylist_id) {
		this.hairstylist_id = hairstylist_id;
	}
	
}
