/*
 * Runnable that shows a message, fixed at construction, as a long toast on the fragment's
 * activity; wrapping it in a Runnable lets it be posted to another thread's queue.
 */
package net.talvivo.showfa.activity;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {

    ShowToastRunnable(final TFHairStyleCenterFragment fragment, final String message) {
        this.message = message;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Toast.makeText(fragment.activity, message, Toast.LENGTH_LONG).show();
    }

    private final String message;
    final TFHairStyleCenterFragment fragment;
}
