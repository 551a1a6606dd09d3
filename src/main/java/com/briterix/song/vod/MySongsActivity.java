/*
 * The user's playlist screen. MySongsAdapter shows the playlist, and buttons are wired to
 * listeners for edit, clear, play all and play selected. addSongs adds small batches straight
 * through songManager. For more than three songs, it keeps them in pendingSongs and first asks
 * whether to use smart sorting, with the answer going to confirmListener under sortRequestCode.
 */
package com.briterix.song.vod;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.AlertDialogHelper;
import com.briterix.song.manager.ConfirmListener;
import com.briterix.song.manager.PlaylistManager;
import com.briterix.song.util.FileHelper;

import java.util.List;

public class MySongsActivity extends MLDBaseActivity {
	MySongsAdapter songAdapter;
	PlaylistManager songListManager;
	ListView songListView;
	View.OnClickListener editClickListener = 
			new MySongsEditClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = 
			new ItemClickListener(this);
	
	/**
	 * These codes go to showConfirm so the shared confirm listener can tell which dialog answered,
	 * which is why the two values must differ.
	 */
	int deleteRequestCode = 100;
	int sortRequestCode = 101;
	
	//保存待插播歌曲
	List pendingSongs = null;
	AlertDialogHelper dialog = null;
	View.OnClickListener clearClickListener = 
			new ClearClickListener(this);
	void addSongs(List songs) {
		// Four songs open the dialog, while three are added at once. The list redraws and the
		// toast shows only when addSongs returns true.
		if(songs.size() > 3) {
			// Nothing is added here; the songs wait for the confirm listener.
			pendingSongs = songs;
			sortDialog = new AlertDialogHelper(this);
			sortDialog.setListener(confirmListener);		
			sortDialog.showConfirm("所点歌曲是否启用智能排序？", sortRequestCode);
		}
		else {
			if(songManager.addSongs(songs)) {
				songAdapter.notifyDataSetChanged();
				FileHelper.showToast("添加成功", this);
			}
		}
	}
	
	ConfirmListener confirmListener = 
			new MySongsConfirmListener(this);
	private AlertDialogHelper sortDialog = null;
	
	View.OnClickListener playAllClickListener = 
			new PlayAllClickListener(this);

	View.OnClickListener playSelectedClickListener = 
			new PlaySelectedClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysongs);
		super.initViews(true, false);
		super.setTitleText("我的歌单");
		
		// The header's login button is reused as the edit button.
		Button editButton = (Button)super.findViewById(R.id.mld_login_button);
		editButton.setText("编辑");
		editButton.setOnClickListener(editClickListener);
		
		songListManager = PlaylistManager.getInstance(this);
		songAdapter = new MySongsAdapter(this, MySongsActivity.this);
		songListView = (ListView)super.findViewById(R.id.mysongs_list);
		songListView.setAdapter(songAdapter);
		songListView.setOnItemClickListener(itemClickListener);
		
		//清空事件监听
		super.findViewById(R.id.mySongs_btn_clear).setOnClickListener(
				clearClickListener);

		//全部播放
		super.findViewById(R.id.mysongs_btn_playAll).setOnClickListener(
				playAllClickListener);		

		super.findViewById(R.id.mySongs_btn_playSelected).setOnClickListener(
				playSelectedClickListener);		
	}
	
	//返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			MySongsActivity.this.finish();
			overridePendingTransition(
					android.R.anim.slide_in_left, 
					android.R.anim.slide_out_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Redraws on return from another activity, so changes made there to the shared playlist
		// show up.
		songAdapter.notifyDataSetChanged();
	}
}
