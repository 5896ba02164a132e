/*
 * Downloads a hair image on AsyncTask's background thread and decodes it into a Bitmap. It then
 * writes the bitmap into the edit view's package-visible hairBitmap and redraws on the UI thread.
 * Any exception during connect, read or decode yields null, and a null result leaves the view
 * untouched.
 */
package net.talvivo.showfa.customview.editview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.prefs.Logger;

/** 下载发型图片，完成时只在编辑视图仍显示该发型时替换 */
final class HairLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private final TFImageEditView view;

    private final String url;

    HairLoadTask(TFImageEditView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Only the message is logged; returning null tells onPostExecute that there is nothing
            // to apply.
            Logger.log(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Comparing against view.hairFile drops stale results: if hair A starts downloading and
        // setHairImage(B) is called before it finishes, A's late bitmap no longer matches and is
        // discarded.
        if (bitmap != null && url.equals(view.hairFile)) {
            view.hairBitmap = bitmap;
            view.invalidate();
        }
    }
}
