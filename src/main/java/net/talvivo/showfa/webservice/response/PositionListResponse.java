/*
 * Maps the "positions" array of a reply onto NamedCount objects, storing position_id in the count
 * slot and position_name in the name. getPositions stays null when the array is empty.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import net.talvivo.showfa.entity.NamedCount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PositionListResponse extends BaseResponse {
	
	private List positions;
	
	public PositionListResponse( String requestString ){
		super( requestString );
	}
	
	@Override
	public void parseBody( JSONObject json ) throws JSONException{
		JSONArray jsonPositions = json.getJSONArray("positions");
		if(jsonPositions!=null && jsonPositions.length()>0) {
			positions = new ArrayList();
			for(int i=0;i<jsonPositions.length();i++) {
				JSONObject json_position = jsonPositions.getJSONObject(i);
				NamedCount info = new NamedCount();
				// Both keys are required. getInt throws JSONException for an absent or non-numeric
				// id, which ends the parse with a partial list.
				info.setCount(json_position.getInt("position_id"));
				info.setName(json_position.getString("position_name"));
				positions.add(info);
			}
		}
	}

	public List getPositions() {
		return positions;
	}
	
}
