/*
 * TextCallback that writes each value it receives into BookActivity's sexText view.
 */
package com.briterix.song.member;

class SexTextSetter implements TextCallback {
	final BookActivity activity;
	SexTextSetter(BookActivity act)
	{
		activity = act;
	}
	@Override
	public void onResult(String value) {
		activity.sexText.setText(value);
	}
	
}
