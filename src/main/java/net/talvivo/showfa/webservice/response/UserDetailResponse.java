/*
 * Parses a user detail body the same way HairstylistDetailResponse parses a stylist. The "user"
 * object becomes a HairstylistProfile. The "hairstyle" object becomes one Category per key, each
 * listing PagedResult entries with a hairstyle id in total and one image URL. hasUser and hasDates
 * tell callers which parts were built.
 */
package net.talvivo.showfa.webservice.response;

import app.prefs.Logger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.talvivo.showfa.entity.Category;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.model.HairstylistProfile;

public final class UserDetailResponse extends BaseResponse {

	public UserDetailResponse(final String url) {
		super(url);
		Logger.log(url);
	}

	private HairstylistProfile user;

	private List dates;

	@Override
	public final void parseBody(final JSONObject json) throws JSONException {

		JSONObject hsObject = json.getJSONObject("user");
		if (hsObject != null && hsObject.length() > 0) {
			HairstylistProfile hs = new HairstylistProfile();
			// The numeric id is stored as text in name and level is fixed at 1. Gender goes into
			// rating, and the is_attention value goes into sequence unchanged.
			hs.setName(String.valueOf(hsObject.getInt("user_id")));
			hs.setLevel(1);
			hs.setImageUrl(hsObject.getString("image_url"));
			hs.setAvatarUrl(hsObject.getString("nickname"));
			hs.setBirthday(hsObject.getString("signature"));
			hs.setRating(hsObject.getInt("gender"));
			hs.setFollowCount(hsObject.getInt("attention"));
			
			hs.setSequence(hsObject.getInt("is_attention"));// 是否关注

			// user is assigned only after every key was read, so a missing key leaves hasUser
			// false.
			user = hs;
		}

		JSONObject pagedJson = json.getJSONObject("hairstyle");
		if (pagedJson != null && pagedJson.length() > 0) {
			// dates exists as soon as the hairstyle object is non-empty, so hasDates can be true
			// even when every per-key array is empty.
			dates = new ArrayList();

			Iterator<String> keys = pagedJson.keys();
			while (keys.hasNext()) {
				String date = keys.next();
				JSONArray data = pagedJson.getJSONArray(date);
				Category category = new Category();
				category.setCategoryName(date);
				List subCategories = new ArrayList();
				for (int i = 0; i < data.length(); ++i) {
					PagedResult pr = new PagedResult();
					JSONObject object = data.getJSONObject(i);
					pr.setTotal(object.getInt("hairstyle_id"));

					List items = new ArrayList();
					items.add(object.getString("image_url"));
					pr.setItems(items);

					subCategories.add(pr);
				}
				category.setSubCategories(subCategories);
				dates.add(category);
			}
		}

	}

	public HairstylistProfile getUser() {
		return user;
	}

	public List getDates() {
		return dates;
	}

	public boolean hasDates() {
		return dates != null;
	}
	
	public boolean hasUser() {
		return user != null;
	}
}
