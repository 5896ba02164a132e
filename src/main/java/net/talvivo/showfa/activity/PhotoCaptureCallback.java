/*
 * Receives the JPEG bytes from a camera capture on the photo capture screen, decodes them into a
 * Bitmap, rotates it upright and saves it as a full-quality JPEG under showfa/image on external
 * storage. The file name stem is "tf_" plus the current time in milliseconds. That stem, not the
 * full path, is passed with the activity's entryPosition to TFTryHairEditActivity. When storage is
 * not mounted, has 2 MB or less free, or any step throws, a MessageDialog is shown with the
 * activity's captureListener instead.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.prefs.Logger;

import net.talvivo.showfa.R;
import net.talvivo.showfa.dialog.MessageDialog;

final class PhotoCaptureCallback implements Camera.PictureCallback {

    PhotoCaptureCallback(final TFTryHairPhotoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(final byte[] data, final Camera camera) {
        try {
            Camera.Parameters params = camera.getParameters();
            Camera.Size pictureSize = params.getPictureSize();
            Display display = activity.getWindowManager().getDefaultDisplay();
            int defaultWidth = display.getWidth();
            Logger.log(String.format("--->finish Set return image size width:%d,height:%d", pictureSize.width, pictureSize.height));

            Logger.log("1 Start convert byte array to image");
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Logger.log(String.format("--->source width:%d, height:%d", bitmap.getWidth(), bitmap.getHeight()));

            // Rotate
            Matrix matrix = new Matrix();
            matrix.reset();
            int wlen = activity.previewView.getWidth();
            int hlen = bitmap.getHeight();

            // Rotation depends on the capture activity's static camera state. The front camera
            // turns 270 degrees unless mirrorPreview is set, in which case it turns 90 and resets
            // that state. The back camera turns 90.
            if (TFTryHairPhotoCaptureActivity.facingFlag == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (TFTryHairPhotoCaptureActivity.mirrorPreview) {
                    matrix.postRotate(90);
                    TFTryHairPhotoCaptureActivity.resetCameraState();
                } else {
                    matrix.postRotate(270);
                }
            } else {
                matrix.postRotate(90);
            }

            // Creating the bitmap with a 90 or 270 degree matrix swaps width and height, so a
            // 1600x1200 decode becomes 1200x1600; filtering is on.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Logger.log(String.format("--->Rotate width:%d, height:%d", bitmap.getWidth(), bitmap.getHeight()));

            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            sdPath = String.format("%s%s", sdPath, "/showfa/image/");
            File fileDir = new File(sdPath);
            if (!fileDir.isDirectory()) {
                fileDir.mkdirs();
            }

            // A clock reading of 12345 ms gives the stem tf_12345 and the path ending in
            // showfa/image/tf_12345.jpg.
            String strTime = String.format("%s%s", "tf_", System.currentTimeMillis());
            sdPath = String.format("%s%s.jpg", sdPath, strTime);
            Logger.log("----" + sdPath);

            FileOutputStream fout = null;
            String sdStatus = Environment.getExternalStorageState();
            // Check the sd card is mounted and has more than 2 MB free
            boolean sdCardExist = false;
            if (sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getPath();
                StatFs statfs = new StatFs(path);
                long blockSize = statfs.getBlockSize();
                long blocks = statfs.getAvailableBlocks();
                // Free space is counted in whole megabytes, truncated by integer division. For
                // example, 5000 blocks of 4096 bytes is 20,480,000 bytes, which gives 19 MB, so
                // the check passes; a value of exactly 2 or less fails.
                long availableSpare = (blocks * blockSize) / (1024 * 1024);
                if (availableSpare > 2) {
                    sdCardExist = true;
                }
                File file = new File(sdPath);
                fout = new FileOutputStream(file);
            }
            if (sdCardExist) {

                BufferedOutputStream bos = new BufferedOutputStream(fout);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();

                Intent tryHairEdit = new Intent(activity, TFTryHairEditActivity.class);
                tryHairEdit.putExtra("tryHairPostionKey", activity.entryPosition);
                tryHairEdit.putExtra("photoNameKey", strTime);
                activity.startActivity(tryHairEdit);
            } else {
                MessageDialog noSpaceDialog = new MessageDialog(activity);
                noSpaceDialog.setMessage(activity.getString(R.string.show_no_space_message));
                noSpaceDialog.showWithListener(activity.captureListener);
            }
            if (fout != null) {
                fout.close();
            }
            // Recycling frees the pixel memory; the bitmap is not used after this point.
            bitmap.recycle();
        } catch (Exception e) {
            Logger.log("photo not saved: " + e);
            MessageDialog failedDialog = new MessageDialog(activity);
            failedDialog.setMessage(activity.getString(R.string.save_photo_failed_text));
            failedDialog.showWithListener(activity.captureListener);
        }
    }

    final TFTryHairPhotoCaptureActivity activity;
}
