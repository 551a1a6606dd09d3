/*
 * Home screen. onCreate builds a three-column menu grid, a scrolling message bar hidden until
 * MessageStore has messages, and two receivers: MessageReceiver for "com.briterix.receivemessage"
 * and LogoutReceiver for the same login action Login uses. It also starts the DatabaseUpdater
 * singleton and, on first launch, offers the member account screen. onResume redraws the login
 * state, song count and messages each time the screen returns, and Back must be pressed twice to
 * quit.
 */
package com.briterix.song;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.control.AutoScrollTextView;
import com.briterix.song.manager.DatabaseUpdater;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.memberaccount.MLDMemberAccountActivity;
import com.briterix.song.message.MessageStore;
import com.umeng.b.c;

public class Main extends MLDBaseActivity {

	/** An array of icon ids. */
	int iconIds[] = { R.drawable.btn_diange_selector,
			R.drawable.btn_diancan_selector, R.drawable.btn_member_selector,
			R.drawable.btn_store_selector, R.drawable.btn_yule_selector,
			R.drawable.btn_advice_selector, R.drawable.btn_message_selector,
			R.drawable.btn_coupon_selector, R.drawable.btn_star_selector, };

	/**
	 * Nothing here clears it, so after the first warning the next Back exits, however much later
	 * it comes.
	 */
	private boolean backPressed = false;
	private TextView roomNoView;
	private DatabaseUpdater databaseUpdater;

	// 滚动消息的处理
	private RelativeLayout scrollLayout = null;
	private AutoScrollTextView scrollText = null;
	private UserAccount memberManager = null;// 处理会员登录

	/**
	 * Built at field initialization so it is ready when onCreate attaches it.
	 */
	View.OnClickListener scrollClickListener = new MessageClickListener(this);

    private LogoutReceiver logoutReceiver;
    private MessageReceiver messageReceiver = null;
    private GridView gridView;

	/**
	 * Only shows or updates the bar when messages exist; with none it leaves the bar and its text
	 * as they were.
	 */
	final void refreshMessages() {

		MessageStore mms = MessageStore.getInstance(this);
		if (mms.hasMessages()) {
			if (scrollLayout != null) {
				scrollLayout.setVisibility(View.VISIBLE);
			}
			if (scrollText != null) {
				scrollText.setText(mms.joinContents());
			}
		}
	}

	final void handleLogout(String status) {

		// Only the exact " logout", with its leading space, hides the room number; other statuses
		// are ignored.
		if (status.equals(" logout")) {
			roomNoView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 友盟统计
		com.umeng.common.a_2.a = true;
        c.a(this);
        c.a(true);

		setContentView(R.layout.main);
		this.initViews(false, true);
		this.roomNoView = (TextView) findViewById(R.id.mld_room_no);
		this.scrollLayout = (RelativeLayout) findViewById(R.id.main_scroll_layout);

		// Hidden from the start; refreshMessages reveals it. The null checks let the layout lack
		// these views.
		if (this.scrollLayout != null) {
			this.scrollLayout.setVisibility(View.INVISIBLE);
		}
		scrollText = (AutoScrollTextView) findViewById(R.id.main_scroll_text);

		if (scrollText != null) {
			// White text at size 20, in scaled pixels since no unit is passed.
			scrollText.setTextColor(Color.rgb(255, 255, 255));
			scrollText.setTextSize(20);
			scrollText.setOnClickListener(scrollClickListener);
		}
		if (messageReceiver == null) {
			messageReceiver = new MessageReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.briterix.receivemessage");
			this.registerReceiver(messageReceiver, filter);
		}
		databaseUpdater = DatabaseUpdater.getInstance(this);
		// Rebinds the shared updater to this activity before init runs.
		databaseUpdater.setContext(this);
		databaseUpdater.init();
		// Guarded by isInited because the image loader may not be set up yet when the home screen
		// starts.
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().clearMemoryCache();

		gridView = (GridView) findViewById(R.id.main_grid_view);
		gridView.setNumColumns(3);
		gridView.setPadding(10, 10, 10, 10);
		gridView.setVerticalSpacing(10);
		gridView.setOnItemClickListener(new MenuItemClickListener(this));
		MenuAdapter adapter = new MenuAdapter(this);
		gridView.setAdapter(adapter);

		if (logoutReceiver == null) {
			this.logoutReceiver = new LogoutReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.briterix.account_login");
			this.registerReceiver(logoutReceiver, filter);
		}

		/** 判断是否是第一次启动 */
		SharedPreferences settings = getSharedPreferences(
				"mld_shared", Context.MODE_PRIVATE);
		// A missing key reads as true, so this block runs on the first launch only; the flag is
		// set false right after.
		if (settings.getBoolean("launch_flag", true)) {
			memberManager = UserAccount.getInstance(this);
			boolean isLogin = memberManager.restoreLogin();
			// The account screen opens only when no stored member login can be restored.
			if (!isLogin) {
				Intent intent = new Intent();
				intent.setClass(this, MLDMemberAccountActivity.class);
				startActivity(intent);
				this.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("launch_flag", false);
			editor.commit();
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the two registrations in onCreate; each field is cleared so a repeated call does
		// nothing.
		if (logoutReceiver != null) {
			this.unregisterReceiver(logoutReceiver);
			logoutReceiver = null;
		}
		if (messageReceiver != null) {
			this.unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press only shows the hint and returns false.
			if (!this.backPressed) {
				this.showToast(getString(R.string.press_again_quit));
				this.backPressed = true;
				return false;
			} else {
				// The second press releases songManager before finishing.
				this.databaseUpdater = null;
				songManager.release();
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, e.g. after Login finishes, so the room label and
		// button always show the current account state.
		this.songNumberView.setText(songManager.getSongCountLabel());
		if (accountManager.isLoggedIn()) {
			roomNoView.setVisibility(View.VISIBLE);
			roomNoView.setText("房号：" + accountManager.username);
			loginButton.setText("注销");
			// The tag records which label the button shows: "zx" with the logout label and "dl"
			// with the login label.
			loginButton.setTag("zx");
		} else {
			roomNoView.setVisibility(View.INVISIBLE);
			loginButton.setText("登录");
			loginButton.setTag("dl");
		}
		MessageStore mms = MessageStore.getInstance(this);
		mms.refresh();
	}
}
