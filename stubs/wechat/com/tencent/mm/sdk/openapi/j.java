// Stand-in for the WeChat SDK's send-message request: transaction (a), message (b) and scene (c_2, 1 = moments).
package com.tencent.mm.sdk.openapi;

public class j {
    public String a;
    public WXMediaMessage b;
    public int c_2;
}
