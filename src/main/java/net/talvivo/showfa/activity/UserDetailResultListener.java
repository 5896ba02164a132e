/*
 * Dialog listener on the user detail screen: confirming finishes the activity, and cancelling has
 * no effect, so the screen stays open.
 */
package net.talvivo.showfa.activity;

import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;

final class UserDetailResultListener implements DialogListener {

    UserDetailResultListener(final TFUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(final BaseDialog dialog) {
        activity.finish();
    }

    @Override
    public final void onCancel(final BaseDialog dialog) {
        // Nothing to do here.
    }

    final TFUserDetailActivity activity;
}
