/*
 * Click handler that opens the password reset screen from the member account screen with a slide
 * transition, then finishes the account screen.
 */
package com.briterix.song.memberaccount;

import android.content.Intent;
import android.view.View;

import com.briterix.song.R;

class ResetPwdNavListener implements View.OnClickListener 
{
	final MLDMemberAccountActivity activity;
	
	ResetPwdNavListener(MLDMemberAccountActivity inActivity)
	{
		activity = inActivity;
	}
	
	public void onClick(View v) 
	{
		Intent intent = new Intent();
		intent.setClass(activity, MLDMemberResetPwdActivity.class);
		activity.startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        activity.finish();
	}
}
