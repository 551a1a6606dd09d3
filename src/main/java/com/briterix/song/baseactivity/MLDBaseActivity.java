/*
 * Base activity for the app's screens. onCreate binds the shared account and song managers to this
 * activity and registers two broadcast receivers, which onDestroy unregisters. initViews needs the
 * layout already set and wires the title bar and the playback control strip. Login state sets the
 * login button's text and its "zx"/"dl" tag in onResume and on login broadcasts, and
 * LoginButtonListener reads that tag. Clicks on the control strip, either through a view's tag or
 * through the "more" dialog, become numbers that onNumberSelected sends as remote commands.
 */
package com.briterix.song.baseactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briterix.song.R;
import com.briterix.song.dialog.ControlListener;
import com.briterix.song.dialog.ControlMoreDialog;
import com.briterix.song.manager.AccountManager;
import com.briterix.song.manager.AlertDialogHelper;
import com.briterix.song.manager.ConfirmListener;
import com.briterix.song.manager.MLDOPSongManager;
import com.briterix.song.manager.PlaylistManager;
import com.briterix.song.manager.RemoteCommandManager;
import com.briterix.song.model.MusicInfo;
import com.briterix.song.util.NetworkHelper;
import com.briterix.song.util.WifiHelper;
import com.briterix.song.vod.SingerSongVOD;
import com.umeng.analytics.MobclickAgent;

public class MLDBaseActivity extends Activity
{
	public static int defaultHeight = 118;
	protected Button backButton;
	protected AccountManager accountManager;
	protected RefreshSongListReceiver refreshSongListReceiver;
	protected Button loginButton;
	protected TextView titleView;
	protected TextView songNumberView;
	public MLDOPSongManager songManager;
	/**
	 * While true, the selected-songs control does nothing; see SelectSongsListener.
	 */
	protected boolean selectingSongs = false;
	private TextView yidianView = null;
	private TextView qiegeView = null;
	private ImageView banchangView = null;
	private TextView chongboView = null;
	private TextView moreView = null;
	/**
	 * Replaced by a new dialog on every "more" click; DialogShowListener reads it when that dialog
	 * shows.
	 */
	ControlMoreDialog popupMenu = null;
	/**
	 * Set by initViews; when false, loginButton stays null and login-state updates skip the
	 * button.
	 */
	private boolean showLoginButton = true;
	/**
	 * Top of the content area in window coordinates, subtracted from global Y positions in
	 * showAddSongAnimation.
	 */
	private int titleTop = 0;
	private AlertDialogHelper loginDialog;
	private LogInOutReceiver logInOutReceiver;
	private int screenHeight = 0;
	public boolean pendingLoad = false;
	public String serverAddress = null;
	public boolean usingDefaultServer = false;
	/**
	 * Listener objects are created once per activity and each holds this activity.
	 */
	View.OnClickListener loginClickListener = new LoginButtonListener(this);
	View.OnClickListener backClickListener = new BackButtonListener(this);
	View.OnClickListener tagClickListener = new TagClickListener(this);
	View.OnClickListener selectSongsListener = new SelectSongsListener(this);
	View.OnClickListener moreClickListener = new MoreClickListener(this);
	ControlListener numberCallback = new NumberSelectCallback(this);
	/**
	 * Request code passed to the login prompt and matched by LoginPromptListener before it opens
	 * Login.
	 */
	int loginRequestCode = 1000;
	ConfirmListener loginResultListener = new LoginPromptListener(this);

	/**
	 * Status values carry a leading space: " ok" switches the button to its logged-in text with
	 * tag "zx", and " logout" also shows a toast and resets the tag to "dl". Any other value
	 * leaves the button unchanged, and nothing happens while the button is hidden or not yet set
	 * up.
	 */
	private void onAccountStatusChanged(String status)
	{
		if ((this.loginButton != null) && (this.showLoginButton))
		{
			if (status.equals(" ok"))
			{
				this.loginButton.setText("注销");
				this.loginButton.setTag("zx");
				return;
			}
			if (status.equals(" logout"))
			{
				showToast("注销成功");
				this.loginButton.setText("登录");
				this.loginButton.setTag("dl");
			}
		}
	}

	/**
	 * Subclass hook run by RefreshSongListReceiver after the count label is updated; empty by
	 * default.
	 */
	protected void onSongListRefreshed()
	{
	}

	public void setTitleRes(int resId)
	{
		this.titleView.setText(resId);
	}

	protected void showAddSongAnimation(View view, RelativeLayout container)
	{
		if (container == null)
			return;
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		// Turns the view's global centre Y into content-area coordinates by subtracting titleTop;
		// X is used unchanged as the left margin.
		int top = rect.centerY() - this.titleTop;
		int left = rect.centerX();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 0, 0);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.addsong);
		imageView.setLayoutParams(params);
		container.addView(imageView);
		// Flies the icon to the screen bottom and left edge: with screenHeight 800 and top 250 it
		// moves 550 down and left to the edge. Relies on initViews having set titleTop and screenHeight;
		// before that both are 0.
		new AddSongAnimator(this, imageView, this.screenHeight - top, -left).playAnimation();
	}

	public void saveSongToFavorites(MusicInfo song)
	{
		// Adds the song to the PlaylistManager list, then shows a confirmation toast.
		PlaylistManager.getInstance(this).addSong(song, this);
		showToast("私藏成功");
	}

	/**
	 * Only Integer tags are sent. The strip's views carry 1, 2 and 3, and the "more" dialog passes
	 * its chosen number; any other tag, including null, is ignored.
	 */
	public void onNumberSelected(Object tag)
	{
		if ((tag instanceof Integer))
			RemoteCommandManager.getInstance(this).sendSongIdCommand(((Integer)tag).intValue());
	}

	/**
	 * Call after setContentView. backButton is used without a null check when showBack is true,
	 * and loginButton when showLogin is true. The other controls are optional and get listeners
	 * only when present.
	 */
	public void initViews(boolean showBack, boolean showLogin)
	{
		showLoginButton = showLogin;
		backButton = ((Button)findViewById(R.id.mld_back_button));
		if (showBack) {
			backButton.setText("返回");
			backButton.setOnClickListener(backClickListener);
		}
		else if (backButton != null) {
			backButton.setVisibility(View.INVISIBLE);
		}

		if (showLoginButton) {
			loginButton = ((Button)findViewById(R.id.mld_login_button));
			loginButton.setText("登录");
			loginButton.setOnClickListener(loginClickListener);
		}
		View mLdViewTitle = findViewById(R.id.mld_view_title);
		if (mLdViewTitle != null) {
			titleView = ((TextView)mLdViewTitle);
			titleView.setTextSize(25f);
		}
		songNumberView = ((TextView)findViewById(R.id.song_number));
		yidianView = ((TextView)findViewById(R.id.control_yidian));
		if (yidianView != null) {
			yidianView.setOnClickListener(selectSongsListener);
		}
		qiegeView = ((TextView)findViewById(R.id.control_qiege));
		if (qiegeView != null) {
			qiegeView.setOnClickListener(tagClickListener);
			// Tags 1, 2 and 3 are the command numbers TagClickListener passes to onNumberSelected.
			qiegeView.setTag(Integer.valueOf(1));
		}
		banchangView = ((ImageView)findViewById(R.id.control_banchang));
		if (banchangView != null) {
			banchangView.setOnClickListener(tagClickListener);
			banchangView.setTag(Integer.valueOf(2));
		}
		chongboView = ((TextView)findViewById(R.id.control_chongbo));
		if (chongboView != null) {
			chongboView.setOnClickListener(tagClickListener);
			chongboView.setTag(Integer.valueOf(3));
		}

		moreView = ((TextView)findViewById(R.id.control_more));
		if (moreView != null) {
			moreView.setOnClickListener(moreClickListener);
		}
		// Both values are captured once here for showAddSongAnimation, so they reflect the window
		// at the time initViews runs.
		this.titleTop = getWindow().findViewById(android.R.id.content).getTop();
		this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * Returns true when logged in. Otherwise it returns false and, if showPrompt is set, shows a
	 * confirm dialog whose request code leads LoginPromptListener to open Login.
	 */
	public boolean checkLoginRequired(boolean showPrompt)
	{
		boolean loggedIn = AccountManager.getInstance(this).isLoggedIn();
		if (loggedIn) {
			return true;
		}
		if (showPrompt) {
			this.loginDialog = new AlertDialogHelper(this);
			this.loginDialog.setListener(this.loginResultListener);
			this.loginDialog.showAlert("请先用验证码登录房间才能使用,去登录吗？", this.loginRequestCode);
		}
		return false;
	}

	public String getServerAddress()
	{
		// Asks NetworkHelper for the IP on each call, independent of the serverAddress field set
		// by loadServerConfig.
		return NetworkHelper.getInstance(this).getIp();
	}

	public void insertSong(MusicInfo song)
	{
		this.songManager.insertSong(song);
	}

	public void setTitleText(String title)
	{
		// When titleView was never set, the title view is looked up again by id and hidden.
		if (this.titleView != null)
			this.titleView.setText(title);
		else
			findViewById(R.id.mld_view_title).setVisibility(View.GONE);
	}

	protected void refreshSongNumber()
	{
		if (this.songNumberView != null)
			this.songNumberView.setText(this.songManager.getSongCountLabel());
	}

	public void addSongToList(MusicInfo song)
	{
		this.songManager.addSong(song);
	}

	/**
	 * A null singer does nothing; otherwise the name goes in the "com.briterix.song.singer" extra,
	 * and SingerSongVOD starts for a result with request code 0.
	 */
	public void openSingerSongs(String singer)
	{
		Intent intent;
		if (singer != null)
		{
			intent = new Intent();
			intent.setClass(this, SingerSongVOD.class);
			intent.putExtra("com.briterix.song.singer", singer);
			startActivityForResult(intent, 0);
		}
	}

	public void removeSong(MusicInfo song)
	{
		this.songManager.removeSong(song);
	}

	public void showToast(String str)
	{
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns false and leaves serverAddress untouched when Wi-Fi is not connected. When connected
	 * it returns true and sets serverAddress: the NetworkHelper IP on an allowed network, the
	 * fixed address otherwise, with usingDefaultServer recording which one.
	 */
	protected boolean loadServerConfig()
	{
		boolean result = false;
		WifiHelper helper = new WifiHelper(this);
		if (helper.isConnected())
		{
			result = true;
			if (helper.isAllowedNetwork())
			{
                serverAddress = NetworkHelper.getInstance(this).getIp();
				usingDefaultServer = false;
			}
			else
			{
                // Not on the venue network: fall back to the fixed remote server
                serverAddress = "203.0.113.10:8080";
				usingDefaultServer = true;
			}
			result = true;
		}
		return result;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before any setContentView in subclasses.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both managers are shared singletons, and setContext rebinds them to this activity each
		// time one is created.
		this.accountManager = AccountManager.getInstance(this);
		this.accountManager.setContext(this);
		this.songManager = MLDOPSongManager.getInstance(this);
		this.songManager.setContext(this);
		// The null checks keep a receiver from being registered twice for this instance.
		if (this.logInOutReceiver == null)
		{
			this.logInOutReceiver = new LogInOutReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.briterix.account_login");
			registerReceiver(this.logInOutReceiver, filter);
		}
		if (this.refreshSongListReceiver == null)
		{
			this.refreshSongListReceiver = new RefreshSongListReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.briterix.refreshSongsCount");
			registerReceiver(this.refreshSongListReceiver, filter);
		}
	}

	protected void onDestroy()
	{
		// Unregistering before super and clearing the fields means a repeated call finds null and
		// skips the step.
		if (this.logInOutReceiver != null)
		{
			unregisterReceiver(this.logInOutReceiver);
			this.logInOutReceiver = null;
		}
		if (this.refreshSongListReceiver != null)
		{
			unregisterReceiver(this.refreshSongListReceiver);
			this.refreshSongListReceiver = null;
		}
		super.onDestroy();
	}

	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume()
	{
		super.onResume();
		// The count and login state may have changed while this activity was paused, so both are
		// re-read here.
		if (this.songNumberView != null)
			this.songNumberView.setText(this.songManager.getSongCountLabel());
		if ((this.loginButton != null) && (this.showLoginButton))
		{
			if (this.accountManager.isLoggedIn())
			{
				this.loginButton.setText("注销");
				this.loginButton.setTag("zx");
			}
			else
			{
				this.loginButton.setText("登录");
				this.loginButton.setTag("dl");
			}
		}
		MobclickAgent.onResume(this);
	}

	/**
	 * Handles "com.briterix.account_login" broadcasts, passing the "status" extra on as is.
	 */
	public class LogInOutReceiver extends BroadcastReceiver
	{
		final MLDBaseActivity activity;

		public LogInOutReceiver(MLDBaseActivity activity)
		{
			this.activity = activity;
		}

		public void onReceive(Context context, Intent intent)
		{
			String status = intent.getStringExtra("status");
            activity.onAccountStatusChanged(status);
		}
	}

	/**
	 * On "com.briterix.refreshSongsCount" updates the count label first, then calls the subclass hook.
	 */
	public class RefreshSongListReceiver extends BroadcastReceiver
	{
		final MLDBaseActivity activity;

		public RefreshSongListReceiver(MLDBaseActivity activity)
		{
			this.activity = activity;
		}

		public void onReceive(Context context, Intent intent)
		{
            activity.refreshSongNumber();
            activity.onSongListRefreshed();
		}
	}
}
