/*
 * Dialog listener for TFFindPasswordActivity. Confirming opens TFModifyPasswordActivity with the
 * typed account and the activity's account type; cancelling does nothing.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.view.View;

import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;

final class FindPasswordCallback implements DialogListener {

	final TFFindPasswordActivity activity;

	FindPasswordCallback(TFFindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm(BaseDialog dialog) {
		Intent intent = new Intent(activity, TFModifyPasswordActivity.class);
		// The account is read from the text field at confirm time, not when the dialog was built.
		intent.putExtra("accountKey", activity.accountText.getText().toString());
		intent.putExtra("accountTypeKey", activity.accountType);
		activity.startActivity(intent);
		// The modify button becomes visible only after the new screen has been started.
		activity.modifyPassButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onCancel(BaseDialog dialog) {
	}
	
}
