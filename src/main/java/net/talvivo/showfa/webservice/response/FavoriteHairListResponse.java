/*
 * Parses a favourites list reply: each entry of the result array becomes a PagedResult that
 * carries the hairstyle and its publisher, and getHairstyles returns the collected list.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.model.HairstylistProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteHairListResponse extends BaseResponse {
	
	private List hairstyles;
	
	public FavoriteHairListResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		JSONArray jsonHairstyles = json.getJSONArray("result");
		// When result is empty the list stays null, so hasHairstyles returns false; a missing
		// result key makes getJSONArray throw JSONException to the caller.
		if(jsonHairstyles != null && jsonHairstyles.length() != 0) {
			hairstyles = new ArrayList();
			PagedResult hairstyle = null;
			for(int i=0;i<jsonHairstyles.length();i++) {
				hairstyle = new PagedResult();
				JSONObject json_hairstyle = jsonHairstyles.getJSONObject(i);
				// The fields are packed into PagedResult: hairstyle_id as total, the single
				// image_url as items, like as page size and unlike as page number.
				hairstyle.setTotal(json_hairstyle.getInt("hairstyle_id"));
				List hairstyleimages=new ArrayList();
				hairstyleimages.add(json_hairstyle.getString("image_url"));
				hairstyle.setItems(hairstyleimages);
				hairstyle.setPageSize(json_hairstyle.getInt("like"));
				hairstyle.setPageNumber(json_hairstyle.getInt("unlike"));
				// The publisher becomes the header: its id as name, its name as nickname and its
				// type as level.
				HairstylistProfile user = new HairstylistProfile();//format :publisher_id,publisher_name,publisher_type,publisher_avatar_url
				user.setName(json_hairstyle.getString("publisher_id"));
				user.setNickname(json_hairstyle.getString("publisher_name"));
				user.setLevel(json_hairstyle.getInt("publisher_type"));
				user.setImageUrl(json_hairstyle.getString("publisher_avatar_url"));
				hairstyle.setHeader(user);
				hairstyles.add(hairstyle);
			}
		}
	}
	
	public boolean hasHairstyles() {
		return hairstyles!=null;
	}
	
	public List getHairstyles() {
		return hairstyles;
	}

}
