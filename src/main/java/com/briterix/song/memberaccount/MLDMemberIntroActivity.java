/*
 * Intro screen for member registration. It relabels the base layout's shared button and sends both
 * that button and the register row to one IntroRegisterClickListener.
 */
package com.briterix.song.memberaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

public class MLDMemberIntroActivity extends MLDBaseActivity 
{
	// nav listener
	View.OnClickListener registerListener = new IntroRegisterClickListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_intro);
        super.initViews(true, false);
        super.setTitleText("会员注册"); // set title text
        
        Button button = (Button) this.findViewById(R.id.mld_login_button);
        button.setText("注册");
        // The same listener instance serves the button and the register layout, so either tap does
        // the same thing.
        button.setOnClickListener(registerListener);
        
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.register_layout);
        layout.setOnClickListener(registerListener);
    }
}
