/*
 * Stores a finished QQ login for the share settings screen. The openid goes into the "userInfo"
 * preferences as qqUid. The access token and its expiry are saved by TokenStore under
 * "qqPreferencesName".
 */
package net.talvivo.showfa.activity;

import com.weibo.sdk.android.Oauth2AccessToken;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.share.TokenStore;

import org.json.JSONObject;

final class ShareSettingQqLoginListener extends ShareQQListener {
	
	ShareSettingQqLoginListener(TFShareSettingActivity activity) {
		super(activity);
	}

	@Override
	protected final void handleResponse(JSONObject response) {
		try {
			// All three fields are read before anything is saved, so a reply missing any of them
			// stores nothing and the exception is dropped silently.
			String openId = response.getString("openid");
			String accessToken = response.getString("access_token");
			String expiresIn = response.getString("expires_in");
			// The QQ token and expiry are wrapped in the Weibo SDK token type that TokenStore.save
			// accepts.
			Oauth2AccessToken qqAccessToken = new Oauth2AccessToken(accessToken, expiresIn);
			PreferenceUtils.putPreference("userInfo", "qqUid", openId);
			TokenStore.save(activity, qqAccessToken, "qqPreferencesName");
			Logger.logFormatted("qq---openid:%s", openId);
			Logger.logFormatted("qq---expires_in:%s", expiresIn);
		} catch (Exception e) {
			
		}
	}
	
}
