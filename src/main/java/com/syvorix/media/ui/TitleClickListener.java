/*
 * Any tap calls finish on the ImagePushActivity it was built for; the clicked view is not read.
 */
package com.syvorix.media.ui;

import android.view.View;

/** Tapping the viewer's title bar leaves it, back to the grid; onDestroy ends the push. */
public class TitleClickListener implements View.OnClickListener {

	private ImagePushActivity activity;

	public TitleClickListener(ImagePushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
