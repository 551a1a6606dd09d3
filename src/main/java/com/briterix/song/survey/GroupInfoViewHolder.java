/*
 * Caches the views of the survey's final info row (date, time, name, mobile, store, room) so the
 * adapter can reuse them.
 */
package com.briterix.song.survey;

import android.widget.EditText;
import android.widget.TextView;

// 组Row的信息页ViewHolder
public class GroupInfoViewHolder {
	final SurveyListAdapter adapter;
	
  TextView dateView;
  TextView timeView;
  EditText nameEdit;
  EditText mobileEdit;
  TextView storeNameView;
  TextView storeView;
  EditText roomEdit;
  
  protected GroupInfoViewHolder(SurveyListAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
}
