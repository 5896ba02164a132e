/*
 * Receives the asynchronous reply to a QQ user-info request made from the login screen. Every
 * transport or parse failure callback goes to fail(), which posts the localized open-login-failed
 * message through the activity. On success, the flow continues either as a relogin or as the open
 * login with the nickname, and both continuations are handed to runOnUiThread.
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

/**
 * Reads nickname and gender from the QQ user info and goes on to the open login; an expired
 * session (ret 100030) logs in to QQ again.
 */
final class QqUserInfoListener implements IRequestListener {

	final TFLoginActivity activity;
	/**
	 * Request name given at construction, such as get_simple_userinfo.
	 */
	final String scope;

	QqUserInfoListener(TFLoginActivity activity, String scope) {
		this.activity = activity;
		this.scope = scope;
	}

	private void fail() {
		activity.postMessage(activity.getString(R.string.open_login_failed));
	}

	@Override
	public final void onHttpStatusException(HttpStatusException e) { fail(); }

	@Override
	public final void onNetworkUnavailableException(NetworkUnavailableException e) { fail(); }

	@Override
	public final void onIOException(IOException e) { fail(); }

	@Override
	public final void onUnknowException(Exception e) { fail(); }

	@Override
	public final void onMalformedURLException(MalformedURLException e) { fail(); }

	@Override
	public final void onSocketTimeoutException(SocketTimeoutException e) { fail(); }

	@Override
	public final void onConnectTimeoutException(ConnectTimeoutException e) { fail(); }

	@Override
	public final void onJSONException(JSONException e) { fail(); }

	@Override
	public final void onComplete(JSONObject response) {
		try {
			if (response.getInt("ret") == 100030) {
				activity.runOnUiThread(new QqReloginRunnable(this));
				return;
			}
			String nickname = response.getString("nickname");
			// registerType becomes 1 only when gender equals the fixed string exactly; any other
			// value, including an empty one, gives 2.
			activity.registerType = "\u7537".equals(response.getString("gender")) ? 1 : 2;
			activity.runOnUiThread(new QqLoginRunnable(this, nickname));
		} catch (JSONException e) {
			// A missing ret, nickname or gender is only logged, so neither continuation runs and
			// no failure message is posted.
			Log.e("devtest", response.toString());
		}
	}
}
