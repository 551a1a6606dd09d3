package com.briterix.song.member;

import android.view.View;
import android.view.View.OnClickListener;

class GenderPickerClickListener implements OnClickListener {
	final MemberInfoEditActivity activity;

	GenderPickerClickListener(MemberInfoEditActivity paramMemberInfoEditActivity) {
		this.activity = paramMemberInfoEditActivity;
	}

	@Override
	public void onClick(View paramView) {
		StorePickerDialog localStorePickerDialog = new StorePickerDialog(
				this.activity, paramView, this.activity.sexText.getText()
						.toString(), new String[] { "", "先生", "女士", "" }, "性别",
				"请选择");
		localStorePickerDialog.setOnShowListener(new DialogShowListener(this));
		localStorePickerDialog
				.setSelectionListener(this.activity.sexCallback);
		localStorePickerDialog.show();
	}
}
