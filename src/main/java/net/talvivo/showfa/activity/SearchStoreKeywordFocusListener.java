package net.talvivo.showfa.activity;

import android.view.View;

final class SearchStoreKeywordFocusListener implements View.OnFocusChangeListener {
	
	final TFSearchStoreFragment fragment;
	
	SearchStoreKeywordFocusListener(TFSearchStoreFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The hint is shown only while the keyword field has focus.
		if (!hasFocus) {
			fragment.setKeywordHint(false);
		} else {
			fragment.setKeywordHint(true);
		}
	}
	
}
