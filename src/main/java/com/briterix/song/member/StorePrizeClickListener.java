package com.briterix.song.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.StringUtil;

class StorePrizeClickListener implements View.OnClickListener {
	final BookActivity activity;
	StorePrizeClickListener(BookActivity act)
	{
		activity = act;
	}
	@Override
	public void onClick(View view) {
		// A blank store shows a prompt to pick one. A store whose storeCodes entry is blank opens
		// nothing.
		String store = activity.storeText.getText().toString();
		if (StringUtil.isBlank(store) == true)
		{
		    FileHelper.showToast("请选择门店!", activity);
		}
		else
		{
			// storeCodes is keyed by the store text and filled from "storePy" in
			// BookPresetLoadTask. Its value becomes the store query parameter.
			String storeCode = activity.storeCodes.get(store);
			if (StringUtil.isBlank(storeCode) == false)
			{
				Intent intent = new Intent();
				intent.setClass(activity, PicListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://203.0.113.10:8080/event/prize.do?store="+storeCode);
				bundle.putString("title", store);
				bundle.putString("type", "prize");
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}
}
