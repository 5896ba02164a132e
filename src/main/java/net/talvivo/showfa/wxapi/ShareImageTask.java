/*
 * Builds a thumbnail of the image to share off the main thread, then sends an image message to the
 * Weixin timeline through the activity's API object. onPreExecute shows the loading view,
 * doInBackground reads the image from the file at shareImagePath or, if that file is absent,
 * downloads it from shareImageUrl, and onPostExecute attaches the thumbnail and sends the request.
 * It reads shareImagePath, shareImageUrl and wxApi from the activity and sets its shareSent flag,
 * so the activity must fill those in before execute() is called.
 */
package net.talvivo.showfa.wxapi;

import app.prefs.Logger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import net.talvivo.showfa.R;

final class ShareImageTask extends AsyncTask {
	final WXEntryActivity activity;

	ShareImageTask(WXEntryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null rather than throwing: any failure, including a null bitmap from a failed decode
	 * (which makes getWidth throw), is logged and swallowed.
	 */
	private Bitmap createScaledBitmap() {
		Bitmap result = null;
		try {
			Bitmap original = null;
			File sf = new File(activity.shareImagePath);
			if (!sf.exists()) {
				Logger.log("Use network image create scale image");
				InputStream in = new URL(activity.shareImageUrl).openStream();
				original = BitmapFactory.decodeStream(in);
				in.close();
			} else {
				Logger.log("Use location image create scale image");
				original = BitmapFactory.decodeFile(activity.shareImagePath);
			}
			int ow = original.getWidth();
			int oh = original.getHeight();
			// Scales so the longer side becomes 100 px: a 400x200 image gives 100 / 400 = 0.25 and
			// a 100x50 result.
			float scale = 100.0F / Math.max(ow, oh);

			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			result = Bitmap.createBitmap(original, 0, 0, ow, oh, matrix, true);
			// At a scale of 1 (a longer side of 100 px) the result is the original itself.
			if (result != original) {
				original.recycle();
			}
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.createScaledBitmap();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap resEvent = (Bitmap) result;
		Logger.logFormatted("Result image is null: %b", resEvent == null);
		// A null result means the image could not be loaded or scaled, so the page reports failure
		// and closes without sending anything.
		if (resEvent == null) {
			// 图片生成失败
			Logger.log("Can't get share image data");
			activity.hideLoading();
			activity.showShareFailed();
			activity.finish();
		} else {
			try {
				Logger.logFormatted("----Start share img:%s", activity.shareImageUrl);
				// 先分享图片
				WXImageObject imgObj = new WXImageObject();
				// 优先从本地加载
				File sf = new File(activity.shareImagePath);
				if (!sf.exists()) {
					imgObj.imageUrl = activity.shareImageUrl;
					Logger.logFormatted("Start share network image:%s", activity.shareImageUrl);
				} else {
					imgObj.setImagePath(activity.shareImagePath);
					Logger.logFormatted("Start share location image:%s", activity.shareImagePath);
				}
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				// toPngBytes recycles resEvent, so the thumbnail bitmap must not be used after
				// this line.
				msg.thumbData = WXEntryActivity.toPngBytes(resEvent);
				msg.title = activity.getString(R.string.share_message_title);
				msg.description = activity.getString(R.string.share_message_summary);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = WXEntryActivity.buildTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				// 调用api接口发送数据到微信
				activity.wxApi.sendReq(req);
				// 标记已发送分享
				activity.shareSent = true;
			} catch (Exception e) {
				Logger.log(e.getMessage());
				activity.hideLoading();
				activity.showShareFailed();
				activity.finish();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.showLoading();
	}
}
