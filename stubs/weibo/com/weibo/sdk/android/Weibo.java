// Stand-in for the Sina Weibo sign-in SDK's Weibo (the full name of b_2).
package com.weibo.sdk.android;

public class Weibo extends b_2 {
    protected Weibo(String appKey, String redirectUrl, String scope) {
        super(appKey, redirectUrl, scope);
    }

    public static Weibo a(String appKey, String redirectUrl, String scope) {
        return new Weibo(appKey, redirectUrl, scope);
    }
}
