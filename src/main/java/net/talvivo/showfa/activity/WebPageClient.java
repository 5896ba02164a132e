/*
 * Keeps web navigation inside the activity's WebView and drives its progress bar: each page start
 * shows the bar and calls startLoading, and each finish hides it.
 */
package net.talvivo.showfa.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.startLoading();
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        // Only the default handling runs, and no error is shown to the user.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Loading the URL in the same view and returning true keeps every link inside this WebView
        // instead of an external browser.
        view.loadUrl(url);
        return true;
    }

    WebPageClient(final TFWebViewActivity activity) {
        this.activity = activity;
    }

    final TFWebViewActivity activity;
}
