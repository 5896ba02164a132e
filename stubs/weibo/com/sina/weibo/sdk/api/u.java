// Stand-in for the Sina Weibo share SDK's multi-part message: its text (c) and its image (b).
package com.sina.weibo.sdk.api;

public class u {
    public ImageObject b;
    public TextObject c;
}
