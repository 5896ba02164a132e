/*
 * Parses a stylist profile reply: the hairstylist object fills a PriceEntity for the stylist and a
 * ProductInfo for their store, and the two getters return them.
 */
package net.talvivo.showfa.webservice.response;

import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class HairstylistProfileResponse extends BaseResponse {
	
	private PriceEntity hairstylist;
	private ProductInfo store;
	JSONObject hairstylistJson;
	
	public HairstylistProfileResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		// Without a hairstylist key, or with an empty one, both getters return null.
		if(json.has("hairstylist")) {
			hairstylistJson = json.getJSONObject("hairstylist");
			if(hairstylistJson!=null && hairstylistJson.length()>0) {
				hairstylist = new PriceEntity();//format :hairstylist_id,image_url,name,summary,phone,stores_id,stores_name,stores_address
				// The numeric id is kept as a string, and summary lands in the birthday field.
				hairstylist.setId(String.valueOf(hairstylistJson.getInt("hairstylist_id")));
				hairstylist.setAvatarUrl(hairstylistJson.getString("image_url"));
				hairstylist.setNickname(hairstylistJson.getString("name"));
				hairstylist.setBirthday(hairstylistJson.getString("summary"));
				hairstylist.setPhone(hairstylistJson.getString("phone"));
				
				// A missing key throws JSONException partway through, which can leave hairstylist
				// set while store is still null.
				hairstylist.setPrice(hairstylistJson.getDouble("price"));
				hairstylist.setPosition(hairstylistJson.getString("position"));
				// The store's id, name and address come from the same stylist object, and the
				// address goes into the product's price field.
				store = new ProductInfo();
				store.setProductId(hairstylistJson.getInt("stores_id"));
				store.setProductName(hairstylistJson.getString("stores_name"));
				store.setPrice(hairstylistJson.getString("stores_address"));
			}
		}
	}
	
	public PriceEntity getHairstylist() {
		return hairstylist;
	}
	
	public ProductInfo getStore() {
		return store;
	}
}
