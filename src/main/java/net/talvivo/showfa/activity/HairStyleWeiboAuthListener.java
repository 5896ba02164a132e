package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import net.talvivo.showfa.R;
import net.talvivo.showfa.webservice.factory.WeiboUserInfoFactory;
import net.talvivo.showfa.webservice.param.TFGetWeiboInfoParam;

final class HairStyleWeiboAuthListener implements com.weibo.sdk.android.f {

    HairStyleWeiboAuthListener(final TFHairStyleCenterFragment fragment) {
        this.fragment = fragment;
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
            IFactory.setListener(fragment.activity);
            fragment.activity.getRequestManager().get("https://api.weibo.com/2/users/show.json", ReqParam, IFactory);
        }

    }

    @Override
    public final void a(final WeiboDialogError e) {
        String loginFailed = fragment.getString(R.string.open_login_failed);
        Toast.makeText(fragment.activity, loginFailed, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a() {
        String loginCancel = fragment.getString(R.string.open_login_cancel);
        Toast.makeText(fragment.activity, loginCancel, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a(final WeiboException e) {
        String loginFailed = fragment.getString(R.string.open_login_failed);
        Toast.makeText(fragment.activity, loginFailed, Toast.LENGTH_LONG).show();
    }

    final TFHairStyleCenterFragment fragment;
}
