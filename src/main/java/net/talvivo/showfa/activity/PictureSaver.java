/*
 * Picture callback for the capture screen. It decodes the picture bytes, rotates the bitmap,
 * writes it to a private file named by the current time, puts it into the preview view at
 * currentIndex and refreshes the prompts. It then restarts the preview, re-enables the shutter and
 * schedules the next focus.
 */
package net.talvivo.showfa.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.FileOutputStream;

import app.prefs.Logger;
import net.talvivo.showfa.R;
import net.talvivo.showfa.customview.TFHairstylePreView;

/**
 * Saves a shot as a private app file (so getImageStreams opens it with openFileInput) into the
 * current slot, then restarts the preview.
 */
final class PictureSaver implements Camera.PictureCallback {

    PictureSaver(final TFHairstylistCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(final byte[] data, final Camera camera) {
        try {
            // decodeByteArray returns null for undecodable data. The getWidth call below then
            // throws, and the catch skips saving.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Rotated like the preview: the front camera by 270, or 90 when the display was flipped.
            Matrix matrix = new Matrix();
            if (activity.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT && !activity.displayFlipped) {
                matrix.postRotate(270);
            } else {
                matrix.postRotate(90);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // The name is the millisecond time plus an extension, for example 12345 ms gives
            // 12345.jpg.
            String name = String.format("%s.jpg", System.currentTimeMillis());
            FileOutputStream fout = activity.openFileOutput(name, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.close();

            TFHairstylePreView preView = (TFHairstylePreView) activity.previewViews.get(activity.currentIndex);
            preView.setImage(false, name, bitmap);
            activity.updatePromptState();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        // These steps run after the try, so a failed save still leaves the camera previewing, the
        // shutter enabled and focus scheduled.
        camera.startPreview();
        activity.findViewById(R.id.hairstylist_capture_take_picture_img).setEnabled(true);
        activity.scheduleAutoFocus();
    }

    final TFHairstylistCaptureActivity activity;
}
