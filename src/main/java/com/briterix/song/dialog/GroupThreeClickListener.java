/*
 * Routes clicks in the third search group to selectItem with group 2 and that group's item row,
 * using the view id as the item index; clicking the current choice again does nothing.
 */
package com.briterix.song.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.briterix.song.R;

class GroupThreeClickListener implements View.OnClickListener
{
	final SearchMoreDialog dialog;
	
	GroupThreeClickListener(SearchMoreDialog dlg)
	{
		dialog = dlg;
	}
	
	public void onClick(View view) 
	{
		int selectedID = view.getId();
		if(selectedID != dialog.selectedIndexes[2])
		{
			View groupLayout = dialog.findViewById(R.id.search_more_group3_layout);
			LinearLayout itemLayout3 = (LinearLayout)groupLayout.findViewById(R.id.search_more_item_layout);
			dialog.selectItem(2, selectedID, itemLayout3);
		}
	}
}
