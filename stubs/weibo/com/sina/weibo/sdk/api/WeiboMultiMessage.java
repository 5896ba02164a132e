// Stand-in for the Sina Weibo share SDK's WeiboMultiMessage: its text and its image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
