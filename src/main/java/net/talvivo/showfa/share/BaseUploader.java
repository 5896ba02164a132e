/*
 * Base for uploads: a subclass supplies the URL, form params and files, and upload checks the
 * network and then runs an UploadTask, which reads those values back along with the activity and
 * callback held here.
 */
package net.talvivo.showfa.share;

import java.util.Map;

import net.talvivo.showfa.activity.base.TFBaseActivity;

public abstract class BaseUploader {

    TFBaseActivity activity;
    UploadCallback callback;

    public BaseUploader(TFBaseActivity activity) {
        this.activity = activity;
    }

    public abstract String getUrl();

    public abstract Map getParams();

    public abstract Map getFiles();

    /**
     * With no network it shows the activity's network error and returns before any task starts, so
     * the callback is never reached.
     */
    public void upload() {
        if (!AppUtils.isNetworkAvailable()) {
            activity.showNetworkError();
            return;
        }

        new UploadTask(this).execute();
    }

    public final void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

}
