/*
 * Only position 0 reacts, by starting ACTION_DIAL from BookHistoryActivity; that opens the dialer
 * with the number filled in and places no call. Other rows ignore taps.
 */
package com.briterix.song.member;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

// The first row is the hint to call about a booking: it opens the dialer.
class BookHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final BookHistoryActivity activity;
	BookHistoryItemClickListener(BookHistoryActivity act)
	{
		activity = act;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
		}
	}
}
