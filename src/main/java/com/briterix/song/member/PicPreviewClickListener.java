/*
 * Opens PicPreviewActivity for a tapped image and passes the view's tag as the "url" extra. A view
 * with no tag sends the text "null".
 */
package com.briterix.song.member;

import android.content.Intent;
import android.view.View;

class PicPreviewClickListener implements View.OnClickListener {
    final PicListAdapter adapter;
	PicPreviewClickListener(PicListAdapter adap)
	{
		adapter = adap;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("url", String.valueOf(view.getTag()));
		intent.setClass(adapter.activity, PicPreviewActivity.class);
		adapter.activity.startActivity(intent);
	}
}
