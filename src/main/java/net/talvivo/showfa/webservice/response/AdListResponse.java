/*
 * Converts the "ad" array of a response body into StyleEntity objects, one per element, each
 * carrying a list of NamedValue tags built from that element's "items" array. parseBody fills the
 * ads field and getAds returns it.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.talvivo.showfa.entity.NamedValue;
import net.talvivo.showfa.entity.StyleEntity;

public final class AdListResponse extends BaseResponse {

	public AdListResponse(final String url) {
		super(url);
	}

	/**
	 * Stays null until parseBody meets a non-empty "ad" array, so callers must check for null
	 * before iterating.
	 */
	private List ads;

	@Override
	public final void parseBody(final JSONObject json) throws JSONException {

		final JSONArray jsonArray = json.getJSONArray("ad");
		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}

		ads = new ArrayList();

		StyleEntity s;
		JSONObject adJson;
		for (int i = 0; i < jsonArray.length(); ++i) {
			s = new StyleEntity();
			adJson = jsonArray.getJSONObject(i);
			// The ad_id and created keys are required and throw JSONException when absent, which
			// ends the whole parse. The optString fields fall back to an empty string instead.
			s.setType(adJson.getInt("ad_id"));
			s.setImageUrl(adJson.getString("created"));
			s.setTitle(adJson.optString("title"));
			s.setLabel(adJson.optString("image_url"));
			s.setDescription(adJson.optString("link"));

			// Each "items" entry becomes one NamedValue, with its "content" text as the name and
			// its "image_url" as the value. An empty "items" array gives an empty tag list.
			List<NamedValue> tags = new ArrayList<NamedValue>();
			JSONArray tagsJson = adJson.getJSONArray("items");
			for (int j = 0; j < tagsJson.length(); ++j) {
				NamedValue tag = new NamedValue();
				JSONObject jsonObject = tagsJson.getJSONObject(j);
				String name = jsonObject.optString("content");
				String value = jsonObject.optString("image_url");
				tag.setName(name);
				tag.setValue(value);
				tags.add(tag);
			}
			s.setTags(tags);
			ads.add(s);
		}
	}

	public List getAds() {
		return ads;
	}
}
