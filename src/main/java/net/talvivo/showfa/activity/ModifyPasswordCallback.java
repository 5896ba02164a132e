/*
 * On confirm, closes TFModifyPasswordActivity. In recovery mode it first closes the live
 * TFFindPasswordActivity as well, so neither screen of the reset flow stays open. Cancel does
 * nothing.
 */
package net.talvivo.showfa.activity;

import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;

final class ModifyPasswordCallback implements DialogListener {
	
	final TFModifyPasswordActivity activity;

	ModifyPasswordCallback(TFModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm(BaseDialog dialog) {
		if (activity.isRecoveryMode) {
			// getInstance can be null when that screen is no longer alive.
			if (TFFindPasswordActivity.getInstance() != null) {
				TFFindPasswordActivity.getInstance().finish();
			}
		}
		activity.finish();
	}

	@Override
	public final void onCancel(BaseDialog dialog) {
		
	}
	
}
