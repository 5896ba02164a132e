/*
 * Converts the "stores" array of a search response into ProductInfo objects, storing store fields
 * in product-named properties. Address goes in price, phone in description, attention count in
 * stock, price in originalPrice, and longitude and latitude in salePrice and rating. Each store's
 * single image URL is wrapped in a one-element Tag list.
 */
package net.talvivo.showfa.webservice.response;

import app.prefs.Logger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.Tag;

/**
 * 搜索美发店
 */
public final class SearchStoreResponse extends BaseResponse {
	public SearchStoreResponse(final String url) {
		super(url);
	}

	private List stores;

	@Override
	public final void parseBody(final JSONObject json) throws JSONException {
		final JSONArray jsonArray = json.getJSONArray("stores");
		Logger.log("search store size："+jsonArray.length());

		// The list is created before the empty check, so hasStores is true after any parse that
		// got this far, even with no results.
		stores = new ArrayList();
		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}

		ProductInfo s;
		JSONObject storeJson;
		for (int i = 0; i < jsonArray.length(); ++i) {
			s = new ProductInfo();
			storeJson = jsonArray.getJSONObject(i);
			s.setProductId(storeJson.getInt("stores_id"));

			List<Tag> images = new ArrayList<Tag>();
			Tag t = new Tag();
			t.setLabel(storeJson.getString("image_url"));
			images.add(t);
			s.setImages(images);
			
			s.setProductName(storeJson.getString("name"));
			s.setPrice(storeJson.getString("address"));
			// Only tel is optional and becomes an empty string when absent; every other key is
			// required.
			s.setDescription(storeJson.optString("tel"));
			s.setStock(storeJson.getInt("attention"));
			s.setOriginalPrice(storeJson.getDouble("price"));
			s.setSalePrice(storeJson.getDouble("longitude"));
			s.setRating(storeJson.getDouble("latitude"));

			stores.add(s);
		}
	}

	public List getStores() {
		return stores;
	}
	
	public boolean hasStores(){
		if(stores!=null){
			return true;
		}else{
			return false;
		}
	}
}
