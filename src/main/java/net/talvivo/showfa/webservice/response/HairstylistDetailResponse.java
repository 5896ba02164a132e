/*
 * Parses a stylist detail body in two independent parts. The "hairstylist" object becomes a
 * PriceEntity plus a ProductInfo for the stylist's store. The "hairstyle" object becomes one
 * Category per key, named after that key. Each Category holds PagedResult entries carrying a
 * hairstyle id in total and its image URL as the only item, and hasDates reports whether that list
 * was built.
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
import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.ProductInfo;

public final class HairstylistDetailResponse extends BaseResponse {
	public HairstylistDetailResponse(final String url) {
		super(url);
	}

	private PriceEntity hairstylist;

	private ProductInfo store;

	private List dates;

	@Override
	public final void parseBody(final JSONObject json) throws JSONException {

		JSONObject hsObject = json.getJSONObject("hairstylist");
		if (hsObject != null && hsObject.length() > 0) {
			PriceEntity hs = new PriceEntity();
			// The numeric id is stored as a string in name, and level is fixed at 2 here, whereas
			// UserDetailResponse uses 1.
			hs.setName(String.valueOf(hsObject.getInt("hairstylist_id")));
			hs.setLevel(2);
			hs.setImageUrl(hsObject.getString("image_url"));
			hs.setAvatarUrl(hsObject.getString("name"));
			hs.setBirthday(hsObject.getString("summary"));
			hs.setFollowCount(hsObject.getInt("attention"));
			hs.setPosition(hsObject.getString("position"));
			hs.setPrice(hsObject.getDouble("price"));
			
			// The is_attention integer is kept as-is in sequence rather than turned into a
			// boolean.
			hs.setSequence(hsObject.getInt("is_attention") );

			store = new ProductInfo();
			store.setProductId(hsObject.getInt("stores_id"));
			store.setProductName(hsObject.getString("stores_name"));
			// hairstylist is assigned only after every required key was read. A missing store key
			// therefore leaves hairstylist null while store is already created and partly filled.
			hairstylist = hs;
		}

		JSONObject pagedJson = json.getJSONObject("hairstyle");
		if (pagedJson != null && pagedJson.length() > 0) {
			dates = new ArrayList();

			// A key whose array is empty gives a Category with no sub-categories. Because dates is
			// created before this loop, hasDates is true once the object is non-empty.
			Iterator<String> keys = pagedJson.keys();
			while (keys.hasNext()) {
				String date = keys.next();
				
				Logger.logFormatted("date:%s",date);
				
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

	public PriceEntity getHairstylist() {
		return hairstylist;
	}

	public ProductInfo getStore() {
		return store;
	}

	public List getDates() {
		return dates;
	}
	
	public boolean hasDates(){
		return dates!=null;
	}
}
