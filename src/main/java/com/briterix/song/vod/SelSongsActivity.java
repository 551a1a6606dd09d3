/*
 * Shows two tabs, playlist and over list, each an ExpandableListView with its own adapter, and
 * only one list is visible at a time. The selected tab is marked by the integer tag 1 on its
 * TextView and 0 on the other. showPlaylist and showOverlist test that tag first, so clicking the
 * current tab does nothing. expandedGroup is shared by both lists and reset on each switch, so at
 * most one group stays open. A broadcast receiver for the refresh action is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.briterix.song.vod;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

public class SelSongsActivity extends MLDBaseActivity {

	private SelSongsExpandableAdapter playlistAdapter;
	private SelSongsExpandableAdapter overlistAdapter;
	TextView playlistTab;
	TextView overlistTab;
	ImageView bgLine;
	ExpandableListView playlistView;
	ExpandableListView overlistView;
	/**
	 * Position of the open group in the visible list, or -1 when none is open.
	 */
	protected int expandedGroup = -1;
	private RefreshOverSongListReceiver refreshReceiver = null;
	View.OnClickListener playlistClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showPlaylist();
		}

	};

	View.OnClickListener overlistClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showOverlist();
		}

	};

	/**
	 * Returning true marks the click as handled, so the list's own expand/collapse does not run
	 * and toggleGroup alone decides.
	 */
	ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			toggleGroup(groupPosition);
			return true;
		}

	};

	final void showPlaylist() {
		if (isPlaylistSelected())
			return;
		this.playlistView.setVisibility(View.VISIBLE);
		this.overlistView.setVisibility(View.GONE);
		this.playlistTab.setTag(1);
		this.playlistTab.setTextColor(Color.rgb(153, 0, 255));
		this.overlistTab.setTextColor(Color.rgb(114, 114, 114));
		this.overlistTab.setTag(0);
		// The width of 100 is overridden: with both ALIGN_LEFT and ALIGN_RIGHT set to the tab, the
		// underline spans exactly the tab's width.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				100, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, R.id.selsongs_tv_playlist);
		params.addRule(RelativeLayout.ALIGN_LEFT, R.id.selsongs_tv_playlist);
		params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.selsongs_tv_playlist);
		bgLine.setLayoutParams(params);
		// Group positions don't carry over between the two lists, so the open-group marker is
		// cleared on switching.
		expandedGroup = -1;
		playlistAdapter.notifyDataSetChanged();
	}

	final void showOverlist() {
		if (isOverlistSelected())
			return;
		this.playlistView.setVisibility(View.GONE);
		this.overlistView.setVisibility(View.VISIBLE);
		this.overlistTab.setTag(1);
		this.overlistTab.setTextColor(Color.rgb(153, 0, 255));
		this.playlistTab.setTextColor(Color.rgb(114, 114, 114));
		this.playlistTab.setTag(0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				100, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, R.id.selsongs_tv_overlist);
		params.addRule(RelativeLayout.ALIGN_LEFT, R.id.selsongs_tv_overlist);
		params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.selsongs_tv_overlist);
		bgLine.setLayoutParams(params);
		// Each switch to the over list starts another load in songManager.
		songManager.startLoad();
		expandedGroup = -1;
		overlistAdapter.notifyDataSetChanged();
	}

	final boolean isPlaylistSelected() {
		// A null tag counts as not selected, which is the state of both tabs before the first
		// showPlaylist call in onCreate.
		return this.playlistTab.getTag() != null
				&& (Integer) this.playlistTab.getTag() == 1;
	}

	final boolean isOverlistSelected() {
		return this.overlistTab.getTag() != null
				&& (Integer) this.overlistTab.getTag() == 1;
	}

	@Override
	protected void onSongListRefreshed() {
		// Only the visible playlist is refreshed here. The over list is refreshed through
		// refreshOverlist.
		if (isPlaylistSelected()) {
			playlistAdapter.notifyDataSetChanged();
		}
	}

	protected void toggleGroup(int groupPosition) {
		if (isPlaylistSelected()) {
			this.playlistView.expandGroup(groupPosition);
			// Clicking the open group closes it, and clicking another group closes the previous
			// one first. E.g. with group 2 open, a click on 4 collapses 2, leaves 4 open and sets
			// expandedGroup to 4.
			if (expandedGroup == groupPosition) {
				this.playlistView.collapseGroup(expandedGroup);
				expandedGroup = -1;
			} else {
				if (expandedGroup != -1) {
					playlistView.collapseGroup(expandedGroup);
				}
				playlistView.expandGroup(groupPosition);
				expandedGroup = groupPosition;
			}
		} else if (isOverlistSelected()) {
			this.overlistView.expandGroup(groupPosition);
			if (expandedGroup == groupPosition) {
				this.overlistView.collapseGroup(expandedGroup);
				expandedGroup = -1;
			} else {
				if (expandedGroup != -1) {
					overlistView.collapseGroup(expandedGroup);
				}
				overlistView.expandGroup(groupPosition);
				expandedGroup = groupPosition;
			}
		}
	}

	protected void refreshOverlist() {
		if (isOverlistSelected())
			this.overlistAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selsongs);
		super.setTitleText(null);
		selectingSongs = true;
		super.initViews(true, true);
		this.playlistTab = (TextView) findViewById(R.id.selsongs_tv_playlist);
		this.playlistTab.setOnClickListener(this.playlistClickListener);
		this.overlistTab = (TextView) findViewById(R.id.selsongs_tv_overlist);
		this.overlistTab.setOnClickListener(this.overlistClickListener);
		this.bgLine = (ImageView) findViewById(R.id.selsongs_img_bgline);
		this.playlistView = (ExpandableListView) findViewById(R.id.selsongs_playsong_list);
		this.playlistView.setGroupIndicator(null);
		this.playlistView.setOnGroupClickListener(groupClickListener);
		playlistAdapter = new SelSongsExpandableAdapter(this, this);
		this.playlistView.setAdapter(this.playlistAdapter);
		this.overlistView = (ExpandableListView) findViewById(R.id.selsongs_oversong_list);
		this.overlistView.setGroupIndicator(null);
		this.overlistView.setOnGroupClickListener(groupClickListener);
		overlistAdapter = new SelSongsExpandableAdapter(this, this);
		this.overlistView.setAdapter(this.overlistAdapter);
		// Must follow both setAdapter calls because showPlaylist notifies playlistAdapter. With
		// both tags still null, it runs in full rather than returning early.
		showPlaylist();
		// The null check keeps this instance to one receiver registration.
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshOverSongListReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.briterix.refreshOverSongList");
			registerReceiver(refreshReceiver, filter);
		}
		songManager.startLoad();
	}

	@Override
	protected void onDestroy() {
		if (refreshReceiver != null) {
			// Nulled so the check above treats the receiver as no longer registered.
			unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		super.onDestroy();
	}

}
