/*
 * Parses a "stores" array into MarkedProductInfo objects, using the same field mapping as
 * SearchStoreResponse except that tel is required here. A body without a "stores" key returns
 * early and leaves stores null, which hasStores reports as false.
 */
package net.talvivo.showfa.webservice.response;

import app.prefs.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.talvivo.showfa.entity.MarkedProductInfo;
import net.talvivo.showfa.entity.model.Tag;

/**
 * 搜索美发店
 */
public final class StoreMapResponse extends BaseResponse {
	public StoreMapResponse(final String url) {
		super(url);
	}

	private List stores;

	@Override
	public final void parseBody(final JSONObject json) throws JSONException {
		// Checking has first avoids the JSONException that getJSONArray raises for an absent key.
		// A missing list is therefore treated as no data rather than a parse error.
		if (!json.has("stores")) {
			return;
		}

		final JSONArray jsonArray = json.getJSONArray("stores");
		Logger.log("store map size："+jsonArray.length());
		
		// An empty array, unlike a missing one, leaves an empty list, so hasStores returns true.
		stores = new ArrayList();
		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}

		MarkedProductInfo s;
		JSONObject storeJson;
		for (int i = 0; i < jsonArray.length(); ++i) {
			s = new MarkedProductInfo();
			storeJson = jsonArray.getJSONObject(i);
			s.setProductId(storeJson.getInt("stores_id"));

			List<Tag> images = new ArrayList<Tag>();
			Tag t = new Tag();
			t.setLabel(storeJson.getString("image_url"));
			images.add(t);
			s.setImages(images);
			s.setProductName(storeJson.getString("name"));
			s.setPrice(storeJson.getString("address"));
			s.setDescription(storeJson.getString("tel"));
			s.setStock(storeJson.getInt("attention"));
			s.setOriginalPrice(storeJson.getDouble("price"));
			s.setSalePrice(storeJson.getDouble("longitude"));
			s.setRating(storeJson.getDouble("latitude"));

			stores.add(s);
		}
	}

	public boolean hasStores() {
		return (stores != null);
	}

	public List getStores() {
		return stores;
	}
}
