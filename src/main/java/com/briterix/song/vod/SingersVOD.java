/*
 * Shows a grid of singer tiles laid out by hand inside a RelativeLayout with absolute margins, one
 * page at a time. A tap-to-load-more label and a bottom spacer follow the last row. loadedCount is
 * the shared cursor: showSingerPage pages through songRepository.getSingers() and showSearchPage
 * through searchResults. Every new search resets it to 0 and clears the layout first. Each tile is
 * three views: a frame carrying the click listener and the item index as its id, a photo fetched
 * from the server by the image loader, and a name label. openSingerSongs starts SingerSongVOD with
 * the singer's name as an extra.
 */
package com.briterix.song.vod;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.baseactivity.MLDSearchBaseActivity;
import com.briterix.song.manager.SongRepository;
import com.briterix.song.model.SongDetail;

import java.io.File;
import java.util.List;

public class SingersVOD extends MLDSearchBaseActivity {

	/**
	 * Number of items already laid out from the current source. The next page starts at this
	 * index.
	 */
	int loadedCount;
	Resources resources;
	ImageLoader imageLoader;
	private RelativeLayout contentLayout;
	List searchResults;
	boolean searchMode = false;
	ScrollView scrollView = null;
	private TextView moreTextView = null;
	private View spacerView = null;
	private int screenWidth = 0;
	/**
	 * Default values only. onCreate recomputes columnCount from the screen width and sets pageSize
	 * to 20 rows of it.
	 */
	private int columnCount = 2;
	private int pageSize = 20;
	private int horizontalPadding = 20;
	SongRepository songRepository = null;
	private int topPadding = 0;
	private int verticalGap = 0;
	private int moreButtonHeight = 100;
	private int spacerHeight = 200;
	private int photoWidth = 200;
	private int photoHeight = 176;
	private int itemWidth = 230;
	private int itemHeight = 250;
	View.OnClickListener singerClickListener = new SingersItemClickListener(this);
	View.OnClickListener searchSingerClickListener = new SingersSearchItemClickListener(
			this);
	View.OnClickListener loadMoreClickListener = new SingersMoreClickListener(
			this);
	View.OnClickListener searchMoreClickListener = new SingersSearchMoreClickListener(
			this);

	private void addSingerItem(int id, int offsetX, int offsetY,
			SongDetail singer, boolean searchMode) {
		ImageView singerFrame = new ImageView(this);
		RelativeLayout.LayoutParams singerFrameLayoutParams = new RelativeLayout.LayoutParams(
				itemWidth, itemHeight);
		singerFrameLayoutParams.setMargins(offsetX, offsetY, 0, 0);
		singerFrame.setLayoutParams(singerFrameLayoutParams);
		singerFrame.setId(id);
		singerFrame
				.setImageDrawable(resources
						.getDrawable(com.briterix.song.R.drawable.singer_photo_selector));
		if (searchMode) {
			singerFrame.setOnClickListener(searchSingerClickListener);
		} else {
			singerFrame.setOnClickListener(singerClickListener);
		}

		contentLayout.addView(singerFrame);

		ImageView singerPhotoView = new ImageView(this);
		RelativeLayout.LayoutParams singerPhotoLayoutParams = new RelativeLayout.LayoutParams(
				photoWidth, photoHeight);
		// Centres the photo in the tile: with itemWidth 230 and photoWidth 200 the left margin is
		// 15.
		int marginLeft = (itemWidth - photoWidth) / 2;
		singerPhotoLayoutParams.setMargins(offsetX + marginLeft, offsetY + 20,
				0, 0);
		singerPhotoView.setLayoutParams(singerPhotoLayoutParams);
		singerPhotoView.setId(id);
		singerPhotoView
				.setBackgroundResource(com.briterix.song.R.drawable.singer_default_photo);
		// The URL joins the server address with the singer's icon name. The default photo
		// background stays behind the image the loader sets.
		String photo = "http://" + this.getServerAddress() + "/images/singer/"
				+ singer.getIcon();
		imageLoader.displayImage(photo, singerPhotoView);
		contentLayout.addView(singerPhotoView);

		// The label takes the height left under the photo: 250 - 176 = 74 px.
		int labelHeight = itemHeight - photoHeight;
		TextView singerNameView = new TextView(this);
		RelativeLayout.LayoutParams singerNameLayoutParams = new RelativeLayout.LayoutParams(
				photoWidth, labelHeight);
		singerNameLayoutParams.setMargins(offsetX + marginLeft, photoHeight
				+ offsetY, 0, 0);
		singerNameView.setLayoutParams(singerNameLayoutParams);
		singerNameView.setText(singer.getName());
		singerNameView.setTextColor(Color.WHITE);
		singerNameView.setGravity(Gravity.CENTER);
		contentLayout.addView(singerNameView);

	}

	private void addMoreButton(int offsetY, boolean searchMode) {
		moreTextView = new TextView(this);
		RelativeLayout.LayoutParams moreTextViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, moreButtonHeight);
		moreTextViewLayoutParams.setMargins(0, offsetY, 0, 0);
		moreTextView.setLayoutParams(moreTextViewLayoutParams);
		moreTextView.setText("点击显示更多");
		moreTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		moreTextView.setTextSize(15);
		if (searchMode) {
			moreTextView.setOnClickListener(searchMoreClickListener);
		} else {
			moreTextView.setOnClickListener(loadMoreClickListener);
		}
		contentLayout.addView(moreTextView);
	}

	void openSingerSongs(SongDetail singer) {
		if (singer != null) {
			System.out.println("singer:" + singer.getName());
			Intent intent = new Intent();
			intent.setClass(this, SingerSongVOD.class);
			intent.putExtra("com.briterix.song.singer", singer.getName());
			this.startActivityForResult(intent, 0);
		}
	}

	private void addSpacer(int offsetY) {
		spacerView = new View(this);
		RelativeLayout.LayoutParams spacerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, spacerHeight);
		spacerLayoutParams.setMargins(0, offsetY, 0, 0);
		spacerView.setLayoutParams(spacerLayoutParams);
		contentLayout.addView(spacerView);
	}

	final void reloadSingers() {
		showSingerPage();
	}

	/**
	 * The old more label and spacer are removed before appending. Tiles from earlier pages stay in
	 * place, and only the range from startIndex up to the new loadedCount is added.
	 */
	final void showSingerPage() {
		if (moreTextView != null) {
			contentLayout.removeView(moreTextView);
		}
		if (spacerView != null) {
			contentLayout.removeView(spacerView);
		}
		int startIndex = loadedCount;
		boolean allLoaded = false;
		// Takes a full page while more than pageSize items remain, otherwise the rest. E.g. 45
		// singers with pageSize 20 load 20, then 20, then 5, and the last call sets allLoaded.
		if (songRepository.getSingers().size() - loadedCount > pageSize) {
			loadedCount += pageSize;
			allLoaded = false;
		} else {
			loadedCount = songRepository.getSingers().size();
			allLoaded = true;
		}
		// Spare width is split into columnCount + 1 equal gaps. E.g. screen 720, padding 20, 2
		// columns: (720 - 40 - 460) / 3 = 73, so tiles start at x = 93 and x = 396.
		int horizontalGap = (screenWidth - horizontalPadding * 2 - itemWidth
				* columnCount)
				/ (columnCount + 1);
		int offsetX = 0;
		int offsetY = 0;
		for (int i = startIndex; i < loadedCount; i++) {
			// Row and column come from the absolute index, so a later page continues the grid
			// under the earlier rows.
			int rowNumber = i / columnCount;
			int columnNumber = i % columnCount;
			offsetX = horizontalPadding + horizontalGap
					+ columnNumber * (itemWidth + horizontalGap);
			offsetY = topPadding + rowNumber * (itemHeight + verticalGap);
			this.addSingerItem(i, offsetX, offsetY,
					(SongDetail) songRepository.getSingers().get(i), false);
		}

		if (!allLoaded) {
			// offsetY holds the top of the last row placed, so adding one row height plus 20 puts
			// the label just below it.
			offsetY = offsetY + itemHeight + verticalGap + 20;
			addMoreButton(offsetY, false);
			offsetY = offsetY + moreButtonHeight;
		} else {
			offsetY = offsetY + itemHeight + verticalGap + 20;
		}
		addSpacer(offsetY);
	}

	final void showSearchPage() {
		if (moreTextView != null) {
			contentLayout.removeView(moreTextView);
		}
		if (spacerView != null) {
			contentLayout.removeView(spacerView);
		}
		// For a null or empty result nothing is added. doInputSearch has already cleared the
		// layout, so the area stays blank.
		if (searchResults == null || searchResults.size() == 0) {
			return;
		}
		int startIndex = loadedCount;
		boolean allLoaded = false;
		if (searchResults.size() - loadedCount > pageSize) {
			loadedCount += pageSize;
			allLoaded = false;
		} else {
			loadedCount = searchResults.size();
			allLoaded = true;
		}
		int horizontalGap = (screenWidth - horizontalPadding * 2 - itemWidth
				* columnCount)
				/ (columnCount + 1);
		int offsetX = 0;
		int offsetY = 0;
		for (int i = startIndex; i < loadedCount; i++) {
			int rowNumber = i / columnCount;
			int columnNumber = i % columnCount;
			offsetX = horizontalPadding + horizontalGap
					+ columnNumber * (itemWidth + horizontalGap);
			offsetY = topPadding + rowNumber * (itemHeight + verticalGap);
			// Search tiles, and the more label below, get the search-mode listeners instead of the
			// full-list ones.
			this.addSingerItem(i, offsetX, offsetY, (SongDetail) searchResults.get(i),
					true);
		}
		if (!allLoaded) {
			offsetY = offsetY + itemHeight + verticalGap + 20;
			addMoreButton(offsetY, true);
			offsetY = offsetY + moreButtonHeight;
		} else {
			offsetY = offsetY + itemHeight + verticalGap + 20;
		}
		addSpacer(offsetY);
	}

	@Override
	public void doInputSearch(String queryText) {
		// A new query restarts paging at 0 on an empty layout. A null query returns to the full
		// singer list.
		loadedCount = 0;
		contentLayout.removeAllViews();
		if (queryText == null) {
			showSingerPage();
		} else {
			searchResults = songRepository.searchSingers(queryText);
			showSearchPage();
		}
	}

	@Override
	public void onSearchTextChanged(String queryText) {
		// Text longer than one character clears the edit box and shows querySingers results.
		// Shorter text shows the full singer list again.
		if (queryText.length() > 1) {
			queryEdit.setText("");
		}
		loadedCount = 0;
		contentLayout.removeAllViews();
		if (queryText.length() > 1) {
			searchResults = songRepository.querySingers(queryText);
			showSearchPage();
		} else {
			showSingerPage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.briterix.song.R.layout.singers);
		super.initViews(true, true);
		super.setTitleText("歌星点歌");
		resources = this.getResources();
		scrollView = (ScrollView) findViewById(com.briterix.song.R.id.singer_scrollView);
		contentLayout = (RelativeLayout) findViewById(com.briterix.song.R.id.singer_contentlayout);
		if (queryEdit != null) {
			queryEdit.setHint("歌手名/简拼");
		}
		// The shared image loader is configured here with 10 threads, memory and disk caching on
		// by default, a weak-reference memory cache and an unbounded disk cache in the app's cache
		// directory.
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.build();
		File cacheDir = StorageUtils.getCacheDirectory(this);
		ImageLoaderConfiguration.Builder imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
				this)
				.threadPoolSize(10)
				.defaultDisplayImageOptions(imageLoaderOptions)
				.memoryCache(
						new WeakMemoryCache())
				.diskCache(
						new UnlimitedDiskCache(cacheDir));
		imageLoader.init(imageLoaderConfiguration.build());
		filters = new int[] { 0, 0, 0 };
		screenWidth = this.getWindowManager().getDefaultDisplay()
				.getWidth();
		// Columns that fit at itemWidth plus 10 px each, e.g. (720 - 40) / 240 = 2. A page is then
		// 20 rows.
		columnCount = (screenWidth - horizontalPadding * 2) / (itemWidth + 10);
		pageSize = columnCount * 20;
		songRepository = SongRepository.getInstance(this);
		// songRepository is assigned just above, before the load task is started.
		new SingersLoadTask(this).execute(new Long[0]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rv = false;
		// Back finishes the screen with a slide-right transition and consumes the key. Other keys
		// go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			rv = true;
		} else {
			rv = super.onKeyDown(keyCode, event);
		}
		return rv;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
