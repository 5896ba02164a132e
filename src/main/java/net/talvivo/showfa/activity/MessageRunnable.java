package net.talvivo.showfa.activity;

import android.widget.Toast;

/**
 * Closes the login screen's progress dialog, if shown, and then shows the message as a long toast.
 */
final class MessageRunnable implements Runnable {

	final TFLoginActivity activity;
	private final String message;

	MessageRunnable(TFLoginActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
}
