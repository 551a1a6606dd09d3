/*
 * Validates the register form on click and, if every check passes, submits it as a CODE_TYPE_OTHER
 * RegisterRequestTask with a progress dialog. Checks run in order and stop at the first failure
 * with a toast: verify code exactly 6 characters, non-blank name, password 6 to 18 characters,
 * non-blank birthday.
 */
package com.briterix.song.memberaccount;

import android.view.View;

import com.briterix.song.R;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class RegisterVerifyClickListener implements View.OnClickListener {

	RegisterVerifyClickListener(MLDMemberRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberRegisterActivity activity;

	@Override
	public void onClick(View v) {
		// Gender comes from the clicked view: the male view gives 1 and any other view gives 2. It
		// is set before validation, so it persists even when validation fails.
		if (v.getId() == R.id.register_male) {
			activity.gender = 1;
		} else {
			activity.gender = 2;
		}
		String verifyCode = activity.codeEdit.getText().toString();
		if (verifyCode.length() != 6) {
			FileHelper.showToast("请输入6位长度的验证码!", activity);
		} else {
			String name = activity.nameEdit.getText().toString();
			if (StringUtil.isBlank(name)) {
				FileHelper.showToast("请输入姓名!", activity);
			} else {
				// The raw password is kept on the activity because RegisterRequestTask hashes and
				// saves it after a successful submit.
				activity.pwdText = activity.pwdEdit.getText().toString();
				if (activity.pwdText.length() < 6 || activity.pwdText.length() > 18) {
					FileHelper.showToast("请设置6~18位长度的密码!", activity);
				} else {
					String birthday = activity.birthdayEdit.getText().toString();
					if (StringUtil.isBlank(birthday)) {
						FileHelper.showToast("请选择生日!", activity);
					} else {
						try {
							String url = "http://203.0.113.1:8080/member/cellreg-verify.do?phoneNumber=" + activity.mobileText + "&code=" + verifyCode + "&name=" + URLEncoder.encode(name, "UTF-8") + "&password=" + URLEncoder.encode(activity.pwdText, "UTF-8") + "&birthday=" + URLEncoder.encode(birthday, "UTF-8") + "&sex=" + activity.gender;
							RegisterRequestTask request = new RegisterRequestTask(activity, url, true, MLDMemberRegisterActivity.CODE_TYPE_OTHER);
							request.execute(new Long[0]);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

};
