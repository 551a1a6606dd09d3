package com.briterix.song.member;

class SexSelectedListener implements TextCallback {
	final MemberInfoEditActivity activity;

	SexSelectedListener(MemberInfoEditActivity paramMemberInfoEditActivity) {
		this.activity = paramMemberInfoEditActivity;
	}

	@Override
	public void onResult(String result) {
		this.activity.sexText.setText(result);
	}
}
