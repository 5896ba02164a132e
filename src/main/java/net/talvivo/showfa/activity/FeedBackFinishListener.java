/*
 * Dialog callback for the feedback screen: confirming closes the TFFeedBackActivity given at
 * construction, and cancelling does nothing.
 */
package net.talvivo.showfa.activity;

import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;

final class FeedBackFinishListener implements DialogListener {
	final TFFeedBackActivity feedBackActivity;
	
	FeedBackFinishListener(TFFeedBackActivity activity) {
		this.feedBackActivity = activity;
	}

	@Override
	public final void onConfirm(BaseDialog dialog) {
		this.feedBackActivity.finish();
	}

	@Override
	public final void onCancel(BaseDialog dialog) {
		
	}
}
