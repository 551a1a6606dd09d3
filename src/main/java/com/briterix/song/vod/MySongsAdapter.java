/*
 * Feeds a list view from the song list held by the owning activity's songListManager. It reads
 * that list on each call, so the count and rows follow it without a copy. getView reuses recycled
 * rows through a SongViewHolder kept in the view tag. It then shows a checked or unchecked box
 * from the song's hidden flag and highlights songs the activity's songManager already contains.
 */
package com.briterix.song.vod;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.model.MusicInfo;

class MySongsAdapter extends BaseAdapter {

	final MySongsActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public MySongsAdapter(MySongsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns null instead of throwing when pos is at or past the end, e.g. pos 5 on a 5-song
	 * list.
	 */
	public MusicInfo getSong(int pos) {
		if (pos >= this.activity.songListManager.songs.size())
			return null;
		return (MusicInfo) this.activity.songListManager.songs.get(pos);
	}

	@Override
	public int getCount() {
		return this.activity.songListManager.songs.size();
	}

	@Override
	public Object getItem(int pos) {
		return getSong(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View rv = convertView;
		// Past the end, a blank placeholder View is returned. It has no tag, so if it comes back
		// as convertView the check below inflates a fresh row instead of reusing it.
		if (pos >= this.activity.songListManager.songs.size()) {
			rv = new View(this.activity);
			return rv;
		}
		SongViewHolder holder = null;
		// A recycled view is reused only if it carries a holder tag. Otherwise the row layout is
		// inflated and its children are looked up once and cached in a new holder.
		if (convertView != null && convertView.getTag() != null) {
			holder = (SongViewHolder) convertView.getTag();
		} else {
			holder = new SongViewHolder(this);
			rv = inflater.inflate(R.layout.mysongs_list_item, null);
			holder.checkBox = (ImageView) rv
					.findViewById(R.id.mysongs_item_checkbtn);
			holder.textLayout = (LinearLayout) rv
					.findViewById(R.id.mysongs_item_text_layout);
			holder.singerNameView = (TextView) rv
					.findViewById(R.id.mysongs_item_singername);
			holder.songNameView = (TextView) rv
					.findViewById(R.id.mysongs_item_songname);
			holder.flagIcon = (ImageView) rv
					.findViewById(R.id.mysongs_item_flag_icon);
			rv.setTag(holder);
		}

		MusicInfo song = getSong(pos);
		if (song != null) {
			// Both branches set the drawable because a recycled row still shows the previous
			// song's image.
			if (song.hidden) {
				holder.checkBox.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.btn_checked));
			} else {
				holder.checkBox.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.btn_check));
			}
			holder.singerNameView.setText(song.getSinger());
			holder.songNameView.setText(song.getSongName());

			// Songs already in songManager get the flag icon and a purple title. Others get a
			// grey title, and the icon is INVISIBLE rather than GONE so the row keeps its layout.
			if (this.activity.songManager.containsSong(song)) {
				holder.flagIcon.setVisibility(View.VISIBLE);
				holder.songNameView.setTextColor(Color.rgb(153, 0, 255));
			} else {
				holder.flagIcon.setVisibility(View.INVISIBLE);
				holder.songNameView.setTextColor(Color.rgb(102, 102, 102));
			}
		}
		return rv;
	}

}
