/*
 * Supplies list rows for the dishes of the course type currently selected in MLDCourseActivity.
 * refreshCourseType copies the entry at activity.selectedPosition into courseType. Every count,
 * item and view is then answered from that cached type, so the activity must call
 * refreshCourseType after changing the selection and before the list redraws. Each row shows a
 * name, price and image, and tags the dish on its image, body and add button so the activity's
 * shared click listeners can find it.
 */
package com.briterix.song.diancan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.song.R;

class CourseDishAdapter extends BaseAdapter {
	final MLDCourseActivity activity;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Cached from courseManager.courseTypes. The constructor already reads it, so courseTypes must
	 * be loaded and selectedPosition must be in range before the adapter is built.
	 */
	private CourseType courseType;

	public CourseDishAdapter(MLDCourseActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		refreshCourseType();
	}
	
	public CourseInfo getDish(int index) {
		CourseInfo dish = null;
		// An index past the end yields null instead of throwing.
		if (index < courseType.dishes.size())
			dish = (CourseInfo)courseType.dishes.get(index);
		return dish;
	}
	
	public void refreshCourseType() {
		courseType = activity.courseManager.courseTypes.get(activity.selectedPosition);
	}
	
	@Override
	public int getCount() {
		return courseType.dishes.size();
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
		// An index beyond the current dish count gets an empty placeholder view instead of a row.
		if (index >= courseType.dishes.size())
			return new View(activity);
		
		View view = convertView;
		CourseDishViewHolder holder = null;
		// A recycled view is reused only if it carries a holder. The placeholder views returned
		// above have no tag, so they are replaced by a freshly inflated row.
		if (view == null || view.getTag() == null)
		{
			holder = new CourseDishViewHolder(this);
			
			view = inflater.inflate(R.layout.diancan_list_item, null);
			holder.layout = (LinearLayout)view.findViewById(R.id.diancan_item_layout);
			holder.image = (ImageView)view.findViewById(R.id.diancan_item_image);
			holder.name = (TextView)view.findViewById(R.id.diancan_item_name);
			holder.name.setTextColor(Color.rgb(0x32, 0x3A, 0x45));
			holder.price = (TextView)view.findViewById(R.id.diancan_item_price);
			holder.price.setTextColor(Color.rgb(0xAA, 0xAA, 0xAA));
			holder.addButton = (RelativeLayout)view.findViewById(R.id.diancan_item_add);
			
			view.setTag(holder);
		}
		else {
			holder = (CourseDishViewHolder)view.getTag();
		}
		
		CourseInfo dish = getDish(index);
		if (dish != null) {
			holder.name.setText(dish.courseName);
			if (dish.price > 0)
				holder.price.setText(String.valueOf(dish.price) + " 元/例");
			else
				holder.price.setText("");
			
			// The prefix comes from the last getCourseData.do response, so images depend on
			// loadDishes having run for some type.
			String imageUrl = dish.getImageUrl(activity.courseManager.picUrlPrefix);
			activity.imageLoader.displayImage(imageUrl, holder.image);
			
			holder.image.setTag(dish);
			holder.image.setOnClickListener(activity.courseDetailClickListener);
			
			holder.layout.setTag(dish);
			holder.layout.setOnClickListener(activity.courseDetailClickListener);
			
			holder.addButton.setTag(dish);
			holder.addButton.setOnClickListener(activity.addDishClickListener);
		}
		
		return view;
	}
}
