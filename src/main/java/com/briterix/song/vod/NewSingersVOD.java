/*
 * Singer grid screen. NewSingersLoadTask fetches singers through SongRepository, and refreshGrid
 * shows them in a grid whose column count comes from the screen width. visibleCount sets how many
 * singers to show, capped at pageSize, and the search methods replace singerList with query
 * results. Choosing a singer opens SingerSongVOD with the singer's name, started for a result with
 * request code 0.
 */
package com.briterix.song.vod;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDSearchBaseActivity;
import com.briterix.song.manager.SongRepository;
import com.briterix.song.model.SongDetail;

import java.io.File;
import java.util.List;

public class NewSingersVOD extends MLDSearchBaseActivity {
	/**
	 * Number of singers to show; refreshGrid sets it, and each search resets it to 0.
	 */
	int visibleCount;
	Resources resources;
	ImageLoader imageLoader;
	List singerList;
	private GridView singerGrid;
	/**
	 * Column width in pixels, used to derive the column count.
	 */
	int columnWidth = 230, itemHeight = 250;
	private int cardWidth = 200, cardHeight = 176;
	boolean isLoading = false;
	private TextView titleView2 = null;
	private View contentView = null;

	/**
	 * These defaults are replaced in onCreate from the screen width.
	 */
	private int screenWidth = 0, columnCount = 2, pageSize = 20;
	SongRepository songRepository = null;
	BaseAdapter singerAdapter = new NewSingersAdapter(this);
	private int pageIndex = 0, loadedCount = 0, selectedIndex = 0, minDistance = 100, maxDistance = 200;
	

	View.OnClickListener singerClickListener = 
			new NewSingersItemClickListener(this);
	
	View.OnClickListener searchSingerClickListener = 
			new NewSingersSearchItemClickListener(this);
	
	View.OnClickListener noopClickListener = 
			new NewSingersNoopClickListener(this);
	
	void openSinger(SongDetail singer) {
		if(singer != null) {
			System.out.println("singer:" + singer.getName());
			Intent intent = new Intent();
			intent.setClass(this, SingerSongVOD.class);
			intent.putExtra("com.briterix.song.singer", singer.getName());
			startActivityForResult(intent, 0);
		}
	}
	
	final void refreshGrid() {
		// With 4 columns pageSize is 80, so 150 singers show 80 and 50 singers show 50.
		if(songRepository.getSingers().size() > pageSize) {
			visibleCount = pageSize;
		}
		else {
			visibleCount = songRepository.getSingers().size();
		}
		// Setting the adapter again, rather than notifying it, makes the grid rebuild all its
		// items.
		singerGrid.setAdapter(singerAdapter);
	}

	/**
	 * Resets the visible count; a null query keeps the previous singerList.
	 */
	@Override
	public void doInputSearch(String queryText) {
		visibleCount = 0;
		if(queryText != null) {
			singerList = songRepository.searchSingers(queryText);
		}
	}

	/**
	 * Only text longer than one character runs the query and clears the box. queryText must not be
	 * null.
	 */
	@Override
	public void onSearchTextChanged(String queryText) {
		 visibleCount = 0;
	     // Typing "a" only resets the count, while "ab" empties the box and runs the query.
	     if(queryText.length()>1) {
	    	 queryEdit.setText("");
		     singerList = songRepository.querySingers(queryText); 
	     }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singers1);
		super.initViews(true, true);
		super.setTitleText("歌星点歌");
		resources = getResources();
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions dio = 
				new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		File cacheDir = StorageUtils.getCacheDirectory(NewSingersVOD.this);
		ImageLoaderConfiguration.Builder config = 
				new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(10)
				.defaultDisplayImageOptions(dio)
				.diskCache(new UnlimitedDiskCache(cacheDir));
		imageLoader.init(config.build());
		// Three filter slots, all starting at 0.
		filters = new int[]{0,0,0};
		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// A 1080 px wide screen gives 1080/230 = 4 columns and a pageSize of 80. A screen narrower
		// than 230 px gives 0 columns and a pageSize of 0.
		columnCount = screenWidth/columnWidth;
		pageSize = columnCount*20;
		singerGrid = (GridView)super.findViewById(R.id.singer_grid_view);
		singerGrid.setNumColumns(columnCount);
		songRepository = SongRepository.getInstance(this);
		new NewSingersLoadTask(this).execute(new Long[0]);
	}
	
	//返回键处理
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back finishes the screen with a slide-to-the-right transition.
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				NewSingersVOD.this.finish();
				overridePendingTransition(
						android.R.anim.slide_in_left, 
						android.R.anim.slide_out_right);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
