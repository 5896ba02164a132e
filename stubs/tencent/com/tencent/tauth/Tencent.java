// Stand-in for the Tencent QQ SDK's Tencent (the full name of d).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent extends d {
    protected Tencent(String appId) {
        super(appId);
    }

    public static Tencent a(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        a(activity, scope, listener);
    }
}
