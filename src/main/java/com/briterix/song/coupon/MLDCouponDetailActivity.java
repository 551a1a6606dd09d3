package com.briterix.song.coupon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.c_2;
import com.a.a.b.i;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

import java.io.File;

public class MLDCouponDetailActivity extends MLDBaseActivity {

	CouponManager couponManager = null;
	Coupon coupon = null;
	com.a.a.b.f imageLoader = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.coupondetail);
		
		super.initViews(true, true);
		
		super.setTitleText("优惠券详情");
		
		String uuid = getIntent().getStringExtra("com.briterix.song.coupon.uuid");
		couponManager = CouponManager.getInstance(this);
		
		// configure the image loader
		 imageLoader = com.a.a.b.f.a();
		
		c_2 options = new com.a.a.b.d()
		.a()
		.b()
		.c();
		File cacheDir  = com.a.a.c.c.a(this);
		i config = new i(this)
		.a(10)
		.a(options)
		.a(new com.a.a.a.b.a.c())
		.a(new  com.a.a.a.a.a.c(cacheDir));
		
		imageLoader.a(config.a());
		
		coupon = couponManager.findByUuid(uuid);
		if (null != coupon) {
		
     	   ImageView imageView = (ImageView)this.findViewById(R.id.coupondetail_image);
     	   String imageFileName = "/data/data/" +getPackageName()+"/coupon/" +coupon.picName;
     	    File imageFile = new File(imageFileName);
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
			
			descView.setBackgroundColor(Color.argb(150, 255, 255, 255));
			
			String desc = coupon.note.replaceAll("#13", "\n").replaceAll("＃13", "\n");
			
    		descView.setText(desc);
    	}
	}

}
