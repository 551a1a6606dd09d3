package com.briterix.song.member;

class BookNameSetter implements TextCallback {
	final BookActivity activity;
	BookNameSetter(BookActivity act)
	{
		activity = act;
	}
	@Override
	public void onResult(String value) {
		activity.sexText.setText(value);
	}
	
}
