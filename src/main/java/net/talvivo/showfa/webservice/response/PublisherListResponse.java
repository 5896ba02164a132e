package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import net.talvivo.showfa.entity.IntEntity;

public final class PublisherListResponse extends BaseResponse {

	public PublisherListResponse(final String url) {
		super(url);
	}

	private List followers;

	@Override
	public final void parseBody(final JSONObject json) {
		// Any failure is caught and only sets the parse flag; followers is created first, so it then
		// holds the entries parsed before the failure and is never null after this call.
		try {
			followers = new ArrayList();
			JSONArray result = json.getJSONArray("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject f = result.getJSONObject(i);
				IntEntity ft = new IntEntity();
				String id = f.getString("publisher_id");
				String nickname = f.getString("nickname");
				int gender = f.getInt("gender");
				String position = f.getString("position");
				String avatar_url = f.getString("avatar_url");
				int follwed = f.getInt("is_attention");

				String sign = f.getString("signature");

				ft.setBirthday(sign);
				ft.setName(id);
				// nickname goes into the avatar URL field, avatar_url into the image URL field,
				// and signature into the birthday field.
				ft.setAvatarUrl(nickname);
				ft.setRating(gender);
				ft.setPosition(position);
				ft.setImageUrl(avatar_url);
				ft.setSequence(follwed);
				followers.add(ft);
			}
		} catch (Exception e) {
			parseFailed = true;
		}
	}

	public List getFollowers() {
		return followers;
	}
}
