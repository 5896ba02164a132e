/*
 * Holds an access token and a uid for a Weibo user-info request, each set and read through one
 * accessor pair.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * Domain: TFGetWeiboInfoParam
 * <p>
 * 新浪微博用户信息参数实体
 *
 */

public class TFGetWeiboInfoParam extends Params {

	
	private String access_token;

	private String uid;

	public String getAccessToken() {
		return access_token;
	}

	public String getUid() {
		return uid;
	}

	public void setAccessToken(String access_token) {
		this.access_token = access_token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
