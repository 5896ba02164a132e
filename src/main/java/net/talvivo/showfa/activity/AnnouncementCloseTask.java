package net.talvivo.showfa.activity;

/**
 * Fetches announcements again once a rotation cycle has finished.
 */
final class AnnouncementCloseTask implements Runnable {
	
	final TFLoginActivity activity;

	private AnnouncementCloseTask(TFLoginActivity activity2) {
		activity = activity2;
	}

	AnnouncementCloseTask(TFLoginActivity activity2, byte marker) {
		this(activity2);
	}

	@Override
	public final void run() {
		activity.requestAnnouncements();
	}

}
