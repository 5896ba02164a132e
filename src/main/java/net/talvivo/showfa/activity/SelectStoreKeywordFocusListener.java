package net.talvivo.showfa.activity;

import android.view.View;

final class SelectStoreKeywordFocusListener implements View.OnFocusChangeListener {
	
	final TFSelectStoreActivity activity;
	
	SelectStoreKeywordFocusListener(TFSelectStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The search box is wide only while the keyword field has focus.
		if (!hasFocus) {
			activity.updateSearchBoxWidth(false);
		} else {
			activity.updateSearchBoxWidth(true);
		}
	}
	
}
