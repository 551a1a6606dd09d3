/*
 * Validates the reset form on click, requiring a 6-character verify code and a 6 to 18 character
 * password. It then submits the phone, code and URI-encoded password as a CODE_TYPE_OTHER
 * ResetPwdRequestTask with a dialog; the first failed check shows a toast and stops.
 */
package com.briterix.song.memberaccount;

import android.net.Uri;
import android.view.View;

import com.briterix.song.util.FileHelper;

class ResetPwdVerifyClickListener implements View.OnClickListener {

	ResetPwdVerifyClickListener(MLDMemberResetPwdActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberResetPwdActivity activity;

	@Override
	public void onClick(View v) {
		String verifyCode = activity.codeEdit.getText().toString();
		if (verifyCode.length() != 6) {
			FileHelper.showToast("请输入6位长度的验证码!", activity);
		} else {
			// The plain password is stored on the activity for ResetPwdRequestTask to hash and
			// save after success.
			activity.pwdText = activity.pwdEdit.getText().toString();
			if (activity.pwdText.length() < 6 || activity.pwdText.length() > 18) {
				FileHelper.showToast("请设置6~18位长度的密码!", activity);
			} else {
				String url = "http://203.0.113.1:8080/member/cellpwd-verify.do?phoneNumber=" + activity.mobileText + "&code=" + verifyCode + "&password=" + Uri.encode(activity.pwdText);
				ResetPwdRequestTask request = new ResetPwdRequestTask(activity, url, true, MLDMemberResetPwdActivity.CODE_TYPE_OTHER);
				request.execute(new Long[0]);
			}
		}
	}

};
