// Stand-in for the WeChat SDK's BaseReq: a request's transaction id.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
