package com.briterix.song.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.a.a.b.c_2;
import com.briterix.song.R;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PicPreviewActivity extends Activity {
	
	private com.a.a.b.f imageLoader = null;
	private ImageView pic = null;
	private PhotoViewAttacher photoViewAttacher;
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		//隐藏title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		imageLoader = com.a.a.b.f.a();
		c_2 options = new com.a.a.b.d()
			.a()
			.b()
			.c();
		File cacheDir = com.a.a.c.c.a(this);
		com.a.a.b.i config = new com.a.a.b.i(this)
				.a(10)
				.a(options)
				.a(new com.a.a.a.b.a.c())
				.a(new com.a.a.a.a.a.c(cacheDir));
		imageLoader.a(config.a());
		
		setContentView(R.layout.pic_preview);        
        pic = (ImageView)findViewById(R.id.pic);
		
        Bundle bundle = getIntent().getExtras();
		
		imageLoader.displayImage(bundle.getString("url"), pic);
		photoViewAttacher = new PhotoViewAttacher(pic);
		photoViewAttacher.setOnViewTapListener(new PicPreviewTapListener(this));			
    } 

}
