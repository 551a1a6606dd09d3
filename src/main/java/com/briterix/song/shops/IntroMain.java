/*
 * Shop introduction screen with an auto-scrolling image gallery, a read-only description and a
 * button to the shop list. A Timer runs IntroMainTimerTask immediately and then every 2 seconds.
 * IntroMainHandler moves the gallery to currentPosition. The timer is cancelled in onDestroy.
 */
package com.briterix.song.shops;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

import java.util.Timer;

public class IntroMain extends MLDBaseActivity {

	Timer timer;
	Handler handler ;
	Gallery gallery;
	private EditText descEdit ; 
	private Button shopsButton;
	
	/**
	 * Gallery position shared with IntroMainHandler, which selects it. It starts at -1.
	 */
	int currentPosition = -1;
	
	private void startAutoScroll()
	{
		timer = new Timer(); 
		timer.schedule(new IntroMainTimerTask(this), 0,2000);  
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shop_intro);
		super.initViews(true, true);
		setTitleText("分店展示");
		
		gallery  = (Gallery)findViewById(R.id.title_gallery);
		gallery.setAdapter( new IntroGalleryAdapter(this, this));
		
		// 自动滚动
		startAutoScroll();
		
		handler = new IntroMainHandler(this);
		descEdit = (EditText)findViewById(R.id.shop_intro_desc);
		descEdit.setText("星歌汇2000年在北京开设首家门店，开创了京城绿色KTV业的先河，在北京、南京、重庆等地开设了9家直营店，成为全国KTV连锁企业。13年来，星歌汇一直坚持着“安全、健康、欢乐、时尚”的经营理念，为消费者提供健康、透明、安全的消费空间，先后获得北京著名商标、十大影响力品牌、文化产业示范基地、阳光娱乐场所等称号。"); 
		// Not focusable, so the text can be read but cannot be edited or take focus.
		descEdit.setFocusable(false);

		shopsButton = (Button)findViewById(R.id.shops_button);
		shopsButton.setOnClickListener(new IntroShopsClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
}
