package net.talvivo.showfa.activity;

import org.json.JSONObject;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import net.talvivo.showfa.share.TokenStore;

/**
 * Stores the QQ login of the login screen and then asks QQ for the user's simple info.
 */
final class QqLoginListener2 extends QqLoginListener {

	QqLoginListener2(TFLoginActivity activity) {
		super(activity, '\0');
	}

	@Override
	protected final void handleLoginResult(JSONObject response) {
		try {
			String openID = response.getString("openid");
			String accessToken = response.getString("access_token");
			String expiresIn = response.getString("expires_in");
			com.weibo.sdk.android.a_2 accessC = new com.weibo.sdk.android.a_2(accessToken, expiresIn);
			PreferenceUtils.putPreference("userInfo", "qqUid", openID);
			TokenStore.save(activity, accessC, "qqPreferencesName");
			activity.tencent.a("user/get_simple_userinfo", "GET", new QqUserInfoListener(activity, "get_simple_userinfo"));
		} catch (Exception e) {
			Logger.log("-------qq login error");
		}
	}
}
