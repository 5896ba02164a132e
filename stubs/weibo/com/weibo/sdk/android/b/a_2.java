// Stand-in for the Sina Weibo sign-in SDK's utility that clears the web sign-in's cookies on sign-out.
package com.weibo.sdk.android.b;

import android.content.Context;
import android.webkit.CookieManager;

public class a_2 {
    public static void a(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
