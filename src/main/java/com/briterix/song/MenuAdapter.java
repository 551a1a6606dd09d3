/*
 * Builds the menu grid from the activity's iconIds array, with one cell per entry. Each cell is a
 * vertical LinearLayout whose single ImageView shows the icon as its background, and the list view
 * recycles these cells.
 */
package com.briterix.song;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

class MenuAdapter extends BaseAdapter
{
    final Main activity;

    MenuAdapter(Main activity)
    {
        this.activity = activity;
    }

    public int getCount()
    {
        // The count follows the array length, so adding an id to iconIds adds a cell;
        // MenuItemClickListener maps the same positions to screens.
        return this.activity.iconIds.length;
    }

    public Object getItem(int position)
    {
        return Integer.valueOf(this.activity.iconIds[position]);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new cell is built only when none is recycled; a recycled cell already holds the
        // ImageView as child 0, so only its background is swapped for this position.
        if (convertView == null)
        {
            convertView = new LinearLayout(this.activity);
            ((LinearLayout)convertView).setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(this.activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(this.activity.iconIds[position]);
            ((ViewGroup)convertView).addView(imageView);
        } else {
            ((ImageView)((ViewGroup)convertView).getChildAt(0)).setBackgroundResource(this.activity.iconIds[position]);
        }
        return convertView;
    }
}
