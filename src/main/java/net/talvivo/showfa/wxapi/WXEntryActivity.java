/*
 * Entry screen that shares one image to the Weixin timeline and then closes itself. onCreate
 * checks that the Weixin app is installed and new enough, sets up the API object, derives a local
 * cache path from the image URL in the intent extra, and starts ShareImageTask. The result comes
 * back through onResp, which shows a toast and finishes; if a request was sent and the activity is
 * later resumed, onResume reports failure and finishes.
 */
package net.talvivo.showfa.wxapi;

import app.prefs.DeviceUtils;
import app.prefs.Logger;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.share.AppUtils;

public class WXEntryActivity extends TFBaseActivity implements IWXAPIEventHandler {
	IWXAPI wxApi;
	DialogListener dialogCallback = new ShareDialogCallback(this);

	String shareImageUrl;
	String shareImagePath;
	/**
	 * Set by ShareImageTask once sendReq has been called; onResume reads it.
	 */
	boolean shareSent;

	/**
	 * The bitmap is recycled here, so the caller hands it over and must not draw or reuse it
	 * afterwards; the quality argument has no effect for lossless PNG.
	 */
	public static byte[] toPngBytes(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		bmp.recycle();
		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 生成请求的唯一标识
	static String buildTransaction(String type) {
		// A null type gives just the current time in milliseconds; "img" gives "img" followed by
		// those digits.
		return type == null ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}

	final void showShareFailed() {
		String text = getString(R.string.share_failed_text);
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final void onResp(BaseResp resp) {
		hideLoading();
		Logger.logFormatted("onResp code:%d", resp.errCode);
		// Success and user cancel each get their own toast; every other code is reported as a
		// share failure.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(this, getString(R.string.share_success_text), Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, getString(R.string.share_cancel_text), Toast.LENGTH_LONG).show();
			break;
		default:
			showShareFailed();
		}
		finish();
		Logger.log("Close weixin share page");
	}

	@Override
	public final void onReq(BaseReq req) {
		Logger.log("---onreq---");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("Open share page");
		shareSent = false;
		// 检查是否安装
		if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessage(getString(R.string.no_weixin_app_message));
			dialog.setPositiveButtonText(getString(R.string.no_weixin_positive_text));
			dialog.showWithListener(dialogCallback);
		} else {
			try {
				PackageInfo pckInfo = this.getApplicationContext().getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_META_DATA);
				Logger.logFormatted("Current Weixin version name:%s,version code:%d", pckInfo.versionName, pckInfo.versionCode);
				// A version code below this threshold is rejected outright; an equal code falls
				// through to a version-name check.
				if (pckInfo.versionCode<352) {
					Toast.makeText(getApplicationContext(), R.string.weixin_version_support_error, Toast.LENGTH_LONG).show();
					this.finish();
					return;
				}
				if (pckInfo.versionCode==352) {
					// 版本号相同时再比较版本名
					String version = String.valueOf(Integer.parseInt(pckInfo.versionName.replace(".", ""))*1000000);
					String required = String.valueOf(502000000);
					int least = Math.min(version.length(), required.length());
					if (Integer.parseInt(version.substring(0, least)) <Integer.parseInt(required.substring(0, least))) {
						Toast.makeText(getApplicationContext(), R.string.weixin_version_support_error, Toast.LENGTH_LONG).show();
						this.finish();
						return;
					}
				}
			} catch (Exception e) {
				// Any failure here, such as a version name that is not all digits once the dots
				// are removed, closes the page without sharing.
				Logger.log(e.getMessage());
				this.finish();
				return;
			}
			wxApi = WXAPIFactory.createWXAPI(WXEntryActivity.this, "WEIXIN_APP_ID_PLACEHOLDER");
			wxApi.handleIntent(getIntent(), this);
			wxApi.registerApp("WEIXIN_APP_ID_PLACEHOLDER");

			Bundle bundle = getIntent().getExtras();
			// Without the ShareImgKey extra there is nothing to share, so the page closes.
			if (bundle == null || !bundle.containsKey("ShareImgKey")) {
				finish();
				return;
			}
			shareImageUrl = bundle.getString("ShareImgKey");

			// 组装本地路径
			int filPos = shareImageUrl.lastIndexOf("/") + 1;
			// For a URL ending in "b.jpg", the cache path is external storage + "/showfa/image/" +
			// md5(url) + ".jpg". The extension is taken from the first dot in the file name; a name
			// without a dot has none.
			String fileName = shareImageUrl.substring(filPos);
			String ext = fileName.indexOf(".") < 0 ? "" : fileName.substring(fileName.indexOf("."));
			String encodeUrl = DeviceUtils.md5(shareImageUrl);
			fileName = String.format("%s%s",encodeUrl, ext);
			shareImagePath = String.format("%s%s%s", Environment.getExternalStorageDirectory(), "/showfa/image/", fileName);
			Logger.logFormatted("Share file path:%s", shareImagePath);
			new ShareImageTask(this).execute();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest intent before the SDK passes it on to
		// onResp or onReq.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once a request has been sent, resuming this page is treated as a failed share and closes
		// it.
		if (shareSent) {
			hideLoading();
			showShareFailed();
			finish();
		}
	}
}
