// Stand-in for the Sina Weibo sign-in SDK's Weibo object: the app key, redirect address and scope of a sign-in.
package com.weibo.sdk.android;

public class Weibo {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    protected Weibo(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public static Weibo getInstance(String appKey, String redirectUrl, String scope) {
        return new Weibo(appKey, redirectUrl, scope);
    }
}
