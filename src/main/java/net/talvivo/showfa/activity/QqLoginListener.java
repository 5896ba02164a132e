/*
 * Base QQ login listener for TFLoginActivity. Cancel and error post localized messages to the
 * activity. A completed login is handed to handleLoginResult, which is empty here; because the
 * class is not final, subclasses can override it.
 */
package net.talvivo.showfa.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import net.talvivo.showfa.R;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
	
	final TFLoginActivity activity;
	
	QqLoginListener(TFLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel() {
		activity.postMessage(activity.getString(R.string.open_login_cancel));
	}

	@Override
	public final void onError(UiError e) {
		activity.postMessage(activity.getString(R.string.open_login_failed));
	}

	@Override
	public final void onComplete(JSONObject response) {
		handleLoginResult(response);
	}
	
	/**
	 * Empty hook, so a completed login has no effect unless a subclass overrides this.
	 */
	protected void handleLoginResult(JSONObject response) {
	}
	
}
