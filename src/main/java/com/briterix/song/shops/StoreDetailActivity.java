package com.briterix.song.shops;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Gallery;
import android.widget.ListView;

import com.a.a.b.c_2;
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
	
	String cachedText = "";
	private String storeName = "" ;
	
	StoreDetailInfo listener = new StoreDetailInfo(this);
	StoreDetailGalleryAdapter galleryAdapter = null;
	
	com.a.a.b.f imageLoader = null;
	
	int currentPosition = -1;
	
	private void startAutoScroll()
	{
		timer = new Timer(); 
		timer.schedule(new StoreDetailTimerTask(this), 0,2000);  
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.store);
		super.initViews( true, true );
		
		storeInfo = this.getIntent().getExtras();
		if( storeInfo == null ){
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			return;
		}
		
		storeName = storeInfo.getString("name");
		storeName = storeName.substring(3);
		setTitleText(storeName);
		this.imageLoader = com.a.a.b.f.a();
	    c_2 options = new com.a.a.b.d()
	    										.a()
	    										.b().c();		
	    File cacheDir =  com.a.a.c.c.a(this);
		com.a.a.b.i config = new com.a.a.b.i(this).a(10)
				.a(options)
				.a(new com.a.a.a.b.a.c())
				.a(new  com.a.a.a.a.a.c(cacheDir));
		this.imageLoader.a(config.a());		
		
		gallery  = (Gallery)findViewById(R.id.title_gallery);
		galleryAdapter = new StoreDetailGalleryAdapter(this, this);
		gallery.setAdapter(galleryAdapter);
		
		// 自动滚动
		startAutoScroll();
		
		handler = new StoreDetailHandler(this);
		
		
		String url = "http://203.0.113.10:8080/event/store.do?store="+this.storeInfo.getString("pinyin");
		new StoreDetailLoadTask(this, url, true).execute(new Long[]{});
		
		storeList = (ListView)findViewById(R.id.store_list);
		adapter = new StoreDetailListAdapter(this, this);
		storeList.setAdapter(adapter);
		storeList.setOnItemClickListener(new StoreDetailItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}
}
