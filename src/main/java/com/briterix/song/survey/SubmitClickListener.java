/*
 * Forwards a tap on the submit button to the activity's submitSurvey, which validates and uploads
 * the form.
 */
package com.briterix.song.survey;

import android.view.View;

class SubmitClickListener implements View.OnClickListener 
{
	SubmitClickListener(SurveyActivity activity) {
		this.activity = activity;
	}
	
	final SurveyActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.submitSurvey();
	}
}
