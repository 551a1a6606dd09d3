/*
 * Builds a transparent, title-less dialog whose bottom layout is filled at runtime with five
 * control groups. Each group is a centred title row above a row of tappable image-and-label items,
 * placed by absolute margins. The constructor only inflates the layout and positions the window.
 * measureAndPopulate must follow once the bottom layout has real bounds, because populateGroups
 * and addGroup derive every column and row offset from that measured width and height. Each item
 * container carries a fixed id and shares one ControlClickListener, which passes that id to the
 * ControlListener set through setControlListener.
 */
package com.briterix.song.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

public class ControlMoreDialog extends Dialog{
	View anchorView;
	Context context; //上下文
	
	ControlListener controlListener = null; //监听者实现
	
	private int bottomOffset = 350; //底部留白区域
	
	int marginLeft = 0;
	int marginTop = 0;
	
	//下方layout
	RelativeLayout bottomLayout = null;
	
	//自适应分组区域计算宽高
	int layoutWidth = 0;  //总的layout宽
	/**
	 * Both stay 0 until measureAndPopulate runs; every column width and row offset is derived from
	 * them.
	 */
	int layoutHeight = 0;  //总的layout高
	
	//item默认统一点击listener
	View.OnClickListener itemClickListener = new ControlClickListener(this);
	
	public ControlMoreDialog(Context context, View view1){
		super(context);
		
		anchorView = view1;
		
   	    Window window = this.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		 //获取手机分辨率信息
		DisplayMetrics metrics = new DisplayMetrics();
	    metrics = context.getApplicationContext().getResources().getDisplayMetrics();
	    
	    WindowManager.LayoutParams lp = window.getAttributes();
	    // This is the screen height in dp (pixels divided by density), less bottomOffset and
	    // MLDBaseActivity.defaultHeight, truncated to int; e.g. 1920 px at density 3.0 gives 640,
	    // and 640 - 350 = 290 before defaultHeight is subtracted.
	    lp.y = (int) (metrics.heightPixels / metrics.density - bottomOffset - MLDBaseActivity.defaultHeight);
	    window.setAttributes(lp);

		this.context = context;
		// This must precede setContentView, since window features cannot be requested once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);
		this.setContentView(R.layout.control_more);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	
		bottomLayout = (RelativeLayout) findViewById(R.id.control_bottom_layout);
	}
	
	//计算item位置：从layout底部向上，按行号乘以(图片高度+文字高度)偏移
	private int computeItemY(int itemHeight, int fontHeight, int lineNum)
	{
		int y;
		// Rows climb from the bottom in steps of image plus text height; with 54 and 40, lineNum 2
		// gives layoutHeight - 238 and lineNum 10 gives layoutHeight - 990.
		y = layoutHeight -  itemHeight * lineNum - fontHeight * lineNum -50;
		return y;
	}
	
	
	/*
	 * 术语说明：
	 * 	Group：表示一组数据；
	 *  Item：单个按键；
	 * 
	 * 函数说明：
	 * 	addGroup: group通用加载函数
	 * 
	 */
	
	//numItem：子项数目；width item宽度；height item高度；fontHeight 文字高度；itemID 子项id；itemImgRes 子项图片Id；
	//childName 子项Name；groupLabelName 分组名称；lineNum 决定分组的纵向位置；bgColorID 子项背景色
	private void addGroup(int numItem, int width, int height, int fontHeight,int[] itemID,int[] itemImgRes, 
			String[] childName, String groupLabelName, int lineNum, int bgColorID)
	{
		
	//分组底层Layout
		int groupStartY = 0; //分组标题空间起始高度
		// Four equal columns, with the item index picking the column, so at most four items fit in
		// one row.
		int groupWidth = layoutWidth/4; //分组标题分配空间宽度
		
		groupStartY = computeItemY(height , fontHeight , lineNum);
		
		RelativeLayout layout1 = new RelativeLayout(context);
	    RelativeLayout.LayoutParams layoutParam1 = new RelativeLayout.LayoutParams(groupWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layoutParam1.setMargins(0,0,0,0);
	    layout1.setLayoutParams(layoutParam1);
	    layout1.setPadding(10, 10, 10, 0);

	    
	    //组标题
		TextView groupTitle = new TextView(context);
		
		// Centres the image in its column: groupWidth 270 and width 63 give 103; labels are 80
		// wider and start 40 further left, so they share the image's centre.
		int titleStartX = (groupWidth - width)/2; //分组标题左边起始位置
		RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(width + 80, height + fontHeight);
		viewParam.setMargins(titleStartX - 40 , groupStartY, 0, 20);
		groupTitle.setLayoutParams(viewParam);
		groupTitle.setGravity(Gravity.CENTER); //文字属性设置
		groupTitle.setText(groupLabelName);  //文字设置
		groupTitle.setTextSize(14);
		groupTitle.setTextColor(Color.rgb(238, 130, 238));
		layout1.addView(groupTitle);
		
	    //将分组标题layout添加到bottomlayout
	    bottomLayout.addView(layout1);
	    
	    //起始Y
	    int startY = computeItemY(height , fontHeight , lineNum - 1);
	    for (int index = 0; index < numItem; index++)
	    {
	 		RelativeLayout childLayout = new RelativeLayout(context);
	 		// Every caller passes 0, which is a fully transparent colour.
	 		childLayout.setBackgroundColor(bgColorID);
	 		// The container's id is what ControlClickListener reports, so itemID[index] becomes
	 		// the control id; itemID, itemImgRes and childName each need at least numItem entries.
	 		childLayout.setId(itemID[index]);
	 	    RelativeLayout.LayoutParams childParam = new RelativeLayout.LayoutParams(groupWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
	 	    // Column placement: with groupWidth 270, index 2 starts 540 px from the left.
	 	    childParam.setMargins((groupWidth) * index, 0, 0, 0);
	 	    childLayout.setLayoutParams(childParam);
	 	    childLayout.setPadding(10, 0, 10, 20);
	 	    
			//图片
			ImageView imgView = new ImageView(context);
			imgView.setId(itemID[index]);
		    RelativeLayout.LayoutParams viewParam1 = new RelativeLayout.LayoutParams(width, height);
		    // Using lineNum - 1 places the image row one image-plus-text step below the group
		    // title.
		    viewParam1.setMargins(titleStartX , startY, 0, 0);
		    imgView.setLayoutParams(viewParam1);
		    imgView.setImageDrawable(context.getResources().getDrawable(itemImgRes[index]));
		    childLayout.addView(imgView);
		    
		    //文字
			TextView textView = new TextView(context);
			textView.setId(itemID[index]);
		    RelativeLayout.LayoutParams viewParam2 = new RelativeLayout.LayoutParams(width + 80, fontHeight);
		    viewParam2.setMargins(titleStartX - 40, startY + height + 20, 0, 0);
		    textView.setLayoutParams(viewParam2);
		    textView.setGravity(Gravity.CENTER); //文字属性设置
		    textView.setText(childName[index]);  //文字设置
		    textView.setTextSize(12);
		    textView.setTextColor(Color.rgb(153, 153, 153));
		    childLayout.addView(textView);
		    
	 		//设置回调
		    childLayout.setOnClickListener(itemClickListener);
		    
		    //将childlayout添加到bottomlayout
		    bottomLayout.addView(childLayout);
	    }
	}
	
	
	//分组布局安排
	private void populateGroups() {
		
		// Titles are used in reverse: index 4 goes with the lowest band (lineNum 2) and index 0
		// with the highest (10), so from top to bottom they appear in array order.
		String[] groupTitle = {"音效","音调","音量","灯光","其他"};
		// Clearing first lets measureAndPopulate run again without stacking duplicate views.
		bottomLayout.removeAllViews();
		
		//分组1
		String[] childName1 = {"静音／有声","播放／暂停","欣赏／唱歌","服务"};
	    // These sizes are raw pixels passed to LayoutParams and are shared by all five groups.
	    int itemWidth = 63;
		int itemHeight = 54;
		int fontHeight = 40;
		// These ids are what the listener receives; across the five groups they cover 4 to 21 with
		// no repeats.
		int[] itemID1 = {18,21,19,20};
		int[] itemImgRes1 = {R.drawable.control_btn_voice,R.drawable.control_btn_pause,R.drawable.control_btn_accompany,R.drawable.control_btn_service};
		addGroup(4, itemWidth,itemHeight, fontHeight, itemID1, itemImgRes1, childName1, groupTitle[4],2, 0);
		
		//分组2
		String[] childName2 = {"明亮","柔情","炫酷","动感"};
		int[] itemID2 = {14,15,16,17};
		int[] itemImgRes2 = {R.drawable.control_light_mingliang,R.drawable.control_light_rouqing,R.drawable.control_light_xuanku,R.drawable.control_light_donggan};
		addGroup(4, itemWidth,itemHeight, fontHeight, itemID2, itemImgRes2, childName2, groupTitle[3],4, 0);
		
		//分组3,音乐，话筒，音量选择
		String[] childName3 = {"音乐＋","音乐－","麦克＋","麦克－"};
		int[] itemID3 = {4,5,6,7};
		int[] itemImgRes3 = {R.drawable.control_voice_up_selector,R.drawable.control_voice_down_selector,R.drawable.control_voice_up_selector,R.drawable.control_voice_down_selector};
		addGroup(4, itemWidth,itemHeight, fontHeight, itemID3, itemImgRes3, childName3, groupTitle[2],6, 0);

		
		//分组4，嗓音选择
		String[] childName4 = {"降调","原调","升调"};
		int[] itemID4 = {9,10,8};
		int[] itemImgRes4 = {R.drawable.control_voice_down_selector,R.drawable.control_voice_init_selector,R.drawable.control_voice_up_selector};
		addGroup(3, itemWidth,itemHeight, fontHeight, itemID4, itemImgRes4, childName4, groupTitle[1],8, 0);
		
		//分组5,音效选择
		String[] childName5 = {"标准","卡拉OK","专业"};
		int[] itemID5 = {11,13,12};
		int[] itemImgRes5 = {R.drawable.control_yinxiao_selector,R.drawable.control_yinxiao_selector,R.drawable.control_yinxiao_selector};
		addGroup(3, itemWidth,itemHeight, fontHeight, itemID5, itemImgRes5, childName5, groupTitle[0],10, 0);
	}

	//安排好组的位置
	public void measureAndPopulate()
	{
		//根据bottomLayout当前的实际宽高计算分组布局
		layoutWidth = bottomLayout.getRight() - bottomLayout.getLeft();
		// View bounds are 0 before the first layout pass, so this must run after the dialog is
		// shown and laid out.
		layoutHeight = bottomLayout.getBottom() - bottomLayout.getTop();
		
		populateGroups();
	}
	
	 //监听回调接口
    public void setControlListener(ControlListener listener)
    {
    	this.controlListener = listener;
    }
}
