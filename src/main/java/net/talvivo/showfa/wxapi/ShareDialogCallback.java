/*
 * Dialog listener that closes its WXEntryActivity when the dialog is confirmed.
 */
package net.talvivo.showfa.wxapi;

import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;

final class ShareDialogCallback implements DialogListener {
	final WXEntryActivity activity;

	ShareDialogCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm(BaseDialog baseDialog) {
		activity.finish();
	}

	/**
	 * Cancelling does nothing, so the activity stays open.
	 */
	@Override
	public final void onCancel(BaseDialog baseDialog) {

	}
}
