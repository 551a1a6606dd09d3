/*
 * Caches the title view of a survey group row so the adapter can reuse it.
 */
package com.briterix.song.survey;

import android.widget.TextView;

// 组Row的ViewHolder
public class GroupViewHolder {
	final SurveyListAdapter adapter;
	
  TextView title;
  
  protected GroupViewHolder(SurveyListAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
}
