/*
 * Builds ProductInfo records from the "stores" array of a reply, reusing product fields to carry
 * store data, and exposes them through getStores and hasStores. The list exists only after a
 * non-empty array, so hasStores is false both for an empty array and before parsing.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import app.prefs.Logger;
import net.talvivo.showfa.entity.ProductInfo;
import net.talvivo.showfa.entity.model.Tag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreListResponse extends BaseResponse {
	
	private List stores;
	public StoreListResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		JSONArray arrayStores = json.getJSONArray("stores");
		Logger.logFormatted("list size:%s", arrayStores.length());
		if(arrayStores!=null&&arrayStores.length()>0) {
			stores = new ArrayList();
			ProductInfo store = null;
			for(int i=0;i<arrayStores.length();i++) {
				store = new ProductInfo();
				JSONObject json_store = arrayStores.getJSONObject(i);
				// Field reuse: productId is stores_id, the single Tag label is the image URL,
				// productName the name, price the address, stock the attention count,
				// originalPrice the price, salePrice the longitude and rating the latitude.
				store.setProductId(json_store.getInt("stores_id"));
				List storeimages=new ArrayList();
				Tag storeimage=new Tag();
				storeimage.setLabel(json_store.getString("image_url"));
				storeimages.add(storeimage);
				store.setImages(storeimages);
				store.setProductName(json_store.getString("name"));
				store.setPrice(json_store.getString("address"));
				store.setStock(json_store.getInt("attention"));
				// getDouble accepts numbers or numeric strings and throws for anything else, so
				// each store must carry price, longitude and latitude.
				store.setOriginalPrice(json_store.getDouble("price"));
				store.setSalePrice(json_store.getDouble("longitude"));
				store.setRating(json_store.getDouble("latitude"));
				stores.add(store);
			}
		}
	}
	
	public List getStores() {
		return stores;
	}
	
	public boolean hasStores(){
		return stores!=null;
	}

	
}
