/*
 * Starts the fragment's open login with type 2, using the QQ openid saved under "qqUid" in
 * preferences, the nickname captured at construction and the fragment's gender at run time.
 */
package net.talvivo.showfa.activity;

import app.prefs.PreferenceUtils;

final class UserInfoShowRunnable implements Runnable {

    UserInfoShowRunnable(final HairStyleQqUserInfoListener listener, final String nickname) {
        this.listener = listener;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        String openId = PreferenceUtils.getStringPreference("userInfo", "qqUid");
        listener.fragment.requestOpenLogin(openId, 2, nickname, listener.fragment.gender);
    }

    final HairStyleQqUserInfoListener listener;
    private final String nickname;
}
