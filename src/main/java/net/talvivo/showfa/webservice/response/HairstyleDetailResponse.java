/*
 * Reads one hairstyle's detail object into a PagedResult and, when the reply has one, its store
 * into a ProductInfo; getHairstyle and getStore return them. Most hairstyle fields use optX, so
 * absent keys become 0 or an empty string instead of errors, but the store's keys are required.
 * Any exception inside parseBody is caught and only sets the inherited parseFailed flag. After a
 * failure, hairstyle may still be the empty PagedResult created first.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import app.prefs.DeviceUtils;
import app.prefs.Logger;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.entity.model.Tag;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HairstyleDetailResponse extends BaseResponse {
	
	private PagedResult hairstyle;
	private ProductInfo store;
	
	public HairstyleDetailResponse( String requestString ){
		super( requestString );
		Logger.log("----response"+requestString);
	}
	
	@Override
	public void parseBody( JSONObject json ){
		try {
			JSONObject jsonHairstyle = json.getJSONObject("hairstyle");
			hairstyle = new PagedResult();

			// optInt yields 0 for an absent or non-numeric value, so a reply without publisher_id
			// ends with the user name "0".
			int hairstyleId = jsonHairstyle.optInt("hairstyle_id");
			int userType = jsonHairstyle.optInt("publisher_type");
			int userId = jsonHairstyle.optInt("publisher_id");
			String userName = jsonHairstyle.optString("publisher_name");
			String userJob = jsonHairstyle.optString("publisher_position");
			String userHeadImageUrl = jsonHairstyle.optString("publisher_avatar_url");
			// optJSONArray gives null when tags are absent, and the tag list then stays empty
			// rather than null.
			JSONArray tagsJsonArray = jsonHairstyle.optJSONArray("tags");
			List<String> tagsList = new ArrayList<String>();
			if (tagsJsonArray != null) {
				for (int i=0; i<tagsJsonArray.length(); i++) {
					String tag = tagsJsonArray.getString(i);
					tagsList.add(tag);
				}
			}
			int hairstyleState = jsonHairstyle.optInt("is_favorited");
			int hairstyleLiked = jsonHairstyle.optInt("like");
			int hairstyleUnliked = jsonHairstyle.optInt("unlike");
			
			// Only the fixed keys image1 to image3 are read, in that order. Values failing
			// DeviceUtils.isValidString are dropped, so the list holds zero to three URLs.
			JSONObject jsonImages = jsonHairstyle.optJSONObject("images");
			List<String> imagesUrlList = new ArrayList<String>();
			if (jsonImages != null) {
				String imageUrl1 = jsonImages.optString("image1");
				String imageUrl2 = jsonImages.optString("image2");
				String imageUrl3 = jsonImages.optString("image3");
				if (DeviceUtils.isValidString(imageUrl1)) {
					imagesUrlList.add(imageUrl1);
				}
				if (DeviceUtils.isValidString(imageUrl2)) {
					imagesUrlList.add(imageUrl2);
				}
				if (DeviceUtils.isValidString(imageUrl3)) {
					imagesUrlList.add(imageUrl3);
				}
            }       
			
			// The store block is optional, but once present every key in it is required. A missing
			// key throws, is caught below and sets parseFailed, while store stays null because it
			// is assigned only after all five reads succeed.
			JSONObject storesJsonObject = jsonHairstyle.optJSONObject("stores");
			if (storesJsonObject != null) {
				int storeId = storesJsonObject.getInt("stores_id");
				String storeName = storesJsonObject.getString("name");
				String storeAddress = storesJsonObject.getString("address");
				int storeAttentionCount = storesJsonObject.getInt("attention");
				String storeImageUrl = storesJsonObject.getString("image_url");
				store = new ProductInfo();
				store.setProductId(storeId);
				store.setProductName(storeName);
				// In ProductInfo the price slot holds the store address and stock holds the
				// attention count.
				store.setPrice(storeAddress);
				store.setStock(storeAttentionCount);
				//set image url
				Tag tag = new Tag();
				tag.setLabel(storeImageUrl);
				List tagList = new ArrayList();
				tagList.add(tag);
				store.setImages(tagList);
			}
			// A fresh PagedResult replaces the empty one made at the top. Its total is the id,
			// items the image URLs, pageSize the like count, pageNumber the unlike count and state
			// the is_favorited value.
			hairstyle = new PagedResult();
			hairstyle.setTotal(hairstyleId);
			hairstyle.setItems(imagesUrlList);
			hairstyle.setPageSize(hairstyleLiked);
			hairstyle.setPageNumber(hairstyleUnliked);
			hairstyle.setTags(tagsList);
			hairstyle.setState(hairstyleState);

			HairstylistProfile user = new HairstylistProfile();
			// publisher_id was read as an int, so it is turned back into text for the name field;
			// publisher_position goes into the comment field.
			user.setName("" + userId);
			user.setImageUrl(userHeadImageUrl);
			user.setNickname(userName);
			user.setLevel(userType);
			user.setComment(userJob);
			hairstyle.setHeader(user);
		} catch (Exception e) {
			// Errors stop here instead of propagating, so callers learn of a bad reply only
			// through parseFailed.
			parseFailed = true;
		}
	}
	
	public PagedResult getHairstyle() {
		return hairstyle;
	}
	public ProductInfo getStore() {
		return store;
	}
}
