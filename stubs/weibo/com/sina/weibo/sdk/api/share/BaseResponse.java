// Stand-in for the Sina Weibo share SDK's BaseResponse: errCode is 0 ok, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    static final int ERR_OK = 0;
    static final int ERR_FAIL = 2;

    public int errCode;
}
