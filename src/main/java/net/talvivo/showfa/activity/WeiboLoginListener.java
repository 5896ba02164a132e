/*
 * Weibo authorization listener for the login screen. A completed authorization builds a token from
 * the bundle. If the session is valid, it stores the uid and sends a users/show request with the
 * token and stored uid through the activity's request manager. Error, cancel and Weibo exception
 * each show a long toast instead.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import net.talvivo.showfa.R;
import net.talvivo.showfa.webservice.factory.WeiboUserInfoFactory;
import net.talvivo.showfa.webservice.param.TFGetWeiboInfoParam;

/**
 * Stores the Weibo uid of the login screen and asks Weibo for the user's profile; the reply goes
 * to TFLoginActivity.onTaskSuccess.
 */
final class WeiboLoginListener implements WeiboAuthListener {

	final TFLoginActivity activity;

	WeiboLoginListener(TFLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Bundle bundle) {
		String expiresIn = bundle.getString("expires_in");
		Oauth2AccessToken accessT = new Oauth2AccessToken(bundle.getString("access_token"), expiresIn);
		// The token is masked in the log, and only the expiry is printed.
		Logger.logFormatted("Accesstooken:%s,Expires_in:%s", "***", expiresIn);
		// An invalid session ends here without any message to the user.
		if (accessT.isSessionValid()) {
			PreferenceUtils.putPreference("userInfo", "weiboUid", bundle.getString("uid"));
			TFGetWeiboInfoParam reqParam = new TFGetWeiboInfoParam();
			reqParam.setAccessToken(accessT.getToken());
			reqParam.setUid(PreferenceUtils.getStringPreference("userInfo", "weiboUid"));

			WeiboUserInfoFactory factory = new WeiboUserInfoFactory();
			factory.setListener(activity);
			activity.getRequestManager().get("https://api.weibo.com/2/users/show.json", reqParam, factory);
		}
	}

	@Override
	public final void onError(WeiboDialogError e) {
		// Error and Weibo exception show the same failure text, while cancel shows its own.
		Toast.makeText(activity, activity.getString(R.string.open_login_failed), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onCancel() {
		Toast.makeText(activity, activity.getString(R.string.open_login_cancel), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Toast.makeText(activity, activity.getString(R.string.open_login_failed), Toast.LENGTH_LONG).show();
	}
}
