// Stand-in for the Tencent QQ SDK's Tencent object: sign-in completes at once, without a QQ app or
// server, and the user-info request answers from the session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Tencent {
    private static final long EXPIRES_IN = 7776000;
    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresTime;

    protected Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Valid while there is a token and it has not expired. */
    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresTime;
    }

    /** Signs in: the openid comes from the app id, the token from the app id and the time; it lasts 90 days. */
    public void login(Activity activity, String scope, IUiListener listener) {
        long now = System.currentTimeMillis();
        openId = UUID.nameUUIDFromBytes(appId.getBytes()).toString().replace("-", "").toUpperCase();
        accessToken = UUID.nameUUIDFromBytes((appId + now).getBytes()).toString().replace("-", "").toUpperCase();
        expiresTime = now + EXPIRES_IN * 1000;
        Map<String, Object> response = new HashMap<String, Object>();
        response.put("ret", 0);
        response.put("openid", openId);
        response.put("access_token", accessToken);
        response.put("expires_in", String.valueOf(EXPIRES_IN));
        listener.onComplete(new JSONObject(response));
    }

    /** Signs in again. */
    public void reAuth(Activity activity, String scope, IUiListener listener) {
        login(activity, scope, listener);
    }

    /** Signs out. */
    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresTime = 0;
    }

    /** The result of the QQ app's sign-in screen; sign-in here completes at once, so none is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Shares to QQ: the message is handed on (to the log, as there is no QQ app) and the share reported done. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i("QQShare", appId + " " + params);
        Map<String, Object> response = new HashMap<String, Object>();
        response.put("ret", 0);
        listener.onComplete(new JSONObject(response));
    }

    /** The user-info request: ret 0 with a nickname and gender for the signed-in openid, else ret 100030 (sign in again). */
    public void requestAsync(String graphPath, String httpMethod, IRequestListener listener) {
        Map<String, Object> response = new HashMap<String, Object>();
        if (isSessionValid()) {
            response.put("ret", 0);
            response.put("nickname", "QQ" + openId.substring(0, 6));
            response.put("gender", (openId.hashCode() & 1) == 0 ? "男" : "女");
        } else {
            response.put("ret", 100030);
            response.put("msg", "token invalid");
        }
        listener.onComplete(new JSONObject(response));
    }
}
