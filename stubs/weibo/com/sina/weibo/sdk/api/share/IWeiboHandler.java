// Stand-in for the Sina Weibo share SDK's IWeiboHandler: Response gets Weibo's reply to a share.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
