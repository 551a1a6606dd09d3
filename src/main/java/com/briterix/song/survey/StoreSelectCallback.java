/*
 * Writes the picked store name into the survey form and redraws the survey list so the store row
 * shows it.
 */
package com.briterix.song.survey;

class StoreSelectCallback implements StoreSelectListener {
	StoreSelectCallback(SurveyActivity activity) {
		this.activity = activity;
	}
	
	final SurveyActivity activity;
	
	@Override
	public void onStoreSelected(String store) {
		activity.form.store = store;
		activity.adapter.notifyDataSetChanged();
	}
}
