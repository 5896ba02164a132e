// Stand-in for the WeChat SDK's WXAPIFactory. Its API registers the app, takes the message (to the log, as there is no
// WeChat app) and replies with errCode 0 the way WeChat does, by a new intent to the sending activity whose handler reads it.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private static final String ERR_CODE = "_wxapi_baseresp_errcode";

        private final Context context;
        private final String appId;
        private boolean registered;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registered = this.appId.equals(appId);
            return registered;
        }

        /** Hands a reply carried by the intent to the handler; false when the intent carries none. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            BaseResp response = new BaseResp();
            response.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(response);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered) {
                return false;
            }
            SendMessageToWX.Req request = (SendMessageToWX.Req) req;
            WXMediaMessage message = request.message;
            Log.i("WXApi", appId + " " + request.transaction + " scene " + request.scene + ": " + message.title + " / " + message.description
                    + " " + message.mediaObject + " thumb " + (message.thumbData == null ? 0 : message.thumbData.length) + " bytes");
            final Intent reply = new Intent().putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new Instrumentation().callActivityOnNewIntent((Activity) context, reply);
                }
            });
            return true;
        }
    }
}
