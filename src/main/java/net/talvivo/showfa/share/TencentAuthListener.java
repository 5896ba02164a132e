package net.talvivo.showfa.share;

import org.json.JSONObject;

/**
 * All three callbacks are no-ops, so nothing reported here changes app state.
 */
final class TencentAuthListener implements com.tencent.tauth.c {
    @Override
    public final void a(JSONObject jsonObject) {
    }

    @Override
    public final void a(com.tencent.tauth.f response) {
    }

    @Override
    public final void a() {
    }
}
