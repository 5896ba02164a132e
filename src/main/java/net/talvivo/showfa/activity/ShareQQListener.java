package net.talvivo.showfa.activity;

import org.json.JSONObject;

class ShareQQListener implements com.tencent.tauth.c {

    private ShareQQListener(final TFShareSettingActivity activity) {
        this.activity = activity;
    }

    ShareQQListener(final TFShareSettingActivity activity, final byte marker) {
        this(activity);
    }

    @Override
    public final void a() {
        TFShareSettingActivity.postMessage(activity, "");
    }

    @Override
    public final void a(final com.tencent.tauth.f e) {
        String msg = "code:" + e.a + ", msg:" + e.b + ", detail:" + e.c;
        TFShareSettingActivity.postMessage(activity, msg);
    }

    @Override
    public final void a(final JSONObject response) {
        handleResponse(response);
    }

    protected void handleResponse(final JSONObject response) {

    }

    final TFShareSettingActivity activity;
}
