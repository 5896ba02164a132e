/*
 * Handles the submit key of the select-store list keyword field. It moves focus onto the store
 * list, hides the keyboard, narrows the search box and runs a fresh store search.
 */
package net.talvivo.showfa.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SelectStoreEditorActionListener implements TextView.OnEditorActionListener {
	
	final TFSelectStoreActivity activity;
	
	SelectStoreEditorActionListener(TFSelectStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The focusable flags are set before requestFocus, which cannot move focus to a view that
		// cannot take it.
		activity.storeListView.setFocusable(true);
		activity.storeListView.setFocusableInTouchMode(true);
		activity.storeListView.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.listKeywordEdit.getWindowToken(),
				0);
		activity.updateSearchBoxWidth(false);
		// The list keyword is read after the search box narrows, and the search runs with false.
		activity.keyword = activity.listKeywordEdit.getText().toString();
		// Paging restarts at index zero for the new keyword.
		activity.pageIndex = 0;
		activity.searchStores(false);
		// Returning false leaves the editor action unconsumed.
		return false;
	}
	
}
