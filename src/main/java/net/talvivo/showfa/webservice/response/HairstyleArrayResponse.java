/*
 * Turns the "hairstyle" array of a server reply into a list of PagedResult entries, one per
 * element, reusing PagedResult fields as slots for hairstyle and publisher data. The BaseResponse
 * constructor receives the raw reply, parseBody fills the list, and getHairstyles returns it
 * afterwards; the list stays null when the array is empty.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.model.HairstylistProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HairstyleArrayResponse extends BaseResponse {
	
	/**
	 * Raw list of PagedResult; null until parseBody sees a non-empty array.
	 */
	private List hairstyles;
	
	public HairstyleArrayResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		JSONArray jsonHairstyles = json.getJSONArray("hairstyle");
		if(jsonHairstyles!=null&&jsonHairstyles.length()!=0) {
			hairstyles = new ArrayList();
			PagedResult hairstyle = null;
			for(int i=0;i<jsonHairstyles.length();i++) {
				hairstyle = new PagedResult();
				JSONObject json_hairstyle = jsonHairstyles.getJSONObject(i);
				// In each entry, total carries the hairstyle id, pageSize the like count and
				// pageNumber the unlike count, while items is a one-element list holding the
				// single image URL.
				hairstyle.setTotal(json_hairstyle.getInt("hairstyle_id"));
				List hairstyleimages=new ArrayList();
				hairstyleimages.add(json_hairstyle.getString("image_url"));
				hairstyle.setItems(hairstyleimages);
				hairstyle.setPageSize(json_hairstyle.getInt("like"));
				HairstylistProfile user = new HairstylistProfile();//format :publisher_id,publisher_name,publisher_type,publisher_avatar_url
				user.setName(json_hairstyle.getString("publisher_id"));
				user.setNickname(json_hairstyle.getString("publisher_name"));
				user.setLevel(json_hairstyle.getInt("publisher_type"));
				// prefer publisher_avatar_url, fall back to avatar_url
				if(DeviceUtils.isValidString(json_hairstyle.optString("publisher_avatar_url"))){
					user.setImageUrl(json_hairstyle.getString("publisher_avatar_url"));
				}else if (DeviceUtils.isValidString(json_hairstyle.optString("avatar_url"))){
					user.setImageUrl(json_hairstyle.getString("avatar_url"));
				}
				hairstyle.setHeader(user);
				hairstyle.setPageNumber(json_hairstyle.getInt("unlike"));
				hairstyles.add(hairstyle);
			}
		}
	}
	
	public List getHairstyles() {
		return hairstyles;
	}
}
