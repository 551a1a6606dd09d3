/*
 * Coupon detail screen that reads the uuid extra, looks the coupon up in the shared coupon
 * manager, and shows its image and note. The image comes from the downloaded local file; only when
 * that file exists but won't decode does it load server settings and fetch the image through the
 * image loader.
 */
package com.briterix.song.coupon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

import java.io.File;

public class MLDCouponDetailActivity extends MLDBaseActivity {

	CouponManager couponManager = null;
	Coupon coupon = null;
	ImageLoader imageLoader = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.coupondetail);
		
		super.initViews(true, true);
		
		super.setTitleText("优惠券详情");
		
		String uuid = getIntent().getStringExtra("com.briterix.song.coupon.uuid");
		couponManager = CouponManager.getInstance(this);
		
		// configure the image loader
		 imageLoader = ImageLoader.getInstance();
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		File cacheDir  = StorageUtils.getCacheDirectory(this);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
		.threadPoolSize(10)
		.defaultDisplayImageOptions(options)
		.memoryCache(new WeakMemoryCache())
		.diskCache(new UnlimitedDiskCache(cacheDir));
		
		imageLoader.init(config.build());
		
		// Only coupons already fetched into the shared manager are found; with no match the screen
		// shows just its title.
		coupon = couponManager.findByUuid(uuid);
		if (null != coupon) {
		
     	   ImageView imageView = (ImageView)this.findViewById(R.id.coupondetail_image);
     	   String imageFileName = "/data/data/" +getPackageName()+"/coupon/" +coupon.picName;
     	    File imageFile = new File(imageFileName);
     	    // A missing file leaves the image view as the layout defines it.
     	    if (imageFile.exists()) {
     		    Bitmap bmp = BitmapFactory.decodeFile(imageFileName);
     		    if (null == bmp) {
     		    	if (loadServerConfig() ) { 
     		    	  String url = coupon.buildImageUrl(serverAddress, usingDefaultServer);
     		    	  imageLoader.displayImage(url, imageView);
     		    	}
     		    } else
     		      imageView.setImageBitmap(bmp);
     	    }  

			
			TextView descView = (TextView)this.findViewById(R.id.coupondetail_desc);
			
			// Semi-transparent white backing, alpha 150 of 255, behind the description.
			descView.setBackgroundColor(Color.argb(150, 255, 255, 255));
			
			// Turns the marker "#13", in ASCII or full-width form, into line breaks, e.g. "A#13B"
			// shows as two lines.
			String desc = coupon.note.replaceAll("#13", "\n").replaceAll("＃13", "\n");
			
    		descView.setText(desc);
    	}
	}

}
