/*
 * Backs expandable song lists. Each group row shows one MusicInfo, taken from the activity's
 * filteredSongs when that list is non-null and from songGroups otherwise. Each group has one child
 * row of actions: singer, favorite, insert and order. The actions put the song or singer name in
 * the view tag and share one listener per kind, and those listeners call back into the activity.
 * Subclasses must supply getGroupCount because the base returns 0. They may count one extra row
 * past songGroups, which getGroup and getGroupView show as a row for loading more songs.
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
import com.briterix.song.util.StringUtil;

public class SongListAdapter extends BaseExpandableListAdapter {
    final MldBaseDiangeActivity activity;
    /**
     * One shared listener per action kind, created once per adapter. Each one reads its target
     * from the tapped view's tag, so a single instance works for every row.
     */
    View.OnClickListener orderListener = new OrderClickListener(this);
    View.OnClickListener insertListener = new InsertClickListener(this);
    View.OnClickListener favoriteListener = new FavoriteClickListener(this);
    View.OnClickListener singerListener = new SingerClickListener(this);
    protected LayoutInflater inflater;

    public SongListAdapter(MldBaseDiangeActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child index itself; getChildView reads the song from the group position, not
        // from this value.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.song_action_item, null);
            holder = new ChildViewHolder(this);
            holder.singerText = (TextView) convertView.findViewById(R.id.singer);
            holder.favoriteText = (TextView) convertView.findViewById(R.id.sicang);
            holder.insertText = (TextView) convertView.findViewById(R.id.chabo);
            holder.orderText = (TextView) convertView.findViewById(R.id.dianbo);
            holder.deleteText = (TextView) convertView.findViewById(R.id.delete);
            holder.emptyAction = (TextView) convertView.findViewById(R.id.empty_action);
            // The delete action never shows in this list.
            holder.deleteText.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // New params are built on every bind because the spacer's weight depends on this row's
        // song.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Uses the same source rule as getGroup and getGroupView, so the child always belongs to
        // the group shown above it.
        MusicInfo song = activity.filteredSongs != null ? (MusicInfo) activity.filteredSongs.get(groupPosition) : (MusicInfo) activity.songGroups.get(groupPosition);
        // The tag holds song.getSinger(), which SingerClickListener reads back as a String.
        holder.singerText.setTag(song.getSinger());
        holder.singerText.setOnClickListener(singerListener);
        if (!activity.initialized) {
            holder.singerText.setVisibility(View.GONE);
        }

        holder.favoriteText.setTag(song);
        holder.favoriteText.setOnClickListener(favoriteListener);
        holder.insertText.setTag(song);
        holder.insertText.setOnClickListener(insertListener);
        // Songs already in songManager lose the order action. The spacer weight grows from 2 to 3
        // to fill that slot.
        if (activity.songManager.containsSong(song)) {
            holder.orderText.setVisibility(View.GONE);
            params.weight = 3.0F;
        } else {
            holder.orderText.setVisibility(View.VISIBLE);
            holder.orderText.setTag(song);
            holder.orderText.setOnClickListener(orderListener);
            params.weight = 2.0F;
        }

        holder.emptyAction.setLayoutParams(params);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: the action row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        String title;
        if (activity.filteredSongs != null) {
            title = ((MusicInfo) activity.filteredSongs.get(groupPosition)).getSongName();
        } else {
            // With no filter, the position one past the end of a non-empty songGroups is the
            // show-more row. For example, with 20 songs, position 20 gets the show-more title, and
            // an empty list gives "".
            int size = activity.songGroups.size();
            if (groupPosition < size) {
                title = ((MusicInfo) activity.songGroups.get(groupPosition)).getSongName();
            } else if (groupPosition == size && size > 0) {
                // trailing row that loads more songs
                title = "点击显示更多";
            } else {
                title = "";
            }
        }

        return title;
    }

    @Override
    public int getGroupCount() {
        // Returns 0 so the base class shows nothing; MusicWallAdapter and VoiceAdapter override
        // this with their real counts.
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.song_list_item, null);
            holder = new GroupViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.singerText = (TextView) convertView.findViewById(R.id.singername);
            holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.actButton = (ImageView) convertView.findViewById(R.id.act);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        MusicInfo song = null;
        if (activity.filteredSongs != null) {
            song = (MusicInfo) activity.filteredSongs.get(groupPosition);
        } else if (groupPosition < activity.songGroups.size()) {
            song = (MusicInfo) activity.songGroups.get(groupPosition);
        }

        if (song != null) {
            // The views are made visible again because a recycled view may have been a show-more
            // row, which hid them.
            holder.nameText.setVisibility(View.VISIBLE);
            holder.singerText.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.actButton.setVisibility(View.VISIBLE);
            holder.nameText.setText(StringUtil.truncate(song.getSongName()));
            holder.nameText.setTextColor(Color.rgb(102, 102, 102));
            holder.singerText.setText(StringUtil.truncate(song.getSinger()));
            holder.singerText.setTextColor(Color.rgb(141, 141, 141));
            holder.icon.setBackgroundResource(R.drawable.singer_default_photo);
            String imageUrl;
            // A blank photo name, or the literal text "null", clears the icon image and leaves
            // only the default background. Otherwise the photo is loaded from the server's
            // /images/singer/ path.
            if (StringUtil.isBlank(song.getSingerPhoto()) || song.getSingerPhoto().equals("null")) {
                holder.icon.setImageDrawable(null);
            } else {
                imageUrl = "http://" + activity.getServerAddress() + "/images/singer/" + song.getSingerPhoto();
                activity.imageLoader.displayImage(imageUrl, holder.icon);
            }

            // Only the group that matches activity.expandedGroup gets the expanded action image.
            if (groupPosition == activity.expandedGroup) {
                holder.actButton.setImageResource(R.drawable.tableview_op_expand);
            } else {
                holder.actButton.setImageResource(R.drawable.tableview_op);
            }

            // Songs in songManager show the indicator and a purple name.
            if (!activity.songManager.containsSong(song)) {
                holder.indicator.setVisibility(View.GONE);
            } else {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(Color.rgb(153, 0, 255));
            }

            // A new listener is made on each bind because it captures groupPosition, which changes
            // when a recycled view is reused at another position.
            holder.actButton.setOnClickListener(new GroupActionListener(this, groupPosition));
        } else {
            // The show-more row keeps only the name text and hides the indicator, icon, action
            // button and singer.
            holder.nameText.setText("          点击显示更多");
            holder.indicator.setVisibility(View.GONE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.actButton.setVisibility(View.GONE);
            holder.singerText.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
