/*
 * Starts ImagePushActivity with the tapped grid position as the currentIndex extra; the position
 * is passed as is, so the grid must list pictures in the same order as the list the viewer reads.
 */
package com.syvorix.media.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/** Opens the viewer on the tapped picture (its index in PhotoLibrary.items). */
public class PictureItemClickListener implements OnItemClickListener {

	private PictureListActivity activity;

	public PictureItemClickListener(PictureListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImagePushActivity.class);
		intent.putExtra("currentIndex", position);
		activity.startActivity(intent);
	}
}
