/*
 * Caches a menu row's logo and label views so MenuAdapter skips repeated lookups on recycled rows.
 */
package com.briterix.song.member;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {	
	ImageView logo;
	TextView label;
	final MemberCenterActivity activity;
	
	MenuViewHolder(MemberCenterActivity activity){
		super();
		this.activity = activity;
	}

}
