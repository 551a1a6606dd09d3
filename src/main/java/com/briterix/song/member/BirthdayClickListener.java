package com.briterix.song.member;

import android.view.View;
import android.view.View.OnClickListener;

class BirthdayClickListener implements OnClickListener {
	final MemberInfoEditActivity activity;

	BirthdayClickListener(MemberInfoEditActivity paramMemberInfoEditActivity) {
		this.activity = paramMemberInfoEditActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.datePicker.setDatePickerListener(new BirthdayPickedListener(this)).show();
	}
}
