/*
 * Watches the search field and runs a search only when the text really changes, keeping the last
 * searched text on the activity so repeated edits are skipped.
 */
package com.briterix.song.baseactivity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final MLDSearchBaseActivity searchActivity;
	SearchTextWatcher(MLDSearchBaseActivity mldsba) {
		this.searchActivity = mldsba;
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (null == searchActivity.searchText && 0 == s.length()) {
			return;
		}

		// Non-empty text equal to the last search, such as a setText with the same content,
		// triggers nothing.
		if (null != searchActivity.searchText && s.length() > 0 && searchActivity.searchText.equals(s.toString())) {
			return;
		}

		if (s.length() > 0 ) {
			searchActivity.doInputSearch(s.toString());
			searchActivity.searchText = s.toString();
		} else {
			// A cleared field searches with null, not an empty string, and resets the remembered
			// text to null.
			searchActivity.doInputSearch((String)null);
			searchActivity.searchText = null;
		}
	}
}
