// Stand-in for the WeChat SDK's IWXAPIEventHandler: onResp gets WeChat's reply, onReq a request from WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
