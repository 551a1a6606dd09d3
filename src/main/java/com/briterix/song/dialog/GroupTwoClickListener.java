/*
 * Routes clicks in the second search group to selectItem with group 1 and that group's item row,
 * using the view id as the item index; clicking the current choice again does nothing.
 */
package com.briterix.song.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.briterix.song.R;

class GroupTwoClickListener implements View.OnClickListener
{
	final SearchMoreDialog dialog;
	
	GroupTwoClickListener(SearchMoreDialog dlg)
	{
		dialog = dlg;
	}
	
	public void onClick(View view) 
	{
		int selectedID = view.getId();
		if(selectedID != dialog.selectedIndexes[1])
		{
			View groupLayout = dialog.findViewById(R.id.search_more_group2_layout);
			LinearLayout itemLayout2 = (LinearLayout)groupLayout.findViewById(R.id.search_more_item_layout);
			dialog.selectItem(1, selectedID, itemLayout2);
		}
	}
}
