/*
 * Runnable that starts the fragment's open login with type 3, the openId and nickname captured at
 * construction, and the fragment's gender as read when run() executes.
 */
package net.talvivo.showfa.activity;

final class HairStyleCenterRunnable implements Runnable {

    HairStyleCenterRunnable(final TFHairStyleCenterFragment fragment, final String openId, final String nickname) {
        this.openId = openId;
        this.nickname = nickname;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.requestOpenLogin(openId, 3, nickname, fragment.gender);
    }

    final TFHairStyleCenterFragment fragment;
    private final String nickname;
    private final String openId;
}
