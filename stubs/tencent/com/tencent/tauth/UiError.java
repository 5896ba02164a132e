// Stand-in for the Tencent QQ SDK's UiError: code (a), message (b) and detail (c) of a failed sign-in.
package com.tencent.tauth;

public class UiError {
    public final int a;
    public final String b;
    public final String c;

    public UiError(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
