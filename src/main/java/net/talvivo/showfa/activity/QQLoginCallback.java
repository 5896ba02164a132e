package net.talvivo.showfa.activity;

import org.json.JSONObject;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import net.talvivo.showfa.share.TokenStore;

final class QQLoginCallback extends QQLoginListener {

    QQLoginCallback(final TFHairStyleCenterFragment fragment) {
        super(fragment, '\0');
        fragment2 = fragment;
    }

    @Override
    protected final void handleResponse(final JSONObject response) {
        String openID = null;
        String accessToken = null;
        String expiresIn = null;

        try {
            openID = response.getString("openid");
            accessToken = response.getString("access_token");
            expiresIn = response.getString("expires_in");
            com.weibo.sdk.android.a_2 accessC = new com.weibo.sdk.android.a_2(accessToken, expiresIn);
            PreferenceUtils.putPreference("userInfo", "qqUid", openID);
            TokenStore.save(fragment2.activity, accessC, "qqPreferencesName");
            fragment2.qqAuth.a("user/get_simple_userinfo", "GET", new QQUserInfoListener(fragment2, "get_simple_userinfo"));
        } catch (Exception e) {
            Logger.log("-------qq login error");
        }
    }

    final TFHairStyleCenterFragment fragment2;
}
