// Stand-in for the Sina Weibo sign-in SDK's WeiboDialogError.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message) {
        super(message);
    }
}
