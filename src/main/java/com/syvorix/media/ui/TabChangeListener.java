/*
 * The constructor records the text colours of one tab that is not current; every tab change then
 * paints the current title with the fixed colour and restores the others from that record.
 */
package com.syvorix.media.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

/** Colours the current tab's title #EE82EE and puts the others back to the unselected colour. */
public class TabChangeListener implements TabHost.OnTabChangeListener {

	private MediaFileActivity activity;
	private TabWidget tabWidget;
	private TabHost tabHost;
	private ColorStateList normalColors;

	public TabChangeListener(MediaFileActivity activity, TabWidget tabWidget, TabHost tabHost) {
		this.activity = activity;
		this.tabWidget = tabWidget;
		this.tabHost = tabHost;
		// the colour of a tab that is not current, kept before any tab change recolours it
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			if (i != tabHost.getCurrentTab()) {
				normalColors = ((TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title)).getTextColors();
				break;
			}
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			// Each tab indicator must contain a TextView with id android.R.id.title, since this
			// line reads it for every tab.
			TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);
			if (i == tabHost.getCurrentTab())
				tv.setTextColor(Color.parseColor("#EE82EE"));
			else if (normalColors != null)
				tv.setTextColor(normalColors);
		}
	}
}
