/*
 * Receives a selection change from the search filter dialog, saves the chosen filters on the
 * activity, then builds a search string from them and passes it to the activity's search-text
 * handler.
 */
package com.briterix.song.baseactivity;

import com.briterix.song.dialog.SearchChangeListener;

class SearchResultCallback implements SearchChangeListener {
	final MLDSearchBaseActivity searchActivity;
	SearchResultCallback(MLDSearchBaseActivity msba) {
		this.searchActivity = msba;
	}
	public void onSelectionChanged(String[] sel, int[] filters) {
		searchActivity.filters = filters;
		
		String searchString = searchActivity.buildSearchFilter(sel, filters);
		searchActivity.onSearchTextChanged(searchString);
	}
}
