/*
 * Room login screen. LoginClickListener checks the typed code, saves it and calls
 * AccountManager.login. Results arrive as "com.briterix.account_login" broadcasts to
 * LoginReceiver, which is registered in onCreate and unregistered in onDestroy. The last saved
 * code under "Code" in "mld_shared" is put back in the field on every onResume.
 */
package com.briterix.song;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.briterix.song.manager.AccountManager;

public class Login extends Activity {

	/**
	 * Package-visible so the click listeners can read and clear it.
	 */
	EditText codeInput;
	AccountManager roomManager;
	private LoginReceiver receiver;
	private Button loginButton;
	private Button cancelButton;
	private SharedPreferences prefs;

	final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	final void hideKeyboard() {
		InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void handleLoginResult(String statusStr) {
		// Only the exact string " ok", leading space included, counts as success; anything else,
		// even "ok", shows the failure toast.
		if (statusStr.equals(" ok")) {
			this.showToast("登录成功");
			this.hideKeyboard();
			finish();
			this.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else {
			this.showToast("登录失败，请输入正确的房间验证码");
		}
	}

	/**
	 * Called before login is attempted, so the code comes back on the next resume even if login
	 * fails.
	 */
	public void saveCode() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Code", codeInput.getText().toString());
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.login);
		prefs = getSharedPreferences("mld_shared",
				Context.MODE_PRIVATE);
		codeInput = (EditText) this.findViewById(R.id.reg_code);
		cancelButton = (Button) this.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		loginButton = (Button) this.findViewById(R.id.login_button);
		loginButton.setOnClickListener(new LoginClickListener(this));

		ImageView clearBtn = (ImageView) this.findViewById(R.id.clear_button);
		clearBtn.setOnClickListener(new ClearClickListener(this));

		// A fresh instance always has no receiver, so this registers once per instance; onDestroy
		// undoes it.
		if (receiver == null) {
			this.receiver = new LoginReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.briterix.account_login");
			this.registerReceiver(receiver, filter);
		}
		roomManager = AccountManager.getInstance(this);
		// Points the shared AccountManager singleton at this activity.
		roomManager.setContext(this);
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			this.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides the keyboard before finishing, then slides out; other keys go to the base
		// class.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.hideKeyboard();
			finish();
			this.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		String codeCache = prefs.getString("Code", "");
		codeInput.setText(codeCache);
		// Puts the cursor at the end, e.g. 6 for a six-character code and 0 when nothing is saved.
		codeInput.setSelection(codeCache.length());
	}
}
