/*
 * Opens the screen for a tapped member center menu row. Each row first requires a restorable
 * login, and otherwise shows a toast and stays put. Positions 0, 1 and 2 open profile, booking and
 * booking history, and any other position does nothing.
 */
package com.briterix.song.member;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.briterix.song.R;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.util.FileHelper;

class MenuItemClickListener implements AdapterView.OnItemClickListener{
	final MemberCenterActivity activity;
	MenuItemClickListener(MemberCenterActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent();
		UserAccount memberManager = UserAccount.getInstance(activity);
		if (position == 0 ) { 
			if(!memberManager.restoreLogin()){				
				FileHelper.showToast("请登录会员账号查看您的资料！",activity);
				return;
			}
			intent.setClass(activity, MemberInfoActivity.class);
		} else if (position == 1 ) { 
			if(!memberManager.restoreLogin()){				
				FileHelper.showToast("请登录会员账号在线预约！",activity);
				return;
			}
			intent.setClass(activity,BookActivity.class);
		} else if (position == 2 ) { 
			if(!memberManager.restoreLogin()){				
				FileHelper.showToast("请登录会员账号查询您的预约！",activity);
				return;
			}
			intent.setClass(activity,BookHistoryActivity.class);
		} else
			return;
		// Reached only when one of the three branches has set a target class. The slide animation
		// matches navigateToAccount.
		activity.startActivity(intent); 
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
