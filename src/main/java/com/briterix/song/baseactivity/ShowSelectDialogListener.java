/*
 * Click handler that opens the search filter dialog anchored to the clicked view and seeded with
 * the activity's current filters, wiring the activity's shared search listener in before showing
 * it.
 */
package com.briterix.song.baseactivity;

import android.view.View;
import android.view.View.OnClickListener;

import com.briterix.song.dialog.SearchMoreDialog;

class ShowSelectDialogListener implements OnClickListener {
	final MLDSearchBaseActivity searchActivity;
	ShowSelectDialogListener(MLDSearchBaseActivity msba) {
		this.searchActivity = msba;
	}
	public void onClick(View v) {
		SearchMoreDialog dlg = new SearchMoreDialog(searchActivity, v, searchActivity.filters);
		dlg.setOnShowListener(new SelectDialogShowListener(this));
		dlg.setChangeListener(searchActivity.searchListener);
		dlg.show();
	}
}
