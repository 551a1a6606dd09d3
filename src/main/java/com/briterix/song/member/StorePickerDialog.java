/*
 * Pop-up list of store names with cancel and confirm image buttons. The constructor places the
 * window, sizes rows from the picker drawable, fills storeList through ButtonGridAdapter and
 * scrolls to the preselected store. ConfirmClickListener later reads stores and selectionListener
 * to report the centred row, and both buttons close the dialog through dismissDialog.
 */
package com.briterix.song.member;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

// my store picker dialog
public class StorePickerDialog extends Dialog 
{
	Context context = null;
	
	// item layout offset
	private int layoutOffset = 445;
	
	// list
	private String selectedStore = null;
	
	int itemHeight = 0;
	int itemWidth = 0;
	int rowsPerScreen = 3;
	
	/**
	 * Shares indexes with the list rows, because ConfirmClickListener maps a row position straight
	 * into this array.
	 */
	String[] stores = {};
	
	ListView storeList;
	TextCallback selectionListener = null;
	
	ImageView negativeButton;
    ImageView positiveButton;
    
    View anchorView;
	
	public StorePickerDialog(Context contextIn, View inAnchor, String selectedStoreIn, String[] storesIn, String title, String subtitle) 
	{
		super(contextIn);
	    
	    context = contextIn;
	    
	    selectedStore = selectedStoreIn;
	    stores = storesIn;
	    anchorView = inAnchor;
	    
	    // window 
	    Window window = getWindow();
	    
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = contextIn.getApplicationContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Converts the screen height from pixels to dp before subtracting. For 1920 pixels at
		// density 3 that is 640; less layoutOffset 445 leaves 195, which is then reduced by
		// MLDBaseActivity.defaultHeight.
		wlp.y =  (int) (metrics.heightPixels / metrics.density - layoutOffset - MLDBaseActivity.defaultHeight);
		window.setAttributes(wlp);
		
	    // no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setCanceledOnTouchOutside(true);
	
		// layout
		setContentView(R.layout.survey_select_store);
		
		Drawable drawable = contextIn.getResources().getDrawable(R.drawable.survey_day_picker);
		int listWidth = drawable.getIntrinsicWidth() - 6;
		// Splits the drawable's height, less 6 and less one pixel for each of the rowsPerScreen -
		// 1 one-pixel dividers, into rowsPerScreen rows. A 306-pixel drawable gives (306 - 6 - 3 +
		// 1) / 3 = 99.
		itemHeight = (drawable.getIntrinsicHeight() - 6 - rowsPerScreen + 1) / rowsPerScreen;
		itemWidth = listWidth;
			
		// list
		storeList = (ListView) findViewById(R.id.store_list);
		styleListView(storeList);
		storeList.setAdapter(new ButtonGridAdapter(this));
		
		// buttons
		negativeButton = (ImageView)findViewById(R.id.negative_button);
		// cancelListener and confirmListener are field initializers, which run before this
		// constructor body, so they are already set here.
		negativeButton.setOnClickListener(cancelListener);

		positiveButton = (ImageView)findViewById(R.id.positive_button);
		positiveButton.setOnClickListener(confirmListener);
		
		for (int i = 0; i < stores.length; i ++)
		{
			if (stores[i].equalsIgnoreCase(selectedStore))
			{
				// Scrolls so the matching store sits one row below the top, the middle of the
				// three visible rows, which is the row ConfirmClickListener reads. Only the first
				// case-insensitive match counts.
				storeList.setSelection(i - 1);
				break;
			}
		}
		
		TextView titleView = (TextView)findViewById(R.id.title_text);
		titleView.setText(title);
		
		TextView subTitleView = (TextView)findViewById(R.id.sub_title_text);
		subTitleView.setText(subtitle);
	}
	
		  
	/**
	 * Uses cancel rather than dismiss, so any cancel listener registered on the dialog also runs.
	 */
	final void dismissDialog()
	{
		cancel();
	}
	
	View.OnClickListener cancelListener = new CancelClickListener(this);

	View.OnClickListener confirmListener = new ConfirmClickListener(this);
	
	View.OnClickListener noopListener = new NoopClickListener(this);
	
	protected void styleListView(ListView gview)
	{
		gview.setVerticalScrollBarEnabled(false);
		gview.setHorizontalScrollBarEnabled(false);
		gview.setVerticalFadingEdgeEnabled(false);
		gview.setHorizontalFadingEdgeEnabled(false);
		gview.setSelector(android.R.color.transparent);
		gview.setCacheColorHint(Color.TRANSPARENT);
		gview.setDivider(context.getResources().getDrawable(android.R.color.transparent));
		gview.setDividerHeight(1);
		gview.setPadding(3, 0, 0, 0);
	}

	public void setSelectionListener(TextCallback cb)
	{
		selectionListener = cb;
	}
}
