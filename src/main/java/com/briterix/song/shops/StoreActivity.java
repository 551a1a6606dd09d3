/*
 * Store list screen with an auto-scrolling gallery above a list of stores. onCreate builds one
 * Bundle per store, using the keys pinyin, title, address, tel, location, name and city. It adds
 * them to stores before creating StoreListAdapter and the item click listener, both of which
 * receive this activity. A Timer runs StoreActivityTimerTask immediately and then every 2 seconds.
 * onDestroy cancels it.
 */
package com.briterix.song.shops;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Gallery;
import android.widget.ListView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class StoreActivity extends MLDBaseActivity {
	Timer timer;
	Handler handler ;
	Gallery gallery;
	private ListView storeList = null;
	private StoreListAdapter adapter = null;
	/**
	 * Raw list of store Bundles in display order. StoreDetailActivity reads the same name and
	 * pinyin keys from its intent extras.
	 */
	List stores = new ArrayList();
	
	/**
	 * Gallery position shared with the timer task and the handler. It starts at -1.
	 */
	int currentPosition = -1;
	
	private void startAutoScroll()
	{
		timer = new Timer(); 
		timer.schedule(new StoreActivityTimerTask(this), 0,2000);  
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.store);
		super.initViews(true, true);
		setTitleText("星歌汇");
		
		gallery  = (Gallery)findViewById(R.id.title_gallery);
		gallery.setAdapter( new StoreGalleryAdapter(this, this));
		
		// 自动滚动
		startAutoScroll();
		
		handler = new StoreActivityHandler(this);
		
		Bundle anding = new Bundle();
		// pinyin is what StoreDetailActivity appends to its store.do URL. name must start with
		// three characters that can be dropped, because StoreDetailActivity titles itself with
		// substring(3). For example, 星歌汇安定门店 becomes 安定门店.
		anding.putString("pinyin", "andingmen");
		anding.putString("title", "北京(安定门店)");
		anding.putString("address", "示例大街1号");
		anding.putString("tel", "4000000000");
		anding.putString("location", "39.9600761298,116.4150450213");
		anding.putString("name", "星歌汇安定门店");
		anding.putString("city", "北京");
		stores.add(anding);
		
		Bundle guomao = new Bundle();
		guomao.putString("pinyin", "guomao");
		guomao.putString("title", "北京(国贸中服大厦店)");
		guomao.putString("address", "示例路2号示例大厦4楼");
		guomao.putString("tel", "4000000000");
		guomao.putString("location", "39.9149176834,116.4695270539");
		guomao.putString("name", "星歌汇国贸中服大厦店");
		guomao.putString("city", "北京");
		stores.add(guomao);

		Bundle fulicheng = new Bundle();
		fulicheng.putString("pinyin", "fulicheng");
		fulicheng.putString("title", "北京(双井富力城店)");
		fulicheng.putString("address", "示例中路3号");
		fulicheng.putString("tel", "4000000000");
		fulicheng.putString("location", "39.9044513471,116.4673448815");
		fulicheng.putString("name", "星歌汇双井富力城店");
		fulicheng.putString("city", "北京");
		stores.add(fulicheng);

		Bundle yuetan = new Bundle();
		yuetan.putString("pinyin", "yuetan");
		yuetan.putString("title", "北京(月坛店)");
		yuetan.putString("address", "示例北街4号 示例大厦北门B1楼");
		yuetan.putString("tel", "4000000000");
		yuetan.putString("location", "39.9238453930,116.3607244383");
		yuetan.putString("name", "星歌汇月坛店");
		yuetan.putString("city", "北京");
		stores.add(yuetan);

		Bundle xinjiekou = new Bundle();
		xinjiekou.putString("pinyin", "xinjiekou");
		xinjiekou.putString("title", "南京(新街口店)");
		xinjiekou.putString("address", "示例路7号");
		xinjiekou.putString("tel", "4000000000");
		xinjiekou.putString("location", "32.0451303195,118.7935348559");
		xinjiekou.putString("name", "星歌汇新街口店");
		xinjiekou.putString("city", "南京");
		stores.add(xinjiekou);

		// The list is filled before the adapter is attached, so all five stores are in place when
		// it is created.
		storeList = (ListView)findViewById(R.id.store_list);
		adapter = new StoreListAdapter(this, this);
		storeList.setAdapter(adapter);
		storeList.setOnItemClickListener( new StoreActivityItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the 2-second timer so no more ticks run once the activity is gone.
		timer.cancel();
	}

}
