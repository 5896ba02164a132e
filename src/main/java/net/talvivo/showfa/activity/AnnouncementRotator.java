/*
 * Shows the login screen's announcements one at a time, each for ten seconds, using the activity's
 * retryCount as the index of the next one. While items remain, each run posts a fresh rotator.
 * Past the end, it hides the banner and posts AnnouncementRefreshTask after refreshInterval.
 */
package net.talvivo.showfa.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import net.talvivo.showfa.R;
import net.talvivo.showfa.entity.Badge;

final class AnnouncementRotator implements Runnable {
	
	final TFLoginActivity activity;

	AnnouncementRotator(TFLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// With three announcements, runs show indexes 0, 1 and 2; the fourth run finds 3 not below
		// the size, resets and hides. An empty list goes straight to the hide branch.
		if (activity.announcements.size() > activity.retryCount) {
			activity.announcementLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.announcement_show));
			activity.announcementLayout.setVisibility(View.VISIBLE);
			activity.announcementView.setText(((Badge) activity.announcements.get(activity.retryCount)).getLabel());
			activity.retryCount++;
			activity.handler.postDelayed(new AnnouncementRotator(activity), 10000L);
		} else {
			// Reset before the refresh is scheduled, so the next batch starts at its first item.
			activity.retryCount = 0;
			activity.announcementLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.announcement_close));
			activity.announcementLayout.setVisibility(View.GONE);
			activity.handler.postDelayed(new AnnouncementRefreshTask(activity), activity.refreshInterval);
		}
	}

}
