package com.briterix.song.member;

import android.view.View;

class GenderClickListener implements View.OnClickListener {
	final BookActivity activity;
	GenderClickListener(BookActivity act)
	{
      activity = act;
	}
	@Override
	public void onClick(View view) {
		// Options have a blank first and last entry, the same layout BookPresetLoadTask gives the
		// loaded name arrays. The choice goes to sexCallback.
		StorePickerDialog dlg = new StorePickerDialog(activity,
				view, activity.sexText.getText().toString(), new String[] { "", "先生", "女士", "" },
				"性别", "请选择");
		dlg.setOnShowListener(new GenderShowListener(this));
		dlg.setSelectionListener(activity.sexCallback);
		dlg.show();
	}
}
