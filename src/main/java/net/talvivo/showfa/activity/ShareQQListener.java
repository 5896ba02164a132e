/*
 * QQ share result listener for the share settings screen: cancel posts an empty message, and an
 * error posts its code, message and detail through the activity.
 */
package net.talvivo.showfa.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class ShareQQListener implements IUiListener {

    ShareQQListener(final TFShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.postMessage("");
    }

    @Override
    public final void onError(final UiError e) {
        String msg = "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail;
        activity.postMessage(msg);
    }

    @Override
    public final void onComplete(final JSONObject response) {
        handleResponse(response);
    }

    /**
     * Empty hook that onComplete forwards the raw response to; the class is not final, so a
     * subclass can override it.
     */
    protected void handleResponse(final JSONObject response) {

    }

    final TFShareSettingActivity activity;
}
