/*
 * Get-code button of the register screen: it checks, in order, that a verify key exists, that the
 * extra code was typed and that the mobile has 11 characters, and only then starts a
 * RegisterRequestTask with the built URL. Any failed check shows a toast and sends nothing.
 */
package com.briterix.song.memberaccount;

import android.net.Uri;
import android.view.View;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.StringUtil;

class RegisterGetCodeClickListener implements View.OnClickListener {

	RegisterGetCodeClickListener(MLDMemberRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	final MLDMemberRegisterActivity activity;

	@Override
	public void onClick(View v) {
		// Without a key, a new verify image is fetched and the toast asks the user to enter its
		// extra code.
		if (StringUtil.isBlank(activity.verifyKey)) {
			activity.requestVerifyCode();
			FileHelper.showToast("请输入附加码", activity);
		} else {
			activity.verifyCodeText = activity.verifyCodeEdit.getText().toString();
			if (StringUtil.isBlank(activity.verifyCodeText)) {
				FileHelper.showToast("请输入附加码", activity);
			} else {
				activity.mobileText = activity.mobileEdit.getText().toString();
				// Only the length is checked: "138" fails, and any 11 characters pass.
				if (activity.mobileText.length() != 11) {
					FileHelper.showToast("请输入11位的手机号", activity);
				} else {
					String url = "http://203.0.113.1:8080/member/cellreg.do?phoneNumber=" + Uri.encode(activity.mobileText) + "&key=" + activity.verifyKey + "&code=" + Uri.encode(activity.verifyCodeText);
					RegisterRequestTask firstRequestTask = new RegisterRequestTask(activity, url, true, MLDMemberRegisterActivity.CODE_TYPE_REGISTER_RETRY);
					firstRequestTask.execute(new Long[0]);
				}
			}
		}
	}

};
