package net.talvivo.showfa.activity;

import android.view.View;

final class SearchStoreFocusListener implements View.OnFocusChangeListener {
	
	final TFSearchStoreFragment fragment;
	
	SearchStoreFocusListener(TFSearchStoreFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The hint follows focus: on while focused, off otherwise.
		if (!hasFocus) {
			fragment.setKeywordHint(false);
		} else {
			fragment.setKeywordHint(true);
		}
	}
	
}
