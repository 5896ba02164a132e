// Stand-in for the Sina Weibo share SDK's base response: b is the code, 0 ok, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api;

public class e {
    static final int OK = 0;
    static final int FAIL = 2;
    public int b;
}
