// Stand-in for the WeChat SDK's API (IWXAPI): registers the app, takes the message (to the log, as there is no WeChat app)
// and replies with errCode 0 the way WeChat does, by a new intent to the sending activity whose handler reads it.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class e {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private final Context context;
    private final String appId;
    private boolean registered;

    e(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean a(String appId) {
        registered = this.appId.equals(appId);
        return registered;
    }

    /** Hands a reply carried by the intent to the handler; false when the intent carries none. */
    public boolean a(Intent intent, f handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE)) {
            return false;
        }
        b response = new b();
        response.a = intent.getIntExtra(ERR_CODE, b.ERR_COMM);
        handler.a(response);
        return true;
    }

    public boolean a(j request) {
        if (!registered) {
            return false;
        }
        WXMediaMessage message = request.b;
        Log.i("WXApi", appId + " " + request.a + " scene " + request.c_2 + ": " + message.title + " / " + message.description
                + " " + message.mediaObject + " thumb " + (message.thumbData == null ? 0 : message.thumbData.length) + " bytes");
        final Intent reply = new Intent().putExtra(ERR_CODE, b.ERR_OK);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Instrumentation().callActivityOnNewIntent((Activity) context, reply);
            }
        });
        return true;
    }
}
