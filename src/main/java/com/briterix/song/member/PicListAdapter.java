/*
 * List adapter that turns the activity's PicItem list into rows with an optional title, optional
 * text and a column of images. Rows are inflated once and reused through a PicViewHolder kept in
 * the view tag. Each bind clears the image column and rebuilds it from the item's pics array.
 * Every image loads its URL through the activity's imageLoader and carries that URL in its tag,
 * which PicPreviewClickListener reads to open a full preview.
 */
package com.briterix.song.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.util.StringUtil;

import org.json.JSONException;

class PicListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final PicListActivity activity;

    public PicListAdapter(PicListActivity act, Context context) {
        super();
        this.activity = act;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null for a position at or past the end instead of raising an index error.
     */
    public PicItem getItemAt(int pos) {
        if (pos >= activity.items.size()) {
            return null;
        } else {
            return activity.items.get(pos);
        }
    }

    public int getCount() {
        return activity.items.size();
    }

    public Object getItem(int pos) {
        return getItemAt(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Positions past the end get an empty placeholder View.
        if (position >= activity.items.size()) {
            view = new View(activity);
        } else {
            PicViewHolder holder = null;
            // A row is reused only when its tag holds a holder; otherwise a new row is inflated
            // and tagged.
            if (convertView != null && convertView.getTag() != null) {
                holder = (PicViewHolder) convertView.getTag();
            } else {
                holder = new PicViewHolder(this);
                view = inflater.inflate(R.layout.pic_list_item, null);
                holder.titleView = (TextView) view.findViewById(R.id.pic_title);
                holder.contentView = (TextView) view.findViewById(R.id.pic_content);
                holder.layout = (LinearLayout) view.findViewById(R.id.pic_list_layout);
                view.setTag(holder);
            }
            PicItem item = getItemAt(position);
            if (item != null) {
                // Blank text clears and hides the view, and non-blank text shows it again, because
                // a reused row may keep either state.
                if (StringUtil.isBlank(item.title) == true)
                {
                    holder.titleView.setText("");
                    holder.titleView.setVisibility(View.GONE);                	
                }
                else
                {
                	holder.titleView.setText(item.title);
                	holder.titleView.setVisibility(View.VISIBLE);
                }
                if (StringUtil.isBlank(item.content) == true)
                {
                    holder.contentView.setText("");
                    holder.contentView.setVisibility(View.GONE);
                }
                else
                {
                	holder.contentView.setText(item.content);
                	holder.contentView.setVisibility(View.VISIBLE);
                }

                // Images from the item bound before must be removed first, or a reused row would
                // show them stacked above the new ones.
                holder.layout.removeAllViews();
                
                if (item.pics.length() > 0)
                {
                	for (int i = 0; i < item.pics.length(); i++)
                	{
						try {
							String url = item.pics.getString(i);
							// Blank URLs are skipped, so a row can show fewer images than the pics
							// array has entries.
							if (StringUtil.isBlank(url) == false)
							{
								ImageView img = new ImageView(activity);
                                img.setScaleType(ImageView.ScaleType.FIT_XY);
                                LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                // Each image fills the row width and has a 10-pixel top margin.
                                parm.setMargins(0,  10, 0, 0);
                                img.setLayoutParams(parm);

                                activity.imageLoader.displayImage(url, img);
                                // This tag is the URL that the preview click opens.
                                img.setTag(url);
                                img.setOnClickListener(new PicPreviewClickListener(this));
                                holder.layout.addView(img);
							}
						} catch (JSONException e) {
							// A failed read of one entry is logged, and the loop carries on with
							// the next entry.
							e.printStackTrace();
						}
                	}
                }
            }
        }
        return view;
    }
}
