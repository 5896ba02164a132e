/*
 * Builds a store detail view from four sections of one body, parsed in order. The "stores" object
 * becomes a ProductInfo with its image list. The "hairstyle" array becomes up to eight PagedResult
 * entries and the "hairstylist" array up to three PriceEntity entries. The "series" object becomes
 * a map from each key to a list of KeyValue name and price pairs. Every section is read with a
 * throwing getter, so a missing key raises JSONException and leaves later fields unset. The
 * hairstyle and hairstylist lists stay null when their arrays are empty.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.talvivo.showfa.entity.KeyValue;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.entity.model.Tag;

public final class StoreDetailResponse extends BaseResponse {

	public StoreDetailResponse(final String url) {
		super(url);
	}

	private ProductInfo store;

	private List hairstyles;

	private List hairstylists;

	/**
	 * A LinkedHashMap keeps series groups in the order the key iterator yields them.
	 */
	private Map series;

	@Override
	public final void parseBody(final JSONObject json) throws JSONException {

		JSONObject storeObject = json.getJSONObject("stores");

		store = new ProductInfo();
		store.setProductId(storeObject.getInt("stores_id"));
		store.setProductName(storeObject.getString("name"));
		store.setSalePrice(storeObject.getDouble("longitude"));
		store.setRating(storeObject.getDouble("latitude"));
		store.setPrice(storeObject.getString("address"));
		store.setDescription(storeObject.getString("tel"));
		store.setStock(storeObject.getInt("attention"));
		store.setCategory(storeObject.getString("summary"));
		store.setOriginalPrice(storeObject.getDouble("price"));
		store.setSales(storeObject.getInt("status"));
		// Favorite is true only for an is_attention value of exactly 1; any other number, such as
		// 0 or 2, gives false.
		store.setFavorite(storeObject.getInt("is_attention") == 1);

		store.setDiscount(storeObject.getString("discount"));

		// setImages is skipped for an empty images array.
		JSONArray images = storeObject.getJSONArray("images");
		if (images != null && images.length() > 0) {
			List tags = new ArrayList();
			for (int i = 0; i < images.length(); ++i) {
				JSONObject s = images.getJSONObject(i);
				Tag tag = new Tag();
				tag.setLabel(s.getString("image_url"));
				tags.add(tag);
			}
			store.setImages(tags);
		}

		JSONArray hairstylesArray = json.getJSONArray("hairstyle");
		if (hairstylesArray != null && hairstylesArray.length() > 0) {
			hairstyles = new ArrayList();
			for (int i = 0; i < hairstylesArray.length(); ++i) {
				// Caps the list at eight entries: for a 12-element array, indexes 0 to 7 are kept
				// and the loop breaks at 8.
				if (i >= 8) {
					break;
				}
				JSONObject s = hairstylesArray.getJSONObject(i);
				PagedResult pr = new PagedResult();
				pr.setTotal(s.getInt("hairstyle_id"));
				List items = new ArrayList();
				items.add(s.getString("image_url"));
				pr.setItems(items);
				pr.setPageSize(s.getInt("like"));
				pr.setPageNumber(s.getInt("unlike"));

				// Unlike HairstyleListResponse, the publisher header here carries only the type
				// and id, not the avatar or names.
				HairstylistProfile p = new HairstylistProfile();
				p.setLevel(s.getInt("publisher_type"));
				
				p.setName(s.getString("publisher_id"));
				pr.setHeader(p);
				hairstyles.add(pr);
			}
		}

		JSONArray hsArray = json.getJSONArray("hairstylist");
		if (hsArray != null && hsArray.length() > 0) {
			hairstylists = new ArrayList();
			for (int i = 0; i < hsArray.length(); ++i) {
				// Same cap with three: a 5-element array yields indexes 0, 1 and 2.
				if (i >= 3) {
					break;
				}
				JSONObject s = hsArray.getJSONObject(i);
				PriceEntity priceEntity = new PriceEntity();
				priceEntity.setAvatarUrl(s.getString("image_url"));
				priceEntity.setName(s.getString("name"));
				// Here the stylist id is read with getString, while HairstylistDetailResponse
				// reads hairstylist_id with getInt.
				priceEntity.setId(s.getString("hairstylist_id"));
				priceEntity.setPosition(s.getString("position"));
				
				hairstylists.add(priceEntity);
			}
		}

		JSONObject seriesObject = json.getJSONObject("series");
		Iterator<String> keys = seriesObject.keys();
		// series is created whenever the "series" object exists, so an empty object gives an empty
		// map rather than null.
		if (keys != null) {
			series = new LinkedHashMap();
			while (keys.hasNext()) {
				String key = keys.next();
				List values = new ArrayList();
				// The list is put into the map before it is filled, so a failure inside the inner
				// loop leaves a partly filled list under that key.
				series.put(key, values);

				JSONArray jsonSeries = seriesObject.getJSONArray(key);
				for (int i = 0; i < jsonSeries.length(); ++i) {
					KeyValue kv = new KeyValue();
					JSONObject sObject = jsonSeries.getJSONObject(i);
					kv.setKey(sObject.getString("name"));
					kv.setValue(sObject.getString("price"));
					values.add(kv);
				}
			}
		}
	}

	public ProductInfo getStore() {
		return store;
	}

	public List getHairstyles() {
		return hairstyles;
	}

	public List getHairstylists() {
		return hairstylists;
	}

	public Map getSeries() {
		return series;
	}
}
