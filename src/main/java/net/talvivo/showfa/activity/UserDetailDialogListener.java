/*
 * Header bar listener for the user detail screen: left finishes the activity, and right opens
 * TFStoreDetailActivity with the user's product id under "storeIdKey".
 */
package net.talvivo.showfa.activity;

import android.content.Intent;

import net.talvivo.showfa.customview.HeaderActionListener;

final class UserDetailDialogListener implements HeaderActionListener {

    UserDetailDialogListener(final TFUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftClick() {
        activity.finish();
    }

    @Override
    public final void onRightClick() {
        // Right does nothing until userDetail is set; an id of 0 or below is also ignored.
        if (activity.userDetail != null && activity.userDetail.getProductId() > 0) {
            Intent storeDetail = new Intent(activity, TFStoreDetailActivity.class);
            storeDetail.putExtra("storeIdKey", activity.userDetail.getProductId());
            activity.startActivity(storeDetail);
        }
    }

    @Override
    public final void onBackClick() {
        // Nothing to do here.
    }

    final TFUserDetailActivity activity;
}
