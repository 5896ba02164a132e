package net.talvivo.showfa.activity;

/**
 * The delayed focus of the preview. It clears the handler so scheduleAutoFocus can post again.
 */
final class FocusRunnable implements Runnable {

    FocusRunnable(final TFHairstylistCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler = null;
        activity.delayedFocusTask = null;
        if (activity.camera != null && !activity.cameraReleased) {
            activity.camera.autoFocus(null);
        }
    }

    final TFHairstylistCaptureActivity activity;
}
