/*
 * Opens the store picker when the tapped view's Integer tag equals the activity's storeViewTag.
 * The picker starts on the form's current store, and the pick comes back through the activity's
 * storeSelectCallback.
 */
package com.briterix.song.survey;

import android.view.View;

class StoreClickListener implements View.OnClickListener 
{
	StoreClickListener(SurveyActivity activity) {
		this.activity = activity;
	}
	
	final SurveyActivity activity;
	
	@Override
	public void onClick(View v) {
		Integer index = (Integer)v.getTag();
		if (index.intValue() == activity.storeViewTag) {
			StorePickerDialog dialog = new StorePickerDialog(activity, v, activity.form.store);
			dialog.setOnShowListener(new DialogShowListener(this));
			dialog.setSelectListener(activity.storeSelectCallback);
			dialog.show();
		}
	}
}
