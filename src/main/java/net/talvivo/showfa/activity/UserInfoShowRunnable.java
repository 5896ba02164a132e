package net.talvivo.showfa.activity;

import app.prefs.PreferenceUtils;

final class UserInfoShowRunnable implements Runnable {

    UserInfoShowRunnable(final QQUserInfoListener listener, final String nickname) {
        this.listener = listener;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        String openId = PreferenceUtils.getStringPreference("userInfo", "qqUid");
        TFHairStyleCenterFragment.requestOpenLogin(listener.fragment, openId, 2, nickname, listener.fragment.gender);
    }

    final QQUserInfoListener listener;
    private final String nickname;
}
