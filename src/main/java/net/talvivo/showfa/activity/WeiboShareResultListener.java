/*
 * Dialog listener for the Weibo share screen: confirming opens a store listing for the Weibo
 * client in whatever app handles ACTION_VIEW, and cancelling does not. Both paths finish the
 * activity.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.net.Uri;

import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;

final class WeiboShareResultListener implements DialogListener {

    WeiboShareResultListener(final TFWeiboShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(final BaseDialog dialog) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sina.weibo&hl=zh_CN"));
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onCancel(final BaseDialog dialog) {
        activity.finish();
    }

    final TFWeiboShareActivity activity;
}
