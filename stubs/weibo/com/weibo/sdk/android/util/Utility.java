// Stand-in for the Sina Weibo sign-in SDK's Utility, which clears the web sign-in's cookies on sign-out.
package com.weibo.sdk.android.util;

import android.content.Context;
import android.webkit.CookieManager;

public class Utility {
    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
