/*
 * Holds the five text fields of one inflated membership-card row, so the row view can carry them
 * as its tag.
 */
package com.briterix.song.member;

import android.widget.EditText;

class CardViewHolder {
	EditText cardKindEdit;
	EditText cardNoEdit;
	EditText initDateEdit;
	final MemberInfoActivity activity;
	EditText validDateEdit;
	EditText yueEdit;

	CardViewHolder(MemberInfoActivity activity) {
		this.activity = activity;
	}
}
