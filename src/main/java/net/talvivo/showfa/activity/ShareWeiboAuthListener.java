package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import net.talvivo.showfa.webservice.factory.WeiboUserInfoFactory;
import net.talvivo.showfa.webservice.param.TFGetWeiboInfoParam;

final class ShareWeiboAuthListener implements com.weibo.sdk.android.f {

    ShareWeiboAuthListener(final TFShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(final Bundle bundle) {
        String accessToken = bundle.getString("access_token");
        String expires_in = bundle.getString("expires_in");
        String uid = bundle.getString("uid");

        com.weibo.sdk.android.a_2 accessT = new com.weibo.sdk.android.a_2(accessToken, expires_in);
        Logger.logFormatted("Accesstooken:%s,Expires_in:%s", "***", expires_in);
        if (accessT.a()) {
            PreferenceUtils.putPreference("userInfo", "weiboUid", uid);
            TFGetWeiboInfoParam ReqParam = new TFGetWeiboInfoParam();

            ReqParam.setAccessToken(accessT.b());
            ReqParam.setUid(PreferenceUtils.getStringPreference("userInfo", "weiboUid"));

            WeiboUserInfoFactory IFactory = new WeiboUserInfoFactory();
            IFactory.setListener(activity);
            activity.getRequestManager().get("https://api.weibo.com/2/users/show.json", ReqParam, IFactory);
        }

    }

    @Override
    public final void a(final WeiboDialogError e) {
        Toast.makeText(activity.getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a() {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a(final WeiboException e) {
        Toast.makeText(activity.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    final TFShareSettingActivity activity;
}
