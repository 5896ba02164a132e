/*
 * Handles the submit key of the map keyword field. It moves focus to the list, hides the keyboard
 * and reloads the store map with the entered keyword.
 */
package net.talvivo.showfa.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchStoreSubmitListener implements TextView.OnEditorActionListener {
	
	final TFSearchStoreFragment fragment;
	
	SearchStoreSubmitListener(TFSearchStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The list is made focusable first, so requestFocus can take focus away from the keyword
		// field.
		fragment.listView.setFocusable(true);
		fragment.listView.setFocusableInTouchMode(true);
		fragment.listView.requestFocus();
		InputMethodManager imm = (InputMethodManager) fragment.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment.mapKeywordEdit.getWindowToken(),
				0);
		// The map keyword goes into keyword.
		fragment.keyword = fragment.mapKeywordEdit.getText().toString();
		fragment.loadStoreMap(false);
		// Returning false leaves the action unconsumed. Unlike the list search, pageIndex is not
		// reset here.
		return false;
	}
	
}
