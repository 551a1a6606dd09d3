/*
 * Forwards every click to AdviceActivity.submitAdvice, which does the checks and starts the
 * upload.
 */
package com.briterix.song;

import android.view.View;

class AdviceClickListener implements View.OnClickListener {

	final AdviceActivity activity;

	AdviceClickListener(AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitAdvice();
	}

}
