package net.talvivo.showfa.activity;

import android.hardware.Camera;

/**
 * Takes the picture once the focus started by the shutter button has finished.
 */
final class TFFocusCallback implements Camera.AutoFocusCallback {

    TFFocusCallback(final TFHairstylistCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAutoFocus(final boolean success, final Camera camera) {
        camera.takePicture(null, null, activity.pictureCallback);
    }

    final TFHairstylistCaptureActivity activity;
}
