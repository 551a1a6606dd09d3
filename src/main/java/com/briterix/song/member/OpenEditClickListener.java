/*
 * Click handler that opens MemberInfoEditActivity with the host activity's member info packed into
 * the intent extras, sliding in from the right; if no member info is loaded, it shows an error
 * toast instead.
 */
package com.briterix.song.member;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.briterix.song.R;
import com.briterix.song.util.FileHelper;

class OpenEditClickListener implements OnClickListener {
	final MemberInfoActivity activity;

	OpenEditClickListener(MemberInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.memberInfo == null) {
			FileHelper.showToast("出现错误！", activity);
			return;
		}
		Intent intent = new Intent();
		intent.putExtras(activity.memberInfo.toBundle());
		intent.setClass(activity, MemberInfoEditActivity.class);
		// Request code 0 means the edit screen's result comes back to the host activity's
		// onActivityResult.
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
}
