/*
 * Base screen for picking songs from an ExpandableListView. Subclasses fill songGroups with
 * MusicInfo rows, may fill filteredSongs, and override onSongListRefreshed to redraw. A group
 * click hands the song at that position to songManager, and expandedGroup tracks the single open
 * group, with -1 meaning none. onCreate gets the repositories and sets up the shared ImageLoader,
 * while initViews looks up views by id and so needs the subclass's layout set first.
 */
package com.briterix.song.vod;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDSearchBaseActivity;
import com.briterix.song.dialog.ItemListener;
import com.briterix.song.dialog.PopupDialog;
import com.briterix.song.manager.PlaylistManager;
import com.briterix.song.manager.SongRepository;
import com.briterix.song.model.MusicInfo;

import java.io.File;
import java.util.List;

public class MldBaseDiangeActivity extends MLDSearchBaseActivity implements ExpandableListView.OnGroupClickListener {
	/**
	 * Full list of loaded MusicInfo rows; filteredSongs holds the subset shown while a search or
	 * filter is active, and null means no filter.
	 */
	public List songGroups;
	public List filteredSongs;
	public SongRepository songRepository;
	protected PlaylistManager listManager;
	protected ExpandableListView songList;
	/**
	 * Position of the open group, or -1 when none is open.
	 */
	protected int expandedGroup;
	protected boolean initialized;
	protected ImageLoader imageLoader;
	
	private RelativeLayout rootLayout;

	PopupDialog countPopup = null;
	
	View.OnClickListener countClickListener = 
			new PopupOpenListener(this);
	Button countButton;
	
	ItemListener countListener = 
			new WordCountListener(this);

	
	/**
	 * The add-song animation starts from the tapped row only when songManager reports it is ready.
	 */
	private void showSearchPopup(View eventView) {
		if(songManager.isReadyToUse()) {
			super.showAddSongAnimation(eventView, rootLayout);
		}
	}
	
	/**
	 * 按歌名字数筛选歌曲
	 * @param count 字数
	 * @param plus 是否大于
	 */
	public void filterByWordCount(int count, boolean plus) {
		// filteredSongs must be non-null here, and matches are appended to what it already holds.
		// With count 3, a four-character title is kept when plus is true; with plus false, only
		// titles of exactly three are kept.
		for(int i=0; i<songGroups.size(); i++) {
			MusicInfo info = (MusicInfo)songGroups.get(i);
			if(plus) {
				if(info.getCount() > count) filteredSongs.add(info);
			} else {
				if(info.getCount() == count) filteredSongs.add(info);
			}
		}
		onSongListRefreshed();
	}
	
	// Redeclared here so the filter listeners of this package can ask for a redraw.
	@Override
	protected void onSongListRefreshed() {
		super.onSongListRefreshed();
	}

	@Override
	public void initViews(boolean showLogin, boolean showSetting) {
		super.initViews(showLogin, showSetting);

		songList = (ExpandableListView)findViewById(R.id.song_list);
		songList.setGroupIndicator(null);
		songList.setOnGroupClickListener(this);	
		
		// The layout may lack this button; when it is present, it opens the word-count popup.
		countButton = (Button)findViewById(R.id.search_more_imgView);
		if(countButton != null) {
			countButton.setBackgroundResource(R.drawable.header_btn_selector);
			countButton.setOnClickListener(countClickListener);
			countButton.setText("全部");
		}
		rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
	}

	/**
	 * Tapping the open group closes it. Otherwise the open group is closed and the tapped one
	 * opened, so tapping 2 while 5 is open leaves only 2 open.
	 */
	protected void toggleGroup(int groupPosition) {
		songList.expandGroup(groupPosition);
		if (expandedGroup == groupPosition) { //如果由打开的分类就关闭
			songList.collapseGroup(expandedGroup);
			expandedGroup = -1;
		} else { //点击其他分类自动状态：执行关闭其他分类，并展开当前点击的分类
			if (expandedGroup != -1) {
				songList.collapseGroup(expandedGroup);
			}
			songList.expandGroup(groupPosition);
			expandedGroup = groupPosition;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		songRepository = SongRepository.getInstance(this);
		songRepository.setContext(this);
		listManager = PlaylistManager.getInstance(this);
		expandedGroup = -1;
		initialized = true;
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton: it gets 10 threads, a weak memory cache and an
		// unlimited disk cache in the app cache directory.
		DisplayImageOptions displayImageOptions = 
				new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		File cacheDir = StorageUtils.getCacheDirectory(MldBaseDiangeActivity.this);
		ImageLoaderConfiguration.Builder config = 
				new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(10)
				.defaultDisplayImageOptions(displayImageOptions)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir));
		imageLoader.init(config.build());		
	}
	
	@Override
	public boolean onGroupClick(final ExpandableListView parent,
			final View itemView, final int groupPosition,
			final long id) {
		// Returning true consumes the click, so the list does not expand the group by itself;
		// false lets a subclass handle positions past the data.
		boolean result = true;

        if (expandedGroup == groupPosition) { //如果由打开的分类就关闭
            songList.collapseGroup(expandedGroup);
    		expandedGroup = -1;
        }
		else if(filteredSongs != null && groupPosition < filteredSongs.size()) {
			showSearchPopup(itemView);
			MusicInfo song = (MusicInfo)filteredSongs.get(groupPosition);
			songManager.addSong(song);
		}
		else if(groupPosition < songGroups.size()) {
			showSearchPopup(itemView);
			MusicInfo song = (MusicInfo)songGroups.get(groupPosition);
			songManager.addSong(song);
		}
		else result = false;
		
		return result;	
	}

	//返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the screen with a slide-to-the-right transition, and other keys go to
			// the superclass.
			MldBaseDiangeActivity.this.finish();
			overridePendingTransition(
					android.R.anim.slide_in_left, 
					android.R.anim.slide_out_right);  	   	
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onResume() {
		super.onResume();

		// queryEdit may be null when the layout has no search box.
		if(queryEdit != null) queryEdit.clearFocus();
	}
}
