/*
 * Parses the user's own hairstyles reply: every section array under the hairstyle key is flattened
 * into one list of PagedResult items.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.talvivo.showfa.entity.PagedResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyHairListResponse extends BaseResponse {
	
	private ArrayList hairstyles;
	
	public MyHairListResponse( String requestString ){
		super( requestString );
	}

	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		PagedResult hairstyle = null;
		 // The list is replaced before any check, so once parseBody runs it is never null, only
		 // empty when hairstyle has no keys; a missing hairstyle key throws JSONException.
		 hairstyles = new ArrayList();
		JSONObject jsonHairstyle = json.getJSONObject( "hairstyle" );
		if ( jsonHairstyle == null || jsonHairstyle.length() == 0 ) {
			return;
		}
		// each key holds one section's array of hairstyles
		for( Iterator iterator = jsonHairstyle.keys(); iterator.hasNext(); ) {
			// For example, a section with two items and another with one give three entries, in
			// the order keys() yields them.
			JSONArray jsonSectionHairstyles = jsonHairstyle.getJSONArray( (String) iterator.next() );
			for ( int i = 0; i < jsonSectionHairstyles.length(); i ++ ){
				hairstyle = new PagedResult();
				JSONObject jsonItem = jsonSectionHairstyles.getJSONObject( i );
				hairstyle.setTotal( jsonItem.getInt( "hairstyle_id" ) );
				hairstyle.setPageSize( jsonItem.getInt( "like" ) );
				hairstyle.setPageNumber( jsonItem.getInt( "unlike" ) );
				List hairstyleimages=new ArrayList();
				hairstyleimages.add(jsonItem.getString("image_url"));
				hairstyle.setItems(hairstyleimages);
				hairstyles.add( hairstyle );
			}
		}
	}

	public ArrayList getHairstyles() {
		return hairstyles;
	}
	
}
