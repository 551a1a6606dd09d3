/*
 * Title-less, transparent dialog placed under an anchor view; it adds one text row per itemNames
 * entry and, on a tap, dismisses and reports that row's id. Touching outside closes it with no
 * callback.
 */
package com.briterix.song.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterix.song.R;

/**
 * 歌名字数选择弹出框：1个字…10个字、更多、全部，点击后关闭并回调 onItemSelected(1…12)。
 */
public class PopupDialog extends Dialog
{
	private String[] itemNames = {"1个字","2个字","3个字","4个字","5个字","6个字","7个字","8个字","9个字","10个字","更多","全部"};
	/**
	 * Read at tap time, so a listener set after construction still hears every tap.
	 */
	private ItemListener itemListener = null;

	public PopupDialog(Context context, View anchor)
	{
		super(context);
		Window window = this.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Must come before setContentView, because window features cannot be requested once
		// content exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);
		this.setContentView(R.layout.popup_dialog);

		// 放在触发按钮下方
		WindowManager.LayoutParams lp = window.getAttributes();
		Rect frame = new Rect();
		// The global rect is in screen pixels; with TOP|LEFT gravity, x and y put the dialog's
		// top-left corner at the anchor's bottom-left.
		anchor.getGlobalVisibleRect(frame);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		lp.x = frame.left;
		lp.y = frame.bottom;
		window.setAttributes(lp);

		LinearLayout itemLayout = (LinearLayout)findViewById(R.id.popup_item_layout);
		for (int i = 0; i < itemNames.length; i++)
		{
			TextView tv = new TextView(context);
			// The id is the index plus one and is the value the click handler reports, so these
			// views must get no other ids.
			tv.setId(i + 1);
			tv.setText(itemNames[i]);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(14);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(20, 10, 20, 10);
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					if (itemListener != null)
						itemListener.onItemSelected(v.getId());
				}
			});
			itemLayout.addView(tv);
		}
	}

	public void setItemListener(ItemListener listener)
	{
		this.itemListener = listener;
	}
}
