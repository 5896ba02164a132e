/*
 * Parses an account reply into one profile object, an optional store and two optional hairstyle
 * lists. Nothing is read unless the top-level "account" key exists. Inside that branch the
 * account, stores, my_hairstyle and favorite_hairstyle sections are handled one after another, and
 * a JSONException in any of them aborts the sections that follow. getAccount returns Object, which
 * is either a PriceEntity or a HairstylistProfile.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import app.prefs.Logger;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.PriceEntity;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.HairstylistProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserAccountResponse extends BaseResponse {
	
	/**
	 * Holds a PriceEntity when publisher_type is 2 and a HairstylistProfile for any other type;
	 * null if account is absent or empty.
	 */
	private Object account;
	private int accountType;
	private ProductInfo store;
	private List hairstyles;
	private List favoriteHairstyles;
	
	public UserAccountResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		if(json.has("account")) {
			JSONObject json_account = json.getJSONObject("account");
			// An empty account object is skipped, leaving account null and accountType 0.
			if(json_account!=null && json_account.length()>0) {
				accountType = json_account.getInt("publisher_type");
				// Type 2 mapping: signature is stored as birthday, gender as rating, email as shop
				// name, fans as follow count and attention as review count; every key is required.
				if ( accountType == 2) {
					PriceEntity user = new PriceEntity();
					user.setId(String.valueOf(json_account.getInt("publisher_id")));
					user.setLevel(json_account.getInt("publisher_type"));
					user.setAvatarUrl(json_account.getString("avatar_url"));
					user.setNickname(json_account.getString("nickname"));
					user.setBirthday(json_account.getString("signature"));
					user.setRating(json_account.getInt("gender"));
					user.setShopName(json_account.getString("email"));
					user.setPhone(json_account.getString("phone"));
					user.setFollowCount(json_account.getInt("fans"));
					user.setReviewCount(json_account.getInt("attention"));
					user.setPosition(json_account.getString("position"));
					user.setPrice(json_account.getDouble("price"));
					account = user;
				} else {
					// Other types use a different mapping. avatar_url goes to imageUrl and
					// nickname to avatarUrl, phone goes to title, face and hair_length become
					// strings in feature and hairLength, and birthday is stored in address.
					HairstylistProfile user = new HairstylistProfile();
					user.setName(String.valueOf(json_account.getInt("publisher_id")));
					user.setLevel(json_account.getInt("publisher_type"));
					user.setImageUrl(json_account.getString("avatar_url"));
					user.setAvatarUrl(json_account.getString("nickname"));
					user.setBirthday(json_account.getString("signature"));
					user.setRating(json_account.getInt("gender"));
					user.setShopName(json_account.getString("email"));
					user.setTitle(json_account.getString("phone"));
					user.setFollowCount(json_account.getInt("fans"));
					user.setReviewCount(json_account.getInt("attention"));
					user.setFeature(String.valueOf(json_account.getInt("face")));
					user.setHairLength(String.valueOf(json_account.getInt("hair_length")));
					user.setAddress(json_account.getString("birthday"));
					account = user;
				}
			}
			
			// stores is accepted only as an object. When the server sends an array instead,
			// optJSONArray is non-null and the section is skipped, so store stays null.
			if ( json.has("stores") && json.optJSONArray("stores") == null) {
				JSONObject json_stores = json.optJSONObject("stores");
				if(json_stores!=null&&json_stores.length()>0) {
					store = new ProductInfo();
					// Only id, name and address are read, with the address in the price slot; all
					// three are required.
					store.setProductId(json_stores.getInt("stores_id"));
					store.setProductName(json_stores.getString("name"));
					store.setPrice(json_stores.getString("address"));
				}
			}
			
			if(json.has("my_hairstyle")) {
				// getJSONArray throws if my_hairstyle is present but not an array, which aborts
				// the parse before favorite_hairstyle is read.
				JSONArray jsonHairstyles = json.getJSONArray("my_hairstyle");
				if(jsonHairstyles!=null&&jsonHairstyles.length()>0) {
					Logger.log("my hair style list:"+jsonHairstyles.length());
					hairstyles = new ArrayList();
					PagedResult hairstyle = null;
					for(int i=0;i<jsonHairstyles.length();i++) {
						hairstyle = new PagedResult();
						JSONObject json_hairstyle = jsonHairstyles.getJSONObject(i);
						// Each entry keeps only the id in total and a one-element image list.
						hairstyle.setTotal(json_hairstyle.getInt("hairstyle_id"));
						List hairstyleimages=new ArrayList();
						hairstyleimages.add(json_hairstyle.getString("image_url"));
						hairstyle.setItems(hairstyleimages);
						hairstyles.add(hairstyle);
					}
				}
			}
			// Same layout as my_hairstyle, but the entries go into a separate list.
			if(json.has("favorite_hairstyle")) {
				JSONArray jsonHairstyles = json.getJSONArray("favorite_hairstyle");
				if(jsonHairstyles!=null&&jsonHairstyles.length()>0) {
					Logger.log("favorite hair style list:"+jsonHairstyles.length());
					favoriteHairstyles = new ArrayList();
					PagedResult hairstyle = null;
					for(int i=0;i<jsonHairstyles.length();i++) {
						hairstyle = new PagedResult();
						JSONObject json_hairstyle = jsonHairstyles.getJSONObject(i);
						hairstyle.setTotal(json_hairstyle.getInt("hairstyle_id"));
						List hairstyleimages=new ArrayList();
						hairstyleimages.add(json_hairstyle.getString("image_url"));
						hairstyle.setItems(hairstyleimages);
						favoriteHairstyles.add(hairstyle);
					}
				}
			}
		}
		
	}

	public Object getAccount() {
		return account;
	}
	public ProductInfo getStore() {
		return store;
	}
	public List getHairstyles(){
		return hairstyles;
	}
	/**
	 * True only after a non-empty my_hairstyle array has been parsed.
	 */
	public boolean hasHairstyles(){
		return hairstyles!=null;
	}
	public List getFavoriteHairstyles(){
		return favoriteHairstyles;
	}
	public boolean hasFavoriteHairstyles(){
		return favoriteHairstyles!=null;
	}
}
