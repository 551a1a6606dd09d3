/*
 * Login screen for members. onCreate inflates member_login, hides the base layout's shared button
 * and binds three taps. The login row submits through LoginClickListener, which reads mobileEdit
 * and pwdEdit from this activity, while the register and forgot-password links move to the intro
 * and reset screens.
 */
package com.briterix.song.memberaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

public class MLDMemberAccountActivity extends MLDBaseActivity 
{
	EditText mobileEdit = null;
	EditText pwdEdit = null;
	
	/**
	 * Uses the window token of the currently focused view, so a view must hold focus when this is
	 * called.
	 */
	final void hideKeyboard()
	{
		InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Built during construction, before onCreate has run. It reads the edit fields only on click,
	 * by which time onCreate has assigned them.
	 */
	View.OnClickListener loginListener = new LoginClickListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_login);
        super.initViews(true, false);
        super.setTitleText("会员登录"); // set title text
        
        Button button = (Button) this.findViewById(R.id.mld_login_button);
        button.setVisibility(View.GONE); // hide login button
		
		mobileEdit = (EditText) findViewById(R.id.mobile_text);
		pwdEdit = (EditText) findViewById(R.id.pwd_text);
		
		// login click
		LinearLayout layout = (LinearLayout) findViewById(R.id.login_layout);
		layout.setOnClickListener(loginListener);
		
		// register click
		TextView textView = (TextView) findViewById(R.id.register_tv);
		textView.setOnClickListener(new IntroNavListener(this));
		
		// reset pwd click
		TextView textView2 = (TextView) findViewById(R.id.forgetpw_tv);
		textView2.setOnClickListener(new ResetPwdNavListener(this));
    }
}
