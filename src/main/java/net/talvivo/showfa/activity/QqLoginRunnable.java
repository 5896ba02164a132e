package net.talvivo.showfa.activity;

import app.prefs.PreferenceUtils;

/**
 * Passes the stored qqUid preference, the constant 2, the newly received qqUid and the activity's
 * registerType to TFLoginActivity.requestOpenLogin.
 */
final class QqLoginRunnable implements Runnable {
	private final String qqUid;
	final QqUserInfoListener owner;
	
	QqLoginRunnable(QqUserInfoListener listener, String qqUid) {
		this.owner = listener;
		this.qqUid = qqUid;
	}

	@Override
	public final void run() {
		this.owner.activity.requestOpenLogin(
				PreferenceUtils.getStringPreference("userInfo", "qqUid"), 
				2, 
				this.qqUid, 
				this.owner.activity.registerType);
	}
}
