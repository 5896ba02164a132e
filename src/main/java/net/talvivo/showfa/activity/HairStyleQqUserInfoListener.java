/*
 * Receives the reply to the QQ simple-userinfo request made after login. Every failure callback
 * posts the same login-failed message through the fragment. On success it reads ret and may
 * schedule one QQ relogin on the UI thread. It then sets the fragment's gender from the reply and
 * hands the nickname to a UserInfoShowRunnable posted to the UI thread.
 */
package net.talvivo.showfa.activity;

import android.util.Log;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import net.talvivo.showfa.R;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class HairStyleQqUserInfoListener implements IRequestListener {

    /**
     * The tag is stored in requestTag. Because retried starts false, each listener instance can
     * schedule at most one relogin.
     */
    public HairStyleQqUserInfoListener(final TFHairStyleCenterFragment fragment, final String tag) {
        this.fragment = fragment;
        requestTag = tag;
        retried = false;
    }

    /**
     * All eight failure callbacks below behave alike: they show the same failure message and stop,
     * and none of them retries.
     */
    @Override
    public final void onHttpStatusException(final HttpStatusException e) {
        String message = fragment.getString(R.string.open_login_failed);
        fragment.postMessage(message);
    }

    @Override
    public final void onNetworkUnavailableException(final NetworkUnavailableException e) {
        String message = fragment.getString(R.string.open_login_failed);
        fragment.postMessage(message);
    }

    @Override
    public final void onIOException(final IOException e) {
        String message = fragment.getString(R.string.open_login_failed);
        fragment.postMessage(message);
    }

    @Override
    public final void onUnknowException(final Exception e) {
        String message = fragment.getString(R.string.open_login_failed);
        fragment.postMessage(message);
    }

    @Override
    public final void onMalformedURLException(final MalformedURLException e) {
        String message = fragment.getString(R.string.open_login_failed);
        fragment.postMessage(message);
    }

    @Override
    public final void onSocketTimeoutException(final SocketTimeoutException e) {
        String message = fragment.getString(R.string.open_login_failed);
        fragment.postMessage(message);
    }

    @Override
    public final void onConnectTimeoutException(final ConnectTimeoutException e) {
        String message = fragment.getString(R.string.open_login_failed);
        fragment.postMessage(message);
    }

    @Override
    public final void onJSONException(final JSONException e) {
        String message = fragment.getString(R.string.open_login_failed);
        fragment.postMessage(message);
    }

    @Override
    public final void onComplete(final JSONObject response) {
        String strNickName = null;
        try {
            // getInt throws JSONException when ret is missing, which skips everything below and
            // only logs.
            int relogin = response.getInt("ret");
            if (relogin == 100030 && !retried) {
                // An expired session logs in to QQ again, once for this listener.
                retried = true;
                ReloginRunnable reLogin = new ReloginRunnable(this);
                // Parsing goes on after the relogin is scheduled, so the nickname and gender below
                // are still read from this same response.
                fragment.activity.runOnUiThread(reLogin);
            }
            strNickName = response.getString("nickname");
            String gender = response.getString("gender");
            // Only an exact match of this gender string gives 1, and any other value gives 2. A
            // missing gender key throws before either is set.
            if ("男".equals(gender)) {
                fragment.gender = 1;
            } else {
                fragment.gender = 2;
            }
            UserInfoShowRunnable showInfo = new UserInfoShowRunnable(this, strNickName);
            fragment.activity.runOnUiThread(showInfo);

        } catch (JSONException e) {
            // A parse failure logs the whole response under the devtest tag and, unlike the
            // failure callbacks, posts no message to the user.
            e.printStackTrace();
            Log.e("devtest", response.toString());
        }
    }

    String requestTag;
    final TFHairStyleCenterFragment fragment;
    /**
     * Set once the first relogin is scheduled and never cleared.
     */
    private boolean retried;
}
