/*
 * Handles a finished QQ login for the hair style center fragment. It reads the openid, access
 * token and expiry from the response and stores the openid as a preference and the token under the
 * QQ preferences name. It then asks QQ for the user's simple profile, whose reply goes to a
 * HairStyleQqUserInfoListener.
 */
package net.talvivo.showfa.activity;

import com.weibo.sdk.android.Oauth2AccessToken;

import org.json.JSONObject;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import net.talvivo.showfa.share.TokenStore;

final class HairStyleQqLoginCallback extends HairStyleQqLoginListener {

    HairStyleQqLoginCallback(final TFHairStyleCenterFragment fragment) {
        super(fragment);
    }

    @Override
    protected final void handleResponse(final JSONObject response) {
        try {
            String openID = response.getString("openid");
            String accessToken = response.getString("access_token");
            String expiresIn = response.getString("expires_in");
            Oauth2AccessToken accessC = new Oauth2AccessToken(accessToken, expiresIn);
            PreferenceUtils.putPreference("userInfo", "qqUid", openID);
            TokenStore.save(fragment.activity, accessC, "qqPreferencesName");
            fragment.qqAuth.requestAsync("user/get_simple_userinfo", "GET", new HairStyleQqUserInfoListener(fragment, "get_simple_userinfo"));
        } catch (Exception e) {
            // A missing key or any failure while saving or starting the request ends up here and
            // is only logged, so no profile request is made and no message is shown.
            Logger.log("-------qq login error");
        }
    }
}
