/*
 * Runnable that leaves the splash screen: it starts TFMainActivity and then finishes the splash
 * activity, so Back does not return to it.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;

final class SplashNavigator implements Runnable {

    SplashNavigator(final TFSplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public final void run() {

        Intent mainIntent = new Intent(splashActivity.getApplication(), TFMainActivity.class);
        splashActivity.startActivity(mainIntent);
        splashActivity.finish();
    }

    final TFSplashActivity splashActivity;
}
