/*
 * Entry screen for picking songs. funNames holds seven function labels, the vod_func_list ListView
 * shows rows through VodFunListAdapter, and FunMenuClickListener handles taps. onDestroy and
 * onResume only call through to the base class.
 */
package com.briterix.song.vod;

import android.os.Bundle;
import android.widget.ListView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

public class VodFunListActivity extends MLDBaseActivity {

	String[] funNames = new String[] { "我的歌单", "语音点歌", "歌星点歌", "新歌推荐", "热播歌曲", "拼音点歌",
			"音乐墙"};
	protected ListView funList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_entrance);
		super.initViews(true, true);
		super.setTitleText("点歌");
		this.funList = (ListView) findViewById(R.id.vod_func_list);
		this.funList.setAdapter(new VodFunListAdapter(this, this));
		this.funList.setOnItemClickListener(new FunMenuClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
