/*
 * AsyncTask run from the tags screen. It shows loading and uploads in the background. It then
 * hides loading and, on a success code, finishes the capture screen and this screen; otherwise it
 * shows the server's message.
 */
package net.talvivo.showfa.activity;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.http.MultipartUploader;
import app.prefs.DeviceUtils;
import app.prefs.Logger;

/**
 * Uploads the hairstyle: the tag screen's fields as text parts and the capture screen's photos as
 * image1..image3. (Not the click listener of the same name in customview.)
 */
final class StoreTelClickListener extends AsyncTask<Void, Void, String> {

    StoreTelClickListener(final TFHairstyleTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected final String doInBackground(final Void... params) {
        // TFHairstylistCaptureActivity.getInstance() must be non-null when this runs, because its
        // getImageStreams supplies the image parts.
        return MultipartUploader.upload(String.format("%s%s", "http://hairapp.example/", "/api/upload_hairstyle"),
                activity.getUploadParams(), TFHairstylistCaptureActivity.getInstance().getImageStreams());
    }

    @Override
    protected final void onPostExecute(final String result) {
        activity.hideLoading();
        if (!DeviceUtils.isValidString(result)) {
            activity.showNetworkError();
            return;
        }
        try {
            // A missing message object or a non-numeric message_code throws and is only logged.
            JSONObject message = (JSONObject) new JSONObject(result).opt("message");
            if (Integer.parseInt(message.optString("message_code")) == 10000) {
                // The static finishCapture closes the capture screen before this screen finishes.
                TFHairstylistCaptureActivity.finishCapture();
                activity.finish();
            } else {
                activity.showMessageDialog(message.optString("message_content"));
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    final TFHairstyleTagsActivity activity;
}
