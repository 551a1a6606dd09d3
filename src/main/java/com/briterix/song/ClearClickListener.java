/*
 * Empties the room-code field of the Login screen on each click; the saved code in preferences is
 * not touched.
 */
package com.briterix.song;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	final Login login;

	ClearClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.codeInput.setText("");
	}

}
