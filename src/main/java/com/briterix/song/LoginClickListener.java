/*
 * Login button handler. Codes shorter than six characters only get a toast. Any code of six or
 * more is accepted: the keyboard is hidden, the code is saved, and the code is passed to
 * roomManager.login.
 */
package com.briterix.song;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final Login login;

	LoginClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		if (login.codeInput.getText().length() < 6) {
			login.showToast("请输入6位房间验证码");
		} else {
			login.hideKeyboard();
			login.saveCode();
			login.roomManager.login(login.codeInput.getText().toString());
		}
	}

}
