/*
 * The constructor sets single line, marquee ellipsizing and a repeat limit of -1, which means
 * endless; the marquee only runs while the view is selected, so it is selected here.
 */
package com.briterix.song.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The home screen's message ticker: one line that keeps scrolling sideways.
 */
public class AutoScrollTextView extends TextView {

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setSelected(true);
	}
}
