/*
 * Maps the "hairstyle" array of a response body onto PagedResult objects, one per hairstyle,
 * reusing PagedResult fields as carriers. The id goes in total, the like and unlike counts in
 * pageSize and pageNumber, and the single image URL is the only entry of items. Each entry also
 * gets a HairstylistProfile header describing the publisher.
 */
package net.talvivo.showfa.webservice.response;

import app.prefs.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.model.HairstylistProfile;

/**
 * 发型列表
 */
public final class HairstyleListResponse extends BaseResponse {
	public HairstyleListResponse(final String url) {
		super(url);
	}

	/**
	 * Null until a non-empty array is parsed.
	 */
	private List hairstyles;

	@Override
	public final void parseBody(final JSONObject json) throws JSONException {
		final JSONArray jsonArray = json.getJSONArray("hairstyle");
		// The size is logged before the empty check, so this line is written for an empty array
		// too.
		Logger.log("hair stylist size："+jsonArray.length());
		
		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}

		hairstyles = new ArrayList();

		PagedResult pr;
		JSONObject hairstyleJson;
		for (int i = 0; i < jsonArray.length(); ++i) {
			pr = new PagedResult();
			hairstyleJson = jsonArray.getJSONObject(i);

			List items = new ArrayList();
			pr.setTotal(hairstyleJson.getInt("hairstyle_id"));
			items.add(hairstyleJson.getString("image_url"));
			pr.setItems(items);
			pr.setPageSize(hairstyleJson.getInt("like"));
			pr.setPageNumber(hairstyleJson.getInt("unlike"));
			HairstylistProfile p = new HairstylistProfile();
			// Only the avatar URL is optional. A missing publisher id, name or type throws and
			// stops the parse, leaving hairstyles with only the entries added so far.
			p.setImageUrl(hairstyleJson.optString("publisher_avatar_url"));
			p.setName(hairstyleJson.getString("publisher_id"));
			p.setNickname(hairstyleJson.getString("publisher_name"));
			p.setLevel(hairstyleJson.getInt("publisher_type"));
			
			pr.setHeader(p);

			hairstyles.add(pr);
		}
	}

	public List getHairstyles() {
		return hairstyles;
	}
}
