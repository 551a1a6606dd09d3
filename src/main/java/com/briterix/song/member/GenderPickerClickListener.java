/*
 * On click, opens a picker dialog seeded with the current gender text, offering the two gender
 * labels between empty entries, and sends the chosen value to the edit screen's gender callback.
 */
package com.briterix.song.member;

import android.view.View;
import android.view.View.OnClickListener;

class GenderPickerClickListener implements OnClickListener {
	final MemberInfoEditActivity activity;

	GenderPickerClickListener(MemberInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		StorePickerDialog dlg = new StorePickerDialog(
				this.activity, view, this.activity.sexText.getText()
						.toString(), new String[] { "", "先生", "女士", "" }, "性别",
				"请选择");
		dlg.setOnShowListener(new DialogShowListener(this));
		dlg
				.setSelectionListener(this.activity.sexCallback);
		dlg.show();
	}
}
