/*
 * Dialog listener for the store search fragment. Confirming hands the dialog to the fragment's
 * onEventReceived, and cancelling does nothing.
 */
package net.talvivo.showfa.activity;

import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;

final class LocationChangeListener implements DialogListener {

	final TFSearchStoreFragment fragment;

	LocationChangeListener(TFSearchStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm(BaseDialog dialog) {
		// Opens the location settings.
		fragment.onEventReceived(dialog);
	}

	@Override
	public final void onCancel(BaseDialog dialog) {
	}

}
