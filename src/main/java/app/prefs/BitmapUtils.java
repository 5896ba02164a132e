/*
 * Loads image files into Bitmaps whose size is bounded by the longest side, matched to a given
 * width, or matched to a given shortest side, and writes Bitmaps to files. Each loader first
 * decodes only the image bounds and picks an integer inSampleSize from the ratio of original to
 * target size. It then decodes the pixels and rescales them exactly with a Matrix through
 * Bitmap.createBitmap. Saving goes through saveBitmapToFile, which prepares the directory and then
 * hands the stream to compressToStream. Failures are logged through Logger and returned as null or
 * false rather than thrown.
 */
package app.prefs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class BitmapUtils {

	/**
	 * Returns null when the file is missing or its bounds cannot be read. Example with a 4000x3000
	 * image and maxSize 1500: scaleDown is 2, which decodes to 2000x1500. The longest side, 2000,
	 * exceeds 1500, so the ratio is 0.75 and the result is 1500x1125.
	 */
	public static Bitmap loadBitmapByMaxSide(String path, int maxSize) {
		Bitmap bitmap = null;
		try {
			File file = new File(path);
			if (file.exists()) {
				BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
				// A maxSize of zero or less skips all scaling and decodes at full size.
				if (maxSize > 0) {
					// In bounds-only mode the decoder fills outWidth and outHeight without
					// allocating pixels, so the sample size can be chosen cheaply.
					bitmapFactoryOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path,
							bitmapFactoryOptions);
					int maxOriginalSize = Math.max(
							bitmapFactoryOptions.outWidth,
							bitmapFactoryOptions.outHeight);

					// An unreadable image leaves the out dimensions non-positive, so this branch
					// is skipped and null is returned.
					if (maxOriginalSize > 0) {
						// Integer division can give 0 when the image is already smaller than
						// maxSize. The decoder treats any value of 1 or less as no subsampling,
						// and it may round larger values down to a power of two.
						int scaleDown = maxOriginalSize / maxSize;

						bitmapFactoryOptions.inJustDecodeBounds = false;
						bitmapFactoryOptions.inSampleSize = scaleDown;

						bitmap = BitmapFactory.decodeFile(path,
								bitmapFactoryOptions);
						int size = Math.max(bitmap.getWidth(),
								bitmap.getHeight());
						// The image is only ever shrunk here, never enlarged, so a small source
						// stays at its own size.
						if (size > maxSize) {
							float ratio = (float) maxSize / (float) size;
							Matrix matrix = new Matrix();

							matrix.postScale(ratio, ratio);
							bitmap = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(),
									matrix, true);
						}

					}
				} else {
					bitmapFactoryOptions.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(path,
							bitmapFactoryOptions);
				}
			}
		} catch (Exception exception) {
			Logger.log(exception.getMessage());
		}
		return bitmap;
	}

	/**
	 * The caller owns the stream: it is flushed so buffered bytes reach the file, but it is not
	 * closed here. Quality 100 is passed, and lossless formats ignore it. Returns false when the
	 * stream is null or an exception is caught.
	 */
	public static boolean compressToStream(Bitmap bitmap,
			Bitmap.CompressFormat format, FileOutputStream fileOutputStream) {
		boolean isSuccess = false;
		try {
			if (fileOutputStream != null) {
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
						fileOutputStream);

				bitmap.compress(format, 100, bufferedOutputStream);
				bufferedOutputStream.flush();

				isSuccess = true;
			}
		} catch (Exception exception) {
			Logger.log(exception.getMessage());
		}
		return isSuccess;
	}

	/**
	 * Shorthand for saving as JPEG without a .nomedia marker.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		return saveBitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG, false);
	}



	/**
	 * Missing parent directories are created first. When isNoMedia is set, an empty .nomedia file
	 * is placed beside the image, which by Android convention keeps media scanners from indexing
	 * that folder. The stream is opened and closed here, and the result is whatever
	 * compressToStream reports.
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, String path ,Bitmap.CompressFormat compressFormat ,boolean isNoMedia) {
		boolean isSuccess = false;
		try {
			File file = new File(path);

			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			if(isNoMedia) {
				String noMediaPath = file.getParent() + File.separator
						+ ".nomedia";

				File noMediaFile = new File(noMediaPath);
				if (!noMediaFile.exists()) {
					noMediaFile.createNewFile();
				}
			}

			FileOutputStream fileOutputStream = new FileOutputStream(new File(
					path));

			isSuccess = compressToStream(bitmap, compressFormat, fileOutputStream);
			fileOutputStream.close();

		} catch (Exception exception) {
			Logger.log(exception.getMessage());
		}
		return isSuccess;
	}

	/**
	 * Unlike the max-side loader, this always scales the width to exactly width, enlarging
	 * narrower images. It checks the path string with isValidString instead of checking that the
	 * file exists, and it also catches OutOfMemoryError.
	 */
	public static Bitmap loadBitmapScaledToWidth(String path, int width) {

		Bitmap bitmap = null;
		try {
			if (DeviceUtils.isValidString(path)) {
				BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
				if (width > 0) {
					bitmapFactoryOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path,
							bitmapFactoryOptions);
					// Example: a source 3000 wide with width 800 gives a sample size of 3, which
					// the decoder may treat as 2. The decoded width of 1500 then gets a factor of
					// about 0.533, ending at 800.
					int sampleSize = bitmapFactoryOptions.outWidth > width
							? bitmapFactoryOptions.outWidth / width
							: 1;

					bitmapFactoryOptions.inJustDecodeBounds = false;
					bitmapFactoryOptions.inSampleSize = sampleSize;

					bitmap = BitmapFactory.decodeFile(path, bitmapFactoryOptions);

					// The same factor is used on both axes, so the aspect ratio is kept.
					float factor  = (float)width / (float)bitmap.getWidth();

					Matrix matrix = new Matrix();
					matrix.postScale(factor, factor);

					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true);
				} else {
					bitmapFactoryOptions.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(path, bitmapFactoryOptions);
				}
			}
		}catch (OutOfMemoryError e) {
			Logger.log(e.getMessage());
		}
		catch (Exception exception) {
			Logger.log(exception.getMessage());
		}

		return bitmap;
	}

	/**
	 * The shorter side always ends up exactly minSide, whether that means scaling up or down.
	 * Example: 4000x3000 with minSide 600 gives scaleDown 5, which the decoder may treat as 4, for
	 * 1000x750. The ratio is then 0.8, giving 800x600.
	 */
	public static Bitmap loadBitmapScaledToMinSide(String path, int minSide) {

		Bitmap bitmap = null;
		try {
			if (DeviceUtils.isValidString(path)) {
				BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
				if (minSide > 0) {
					bitmapFactoryOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path,
							bitmapFactoryOptions);
					int minOriginalSide = Math.min(
							bitmapFactoryOptions.outWidth,
							bitmapFactoryOptions.outHeight);

					if (minOriginalSide > 0) {
						int scaleDown = minOriginalSide / minSide;

						bitmapFactoryOptions.inJustDecodeBounds = false;
						bitmapFactoryOptions.inSampleSize = scaleDown;

						bitmap = BitmapFactory.decodeFile(path,
								bitmapFactoryOptions);
						int size = Math.min(bitmap.getWidth(),
								bitmap.getHeight());

						float ratio = (float) minSide / (float) size;
						Matrix matrix = new Matrix();

						matrix.postScale(ratio, ratio);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(),
								matrix, true);
					}
				} else {
					bitmapFactoryOptions.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(path, bitmapFactoryOptions);
				}
			}
		}catch (OutOfMemoryError e) {
			Logger.log(e.getMessage());
		}
		catch (Exception exception) {
			Logger.log(exception.getMessage());
		}
		return bitmap;
	}

	/**
	 * For square, center-cropped views: the shorter side becomes limitSize.
	 */
}
