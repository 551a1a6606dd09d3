/*
 * A single tap on the preview image closes PicPreviewActivity, and the slide animation set right
 * after finish plays on exit.
 */
package com.briterix.song.member;

import android.view.View;

class PicPreviewTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
	final PicPreviewActivity activity;
	PicPreviewTapListener(PicPreviewActivity act)
	{
		this.activity = act;
	}
	@Override
	public void onViewTap(View view, float x, float y) {
	    activity.finish();
	    activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
