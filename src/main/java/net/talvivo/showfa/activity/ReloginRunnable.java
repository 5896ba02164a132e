package net.talvivo.showfa.activity;

final class ReloginRunnable implements Runnable {

    ReloginRunnable(final QQUserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.qqAuth.b(listener.fragment.activity, listener.requestTag, new QQLoginListener(listener.fragment, (byte) 0));
    }

    final QQUserInfoListener listener;
}
