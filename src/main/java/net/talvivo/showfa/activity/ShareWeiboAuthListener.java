/*
 * Handles the result of Weibo authorization on the share settings screen. A successful bundle
 * yields an Oauth2AccessToken. Only a valid session stores the uid in the "userInfo" preferences
 * and requests the users/show profile, with the activity as the factory's listener. Failures and
 * cancellation show fixed English toasts on the application context, with the SDK message appended
 * for errors.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import net.talvivo.showfa.webservice.factory.WeiboUserInfoFactory;
import net.talvivo.showfa.webservice.param.TFGetWeiboInfoParam;

final class ShareWeiboAuthListener implements WeiboAuthListener {

    ShareWeiboAuthListener(final TFShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final Bundle bundle) {
        // Bundle.getString returns null for any of these keys that the SDK did not supply.
        String accessToken = bundle.getString("access_token");
        String expires_in = bundle.getString("expires_in");
        String uid = bundle.getString("uid");

        Oauth2AccessToken accessT = new Oauth2AccessToken(accessToken, expires_in);
        // Only the expiry is logged; the token is replaced by "***".
        Logger.logFormatted("Accesstooken:%s,Expires_in:%s", "***", expires_in);
        // An invalid or expired session ends here silently, with no toast and no request.
        if (accessT.isSessionValid()) {
            PreferenceUtils.putPreference("userInfo", "weiboUid", uid);
            TFGetWeiboInfoParam reqParam = new TFGetWeiboInfoParam();

            reqParam.setAccessToken(accessT.getToken());
            reqParam.setUid(PreferenceUtils.getStringPreference("userInfo", "weiboUid"));

            WeiboUserInfoFactory factory = new WeiboUserInfoFactory();
            factory.setListener(activity);
            activity.getRequestManager().get("https://api.weibo.com/2/users/show.json", reqParam, factory);
        }

    }

    @Override
    public final void onError(final WeiboDialogError e) {
        Toast.makeText(activity.getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCancel() {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onWeiboException(final WeiboException e) {
        Toast.makeText(activity.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    final TFShareSettingActivity activity;
}
