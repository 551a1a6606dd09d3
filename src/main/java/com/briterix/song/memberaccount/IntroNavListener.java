/*
 * Opens the member intro screen from the login screen with a slide-in-from-right animation. It
 * then finishes the login activity so that activity leaves the back stack.
 */
package com.briterix.song.memberaccount;

import android.content.Intent;
import android.view.View;

import com.briterix.song.R;

class IntroNavListener implements View.OnClickListener 
{
	final MLDMemberAccountActivity activity;
	
	IntroNavListener(MLDMemberAccountActivity inActivity)
	{
		activity = inActivity;
	}
	
	public void onClick(View v) 
	{
		Intent intent = new Intent();
		intent.setClass(activity, MLDMemberIntroActivity.class);
		activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        activity.finish();
	}
}
