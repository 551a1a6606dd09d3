/*
 * Click handler for the cancel button in the unsent-orders list. It takes the OrderedDish tagged
 * on the view and starts a CancelDishTask for it.
 */
package com.briterix.song.diancan;

import android.view.View;

class CancelDishClickListener implements View.OnClickListener {
	final MLDMyCourseActivity activity;
	
	CancelDishClickListener(MLDMyCourseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View v) {
		OrderedDish dish = (OrderedDish)v.getTag();
		if (dish != null) {
			new CancelDishTask(activity, dish).execute();
		}
	}
}
