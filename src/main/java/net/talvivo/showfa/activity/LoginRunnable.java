package net.talvivo.showfa.activity;

/**
 * Logs in with the Weibo account (register type 3) once its profile is known.
 */
final class LoginRunnable implements Runnable {

	final TFLoginActivity activity;
	private final String openId;
	private final String nickname;

	LoginRunnable(TFLoginActivity activity, String openId, String nickname) {
		this.activity = activity;
		this.openId = openId;
		this.nickname = nickname;
	}

	@Override
	public final void run() {
		activity.requestOpenLogin(openId, 3, nickname, activity.registerType);
	}
}
