// Stand-in for the Sina Weibo sign-in SDK's SsoHandler under its short name: sign-in completes at once, without a Weibo app or server.
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.f;

import java.util.UUID;

public class a_2 {
    private final b_2 weibo;

    public a_2(Activity activity, b_2 weibo) {
        this.weibo = weibo;
    }

    /** Signs in: the uid comes from the app key, the token from the app key and the time; it lasts a day. */
    public void b(f listener) {
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(weibo.appKey.hashCode() & 0x7fffffffL));
        values.putString("access_token", UUID.nameUUIDFromBytes((weibo.appKey + System.currentTimeMillis()).getBytes()).toString().replace("-", ""));
        values.putString("expires_in", "86400");
        listener.a(values);
    }

    /** The result of the Weibo app's sign-in screen; sign-in here completes at once, so none is awaited. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
