/*
 * Shows a titleless dialog over a transparent window background, holding a ListView of counts with
 * cancel and confirm image buttons. The constructor runs its steps in a required order: window
 * background and position, the no-title feature, the content layout, and then the row sizes.
 * CountAdapter reads those row sizes for every row it builds. The current value is then scrolled
 * into the middle of the three visible rows, and setListener only stores the CountSelectListener.
 */
package com.briterix.song.diancan;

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

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

/**
 * Bottom popup dialog for selecting dish count (1-10).
 */
public class CountPickerDialog extends Dialog {

    int itemHeight = 0;
    int itemWidth = 0;
    /**
     * The number of rows the background shows at once; it also divides the usable height into
     * itemHeight.
     */
    int visibleCount = 3;

    private String selectedValue = null;
    /**
     * Subtracted from the screen height when the window is positioned.
     */
    private int heightOffset = 445;

    /**
     * Blank first and last rows let "1" and "10" reach the middle of the three visible rows.
     */
    String[] counts = { "", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "" };

    ListView countList;

    Context context;
    CountSelectListener listener = null;
    View anchorView;

    ImageView negativeButton;
    ImageView positiveButton;

    /** Cancel: dismiss without applying changes. */
    View.OnClickListener cancelListener = new CancelClickListener(this);

    /** Confirm: read the center-visible item and apply it. */
    View.OnClickListener confirmListener = new CountConfirmClickListener(this);

    /** No-op click handler for individual count items. */
    View.OnClickListener itemClickListener = new NoOpClickListener(this);

    public CountPickerDialog(Context context, View anchorView, String selectedValue) {
        super(context);
        this.context = context;
        this.selectedValue = selectedValue;
        this.anchorView = anchorView;

        Window window = getWindow();
        // A fully transparent window background, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen height in dp (pixels divided by density), less heightOffset and
        // MLDBaseActivity.defaultHeight, truncated to int; for example, 1280 px at density 2 gives
        // 640 - 445 = 195 before defaultHeight is taken off.
        params.y = (int) ((metrics.heightPixels / metrics.density) - heightOffset - MLDBaseActivity.defaultHeight);

        window.setAttributes(params);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.diancan_select_count);

        Drawable background = context.getResources().getDrawable(R.drawable.survey_day_picker);
        int bgWidth = background.getIntrinsicWidth() - 6;
        int bgHeight = background.getIntrinsicHeight() - 6;
        // Takes off the two 1 px dividers between three rows before dividing: a 164 px drawable
        // gives bgHeight 158, then (158 - 3 + 1) / 3 = 52, and 3 * 52 + 2 = 158.
        itemHeight = (bgHeight - visibleCount + 1) / visibleCount;
        itemWidth = bgWidth;

        countList = (ListView) findViewById(R.id.count_list);
        styleList(countList);
        countList.setAdapter(new CountAdapter(this));

        negativeButton = (ImageView) findViewById(R.id.negative_button);
        negativeButton.setOnClickListener(cancelListener);

        positiveButton = (ImageView) findViewById(R.id.positive_button);
        positiveButton.setOnClickListener(confirmListener);

        // Pre-select the previously chosen value
        for (int i = 0; i < counts.length; i++) {
            if (counts[i].equalsIgnoreCase(selectedValue)) {
                // Passing i - 1 puts the row above at the top, so the match sits in the middle
                // row; for "1" at index 1, the blank row, 1 and 2 are shown. A null or unknown
                // value matches nothing, and the list stays at its start.
                countList.setSelection(i - 1);
                break;
            }
        }
    }

    /**
     * cancel() also fires any cancel listener set on the Dialog before it dismisses.
     */
    final void dismissDialog() {
        cancel();
    }

    protected void styleList(ListView listView) {
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setSelector(android.R.color.transparent);
        listView.setCacheColorHint(0);
        listView.setDivider(context.getResources().getDrawable(android.R.color.transparent));
        listView.setDividerHeight(1);
        listView.setPadding(3, 0, 0, 0);
    }

    public void setListener(CountSelectListener listener) {
        this.listener = listener;
    }
}
