/*
 * Turns the "result" array of a search reply into a list of PriceEntity objects, one per element.
 * parseBody fills the list field and the two getters read it afterwards, so they return null or
 * false until a non-empty array has been parsed.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import app.prefs.Logger;
import net.talvivo.showfa.entity.PriceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HairstylistSearchResponse extends BaseResponse {
	
	private List hairstylists;
	
	public HairstylistSearchResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		// A missing "result" key throws. An empty array leaves hairstylists null, so
		// hasHairstylists() is false.
		JSONArray json_result=json.getJSONArray("result");
		if(json_result!=null && json_result.length()>0) {
			// If an element lacks a key, the exception leaves parseBody but the list keeps the
			// entries added before it.
			hairstylists = new ArrayList();
			PriceEntity hairstylist = null;
			for(int i=0;i<json_result.length();i++) {
				hairstylist = new PriceEntity();
				JSONObject json_hairstylist = json_result.getJSONObject(i);
				// publisher_id must be an integer and is kept as its decimal string. Every listed
				// key is required.
				hairstylist.setId(String.valueOf(json_hairstylist.getInt("publisher_id")));
				hairstylist.setAvatarUrl(json_hairstylist.getString("avatar_url"));
				hairstylist.setNickname(json_hairstylist.getString("nickname"));
				hairstylist.setPosition(json_hairstylist.getString("position"));
				// gender is stored through setRating, is_attention through setSequence and
				// signature through setBirthday.
				hairstylist.setRating(json_hairstylist.getInt("gender"));
				hairstylist.setSequence(json_hairstylist.getInt("is_attention"));
				hairstylist.setBirthday(json_hairstylist.getString("signature"));
				Logger.logFormatted("nickname:%s", json_hairstylist.getString("nickname"));
				Logger.logFormatted("position:%s", json_hairstylist.getString("position"));
				hairstylists.add(hairstylist);
			}
		}
	}
	
	public List getHairstylists() {
		return hairstylists;
	}
	
	/**
	 * This is also true when a later element failed, since the list is set before the loop.
	 */
	public boolean hasHairstylists() {
		return hairstylists!=null;
	}
}
