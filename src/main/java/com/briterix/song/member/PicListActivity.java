package com.briterix.song.member;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.a.a.b.c_2;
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
	
	com.a.a.b.f imageLoader = null;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.pic_list);
		super.initViews(true,false);
		Button login_btn = (Button)findViewById(R.id.mld_login_button);
		login_btn.setVisibility(Button.GONE);

		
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
			super.setTitleText(bundle.getString("title"));
			type = bundle.getString("type");
			url = bundle.getString("url");
		}
		
		new PicListLoadTask(this,url,true).execute(new Long[0]);
	}
}
