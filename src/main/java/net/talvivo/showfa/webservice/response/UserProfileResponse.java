/*
 * Reads profile fields from an optional "user" object into a HairstylistProfile. Phone is stored
 * in title, the face and hair length integers as strings, birthday in address, signature in
 * birthday and email in shopName.
 */
package net.talvivo.showfa.webservice.response;

import org.json.JSONException;
import org.json.JSONObject;

import net.talvivo.showfa.entity.model.HairstylistProfile;

public final class UserProfileResponse extends BaseResponse {
	public UserProfileResponse(final String url) {
		super(url);
	}

	private HairstylistProfile user;
	
	/**
	 * Package-visible and left holding the raw user object after parsing; it stays null when the
	 * body has no "user" key.
	 */
	JSONObject userJson;
	
	@Override
	public final void parseBody(final JSONObject json) throws JSONException {
		if (json.has("user")) {
			userJson = json.getJSONObject("user");
			if (userJson != null && userJson.length() > 0) {
				// user is created before its fields are read, so a missing key throws with user
				// already non-null and only partly filled.
				user = new HairstylistProfile();
					      user.setName(String.valueOf(userJson.getInt("user_id")));
					      user.setImageUrl(userJson.getString("image_url"));
					      user.setAvatarUrl(userJson.getString("nickname"));

					      user.setNickname(userJson.getString("real_name"));
					      user.setTitle(userJson.getString("phone"));
					      user.setFeature(String.valueOf(userJson.getInt("face")));
					      user.setHairLength(String.valueOf(userJson.getInt("hair_length")));
					      user.setAddress(userJson.getString("birthday"));
					      user.setBirthday(userJson.getString("signature"));
					      user.setShopName(userJson.getString("email"));
			}
		}
	}

	
	public HairstylistProfile getUser(){
		return user;
	}
}
