// Stand-in for the Sina Weibo share SDK's share API: the message is handed on (to the log, as there is no Weibo app) and
// success comes back to the sending activity as the Weibo app's reply would, through its onNewIntent.
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class g {
    private static final String ERR_CODE = "_weibo_resp_errcode";
    private final String appKey;
    private boolean registered;

    public g(Context context, String appKey) {
        this.appKey = appKey;
    }

    /** Registers the app with the share API. */
    public boolean a() {
        registered = true;
        return true;
    }

    /** Hands a reply carried by the intent to the handler; false when the intent carries none. */
    public boolean a(Intent intent, j handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE)) {
            return false;
        }
        e response = new e();
        response.b = intent.getIntExtra(ERR_CODE, e.FAIL);
        handler.a(response);
        return true;
    }

    public boolean a(final Activity activity, n request) {
        if (!registered) {
            return false;
        }
        Log.i("WeiboShare", appKey + " " + request.a + ": " + (request.b.c != null ? request.b.c.g : "")
                + (request.b.b != null && request.b.b.bitmap != null ? " [image]" : ""));
        final Intent reply = new Intent().putExtra(ERR_CODE, e.OK);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Instrumentation().callActivityOnNewIntent(activity, reply);
            }
        });
        return true;
    }
}
