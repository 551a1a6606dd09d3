/*
 * Drops focus from whatever view holds it as soon as the user starts dragging the survey list;
 * changes in scroll position alone are ignored.
 */
package com.briterix.song.survey;

import android.view.View;
import android.widget.AbsListView;

class ScrollFocusListener implements AbsListView.OnScrollListener 
{
	ScrollFocusListener(SurveyActivity activity) {
		this.activity = activity;
	}
	
	final SurveyActivity activity;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // Only the start of a finger drag counts; fling and idle states leave focus alone.
		 if(SCROLL_STATE_TOUCH_SCROLL == scrollState) {
   		     View currentFocus = activity.getCurrentFocus();  
             if(currentFocus!=null) {  
                 currentFocus.clearFocus();  
             }	             	            
        }
	}
}
