/*
 * Runs a BaseUploader's multipart upload off the UI thread: onPreExecute shows loading,
 * doInBackground posts the uploader's URL, params and files, and onPostExecute hides loading and
 * parses the JSON reply. A message_code of 10000 calls the uploader's callback if one is set, any
 * other code shows message_content in a dialog, and an empty or missing reply shows a network
 * error.
 */
package net.talvivo.showfa.share;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.http.MultipartUploader;
import app.prefs.DeviceUtils;
import app.prefs.Logger;

final class UploadTask extends AsyncTask<Object, Void, Object> {

    final BaseUploader uploader;

    UploadTask(BaseUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    protected final void onPreExecute() {
        uploader.activity.showLoading();
    }

    /**
     * Returns null when the URL fails isValidString or the upload throws, and onPostExecute treats
     * that null as a network error.
     */
    private String sendRequest() {
        try {
            String url = uploader.getUrl();
            if (!DeviceUtils.isValidString(url)) {
                return null;
            }

            return MultipartUploader.upload(url, uploader.getParams(), uploader.getFiles());

        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return sendRequest();
    }

    @Override
    protected final void onPostExecute(Object r) {
        String result = (String) r;
        uploader.activity.hideLoading();
        if (!DeviceUtils.isValidString(result)) {
            uploader.activity.showNetworkError();
            return;
        }

        Logger.logFormatted("Hairstylist upload:%s", result);
        // Parse failures, such as a missing message object or a non-numeric message_code, are only
        // logged, so neither the callback nor a dialog appears.
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject message = (JSONObject) obj.opt("message");
            int messageCode = Integer.parseInt(message.optString("message_code"));
            if (messageCode == 10000) {
                if (uploader.callback != null) {
                    uploader.callback.onUploadSuccess();
                }
            } else {
                String messageContent = message.optString("message_content");
                uploader.activity.showMessageDialog(messageContent);
            }

        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }


}
