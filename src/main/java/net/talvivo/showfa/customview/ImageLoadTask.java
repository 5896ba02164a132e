package net.talvivo.showfa.customview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

import app.prefs.BitmapUtils;
import app.prefs.Logger;

/**
 * Downloads an image, saves it to a file and, when a size limit is set,
 * reloads the saved file.
 */
final class ImageLoadTask extends AsyncTask {

	final TFAsynDownLoadcImageView view;

	ImageLoadTask(TFAsynDownLoadcImageView imageView) {
		super();
		view = imageView;
	}

	/**
	 * params[0] holds the url and the target file path. Returns {url, bitmap}. The bitmap stays
	 * null if the download or decode fails, and any exception is only logged.
	 */
	private Object[] loadBitmap(String[]... params) {
		String url = params[0][0];
		String filePath = params[0][1];
		Object[] returnData = new Object[2];
		returnData[0] = url;
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) (new URL(url))
					.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			Bitmap bitmap = BitmapFactory.decodeStream(urlConnection
					.getInputStream());
			returnData[1] = bitmap;
			// With a width or size limit, the saved file is reread through the view so the limit
			// applies. If saving fails, the full downloaded bitmap is kept.
			boolean saveResult = BitmapUtils.saveBitmapToFile(bitmap, filePath,
					view.cacheImageFormat, true);
			if ((view.limitWidth > 0 || view.limitSize > 0) && saveResult) {
				returnData[1] = view.loadCachedBitmap(filePath);
			}
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
		return returnData;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// execute must receive a single String[] of {url, filePath}.
		return loadBitmap((String[][]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Object[] returnValues = (Object[]) result;
		// String.valueOf turns a null url into the text "null" instead of throwing.
		String url = String.valueOf(returnValues[0]);
		// ignore results for a url the view no longer shows
		if (url.equals(view.imageUrl)) {
			if (returnValues[1] != null) {
				view.showBitmap((Bitmap) returnValues[1]);
			} else {
				view.onLoadFailed();
			}
		}
	}

}
