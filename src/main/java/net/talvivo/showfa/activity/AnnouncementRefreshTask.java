/*
 * Runnable that AnnouncementRotator posts once the last announcement closes; it asks the login
 * activity to fetch announcements again.
 */
package net.talvivo.showfa.activity;

final class AnnouncementRefreshTask implements Runnable {
	
	final TFLoginActivity activity;

	AnnouncementRefreshTask(TFLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.requestAnnouncements();
	}

}
