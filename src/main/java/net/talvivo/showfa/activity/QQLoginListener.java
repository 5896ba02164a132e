package net.talvivo.showfa.activity;

import net.talvivo.showfa.R;

import org.json.JSONObject;

class QQLoginListener implements com.tencent.tauth.c {

    private QQLoginListener(final TFHairStyleCenterFragment fragment) {
        this.fragment = fragment;
    }

    QQLoginListener(final TFHairStyleCenterFragment fragment, final byte marker) {
        this(fragment);
    }

    QQLoginListener(final TFHairStyleCenterFragment fragment, final char marker) {
        this(fragment);
    }

    @Override
    public final void a() {
        String message = fragment.getString(R.string.open_login_cancel);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final com.tencent.tauth.f e) {
        String message = fragment.getString(R.string.open_login_failed);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final JSONObject response) {
        handleResponse(response);
    }

    protected void handleResponse(final JSONObject response) {
    }

    final TFHairStyleCenterFragment fragment;
}
