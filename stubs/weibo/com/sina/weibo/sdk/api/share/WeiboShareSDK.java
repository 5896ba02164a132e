// Stand-in for the Sina Weibo share SDK's WeiboShareSDK. Its API hands the message on (to the log, as there is no Weibo
// app) and success comes back to the sending activity as the Weibo app's reply would, through its onNewIntent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api(appKey);
    }

    private static final class Api implements IWeiboShareAPI {
        private static final String ERR_CODE = "_weibo_resp_errcode";

        private final String appKey;
        private boolean registered;

        Api(String appKey) {
            this.appKey = appKey;
        }

        /** Registers the app with the share API. */
        @Override
        public boolean registerApp() {
            registered = true;
            return true;
        }

        /** Hands a reply carried by the intent to the handler; false when the intent carries none. */
        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(ERR_CODE, BaseResponse.ERR_FAIL);
            handler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(final Activity activity, SendMultiMessageToWeiboRequest request) {
            if (!registered) {
                return false;
            }
            Log.i("WeiboShare", appKey + " " + request.transaction + ": "
                    + (request.multiMessage.textObject != null ? request.multiMessage.textObject.text : "")
                    + (request.multiMessage.imageObject != null && request.multiMessage.imageObject.bitmap != null ? " [image]" : ""));
            final Intent reply = new Intent().putExtra(ERR_CODE, BaseResponse.ERR_OK);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new Instrumentation().callActivityOnNewIntent(activity, reply);
                }
            });
            return true;
        }
    }
}
