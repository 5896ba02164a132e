/*
 * Forwards focus changes to updateMapModeLayout on TFSearchStoreFragment, passing true when focus
 * is gained and false when it is lost.
 */
package net.talvivo.showfa.activity;

import android.view.View;

final class SearchStoreFocusListener implements View.OnFocusChangeListener {
	
	final TFSearchStoreFragment fragment;
	
	SearchStoreFocusListener(TFSearchStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The search box is wide while focused, narrow otherwise.
		if (!hasFocus) {
			fragment.updateMapModeLayout(false);
		} else {
			fragment.updateMapModeLayout(true);
		}
	}
	
}
