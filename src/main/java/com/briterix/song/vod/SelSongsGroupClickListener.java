/*
 * Keeps a single song group open in the selected-songs list, tracked in activity.expandedGroup,
 * where -1 means none is open.
 */
package com.briterix.song.vod;

import android.view.View;
import android.widget.ExpandableListView;

class SelSongsGroupClickListener implements ExpandableListView.OnGroupClickListener{
	final SelSongsActivity activity;
	
	SelSongsGroupClickListener(SelSongsActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View groupView,
			int groupPosition, long id) {
		boolean bIntercept = false;
		// If a group is open, the tap only collapses it and returns true, which stops the list's
		// own expand. If none is open, the tapped group is recorded and false lets the list expand
		// it.
		if (activity.expandedGroup != -1) {
			if (activity.isPlaylistSelected()) {
				activity.playlistView.collapseGroup(activity.expandedGroup);
			}
			else if (activity.isOverlistSelected()) {
				activity.overlistView.collapseGroup(activity.expandedGroup);
			}

			activity.expandedGroup = -1;

			bIntercept = true;
		}
		else {
			activity.expandedGroup = groupPosition;
		}

		return bIntercept;
	}

}
