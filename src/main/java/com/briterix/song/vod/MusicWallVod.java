/*
 * Music-wall home screen. LoadWallTask fills musicWallManager.kinds with categories; refreshView
 * then builds one tab per category plus a leading tab for all of them and fills a two-column grid.
 * Tab index 0 means every category and tab n means kinds entry n-1, so selectedIndex and the tab
 * view ids use that shift. Tapping a grid item opens MusicWallMenuActivity with the item's
 * subtitle, title and link as menu name, id and table name.
 */
package com.briterix.song.vod;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.MusicWallManager;
import com.briterix.song.model.MusicWallData;
import com.briterix.song.model.MusicWallItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicWallVod extends MLDBaseActivity {
	private MusicWallItemAdapter musicWallAdapter;
	int selectedIndex = 0;
	LinearLayout kindsLayout = null;
	MusicWallManager musicWallManager = null;
	/**
	 * Flat list of the MusicWallItem entries the grid shows, cleared and refilled by
	 * loadSongsByKind.
	 */
	List musicList = null;
	private GridView musicWallGrid;
	/**
	 * Tab sizes in pixels: the selected tab's height, the width per character and the extra width
	 * per tab.
	 */
	private int selectedHeight = 80;
	private int charWidth = 30;
	private int tabPadding = 40;
	ImageLoader imageLoader;
	
	View.OnClickListener kindClickListener = 
			new TabClickListener(this);
	
	void openMenu(MusicWallItem menu) {
		Intent intent = new Intent();
		intent.setClass(MusicWallVod.this, MusicWallMenuActivity.class);
		intent.putExtra("com.briterix.song.musicwall.menuname", menu.getSubtitle());
		intent.putExtra("com.briterix.song.musicwall.menuid", menu.getTitle());
		intent.putExtra("com.briterix.song.musicwall.tablename", menu.getLink());
		startActivity(intent);
    	overridePendingTransition(
    			R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	void loadSongsByKind(int index) {
		// With three kinds, index 0 joins the items of kinds 0, 1 and 2 in order, while index 2
		// shows kind 1 only.
		if(musicList == null) musicList = new ArrayList();
		else musicList.clear();
		if(index == 0) {
			for(int i=0; i<musicWallManager.kinds.size(); i++) {//遍历
				addCategorySongs(i);
			}
		}
		else addCategorySongs(index-1);//真实分类索引从1开始
		musicWallAdapter.notifyDataSetChanged();
	}
	
	private void addCategorySongs(int index) {
		MusicWallData category = 
				(MusicWallData)musicWallManager.kinds.get(index);
		for(int j=0; j<category.items.size(); j++) {
			MusicWallItem menu = (MusicWallItem)category.items.get(j);
			musicList.add(menu);
		}
	}
	
	final void refreshView() {
		// Nothing happens until kinds is loaded; after that, the grid is reset to the all tab.
		if(musicWallManager.kinds != null) {
			buildKindTabs();
			loadSongsByKind(0);
		}
	}
	
	private void buildKindTabs() {
		View view = 
				findViewById(R.id.musicwall_kinds_layout);
		// Tab views are appended to this layout.
		kindsLayout = (LinearLayout)view.findViewById(R.id.search_more_item_layout);
		int kindsCount = musicWallManager.kinds.size();
		for(int i=0; i<kindsCount+1; i++) {
			TextView tab = new TextView(this);
			// Each tab's view id is its tab index, with 0 for the "全部" tab.
			tab.setId(i);
			String txt;
			if(i == 0) txt = "全部";
			else {
				MusicWallData category = 
						(MusicWallData)musicWallManager.kinds.get(i-1);
				txt = category.getTitle();
			}
			tab.setText(txt);
			tab.setTextColor(Color.WHITE);
			tab.setTextSize(14);
			tab.setGravity(Gravity.CENTER);
			// A two-character label gets 2*30+40 = 100 px.
			int width = txt.length()*charWidth + tabPadding;
			// The selected tab gets a fixed 80 px height and the highlight background; the others
			// fill the parent's height.
			if(i == selectedIndex) {
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(width, selectedHeight);
				params.gravity = Gravity.CENTER;
				tab.setLayoutParams(params);
				tab.setBackgroundResource(R.drawable.search_moreview_item);
			}
			else {
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				tab.setLayoutParams(params);
			}
			kindsLayout.addView(tab);
			tab.setOnClickListener(kindClickListener);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musicwall);
		super.initViews(true, true);
		super.setTitleText("音乐墙");
		
		// The configuration matches the base song screen except that no subclass is involved here.
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions displayImageOptions = 
				new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		File cacheDir = StorageUtils.getCacheDirectory(MusicWallVod.this);
		ImageLoaderConfiguration.Builder config = 
				new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(10)
				.defaultDisplayImageOptions(displayImageOptions)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir));
		imageLoader.init(config.build());
		
		musicWallGrid = (GridView)super.findViewById(R.id.musicwall_grid_view);
		musicWallGrid.setNumColumns(2);
		
		musicWallAdapter = new MusicWallItemAdapter(MusicWallVod.this);
		musicWallGrid.setAdapter(musicWallAdapter);
		musicWallGrid.setOnItemClickListener(
				new MusicWallItemClickListener(this));
		
		musicWallManager = MusicWallManager.getInstance(this);
		new LoadWallTask(this).execute(new Long[0]);
	}
}
