/*
 * Asks the fragment it was built with to request announcements again when the runnable is run, so
 * the fetch can be posted and repeated later.
 */
package net.talvivo.showfa.activity;

final class AnnouncementRefreshRunnable implements Runnable {

    AnnouncementRefreshRunnable(final TFHairStyleCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.requestAnnouncements();
    }

    final TFHairStyleCenterFragment fragment;
}
