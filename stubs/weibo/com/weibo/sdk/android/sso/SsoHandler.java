// Stand-in for the Sina Weibo sign-in SDK's SsoHandler (the full name of a.a_2).
package com.weibo.sdk.android.sso;

import android.app.Activity;

import com.weibo.sdk.android.Weibo;

public class SsoHandler extends com.weibo.sdk.android.a.a_2 {
    public SsoHandler(Activity activity, Weibo weibo) {
        super(activity, weibo);
    }
}
