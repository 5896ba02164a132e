// Stand-in for the Sina Weibo sign-in SDK's WeiboAuthListener: onComplete on success (uid, access_token, expires_in), onCancel on cancel, the others on errors.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onError(WeiboDialogError error);

    void onCancel();

    void onWeiboException(WeiboException exception);
}
