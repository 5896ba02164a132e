// Stand-in for the Tencent QQ SDK's IUiListener: the same listener as c under its full method names.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener extends c {
    void onCancel();

    void onError(UiError error);

    void onComplete(JSONObject response);

    @Override
    default void a() {
        onCancel();
    }

    @Override
    default void a(f error) {
        onError(error);
    }

    @Override
    default void a(JSONObject response) {
        onComplete(response);
    }
}
