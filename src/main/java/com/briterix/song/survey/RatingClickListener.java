/*
 * Records a star tap. It hides the keyboard, reads the star's index from the tag_SelIndex tag and
 * the SurveyComment from the view's plain tag, stores that index as the rating, and redraws the
 * survey list.
 */
package com.briterix.song.survey;

import android.view.View;
import android.widget.ImageView;

import com.briterix.song.R;

class RatingClickListener implements View.OnClickListener 
{	
	RatingClickListener(SurveyActivity activity) {
		this.activity = activity;
	}
	
	final SurveyActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		
		ImageView view = (ImageView)v;
		int selIndex = ((Integer)view.getTag(R.id.tag_SelIndex));
		SurveyComment data = (SurveyComment)view.getTag();
		data.rating = selIndex;
		activity.adapter.notifyDataSetChanged();
	}
}
