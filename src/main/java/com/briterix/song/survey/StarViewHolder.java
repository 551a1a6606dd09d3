/*
 * Holds the five star images of a rating row, which the adapter tags with indexes 1 to 5.
 */
package com.briterix.song.survey;

import android.widget.ImageView;

// 子Row的StarView的ViewHolder
public class StarViewHolder {
	
	final SurveyListAdapter adapter;
	
  ImageView star1;
  ImageView star2;
  ImageView star3;
  ImageView star4;
  ImageView star5;
  
  protected StarViewHolder(SurveyListAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
}
