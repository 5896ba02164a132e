package net.talvivo.showfa.activity;

final class HairStyleRefreshRunnable implements Runnable {

    private HairStyleRefreshRunnable(final TFHairStyleCenterFragment fragment) {
        this.fragment = fragment;
    }

    HairStyleRefreshRunnable(final TFHairStyleCenterFragment fragment, final byte marker) {
        this(fragment);
    }

    @Override
    public final void run() {
        fragment.requestAnnouncements();
    }

    final TFHairStyleCenterFragment fragment;
}
