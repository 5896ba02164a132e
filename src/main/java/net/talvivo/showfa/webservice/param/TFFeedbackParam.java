/*
 * Carries the inputs of a feedback call: token, free-text content, and publisher id and type, each
 * assigned directly by its setter.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFFeedbackParam.java
 */
public class TFFeedbackParam extends Params{
	
	private String access_token;
	/**
	 * Stored exactly as passed, including null or an empty string; no length or trimming rule is
	 * applied here.
	 */
	private String content;
	private String publisher_id;
	private int publisher_type;
	
	
	public String getAccessToken() {
		return access_token;
	}
	public String getContent() {
		return content;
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
	public void setContent(String content) {
		this.content = content;
	}
	public void setPublisherId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	
}
