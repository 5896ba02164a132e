/*
 * Cycles announcement labels through the fragment's banner, one every 10 seconds, by posting a
 * fresh instance of itself on the fragment's handler. The fragment's pageIndex is shared state:
 * each run shows the entry at that index and then advances it. Once the index reaches the list
 * size, the index resets to 0, the banner plays its close animation and hides, and an
 * AnnouncementRefreshRunnable is posted after the fragment's delayMillis.
 */
package net.talvivo.showfa.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import net.talvivo.showfa.R;
import net.talvivo.showfa.entity.Badge;

final class AnnouncementRunnable implements Runnable {

    AnnouncementRunnable(final TFHairStyleCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // With an empty list, the first run goes straight to the hide branch and schedules the
        // refresh.
        if (fragment.announcements.size() > fragment.pageIndex) {
            Animation shown = AnimationUtils.loadAnimation(fragment.activity, R.anim.announcement_show);
            fragment.announcementLayout.startAnimation(shown);
            fragment.announcementLayout.setVisibility(View.VISIBLE);
            fragment.announcementText.setText(((Badge) fragment.announcements.get(fragment.pageIndex)).getLabel());
            fragment.pageIndex++;

            Handler handler = fragment.handler;
            handler.postDelayed(new AnnouncementRunnable(fragment), 10000);
        } else {
            fragment.pageIndex = 0;
            Animation hidden = AnimationUtils.loadAnimation(fragment.activity, R.anim.announcement_close);
            fragment.announcementLayout.startAnimation(hidden);
            fragment.announcementLayout.setVisibility(View.GONE);

            Handler handler = fragment.handler;
            handler.postDelayed(new AnnouncementRefreshRunnable(fragment), fragment.delayMillis);
        }
    }

    final TFHairStyleCenterFragment fragment;
}
