/*
 * Parses openid, access_token and expires_in from the QQ login response. It keeps the openid under
 * "qqUid" in the "userInfo" preferences and saves the token through TokenStore under
 * "qqPreferencesName". It then requests get_simple_userinfo with a QqUserInfoListener, which
 * carries the flow on.
 */
package net.talvivo.showfa.activity;

import com.weibo.sdk.android.Oauth2AccessToken;

import org.json.JSONObject;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import net.talvivo.showfa.share.TokenStore;

/**
 * Stores the QQ login of the login screen and then asks QQ for the user's simple info.
 */
final class QqLoginCallback extends QqLoginListener {

	QqLoginCallback(TFLoginActivity activity) {
		super(activity);
	}

	@Override
	protected final void handleLoginResult(JSONObject response) {
		try {
			String openID = response.getString("openid");
			String accessToken = response.getString("access_token");
			String expiresIn = response.getString("expires_in");
			Oauth2AccessToken accessC = new Oauth2AccessToken(accessToken, expiresIn);
			PreferenceUtils.putPreference("userInfo", "qqUid", openID);
			TokenStore.save(activity, accessC, "qqPreferencesName");
			activity.tencent.requestAsync("user/get_simple_userinfo", "GET", new QqUserInfoListener(activity, "get_simple_userinfo"));
		} catch (Exception e) {
			// A missing field stops the flow here with only a log line and no message to the user.
			Logger.log("-------qq login error");
		}
	}
}
