/*
 * Feeds the my-orders list from MLDMyCourseActivity. It switches between sentDishes (selectedTab
 * 0) and unsentDishes (any other tab) on every call rather than caching a list.
 * MyCourseTabListener changes selectedTab and calls notifyDataSetChanged, after which counts,
 * items and rows are all recomputed from the other list. Only unsent rows show the button, and it
 * is wired to cancelDishClickListener.
 */
package com.briterix.song.diancan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.song.R;

class MyCourseAdapter extends BaseAdapter {
	final MLDMyCourseActivity activity;
	private Context context;
	private LayoutInflater inflater;
	
	public MyCourseAdapter(MLDMyCourseActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public OrderedDish getDish(int index) {
		OrderedDish dish = null;
		// Both lists must be non-null, which LoadMyCourseTask ensures before initAdapter runs. An
		// index past the end yields null.
		if (activity.selectedTab == 0) {
			if (index < activity.sentDishes.size())
				dish = (OrderedDish)activity.sentDishes.get(index);
		} else if (index < activity.unsentDishes.size())
			dish = (OrderedDish)activity.unsentDishes.get(index);
		
		return dish;
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if (activity.selectedTab == 0)
			count = activity.sentDishes.size();
		else
			count = activity.unsentDishes.size();
		return count;
	}

	@Override
	public Object getItem(int index) {
		return getDish(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// Out-of-range indexes get an untagged placeholder view, which the recycling check below
		// will not reuse as a row.
		if (activity.selectedTab == 0) {
			if (index >= activity.sentDishes.size())
				return new View(activity);
		} else if (index >= activity.unsentDishes.size())
			return new View(activity);
		
		View view = convertView;
		MyCourseViewHolder holder = null;
		if (view == null || view.getTag() == null)
		{
			holder = new MyCourseViewHolder(this);
			
			view = inflater.inflate(R.layout.diancan_list_item, null);
			holder.image = (ImageView)view.findViewById(R.id.diancan_item_image);
			holder.name = (TextView)view.findViewById(R.id.diancan_item_name);
			holder.name.setTextColor(Color.rgb(0x32, 0x3A, 0x45));
			holder.price = (TextView)view.findViewById(R.id.diancan_item_price);
			holder.price.setTextColor(Color.rgb(0xAA, 0xAA, 0xAA));
			holder.addButton = (RelativeLayout)view.findViewById(R.id.diancan_item_add);
			// The button is relabelled only when the row is inflated. Every row this adapter
			// creates therefore carries the cancel label, whichever tab it was made for.
			TextView text = (TextView)view.findViewById(R.id.diancan_add);
			text.setText("取消");
			
			view.setTag(holder);
		}
		else {
			holder = (MyCourseViewHolder)view.getTag();
		}
		
		// recycled rows may have been created for the other tab
		if (activity.selectedTab == 0)
			holder.addButton.setVisibility(View.INVISIBLE);
		else
			holder.addButton.setVisibility(View.VISIBLE);
		
		OrderedDish dish = getDish(index);
		if (dish != null) {
			holder.name.setText(dish.courseName + "  (" + dish.count + "份)");
			
			if (dish.price > 0)
				holder.price.setText(String.valueOf(dish.price) + " 元/例");
			else
				holder.price.setText("");
			
			String imageUrl = dish.getImageUrl(activity.courseManager.picUrlPrefix);
			activity.imageLoader.displayImage(imageUrl, holder.image);
			
			// Sent rows keep whatever tag and listener a recycled view had, but their button was
			// made invisible above, so it cannot be clicked.
			if (activity.selectedTab == 1) {
				holder.addButton.setTag(dish);
				holder.addButton.setOnClickListener(activity.cancelDishClickListener);
			}
		}
		
		return view;
	}
}
