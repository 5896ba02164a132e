/*
 * Supplies the announcement endpoint URL and parses that endpoint's JSON reply into an
 * AnnouncementResponse.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.AnnouncementResponse;

public final class AnnouncementFactory extends ResponseHandler {

	public static String getUrl() {
		// The parts are joined as-is, so the URL carries two slashes before api.
		return String.format("%s%s", "http://service.example/", "/api/announcement");
	}

	@Override
	public BaseFlags parseResult(String json) {
		return new AnnouncementResponse(json);
	}
}
