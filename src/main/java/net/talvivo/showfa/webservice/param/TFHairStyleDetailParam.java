/*
 * Holds a numeric hairstyle id plus publisher id and type for a hairstyle detail request; unlike
 * most classes here it has no access_token field.
 */
package net.talvivo.showfa.webservice.param;

import app.http.Params;

/**
 * @ClassName: TFHairStyleDetailParam.java
 *
 * 发型图详细
 */
public class TFHairStyleDetailParam extends Params{
	
	/**
	 * Reads 0 until setHairstyleId is called.
	 */
	private int hairstyle_id;
	private String publisher_id;
	private int publisher_type;
	
	public int getHairstyleId() {
		return hairstyle_id;
	}
	public String getPublisherId() {
		return publisher_id;
	}
	public int getPublisherType() {
		return publisher_type;
	}
	public void setHairstyleId(int hairstyle_id) {
		this.hairstyle_id = hairstyle_id;
	}
	public void setPublisherId(String publisher_id) {
		this.publisher_id = publisher_id;
	}
	public void setPublisherType(int publisher_type) {
		this.publisher_type = publisher_type;
	}
	
}
