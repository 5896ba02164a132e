// Stand-in for the Tencent QQ SDK's UiError under its short name.
package com.tencent.tauth;

public class f extends UiError {
    public f(int code, String message, String detail) {
        super(code, message, detail);
    }
}
