// Stand-in for the Tencent QQ SDK's IUiListener: onCancel, onError with the failure, onComplete with the answer.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onCancel();

    void onError(UiError error);

    void onComplete(JSONObject response);
}
