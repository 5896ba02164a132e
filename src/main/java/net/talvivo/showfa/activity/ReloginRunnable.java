/*
 * Runs QQ authorization again from the fragment's activity with the listener's requestTag, handing
 * the outcome to a new HairStyleQqLoginListener for the same fragment.
 */
package net.talvivo.showfa.activity;

final class ReloginRunnable implements Runnable {

    ReloginRunnable(final HairStyleQqUserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.qqAuth.reAuth(listener.fragment.activity, listener.requestTag, new HairStyleQqLoginListener(listener.fragment));
    }

    final HairStyleQqUserInfoListener listener;
}
