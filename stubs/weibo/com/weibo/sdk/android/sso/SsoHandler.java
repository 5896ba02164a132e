// Stand-in for the Sina Weibo sign-in SDK's SsoHandler: sign-in completes at once, without a Weibo app or server.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final Weibo weibo;

    public SsoHandler(Activity activity, Weibo weibo) {
        this.weibo = weibo;
    }

    /** Signs in: the uid comes from the app key, the token from the app key and the time; it lasts a day. */
    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(weibo.appKey.hashCode() & 0x7fffffffL));
        values.putString("access_token", UUID.nameUUIDFromBytes((weibo.appKey + System.currentTimeMillis()).getBytes()).toString().replace("-", ""));
        values.putString("expires_in", "86400");
        listener.onComplete(values);
    }

    /** The result of the Weibo app's sign-in screen; sign-in here completes at once, so none is awaited. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
