// Stand-in for the WeChat SDK's event handler (IWXAPIEventHandler): a(b) gets WeChat's reply, a_() a request from WeChat.
package com.tencent.mm.sdk.openapi;

public interface f {
    void a(b response);

    void a_();
}
