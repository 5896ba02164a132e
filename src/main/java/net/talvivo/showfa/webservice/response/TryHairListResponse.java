/*
 * Parses the "result" array into TFTryHairEntity items for getHairList. Numeric fields use optInt
 * and default to 0, while name, description and the three image URLs are required. Any exception
 * is caught and only sets the inherited parseFailed flag.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import app.prefs.Logger;
import net.talvivo.showfa.entity.TFTryHairEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TryHairListResponse extends BaseResponse {
	
	private List hairList;
	
	public TryHairListResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody(JSONObject json) {
		try {
			JSONArray jsonarray = json.getJSONArray("result");
			// The list is created before the loop, so an empty array yields an empty list rather
			// than null, and a failure partway through leaves a partial list with parseFailed set.
			hairList = new ArrayList();
			for(int i = 0;i<jsonarray.length();i++){
				TFTryHairEntity entity = new TFTryHairEntity();
				JSONObject object = jsonarray.getJSONObject(i);
				entity.setProductId(object.optInt("product_id"));//商品ID
				entity.setGender(object.optInt("gender"));//适用性别
				entity.setName(object.getString("name"));
				entity.setType(object.optInt("type"));
				entity.setDescription(object.getString("description"));//description:描述
				entity.setEffectImageUrl(object.getString("effect_image_url"));//体验效果图url
				entity.setThumbEffectImageUrl(object.getString("thumb_effect_image_url"));//发型图片url(小图)
				entity.setImageUrl(object.getString("image_url"));//原图url
				hairList.add(entity);
			}
			// Reached only when every element parsed.
			Logger.log("-------hairList size---------"+hairList.size());
		} catch (Exception e) {
			parseFailed = true;
		}
	}
	
	/**
	 * 返回体验发型列表
	 */
	public List getHairList() {
		return hairList;
	}
}
