/*
 * Reads the bitmap at filePath off the UI thread, then on the UI thread either shows it on the
 * owning view or, when nothing was read, passes url and filePath to the view's loadImage.
 */
package net.talvivo.showfa.customview;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Loads a cached image file and falls back to downloading it.
 */
final class BitmapLoadTask extends AsyncTask {

	final TFAsynDownLoadcImageView imageView;

	private final String filePath;
	private final String url;

	BitmapLoadTask(TFAsynDownLoadcImageView imageView, String filePath,
			String url) {
		super();
		this.imageView = imageView;
		this.filePath = filePath;
		this.url = url;
	}

	/**
	 * The task is run without arguments, and params is ignored.
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		return imageView.loadCachedBitmap(filePath);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (bitmap == null) {
			imageView.loadImage(url, filePath);
		} else {
			imageView.showBitmap(bitmap);
		}
	}

}
