/*
 * Feeds the song-edit drag list. The activity hands this adapter a list through setSongs. getView
 * then builds one row per entry, with a delete area bound to that entry's song. getCount, getItem
 * and getView all read the songs field, not the list passed to the ArrayAdapter constructor. Each
 * delete area gets a MySongsEditDeleteListener that removes its song through the activity and
 * redraws this adapter.
 */
package com.briterix.song.vod;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class MySongsEditAdapter extends ArrayAdapter{
	final MySongsEditActivity activity;
	LayoutInflater inflater;
	/**
	 * Starts empty, so getCount returns 0 until setSongs is called.
	 */
	List songs = new ArrayList();

	public MySongsEditAdapter(MySongsEditActivity activity, Context context){
		super(context, R.layout.image_text_view, new ArrayList());
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public MusicInfo getSong(int pos){
		return (MusicInfo)songs.get(pos);
	}

	/**
	 * Keeps the caller's list by reference, clears the drag list's padding and background, and
	 * then redraws the list.
	 */
	public void setSongs(List objects){
		songs = objects;
		activity.dragListView.setPadding(0, 0, 0, 0);
        activity.dragListView.setBackgroundDrawable(null);
        super.notifyDataSetChanged();
	}

	public int getCount(){
		return songs.size();
	}

	public Object getItem(int index){
		return getSong(index);
	}

	/**
	 * Ids are plain positions, so a song's id changes when it is moved.
	 */
	public long getItemId(int pos){
		return pos;
	}

	public View getView(int index, View view, ViewGroup viewgroup){
		View rowView = view;
		MySongsEditViewHolder holder = null;
		// A new row is inflated and its views are cached in a holder on the row's tag. A recycled
		// row gives its holder back instead.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.mysongs_edit_list_item, null);

			holder = new MySongsEditViewHolder(this);
			holder.deleteLayout = (RelativeLayout)rowView.findViewById(R.id.mysongs_edit_item_delete_layout);
			holder.singerNameView = (TextView)rowView.findViewById(R.id.mysongs_edit_item_singername);
			holder.songNameView = (TextView)rowView.findViewById(R.id.mysongs_edit_item_songname);
			holder.grabberView = (ImageView)rowView.findViewById(R.id.grabber);

			rowView.setTag(holder);
		}else{
			holder = (MySongsEditViewHolder)rowView.getTag();
		}

		MusicInfo song = getSong(index);
		// The song is put on the delete area's tag so that MySongsEditDeleteListener can tell
		// which song to remove.
		holder.deleteLayout.setTag(song);
		holder.deleteLayout.setOnClickListener(new MySongsEditDeleteListener(this));

		holder.singerNameView.setText(song.getSinger());
		holder.singerNameView.setTextColor(Color.rgb(144, 144, 144));

		holder.songNameView.setText(song.getSongName());
		holder.songNameView.setTextColor(Color.rgb(144, 144, 144));

		return rowView;
	}

}
