/*
 * Writes only the token string, under the key "token", to a private preferences file named by the
 * caller; commit writes synchronously.
 */
package net.talvivo.showfa.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/** 功能描述：把第三方登录得到的token保存到指定的preferences文件 */
public final class TokenStore {

    public static void save(Context context, Oauth2AccessToken token, String preferencesName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putString("token", token.getToken());
        editor.commit();
    }
}
