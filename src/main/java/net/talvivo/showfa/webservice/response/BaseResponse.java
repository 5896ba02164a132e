/*
 * Parses reply JSON, reads the shared message and page blocks, then calls the subclass's
 * parseBody; any JSONException is logged and sets parseFailed instead of propagating.
 */
package net.talvivo.showfa.webservice.response;

import app.http.BaseFlags;
import app.prefs.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse extends BaseFlags {
	
	public abstract void parseBody(JSONObject json) throws JSONException;

	// message_code
	private int messageCode;
	
	// message_content
	private String messageContent;
	
	// current_page
	private int currentPage;
	
	// total
	private int total;
	
	public BaseResponse(final String json) {
		try {
			JSONObject root = new JSONObject(json);
			// message
			JSONObject message = (JSONObject)root.opt("message");
			// Without a message block the code stays 0 and the content stays null.
			if (message != null) {
				messageCode = message.optInt("message_code");
				messageContent = message.optString("message_content");
			}
			// page
			JSONObject page = root.optJSONObject("page");
			if (page != null) {
				// getInt throws when either key is absent, so a page block lacking one marks the
				// whole response failed.
				currentPage = page.getInt("current_page");
				total = page.getInt("total");
			}
			// Runs inside this constructor, before subclass field initializers and constructor
			// bodies have run.
			parseBody(root);
		} catch (JSONException e) {
			Logger.log(e.getMessage());
			parseFailed = true;
		}
	}
	
	public final int getMessageCode() {
		return messageCode;
	}
	
	public final String getMessageContent() {
		return messageContent;
	}
	
	public final int getTotal() {
		return total;
	}
}
