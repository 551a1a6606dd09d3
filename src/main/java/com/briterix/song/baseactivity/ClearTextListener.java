/*
 * Click handler that empties the owning search activity's query field by setting its text to the
 * empty string.
 */
package com.briterix.song.baseactivity;

import android.view.View;
import android.view.View.OnClickListener;

class ClearTextListener implements OnClickListener {
	final MLDSearchBaseActivity searchActivity;
	ClearTextListener(MLDSearchBaseActivity msba) {
		this.searchActivity = msba;
	}
	public void onClick(View v) {
		searchActivity.queryEdit.setText("");
	}
}
