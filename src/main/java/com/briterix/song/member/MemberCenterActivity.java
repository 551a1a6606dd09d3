/*
 * Member center screen, with an account row and a three-entry menu list. The account label shows
 * the masked mobile or a login prompt. Taps on the account row call navigateToAccount, which opens
 * the editor when a login can be restored and the account screen otherwise. Menu taps go to
 * MenuItemClickListener. A receiver registered in onCreate and unregistered in onDestroy keeps the
 * label current across login and logout.
 */
package com.briterix.song.member;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.memberaccount.MLDMemberAccountActivity;
import com.briterix.song.memberaccount.MLDMemberEditorActivity;

public class MemberCenterActivity extends MLDBaseActivity {
	
	protected TextView accountText = null;
	MenuAdapter menuAdapter = null;
	UserAccount memberManager = null;
	protected ListView menuList;
	
	private MemberAccountChangeReceiver accountChangeReceiver;
	
	/**
	 * MenuAdapter and MenuItemClickListener depend on this order: position 0 opens the profile, 1
	 * room booking and 2 booking history.
	 */
	String[] menuItems = {"我的资料","预约订房","预约记录"};
	
	final void navigateToAccount() {
		
		Intent intent = new Intent();
		// Login state is checked at tap time rather than cached, so a login made on another screen
		// is picked up.
		if (memberManager.restoreLogin()) {
			intent.setClass(this, MLDMemberEditorActivity.class);						
		} else {
			intent.setClass(this, MLDMemberAccountActivity.class);
		}
		startActivity(intent); 
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.member_center);
		super.initViews(true,false);
		super.setTitleText("会员中心");
		Button login_btn = (Button)findViewById(R.id.mld_login_button);
		login_btn.setVisibility(Button.GONE);
		// account
		RelativeLayout accountLayout = (RelativeLayout) findViewById(R.id.layout_account);
		accountLayout.setOnClickListener(new AccountClickListener(this));
		accountText = (TextView) findViewById(R.id.coupon_accounttv);
		// account info
		memberManager = UserAccount.getInstance(this);
		if (memberManager.restoreLogin()) {
			accountText.setText(memberManager.getMaskedMobile());
		} else {
			accountText.setText("更多会员特权请登录");
		}
		
		menuList = (ListView)findViewById(R.id.member_func_list);
        menuAdapter = new MenuAdapter(this,this);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
        
		// The null check prevents registering a second receiver. onDestroy clears the field, so a
		// later onCreate registers a new one.
		if (accountChangeReceiver == null) {
			accountChangeReceiver  = new MemberAccountChangeReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.briterix.member_account_change");
			registerReceiver(accountChangeReceiver, intentFilter);					
		}

	}
	
	@Override
	protected void onDestroy() {
	    if (accountChangeReceiver != null) {
	        unregisterReceiver(accountChangeReceiver);
	        accountChangeReceiver = null;
	    }
	    super.onDestroy();
	}
}
