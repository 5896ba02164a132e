// Stand-in for the Sina Weibo share SDK's API factory.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.g;

public class a_2 {
    public static g a(Context context, String appKey) {
        return new g(context, appKey);
    }
}
