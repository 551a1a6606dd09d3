/*
 * Feedback screen. The send button's listener calls submitAdvice, which stops with a toast when
 * Wi-Fi is off or the text is empty. Otherwise it starts an AdviceSubmitTask with the text and the
 * host from NetworkHelper.getIp, and that task posts the text off the UI thread and reports back
 * here.
 */
package com.briterix.song;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.NetworkHelper;

public class AdviceActivity extends MLDBaseActivity {

	private Button submitButton;
	EditText adviceEdit;
	/**
	 * Also shown by AdviceSubmitTask when sending produced no result at all.
	 */
	protected String networkErrorMsg = "无法链接网络，请使用星悦专用的无线接入点！";

	/**
	 * Built at field initialization, so it already exists when onCreate binds it to the button.
	 */
	View.OnClickListener submitListener = new AdviceClickListener(this);

	final void submitAdvice() {
		NetworkHelper helper = NetworkHelper.getInstance(this);
		if (!helper.isWifi()) {
			FileHelper.showToast(networkErrorMsg, this);
			return;
		}
		String content = adviceEdit.getText().toString();
		// Only a zero-length text is rejected; whitespace-only input is sent.
		if (content.length() <= 0) {
			FileHelper.showToast("意见建议不能为空!", this);
			return;
		}

		String serverHost = helper.getIp(); // 通过此链接的ip获得服务器地址信息
		AdviceSubmitTask asyncTask = new AdviceSubmitTask(this, this, content,
				serverHost);
		asyncTask.execute(new Long[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice);
		this.initViews(true, false);
		super.setTitleText("意见反馈");

		// 提交按钮
		submitButton = (Button) findViewById(R.id.mld_login_button);
		submitButton.setText("发送");
		submitButton.setOnClickListener(submitListener);

		adviceEdit = (EditText) findViewById(R.id.advice_ed);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back finishes with the slide animation and returns true as handled; every other key goes
		// to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
