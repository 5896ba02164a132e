// Stand-in for the WeChat SDK's base response: a is the errCode (0 ok, -2 cancelled).
package com.tencent.mm.sdk.openapi;

public class b {
    static final int ERR_OK = 0;
    static final int ERR_COMM = -1;
    public int a;
}
