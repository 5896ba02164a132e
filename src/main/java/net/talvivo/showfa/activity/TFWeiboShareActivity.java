/*
 * Screen that shares the app's message to Weibo. When the Weibo app is missing it only shows a
 * dialog handled by shareListener. Otherwise onCreate registers with the Weibo SDK, handles any
 * response already in the launching intent, builds a message of title and summary text plus the
 * first image from ShareHelper, and sends it. Results arriving in onNewIntent are passed to the
 * SDK, which calls onResponse; that shows a toast for success, cancel or failure and closes the
 * screen.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.net.HttpURLConnection;
import java.net.URL;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.share.ShareHelper;

public class TFWeiboShareActivity extends TFBaseActivity implements IWeiboHandler.Response {
	/**
	 * Created only when the Weibo app is installed.
	 */
	IWeiboShareAPI shareApi = null;
	
	DialogListener shareListener = new WeiboShareResultListener(this);	
	
	@Override
	public final void initViews() {
		
	}
	
	@Override
	public final void onResponse(BaseResponse baseResponse) {
		// Codes 0, 1 and 2 get a toast; any other code gets none, and the screen closes in every
		// case.
		switch (baseResponse.errCode) {
		case 0:
			Toast.makeText(this, getString(R.string.share_success_text), Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, getString(R.string.share_cancel_text), Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this, getString(R.string.share_failed_text), Toast.LENGTH_LONG).show();
			break;
		}
		
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Checks for the Weibo app by its package name before touching the SDK.
	    if (!AppUtils.isAppInstalled(this, "com.sina.weibo")) {
	    	MessageDialog messageDialog = new MessageDialog(this);
	    	messageDialog.setMessage(getString(R.string.no_weibo_app_message));
	    	messageDialog.setPositiveButtonText(getString(R.string.no_weibo_positive_text));
	    	messageDialog.setNegativeButtonText(getString(R.string.no_weibo_negative_text));
	    	messageDialog.showWithListener(shareListener);
	    } else {
	    	shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
			shareApi.registerApp();
			// Lets a response carried by the launching intent reach onResponse.
			shareApi.handleWeiboResponse(this.getIntent(), this);
			
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			TextObject textObject = new TextObject();
			textObject.text = getString(R.string.share_message_title) + "\n" + getString(R.string.share_message_summary);
			weiboMessage.textObject = textObject;
			// Any failure here, including an empty image list, a bad URL or a timeout, is only
			// printed, and the share goes ahead. It may go without the bitmap. The picture is
			// fetched on its own thread (the main thread may not use the network), waited for here.
			weiboMessage.imageObject = new ImageObject();
			// A final local so the download thread can set the bitmap on the message's image
			// object.
			final ImageObject imageObject = weiboMessage.imageObject;
			Thread download = new Thread(new Runnable() {
				public void run() {
			try {
				String imageUrl = (String) ShareHelper.getInstance().getImageUrls().get(0);
				HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(5000);
				imageObject.setImageObject(connection.getResponseCode() == 200 ? BitmapFactory.decodeStream(connection.getInputStream())
						: null);
			} catch (Exception e) {
				e.printStackTrace();
			}
				}
			});
			download.start();
			try {
				// Blocks until the download ends so the image is set before the request is built.
				download.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
			// Current time in milliseconds serves as the request's transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.multiMessage = weiboMessage;
			shareApi.sendRequest(this, req);
	    }
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Results returned to this screen are handed to the SDK, which reports them through
		// onResponse.
		shareApi.handleWeiboResponse(intent, this);
	}
}
