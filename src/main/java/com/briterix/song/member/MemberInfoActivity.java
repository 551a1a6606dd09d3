/*
 * Shows the member's profile read-only, with every field made non-focusable. The top-bar button is
 * relabelled to open the editor through OpenEditClickListener. When a stored login is restored,
 * MemberInfoLoadTask fetches the profile using the encoded auth token. onActivityResult refills
 * every field from a MemberInfo bundle returned for request code 0, so saved edits show without
 * reloading.
 */
package com.briterix.song.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.UserAccount;

public class MemberInfoActivity extends MLDBaseActivity{
	
	LayoutInflater inflater;
	
	TextView nameText = null;
	EditText sexText = null;
	
	EditText birthdayText = null;
	EditText goodText = null;
	EditText musicText = null;
	EditText songerText = null;
	EditText yinshiText = null;
	
	LinearLayout cardLayout = null;
	
	MemberInfo memberInfo = new MemberInfo();
	
	private Button editButton = null;
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
				 
		// Only request code 0 with RESULT_OK is handled. Any other result keeps the current values
		// and memberInfo unchanged.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {		

				Bundle bundle = data.getExtras();
				// memberInfo is replaced, not merged, so later reads see only what the returned
				// bundle holds.
				memberInfo = MemberInfo.fromBundle(bundle);
				
				nameText.setText(memberInfo.getName());		
				sexText.setText(memberInfo.getSexLabel());
				birthdayText.setText(memberInfo.getBirthday());
				goodText.setText(memberInfo.getGoodAh());
				musicText.setText(memberInfo.getMusicAh());
				songerText.setText(memberInfo.getSongerAh());
				yinshiText.setText(memberInfo.getYinshiJikou());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.member_info);
		super.initViews(true,false);
		super.setTitleText("我的资料");
		
		// The base layout's login button is reused here as the edit button, where the other
		// screens hide it.
		editButton = (Button)findViewById(R.id.mld_login_button);
		editButton.setText("修改");
		editButton.setOnClickListener(new OpenEditClickListener(this));
			
		nameText = (TextView) findViewById(R.id.name_text);
		nameText.setFocusable(false);
			
		sexText = (EditText) findViewById(R.id.sex_text);
		sexText.setFocusable(false);
		
		birthdayText = (EditText) findViewById(R.id.birthday_text);
		birthdayText.setFocusable(false);
	
		goodText = (EditText) findViewById(R.id.good_text);
		goodText.setFocusable(false);
			
		musicText = (EditText) findViewById(R.id.music_text);
		musicText.setFocusable(false);
			
		songerText = (EditText) findViewById(R.id.songer_text);
		songerText.setFocusable(false);
			
		yinshiText = (EditText) findViewById(R.id.yinshi_text);
		yinshiText.setFocusable(false);
			
		inflater = LayoutInflater.from(this);
		cardLayout = (LinearLayout) findViewById(R.id.card_layout);
	
		UserAccount memberManager = UserAccount.getInstance(this);
		if(memberManager.restoreLogin()){
			String url = "http://203.0.113.10:8080/member/member-query.do?authInfo="+Uri.encode(memberManager.getAuthToken());
			new MemberInfoLoadTask(this,url,true).execute(new Long[0]);
		}
	}
	
}
