/*
 * Dialog listener whose confirm and cancel do the same thing: if the activity still has a camera,
 * re-enable the take-photo button and restart the preview. When camera is null, nothing happens.
 */
package net.talvivo.showfa.activity;

import net.talvivo.showfa.camera.listener.CaptureListener;
import net.talvivo.showfa.dialog.base.BaseDialog;

final class TryHairCameraListener implements CaptureListener {

    TryHairCameraListener(final TFTryHairPhotoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(final BaseDialog dialog) {
        onCancel(dialog);
    }

    @Override
    public void onCancel(final BaseDialog dialog) {
        if (activity.camera != null) {
            activity.takePhotoButton.setEnabled(true);
            activity.camera.startPreview();
        }
    }

    final TFTryHairPhotoCaptureActivity activity;
}
