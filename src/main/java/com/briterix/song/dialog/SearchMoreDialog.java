/*
 * Shows a transparent, title-less dialog just below an anchor view, holding three rows of text
 * choices. In each row one chosen item is drawn at a fixed height with a background, while the
 * others fill the row height with no background. selectedIndexes holds the chosen index per group
 * and is shared state: populateGroup reads it to style items, the three group click listeners
 * compare clicks against it, and selectItem restyles, updates it, then notifies the
 * SearchChangeListener with the three chosen names. An item's view id is its position in its name
 * array, which is how clicks map back to indexes.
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

public class SearchMoreDialog extends Dialog {
	
	private SearchChangeListener changeListener = null;
	
	private Context context;
	
	
	//子项属性
	private int itemWidth = 120;
	private int itemHeight = 50;
	
	private String[] singerTypeNames = {"全部","男歌手","女歌手","乐队组合"};
	private String[] regionNames = {"全部","大陆","港台","日韩","欧美","其他"};
	private String[] lyricLengthNames = {"全部","1个字","2个字","3个字","4个字","5个字","6个字","7个字","8个字","9个字","更多字"};

	//记录选中项，改变布局时可使用
    int[] selectedIndexes;
	
	//默认点击
    View.OnClickListener group1ClickListener = new GroupOneClickListener(this);
    View.OnClickListener group2ClickListener = new GroupTwoClickListener(this);
    View.OnClickListener group3ClickListener = new GroupThreeClickListener(this);
    
	public SearchMoreDialog(Context context, View view1, int[] groupIndexes){
		super(context);
		
   	    Window window = this.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// This must precede setContentView, since window features cannot be requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);
		this.setContentView(R.layout.search_more_dialog);
		
		this.context = context;
		
		//record selected index
		selectedIndexes = groupIndexes;

		WindowManager.LayoutParams lp = window.getAttributes();

		Rect frame = new Rect();     
		view1.getGlobalVisibleRect(frame);			
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		// With TOP|LEFT gravity, the dialog's top aligns with the bottom of the anchor's visible
		// on-screen area.
		lp.y = frame.bottom;

		window.setAttributes(lp);

		populateAll();

	}
	
	
		//Group加载
	private void populateGroup(int groupIndex)
	{
		View groupLayout = null;
		String[] names = null;
		if(groupIndex == 0)
		{
			groupLayout = findViewById(R.id.search_more_group1_layout);
			names = singerTypeNames;
		}
		else if(groupIndex == 1)
		{
			groupLayout = findViewById(R.id.search_more_group2_layout);
			names = regionNames;
		}
		else if(groupIndex == 2)
		{
			groupLayout = findViewById(R.id.search_more_group3_layout);
			names = lyricLengthNames;
		}
		
		
		// All three group layouts contain a row with this same id, so the lookup is scoped to the
		// group.
		LinearLayout itemLayout = (LinearLayout)groupLayout.findViewById(R.id.search_more_item_layout);
		TextView tv = null;
		LinearLayout.LayoutParams param = null;
		for(int i=0;i<names.length;i++)
		{
			tv = new TextView(context);
			// Ids 0 and up repeat across groups; selectItem resolves them only within one row.
			tv.setId(i);
			tv.setText(names[i]);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(14);
			tv.setGravity(Gravity.CENTER);
			// The selected item gets the fixed 50 px height and background; the rest stretch to
			// the row height with none.
			if(i == selectedIndexes[groupIndex])
			{
				tv.setBackgroundResource(R.drawable.search_moreview_item);
				param = new LinearLayout.LayoutParams(itemWidth, itemHeight);
				param.gravity = Gravity.CENTER;
				tv.setLayoutParams(param);
			}
			else
			{
				param = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
				param.gravity = Gravity.CENTER;
				tv.setLayoutParams(param);
			}
			itemLayout.addView(tv);
			
			//default click listener
			if(groupIndex == 0)
				tv.setOnClickListener(group1ClickListener);
			else if(groupIndex == 1)
				tv.setOnClickListener(group2ClickListener);
			else if(groupIndex == 2)
				tv.setOnClickListener(group3ClickListener);
		}
		
		
	}
	
	//点击处理
	final void selectItem(int groupIndex, int itemIndex, LinearLayout itemlayout)
	{
		// Returns the previously selected item to the unselected style; setBackgroundResource(0)
		// removes its background.
		TextView lastTv = (TextView)itemlayout.findViewById(selectedIndexes[groupIndex]);
		if(lastTv != null)
		{
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			param1.gravity = Gravity.CENTER;
			lastTv.setLayoutParams(param1);
			lastTv.setBackgroundResource(0);
		}
		
		// The index is updated before notifying, so the listener already sees the new choice.
		selectedIndexes[groupIndex] = itemIndex;
		
		TextView currTv = (TextView)itemlayout.findViewById(itemIndex);
		if(currTv != null)
		{
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			param2.gravity = Gravity.CENTER;
			currTv.setLayoutParams(param2);
			currTv.setBackgroundResource(R.drawable.search_moreview_item);
		}
		
	    //回调通知
        if(changeListener != null)
        {
        	String[] selected_string = new String[3];
        	selected_string[0] = singerTypeNames[selectedIndexes[0]];
        	selected_string[1] = regionNames[selectedIndexes[1]];
        	selected_string[2] = lyricLengthNames[selectedIndexes[2]];
        	
        	// The same array is passed, not a snapshot.
        	changeListener.onSelectionChanged(selected_string, selectedIndexes);
        }	
	}
	
	//初始化所有Group
	public void populateAll()
	{
		populateGroup(0);
		populateGroup(1);
		populateGroup(2);
	}
	
    //监听回调接口
    public void setChangeListener(SearchChangeListener listener)
    {
    	this.changeListener = listener;
    }

}
