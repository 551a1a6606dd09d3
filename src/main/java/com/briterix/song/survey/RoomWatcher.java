/*
 * afterTextChanged copies the full room field text into form.room on every edit, so the form holds
 * the latest value, or an empty string when the field is cleared.
 */
package com.briterix.song.survey;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes what is typed into the info page's room field into the survey form.
 */
class RoomWatcher implements TextWatcher 
{
	RoomWatcher(SurveyActivity activity) {
		this.activity = activity;
	}
	
	final SurveyActivity activity;
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.form.room = s.toString();
	}
}
