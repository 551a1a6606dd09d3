package com.briterix.song.member;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.briterix.song.R;
import com.briterix.song.util.FileHelper;

class OpenEditClickListener implements OnClickListener {
	final MemberInfoActivity activity;

	OpenEditClickListener(MemberInfoActivity paramMemberInfoActivity) {
		this.activity = paramMemberInfoActivity;
	}

	@Override
	public void onClick(View paramView) {
		if (activity.memberInfo == null) {
			FileHelper.showToast("出现错误！", activity);
			return;
		}
		Intent localIntent = new Intent();
		localIntent.putExtras(activity.memberInfo.toBundle());
		localIntent.setClass(activity, MemberInfoEditActivity.class);
		activity.startActivityForResult(localIntent, 0);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
}
