/*
 * Receives the value chosen in the gender picker and writes it unchanged into the edit screen's
 * gender text field.
 */
package com.briterix.song.member;

class SexSelectedListener implements TextCallback {
	final MemberInfoEditActivity activity;

	SexSelectedListener(MemberInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		this.activity.sexText.setText(result);
	}
}
