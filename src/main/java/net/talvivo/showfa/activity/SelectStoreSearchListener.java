/*
 * Handles the submit key of the select-store map keyword field. It moves focus to the store list,
 * hides the keyboard and searches the map with the typed text.
 */
package net.talvivo.showfa.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SelectStoreSearchListener implements TextView.OnEditorActionListener {
	
	final TFSelectStoreActivity activity;
	
	SelectStoreSearchListener(TFSelectStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.storeListView.setFocusable(true);
		activity.storeListView.setFocusableInTouchMode(true);
		activity.storeListView.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.mapKeywordEdit.getWindowToken(),
				0);
		// The map term is kept in mapKeyword, apart from the keyword used by the list search, so
		// each view keeps its own term.
		activity.mapKeyword = activity.mapKeywordEdit.getText().toString();
		activity.searchMapStores(false);
		// Returning false leaves the action unconsumed; the map search does no page reset.
		return false;
	}
	
}
