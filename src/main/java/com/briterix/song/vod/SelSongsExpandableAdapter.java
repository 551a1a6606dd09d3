/*
 * Drives the selected-songs expandable list, where each group is one song that opens to a single
 * action row. The tab in view decides whether songManager.songs or pendingSongs is the source.
 * getGroupView numbers the rows from 1, colours the first playlist song orange and picks the arrow
 * icon from activity.expandedGroup. getChildView shows insert, delete and order actions by tab and
 * position and gives the spacer the remaining layout weight. Each shown action gets a listener
 * bound to that row's song.
 */
package com.briterix.song.vod;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.model.MusicInfo;

/**
 * Backs both tabs. Playlist groups come from songManager.songs and overlist groups from
 * songManager.pendingSongs. Each group has exactly one action row.
 */
class SelSongsExpandableAdapter extends BaseExpandableListAdapter {
	final SelSongsActivity activity;
	private LayoutInflater inflater;
	
	public SelSongsExpandableAdapter(SelSongsActivity activity, Context context){
		this.activity = activity;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The child object is just its index, since each group has one child.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
    }
	
	public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
	
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View rowView, ViewGroup parent){
		SongActionViewHolder holder = null;
		// A new row is inflated and its action views are cached in a holder on its tag. A recycled
		// row reuses that holder.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.song_action_item, null);

			holder = new SongActionViewHolder(this);
			holder.singerView = (TextView)rowView.findViewById(R.id.singer);
			holder.favoriteView = (TextView)rowView.findViewById(R.id.sicang);
			holder.insertView = (TextView)rowView.findViewById(R.id.chabo);
			holder.deleteView = (TextView)rowView.findViewById(R.id.delete);
			holder.orderView = (TextView)rowView.findViewById(R.id.dianbo);
			holder.emptyActionView = (TextView)rowView.findViewById(R.id.empty_action);

			rowView.setTag(holder);

		}
		else {
			holder = (SongActionViewHolder)rowView.getTag();
		}

		// The weight set below goes to the empty spacer view.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Playlist mode is read from the playlist tab's Integer tag being 1, not from
		// isPlaylistSelected. A null tag or any other value takes the pending-list branch.
		boolean bIsPlaylist = (activity.playlistTab.getTag() != null) && (((Integer)activity.playlistTab.getTag()).intValue() == 1);

		MusicInfo song = null;
		if (bIsPlaylist) {
			song = (MusicInfo)activity.songManager.songs.get(groupPosition);

			holder.orderView.setVisibility(View.GONE);

			// The first playlist song shows no delete or insert, the second adds delete, and later
			// songs add insert as well. In every case, shown action buttons plus the spacer weight
			// add up to 6: two buttons with 4, three with 3, four with 2.
			if (groupPosition == 0) {
				holder.deleteView.setVisibility(View.GONE);
				holder.insertView.setVisibility(View.GONE);
				lParams.weight = 4.0F;
			}
			else if (groupPosition == 1) {
				holder.insertView.setVisibility(View.GONE);
				holder.deleteView.setVisibility(View.VISIBLE);
				lParams.weight = 3.0F;
			}
			else {
				holder.insertView.setVisibility(View.VISIBLE);
				holder.deleteView.setVisibility(View.VISIBLE);
				lParams.weight = 2.0F;
			}
		}
		else {
			// Pending songs show insert and order but never delete, so four buttons leave a weight
			// of 2.
			song = (MusicInfo)activity.songManager.pendingSongs.get(groupPosition);

			holder.deleteView.setVisibility(View.GONE);
			holder.insertView.setVisibility(View.VISIBLE);
			holder.orderView.setVisibility(View.VISIBLE);

			lParams.weight = 2.0F;
		}

		holder.emptyActionView.setLayoutParams(lParams);

		holder.singerView.setOnClickListener(new SelSongsSingerClickListener(this, song));
		holder.favoriteView.setOnClickListener(new SelSongsFavoriteClickListener(this, song));

		// Only shown actions get a new listener bound to this row's song.
		if (holder.insertView.getVisibility() == View.VISIBLE) {
			holder.insertView.setOnClickListener(new SelSongsInsertClickListener(this, song));
		}

		if (holder.orderView.getVisibility() == View.VISIBLE) {
			holder.orderView.setOnClickListener(new SelSongsOrderClickListener(this, song));
		}

		if (holder.deleteView.getVisibility() == View.VISIBLE) {
			holder.deleteView.setOnClickListener(new SelSongsDeleteClickListener(this, song));
		}

		return rowView;
	}
	
	public int getChildrenCount(int groupPosition) {
		return 1;
	}
	
	public Object getGroup(int groupPosition) {
		Object obj = null;

		if (activity.isPlaylistSelected()) {
			// Playlist lookups are bounds-checked and yield null past the end. The group object is
			// the song's getSongName() (the title).
			if (groupPosition < activity.songManager.songs.size())
				obj = ((MusicInfo)activity.songManager.songs.get(groupPosition)).getSongName();
		}
		else if (activity.isOverlistSelected()) {
			// This lookup has no bounds check, so groupPosition must be below pendingSongs.size().
			obj = ((MusicInfo)activity.songManager.pendingSongs.get(groupPosition)).getSongName();
		}

		return obj;
	}
	
	public int getGroupCount() {
		int count = 0;
		// The count stays 0 when neither tab is selected or the chosen list is null.
		if (activity.isPlaylistSelected()) {
			if (activity.songManager.songs != null)
				count = activity.songManager.songs.size();
		}
		else if (activity.isOverlistSelected()) {
			if (activity.songManager.pendingSongs != null) {
				count = activity.songManager.pendingSongs.size();
			}
		}

		return count;
	}
	
	public long getGroupId(int groupPosition) {
        return groupPosition;
    }
	
	public View getGroupView(int groupPosition, boolean isExpanded, View rowView, ViewGroup parent) {
		SelSongsGroupViewHolder holder = null;

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.selsongs_list_group_item, null);

			holder = new SelSongsGroupViewHolder(this);
			holder.numView = (TextView)rowView.findViewById(R.id.selsongs_item_num);
			holder.songNameView = (TextView)rowView.findViewById(R.id.selsongs_item_songname);
			holder.singerNameView = (TextView)rowView.findViewById(R.id.selsongs_item_singername);
			holder.actView = (ImageView)rowView.findViewById(R.id.act);

			rowView.setTag(holder);
		}
		else {
			holder = (SelSongsGroupViewHolder)rowView.getTag();
		}

		// Colours are reset on every bind, so a recycled row that was once first in the playlist
		// does not keep the orange.
		holder.songNameView.setTextColor(Color.rgb(102, 102, 102));
		holder.singerNameView.setTextColor(Color.rgb(144, 144, 144));

		MusicInfo song = null;
		// For a position past the list end, song stays null and the row keeps whatever text it
		// had.
		if (activity.isPlaylistSelected()) {
			if (groupPosition < activity.songManager.songs.size()) {
				song = (MusicInfo)activity.songManager.songs.get(groupPosition);
			}

			if (groupPosition == 0) {
				holder.songNameView.setTextColor(Color.rgb(255, 128, 0));
				holder.singerNameView.setTextColor(Color.rgb(255, 128, 0));
			}
		}
		else if (activity.isOverlistSelected()) {
			if (groupPosition < activity.songManager.pendingSongs.size()) {
				song = (MusicInfo)activity.songManager.pendingSongs.get(groupPosition);
			}

		}

		if (song != null) {
			// Numbers are 1-based: position 0 shows 1.
			holder.numView.setText(String.valueOf(groupPosition + 1));
			holder.singerNameView.setText(song.getSinger());
			holder.songNameView.setText(song.getSongName());
		}

		// Only the group in activity.expandedGroup, which SelSongsGroupClickListener maintains,
		// shows the expanded arrow.
		if (groupPosition == activity.expandedGroup) {
			holder.actView.setImageResource(R.drawable.tableview_op_expand);
		}
		else {
			holder.actView.setImageResource(R.drawable.tableview_op);
		}
		// Tapping the arrow asks the activity to toggle this group.
		holder.actView.setOnClickListener(new SelSongsPositionClickListener(this, groupPosition));

		return rowView;
	}
	
	public boolean hasStableIds() {
        return true;
    }
	
	public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
