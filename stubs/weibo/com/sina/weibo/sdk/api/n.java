// Stand-in for the Sina Weibo share SDK's send-message request: a transaction id and the message.
package com.sina.weibo.sdk.api;

public class n {
    public String a;
    public u b;
}
