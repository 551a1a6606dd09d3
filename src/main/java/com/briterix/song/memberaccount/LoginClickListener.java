/*
 * Checks the login form before starting LoginTask: the mobile text must be exactly 11 characters
 * and the password 6 to 18. A failed check shows a toast and sends nothing.
 */
package com.briterix.song.memberaccount;

import android.view.View;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.Md5Util;

class LoginClickListener implements View.OnClickListener
{
	final MLDMemberAccountActivity activity;
	
	LoginClickListener(MLDMemberAccountActivity inActivity)
	{
		activity = inActivity;
	}
	
	public void onClick(View v) 
	{
		String mobileText = activity.mobileEdit.getText().toString();
		
		if (mobileText.length() != 11)
		{
			FileHelper.showToast("请输入11位的手机号", activity);
			return;
		}
		
		String pwdText = activity.pwdEdit.getText().toString();
		
		if (pwdText.length() < 6 || pwdText.length() > 18)
		{
			FileHelper.showToast("请输入6~18位长度的密码!", activity);
			return;
		}
		
		// md5 hash pwd
		String md5Pwd = Md5Util.md5(pwdText);
		
		// The task gets the MD5 result, never the typed password.
		new LoginTask(activity, "203.0.113.10:8080", mobileText, md5Pwd, true).execute(new Long[0]);
	}
}
