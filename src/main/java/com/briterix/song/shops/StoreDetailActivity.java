/*
 * Detail screen for one store, driven by the Bundle passed as intent extras. With no extras it
 * finishes at once. Otherwise it titles itself with the store name minus its first three
 * characters, configures the ImageLoader singleton and starts a 2-second gallery timer. It also
 * launches StoreDetailLoadTask for the store.do URL keyed by the pinyin extra. The gallery and
 * list adapters receive this activity, as does detailInfo, which is built with the object.
 */
package com.briterix.song.shops;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Gallery;
import android.widget.ListView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

import java.io.File;
import java.util.Timer;

public class StoreDetailActivity extends MLDBaseActivity {
	Timer timer;
	Handler handler ;
	Gallery gallery;
	private ListView storeList = null;
	StoreDetailListAdapter adapter = null;
	
	
	Bundle storeInfo = null;
	
	String description = "";
	private String storeName = "" ;
	
	StoreDetailInfo detailInfo = new StoreDetailInfo(this);
	StoreDetailGalleryAdapter galleryAdapter = null;
	
	ImageLoader imageLoader = null;
	
	int currentPosition = -1;
	
	private void startAutoScroll()
	{
		timer = new Timer(); 
		timer.schedule(new StoreDetailTimerTask(this), 0,2000);  
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.store);
		super.initViews( true, true );
		
		// With no extras there is no store to show. The activity finishes with a slide animation
		// and returns before any view, loader or timer is set up.
		storeInfo = this.getIntent().getExtras();
		if( storeInfo == null ){
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			return;
		}
		
		storeName = storeInfo.getString("name");
		// Drops the first three characters, so 星歌汇月坛店 becomes 月坛店. The name extra must be present
		// and at least three characters long.
		storeName = storeName.substring(3);
		setTitleText(storeName);
		this.imageLoader = ImageLoader.getInstance();
	    DisplayImageOptions options = new DisplayImageOptions.Builder()
	    										.cacheInMemory(true)
	    										.cacheOnDisk(true).build();		
	    File cacheDir =  StorageUtils.getCacheDirectory(this);
		// Ten loader threads, memory and disk caching on by default, a weak-reference memory
		// cache, and an unbounded disk cache in the app's cache directory.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(10)
				.defaultDisplayImageOptions(options)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir));
		this.imageLoader.init(config.build());		
		
		gallery  = (Gallery)findViewById(R.id.title_gallery);
		galleryAdapter = new StoreDetailGalleryAdapter(this, this);
		gallery.setAdapter(galleryAdapter);
		
		// 自动滚动
		startAutoScroll();
		
		handler = new StoreDetailHandler(this);
		
		
		String url = "http://203.0.113.10:8080/event/store.do?store="+this.storeInfo.getString("pinyin");
		// The URL goes in through the constructor, so the task is executed with an empty parameter
		// array.
		new StoreDetailLoadTask(this, url, true).execute(new Long[]{});
		
		storeList = (ListView)findViewById(R.id.store_list);
		adapter = new StoreDetailListAdapter(this, this);
		storeList.setAdapter(adapter);
		storeList.setOnItemClickListener(new StoreDetailItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null when onCreate returned early for missing extras, hence the check.
		if (timer != null)
			timer.cancel();
	}
}
