/*
 * Implements Tencent's IUiListener with empty completion, error and cancel callbacks, so any
 * authorization outcome is ignored.
 */
package net.talvivo.showfa.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class TencentAuthListener implements IUiListener {
    @Override
    public final void onComplete(JSONObject jsonObject) {
    }

    @Override
    public final void onError(UiError response) {
    }

    @Override
    public final void onCancel() {
    }
}
