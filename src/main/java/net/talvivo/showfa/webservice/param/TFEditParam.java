/*
 * Extends the registration values with four profile fields, so an edit also carries every
 * registration field.
 */
package net.talvivo.showfa.webservice.param;

/**
 * @ClassName: TFEditParam.java
 *
 * Profile edit values, sent by the edit tasks as multipart fields
 */
public class TFEditParam extends TFRegisterParam{
	
	private String real_name;
	private String birthday;
	private String hair_length;
	private String face;
	
	public String getRealName() {
		return real_name;
	}
	public void setRealName(String real_name) {
		this.real_name = real_name;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getHairLength() {
		return hair_length;
	}
	public void setHairLength(String hair_length) {
		this.hair_length = hair_length;
	}
	/**
	 * getFeature and setFeature read and write the face field, even though their names differ from
	 * the field's.
	 */
	public String getFeature() {
		return face;
	}
	public void setFeature(String face) {
		this.face = face;
	}
	
}
