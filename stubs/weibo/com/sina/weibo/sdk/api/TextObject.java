// Stand-in for the Sina Weibo share SDK's TextObject: the text.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
