/*
 * Converts the "hairstylist" array of a reply into PriceEntity objects holding id, name, avatar
 * URL and position, all read as strings. The list is created only for a non-empty array, so
 * hasHairstylists reports false both for an empty array and before parsing.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import app.prefs.Logger;
import net.talvivo.showfa.entity.PriceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HairstylistListResponse extends BaseResponse {
	
	private List hairstylists;
	
	public HairstylistListResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		// getJSONArray throws JSONException when the key is absent or not an array. The size is
		// logged before the emptiness test.
		JSONArray jsonHairstylists = json.getJSONArray("hairstylist");
		Logger.log("hair stylist size："+jsonHairstylists.length());
		if(jsonHairstylists != null && jsonHairstylists.length() != 0) {
			hairstylists = new ArrayList();
			PriceEntity hairstylist = null;
			for(int i=0;i<jsonHairstylists.length();i++) {
				hairstylist = new PriceEntity();//format :hairstylist_id,name,image_url,position
				JSONObject json_hairstylist = jsonHairstylists.getJSONObject(i);
				// All four keys are required. A missing one throws, leaving hairstylists holding
				// only the entries added so far.
				hairstylist.setId(json_hairstylist.getString("hairstylist_id"));
				hairstylist.setName(json_hairstylist.getString("name"));
				hairstylist.setAvatarUrl(json_hairstylist.getString("image_url"));
				hairstylist.setPosition(json_hairstylist.getString("position"));
				hairstylists.add(hairstylist);
			}
		}
	}
	
	public List getHairstylists() {
		return hairstylists;
	}
	public boolean hasHairstylists(){
		return hairstylists!=null;
	}
	
}
