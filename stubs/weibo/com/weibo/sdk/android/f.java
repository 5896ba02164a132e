// Stand-in for the Sina Weibo sign-in SDK's auth listener: a(Bundle) on success (uid, access_token, expires_in), a() on cancel, the others on errors.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface f {
    void a(Bundle values);

    void a(WeiboDialogError error);

    void a();

    void a(WeiboException exception);
}
