// Stand-in for the Sina Weibo sign-in SDK's Weibo object under its short name: the app key, redirect address and scope of a sign-in.
package com.weibo.sdk.android;

public class b_2 {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    protected b_2(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public static b_2 a(String appKey, String redirectUrl, String scope) {
        return new b_2(appKey, redirectUrl, scope);
    }
}
