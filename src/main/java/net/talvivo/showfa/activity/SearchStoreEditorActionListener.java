package net.talvivo.showfa.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchStoreEditorActionListener implements TextView.OnEditorActionListener {
	
	final TFSearchStoreFragment fragment;
	
	SearchStoreEditorActionListener(TFSearchStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Focus moves to the list so the keyword field loses it and its focus listener turns the
		// wide search box off.
		fragment.listView.setFocusable(true);
		fragment.listView.setFocusableInTouchMode(true);
		fragment.listView.requestFocus();
		// The keyboard is hidden on any editor action, because actionId is not checked.
		InputMethodManager imm = (InputMethodManager) fragment.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment.listKeywordEdit.getWindowToken(),
				0);
		fragment.updateMapModeLayout(false);
		fragment.searchKeyword = fragment.listKeywordEdit.getText().toString();
		fragment.pageIndex = 0;
		fragment.loadStores(false);
		// Returns false so the editor's default action handling still runs.
		return false;
	}
	
}
