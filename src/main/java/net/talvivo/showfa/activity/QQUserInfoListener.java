package net.talvivo.showfa.activity;

import android.util.Log;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import net.talvivo.showfa.R;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class QQUserInfoListener implements com.tencent.tauth.b {

    public QQUserInfoListener(final TFHairStyleCenterFragment fragment, final String tag) {
        this.fragment = fragment;
        requestTag = "all";
        retried = false;
        requestTag = tag;
        retried = false;
    }

    @Override
    public final void a(final HttpStatusException e) {
        String message = fragment.getString(R.string.open_login_failed);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final NetworkUnavailableException e) {
        String message = fragment.getString(R.string.open_login_failed);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final IOException e) {
        String message = fragment.getString(R.string.open_login_failed);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final Exception e) {
        String message = fragment.getString(R.string.open_login_failed);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final MalformedURLException e) {
        String message = fragment.getString(R.string.open_login_failed);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final SocketTimeoutException e) {
        String message = fragment.getString(R.string.open_login_failed);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final ConnectTimeoutException e) {
        String message = fragment.getString(R.string.open_login_failed);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final JSONException e) {
        String message = fragment.getString(R.string.open_login_failed);
        TFHairStyleCenterFragment.postMessage(fragment, message);
    }

    @Override
    public final void a(final JSONObject response) {
        String strNickName = null;
        try {
            int relogin = response.getInt("ret");
            if (relogin == 100030 && !retried) {
                // An expired session logs in to QQ again, once for this listener.
                retried = true;
                ReloginRunnable reLogin = new ReloginRunnable(this);
                fragment.activity.runOnUiThread(reLogin);
            }
            strNickName = response.getString("nickname");
            String gender = response.getString("gender");
            if ("男".equals(gender)) {
                fragment.gender = 1;
            } else {
                fragment.gender = 2;
            }
            UserInfoShowRunnable showInfo = new UserInfoShowRunnable(this, strNickName);
            fragment.activity.runOnUiThread(showInfo);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("devtest", response.toString());
        }
    }

    String requestTag;
    final TFHairStyleCenterFragment fragment;
    private Boolean retried;
}
