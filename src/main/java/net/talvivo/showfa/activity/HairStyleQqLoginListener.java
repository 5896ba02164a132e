/*
 * Base QQ login listener for the hair style center fragment. Cancel and error each post a
 * localized message through the fragment. A completed login is passed to handleResponse, which
 * does nothing here and is overridden by HairStyleQqLoginCallback.
 */
package net.talvivo.showfa.activity;

import net.talvivo.showfa.R;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class HairStyleQqLoginListener implements IUiListener {

    HairStyleQqLoginListener(final TFHairStyleCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        String message = fragment.getString(R.string.open_login_cancel);
        fragment.postMessage(message);
    }

    @Override
    public final void onError(final UiError e) {
        String message = fragment.getString(R.string.open_login_failed);
        fragment.postMessage(message);
    }

    @Override
    public final void onComplete(final JSONObject response) {
        handleResponse(response);
    }

    protected void handleResponse(final JSONObject response) {
    }

    final TFHairStyleCenterFragment fragment;
}
