package net.talvivo.showfa.activity;

import android.view.View;

final class SearchStoreKeywordFocusListener implements View.OnFocusChangeListener {
	
	final TFSearchStoreFragment fragment;
	
	SearchStoreKeywordFocusListener(TFSearchStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The search box is wide only while the keyword field has focus.
		if (!hasFocus) {
			fragment.updateMapModeLayout(false);
		} else {
			fragment.updateMapModeLayout(true);
		}
	}
	
}
