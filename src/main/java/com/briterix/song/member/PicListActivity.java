/*
 * Shows a list of pictures that PicListLoadTask loads into items and PicListAdapter displays.
 * Before building the list, it configures the shared ImageLoader with memory caching and unlimited
 * disk caching. With no intent extras, it falls back to the star event feed and type "star".
 * Otherwise the title, type and URL all come from the extras.
 */
package com.briterix.song.member;

import android.os.Bundle;
import android.widget.Button;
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
import java.util.ArrayList;
import java.util.List;

public class PicListActivity extends MLDBaseActivity {
	private ListView picList = null;
	PicListAdapter adapter = null;
	List<PicItem> items = new ArrayList<PicItem>();
	String type = null;
	
	ImageLoader imageLoader = null;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.pic_list);
		super.initViews(true,false);
		Button login_btn = (Button)findViewById(R.id.mld_login_button);
		login_btn.setVisibility(Button.GONE);

		
		// PicPreviewActivity builds the same configuration. Both use the app cache directory for
		// unlimited disk storage.
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		File cacheDir = StorageUtils.getCacheDirectory(this);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(10)
				.defaultDisplayImageOptions(options)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir));
		imageLoader.init(config.build());
		
		picList = (ListView)findViewById(R.id.pic_list);
        adapter = new PicListAdapter(this,this);
        picList.setAdapter(adapter);
        
        String url = "";
        
        Bundle bundle = getIntent().getExtras();
		if(bundle == null){
			url = "http://203.0.113.10:8080/event/star.do";
			super.setTitleText("明星活动");
			type = "star";
		}else{
			// The keys title, type and url are read as given, and a missing key yields null.
			super.setTitleText(bundle.getString("title"));
			type = bundle.getString("type");
			url = bundle.getString("url");
		}
		
		// Started last, once the adapter is attached and the URL has been chosen.
		new PicListLoadTask(this,url,true).execute(new Long[0]);
	}
}
