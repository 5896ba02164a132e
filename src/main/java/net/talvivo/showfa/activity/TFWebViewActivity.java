/*
 * Screen that shows a web page in a WebView, with the title and URL taken from the intent and a
 * back button that closes it. initViews sets up the header, turns on zoom and JavaScript, disables
 * caching and loads the URL only when it is http or https. The chrome client's file-chooser
 * methods keep the page's callback in filePathCallback and open an image picker with request code
 * 9. onActivityResult hands the picked URI, or null, back to that callback and clears it.
 */
package net.talvivo.showfa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.prefs.Logger;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;

public class TFWebViewActivity extends TFBaseActivity implements HeaderActionListener {
	WebView webView;
	ProgressBar progressBar;
	WebViewClient webViewClient = new WebPageClient(this);
	/**
	 * Pending callback from the page's file input; set when the chooser opens and cleared once
	 * answered.
	 */
	ValueCallback filePathCallback;

	// Shows the web view while a network connection is available, hides it otherwise
	void startLoading() {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
			if (webView.getVisibility() == View.GONE) {
				webView.setVisibility(View.VISIBLE);
			}
		} else if (webView.getVisibility() == View.VISIBLE) {
			webView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void initViews() {
		TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
		
		Bundle extras = getIntent().getExtras();
		// Empty defaults, so a missing key leaves the title blank and isWebScheme rejects the URL,
		// which then never loads.
		String webUrl = "";
		String webTitle = "";
		if (extras.containsKey("webUrlKey")) {
			webUrl = extras.getString("webUrlKey");
			webTitle = extras.getString("webTitleKey");
		}
		
		headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
		headerView.setHeaderListener(this);
		headerView.setTitle(webTitle, R.color.text_red_color);
		
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// Only the terms page is laid out in a single column.
		if (webUrl.equals("http://hairapp.example/terms")) {
			webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		}
		
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new WebChromeClient() {
			// All three overloads end in the two-argument one, so the stored callback and the
			// chooser launch are the same whichever is called.
			public void openFileChooser(ValueCallback uploadMsg) {
				Logger.log("Choose file2");
				openFileChooser(uploadMsg, "");
				} 

			public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
				Logger.log("Choose file1");
				
				filePathCallback = uploadMsg;
				
				Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
				i.addCategory(Intent.CATEGORY_OPENABLE); 
				i.setType("image/*"); 
				// Request code 9 is matched in onActivityResult to pick out this chooser's result.
				startActivityForResult( Intent.createChooser( i, "File Chooser" ), 9);
			}

			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType, String capture) {
				Logger.log("Choose file3");
				openFileChooser(uploadMsg, acceptType);
			}
		});
		if (isWebScheme(webUrl)) {
			webView.loadUrl(webUrl);
		}
	}

	/**
	 * Returns false for null, for URLs without a scheme and for schemes other than http or https,
	 * such as file or javascript.
	 */
	private static boolean isWebScheme(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	public final void onBackClick() {
		
	}

	@Override
	public final void onLeftClick() {
		finish();
	}

	@Override
	public final void onRightClick() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Uri uri = null;
		
		if (requestCode == 9 && filePathCallback != null) {
			// A cancelled pick or missing intent still answers the callback, with null.
			if (intent != null && resultCode == Activity.RESULT_OK) {
				uri = intent.getData();
			}
			filePathCallback.onReceiveValue(uri);
			// Cleared so that a later result with code 9 does not reach a callback that has
			// already been answered.
			filePathCallback = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.webview_layout);
	}
}
