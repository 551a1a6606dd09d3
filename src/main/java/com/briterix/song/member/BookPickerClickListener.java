/*
 * Handles clicks on the store, room and activity fields by opening a StorePickerDialog over the
 * matching name array from BookActivity. The field's current text is passed as the initial
 * selection, and the chosen value goes to that field's callback on the activity.
 */
package com.briterix.song.member;

import android.view.View;

import com.briterix.song.R;

class BookPickerClickListener implements View.OnClickListener {
	final BookActivity activity;
    BookPickerClickListener(BookActivity act)
    {
    	activity = act;
    }
	@Override
	public void onClick(View view) {
		// A click on any other view id does nothing.
		if (view.getId() == R.id.store_text) {
			// No dialog opens until BookPresetLoadTask has filled the names, because a null or
			// empty array makes the click do nothing.
			if (activity.storeNames != null && activity.storeNames.length > 0) {
				StorePickerDialog dlg = new StorePickerDialog(activity,
						view, activity.storeText.getText().toString(), activity.storeNames,
						"选择门店", "选择所在的门店");
				dlg.setOnShowListener(new StorePickShowListener(this));
				dlg.setSelectionListener(activity.storeCallback);
				dlg.show();
			}
		} else if (view.getId() == R.id.room_text) {
			if (activity.roomNames != null && activity.roomNames.length > 0) {
				StorePickerDialog dlg = new StorePickerDialog(activity,
						view, activity.roomText.getText().toString(), activity.roomNames,
						"选择房型", "选择预定的房型");
				dlg.setOnShowListener(new RoomPickShowListener(this));
				dlg.setSelectionListener(activity.roomCallback);
				dlg.show();
			}
		} else if (view.getId() == R.id.activity_text) {
			if (activity.activityNames != null && activity.activityNames.length > 0) {
				StorePickerDialog dlg = new StorePickerDialog(activity,
						view, activity.activityText.getText().toString(), activity.activityNames,
						"选择活动", "选择门店活动");
				dlg.setOnShowListener(new ActivityPickShowListener(this));
				dlg.setSelectionListener(activity.activityCallback);
				dlg.show();
			}
		}
	}
}
