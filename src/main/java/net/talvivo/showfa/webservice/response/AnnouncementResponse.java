/*
 * Reads an optional "interval" and the "announcement" array from a response body. Each array
 * element becomes a Badge whose count is the announcement id and whose label is its content.
 * parseBody fills the fields, and hasAnnouncements tells callers whether the list was built.
 */
package net.talvivo.showfa.webservice.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.talvivo.showfa.entity.Badge;

public final class AnnouncementResponse extends BaseResponse {
	public AnnouncementResponse(final String url) {
		super(url);
	}

	private List announcements;
	/**
	 * Keeps 0 when the body has no "interval" key, because the has check skips getInt in that
	 * case.
	 */
	private int interval;

	@Override
	public final void parseBody(final JSONObject json) throws JSONException {
		if (json.has("interval")) {
			interval = json.getInt("interval");
		}

		final JSONArray jsonArray = json.getJSONArray("announcement");
		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}

		announcements = new ArrayList();

		Badge badge;
		JSONObject badgeJson;
		for (int i = 0; i < jsonArray.length(); i++) {
			badge = new Badge();
			badgeJson = jsonArray.getJSONObject(i);
			badge.setCount(badgeJson.getInt("announcement_id"));
			badge.setLabel(badgeJson.getString("content"));
			announcements.add(badge);
		}
	}

	public List getAnnouncements() {
		return announcements;
	}

	/**
	 * False both before parseBody runs and when the announcement array was empty, since the list
	 * is created only for a non-empty array.
	 */
	public boolean hasAnnouncements() {
		return announcements != null;
	}

	public int getInterval() {
		return interval;
	}
}
