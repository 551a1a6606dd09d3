/*
 * Full-screen, zoomable preview of one image whose URL comes from the intent extra "url". The
 * ImageLoader is configured the same way as in PicListActivity. The image is then loaded into the
 * view, and a PhotoViewAttacher adds zooming and sends taps to PicPreviewTapListener.
 */
package com.briterix.song.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PicPreviewActivity extends Activity {
	
	private ImageLoader imageLoader = null;
	private ImageView pic = null;
	private PhotoViewAttacher photoViewAttacher;
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		//隐藏title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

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
		
		setContentView(R.layout.pic_preview);        
        pic = (ImageView)findViewById(R.id.pic);
		
        Bundle bundle = getIntent().getExtras();
		
		// The caller must pass extras containing a url entry. The image loads asynchronously while
		// the attacher is set up right away.
		imageLoader.displayImage(bundle.getString("url"), pic);
		photoViewAttacher = new PhotoViewAttacher(pic);
		photoViewAttacher.setOnViewTapListener(new PicPreviewTapListener(this));			
    } 

}
