/*
 * Shows a titleless popup on a transparent background with a three-row store list and confirm and
 * cancel buttons. The constructor positions the window, sizes rows from the wheel drawable,
 * attaches StoreAdapter and the two button listeners, and scrolls the current store into the
 * middle row. On confirm, ConfirmClickListener reads which row is centered and hands that store to
 * the listener given to setSelectListener; with none set, confirming only closes the dialog.
 */
package com.briterix.song.survey;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

// dialog for selecting a store
public class StorePickerDialog extends Dialog {
    Context context;
    ListView storeList;
    View anchorView;
    private int dialogHeight = 445;
	
    ImageView negativeButton;
    ImageView positiveButton;
    
    int itemHeight = 0;
	int itemWidth = 0;
	/**
	 * Number of store rows the wheel shows at once; it drives both the row height and the
	 * middle-row scroll.
	 */
	int visibleRows = 3;
	
	private String selectedStore = null;
	
	/**
	 * The first and last entries are blank padding, so the first and last real stores can sit in
	 * the middle row; ConfirmClickListener never selects the padding.
	 */
	String[] stores = {"", 
			"北京-朝外店", 
			"北京-中关村店", 
			"北京-月坛店", 
			"北京-富力城店", 
			"北京-安定门店", 
			"北京-国贸店", 
			"南京-新街口店", 
			"南京-山西路店",
			"重庆－国贸店",
			"其它店",
			""};
	
	/**
	 * Goes through cancel, so a registered cancel listener fires just as it does for an outside
	 * touch.
	 */
	final void dismissDialog() {
		this.cancel();
	}
	
	StoreSelectListener selectListener = null;
	View.OnClickListener negativeListener = new CancelClickListener(this);
	View.OnClickListener positiveListener = new ConfirmClickListener(this);
	View.OnClickListener itemClickListener = new NoOpClickListener(this);
	
	public StorePickerDialog(Context context, View anchorView, String selectedStore) {
		super(context);
		this.context = context;
		this.selectedStore = selectedStore;
		this.anchorView = anchorView;
		
		Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
		Context applicationContext = context.getApplicationContext();
		Resources resources = applicationContext.getResources();
		displayMetrics = resources.getDisplayMetrics();
		float yPixels = displayMetrics.heightPixels;
		float density = displayMetrics.density;
        
        WindowManager.LayoutParams params = window.getAttributes();
        // The offset is the screen height in density-independent units minus dialogHeight and the
        // base activity's defaultHeight. For example, 1920 pixels at density 3 gives 640, and 640
        // - 445 leaves 195 before defaultHeight is subtracted.
        params.y = (int)(yPixels/density-dialogHeight-MLDBaseActivity.defaultHeight);
        window.setAttributes(params);
				
		// Android only accepts window features before setContentView, so the title must be dropped
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setCanceledOnTouchOutside(true);

	    this.setContentView(R.layout.survey_select_store);
	 
	 	Drawable wheel = context.getResources().getDrawable(R.drawable.survey_day_picker);
	 	this.itemWidth = wheel.getIntrinsicWidth() - 6;
	 	// Six pixels are removed for the frame, then one pixel per divider between visible rows,
	 	// since styleList sets 1-pixel dividers. With a 248-pixel wheel and three rows, (248 - 6 -
	 	// 3 + 1) / 3 = 80.
	 	this.itemHeight = (wheel.getIntrinsicHeight()-6-this.visibleRows+1) / this.visibleRows;
	 	
	    this.storeList = (ListView)findViewById(R.id.store_list);
	    
	    this.styleList(storeList);
	    
	    StoreAdapter adapter = new StoreAdapter(this);
		storeList.setAdapter(adapter);
		
		this.negativeButton = (ImageView)findViewById(R.id.negative_button);
		this.negativeButton.setOnClickListener(this.negativeListener);
		
		this.positiveButton = (ImageView)findViewById(R.id.positive_button);
		this.positiveButton.setOnClickListener(this.positiveListener);
		
		// scroll so that the current store sits in the middle row
		for (int i=0; i<stores.length; i++) {
			if (stores[i].equalsIgnoreCase(this.selectedStore)) {
				// Making row i - 1 the first visible row puts store i in the middle of the three
				// rows. A null selectedStore matches nothing and leaves the list at the top.
				this.storeList.setSelection(i-1);
				break;
			}
		}
	}
	
	/**
	 * Removes scroll bars, fading edges, the selector highlight and the divider color, so only row
	 * text shows over the wheel drawable.
	 */
	protected void styleList(ListView view) {
		view.setVerticalScrollBarEnabled(false);
		view.setHorizontalScrollBarEnabled(false);
		
		// No Edge Effects
		view.setVerticalFadingEdgeEnabled(false);
		view.setHorizontalFadingEdgeEnabled(false);

		view.setSelector(android.R.color.transparent);
		view.setCacheColorHint(0);
		
		// Transparent divider
		view.setDivider(context.getResources().getDrawable(android.R.color.transparent));
		view.setDividerHeight(1);
		
		// Some padding on the left, not on the right
		view.setPadding(3, 0, 0, 0);
	}
	
	public void setSelectListener(StoreSelectListener listener) {
		this.selectListener = listener;
	}
}
