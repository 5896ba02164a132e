/*
 * Runnable that closes the share settings progress dialog if it is still showing, then shows its
 * message as a long toast.
 */
package net.talvivo.showfa.activity;

import android.widget.Toast;

final class ShareSettingToastTask implements Runnable {
	
	final TFShareSettingActivity activity;
	private final String message;

	ShareSettingToastTask(TFShareSettingActivity activity, String message) {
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
