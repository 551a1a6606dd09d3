/*
 * Holds the text field of a survey text-answer row and the comment it was first built for.
 */
package com.briterix.song.survey;

import android.widget.EditText;

// 子Row的InputView的ViewHolder
public class InputViewHolder {
	final SurveyListAdapter adapter;
	
	SurveyComment item;
  EditText inputEdit;
  
  protected InputViewHolder(SurveyListAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
}
