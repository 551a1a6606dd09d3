/*
 * Routes clicks in the first search group to selectItem with group 0 and that group's item row,
 * using the view id as the item index; clicking the current choice again does nothing.
 */
package com.briterix.song.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.briterix.song.R;

class GroupOneClickListener implements View.OnClickListener
{
	final SearchMoreDialog dialog;
	
	GroupOneClickListener(SearchMoreDialog dlg)
	{
		dialog = dlg;
	}
	
	public void onClick(View view) 
	{
		int selectedID = view.getId();
		if(selectedID != dialog.selectedIndexes[0])
		{
			View groupLayout = dialog.findViewById(R.id.search_more_group1_layout);
			LinearLayout itemLayout1 = (LinearLayout)groupLayout.findViewById(R.id.search_more_item_layout);
			dialog.selectItem(0, selectedID, itemLayout1);
		}
	}
	
}
