/*
 * Presents the activity's survey form as an expandable list: group 0 is a fixed intro text, groups
 * 1 to n show the contents of the n comments, and group n+1 is an info page with the current date
 * and time and editable name, contact, store and room. Comment groups of type 1 carry one row of
 * five tappable stars and type 2 one text field. Each row view is recycled using a view-type code
 * stored under tag_ConvertViewIndex and a holder stored as the plain tag, while listeners and text
 * watchers come from the activity, which owns the form.
 */
package com.briterix.song.survey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.song.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * Adapter that shows the survey form in an ExpandableListView
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
class SurveyListAdapter extends BaseExpandableListAdapter {

	// Source of the form, listeners and star drawing helpers; the form is read on every call
	// rather than copied.
	final SurveyActivity activity;
	protected LayoutInflater inflater;

	public SurveyListAdapter(SurveyActivity activity, Context context) {
  	super();
  	
  	this.activity = activity;
  	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  // Returns the child index itself rather than a data object; a group has at most one child, so
  // this is 0.
  public Object getChild(int groupPosition, int childPosition) {
	  return childPosition;
  }

  public long getChildId(int groupPosition, int childPosition) {
  	return childPosition;		// The row's subview id
  }

  // A comment group of type 1 or 2 has one child: type 1 is a five-star row and type 2 is a text
  // field. Other types, and the intro and info groups, have no child (see getChildrenCount).
  public View getChildView(int groupPosition, final int childPosition,
  		boolean isLastChild, View convertView, ViewGroup parent) {
  	// Local view-type codes, stored on each row so a recycled row of the other kind is rebuilt
  	// instead of reused.
  	final int convertViewType_Star = 1;
  	final int convertViewType_Input = 2;
  	
  	int curConvertViewType = -1;
  	
  	// Group k maps to comments[k-1], e.g. group 3 reads index 2; group 0 passes this test too but
  	// has no children, so no child row is requested for it.
  	if (groupPosition <= activity.form.comments.size()) {	// 评论项目
    	final SurveyComment comment = (SurveyComment)activity.form.comments.get(groupPosition-1);

    	if (comment.type == 1) {	// 星星评分
    		StarViewHolder starViewHolder = null;
    		// A recycled view without a holder keeps type -1, which forces a rebuild below.
    		if (convertView != null && convertView.getTag() != null)
    			curConvertViewType = ((Integer)convertView.getTag(R.id.tag_ConvertViewIndex)).intValue();
    		
    		if (convertView == null || curConvertViewType != convertViewType_Star) {
          convertView = inflater.inflate(R.layout.survey_list_child_star, null);
          convertView.setTag(R.id.tag_ConvertViewIndex, Integer.valueOf(convertViewType_Star));
          
          // Each star carries its index under tag_SelIndex and, below, the comment as its plain
          // tag, so the shared ratingClickListener can tell which star of which comment was
          // tapped.
          starViewHolder = new StarViewHolder(this);
          starViewHolder.star1 = (ImageView) convertView.findViewById(R.id.star_1);
          starViewHolder.star1.setTag(R.id.tag_SelIndex, 1);
          starViewHolder.star1.setOnClickListener(activity.ratingClickListener);
          starViewHolder.star2 = (ImageView) convertView.findViewById(R.id.star_2);
          starViewHolder.star2.setTag(R.id.tag_SelIndex, 2);
          starViewHolder.star2.setOnClickListener(activity.ratingClickListener);
          starViewHolder.star3 = (ImageView) convertView.findViewById(R.id.star_3);
          starViewHolder.star3.setTag(R.id.tag_SelIndex, 3);
          starViewHolder.star3.setOnClickListener(activity.ratingClickListener);
          starViewHolder.star4 = (ImageView) convertView.findViewById(R.id.star_4);
          starViewHolder.star4.setTag(R.id.tag_SelIndex, 4);
          starViewHolder.star4.setOnClickListener(activity.ratingClickListener);
          starViewHolder.star5 = (ImageView) convertView.findViewById(R.id.star_5);
          starViewHolder.star5.setTag(R.id.tag_SelIndex, 5);
          starViewHolder.star5.setOnClickListener(activity.ratingClickListener);
          
          convertView.setTag(starViewHolder);
    		}
    		
    		if (starViewHolder == null)
    			starViewHolder = (StarViewHolder)convertView.getTag();
    		
    		// Rebound on every call, because a reused row may have shown another comment.
    		starViewHolder.star1.setTag(comment);
    		starViewHolder.star2.setTag(comment);
    		starViewHolder.star3.setTag(comment);
    		starViewHolder.star4.setTag(comment);
    		starViewHolder.star5.setTag(comment);

    		// Stars 1 to rating are drawn selected and the rest normal, e.g. rating 3 selects
    		// star1 to star3; a rating outside 0 to 5 leaves the stars as the reused row had them.
    		switch (comment.rating) {
    			case 0:
    				activity.setStarNormal(starViewHolder.star1);
    				activity.setStarNormal(starViewHolder.star2);
    				activity.setStarNormal(starViewHolder.star3);
    				activity.setStarNormal(starViewHolder.star4);
    				activity.setStarNormal(starViewHolder.star5);
    				break;
    			case 1:
    				activity.setStarSelected(starViewHolder.star1);
    				activity.setStarNormal(starViewHolder.star2);
    				activity.setStarNormal(starViewHolder.star3);
    				activity.setStarNormal(starViewHolder.star4);
    				activity.setStarNormal(starViewHolder.star5);
    				break;
    			case 2:
    				activity.setStarSelected(starViewHolder.star1);
    				activity.setStarSelected(starViewHolder.star2);
    				activity.setStarNormal(starViewHolder.star3);
    				activity.setStarNormal(starViewHolder.star4);
    				activity.setStarNormal(starViewHolder.star5);
    				break;
    			case 3:
    				activity.setStarSelected(starViewHolder.star1);
    				activity.setStarSelected(starViewHolder.star2);
    				activity.setStarSelected(starViewHolder.star3);
    				activity.setStarNormal(starViewHolder.star4);
    				activity.setStarNormal(starViewHolder.star5);
    				break;
    			case 4:
    				activity.setStarSelected(starViewHolder.star1);
    				activity.setStarSelected(starViewHolder.star2);
    				activity.setStarSelected(starViewHolder.star3);
    				activity.setStarSelected(starViewHolder.star4);
    				activity.setStarNormal(starViewHolder.star5);
    				break;
    			case 5:
    				activity.setStarSelected(starViewHolder.star1);
    				activity.setStarSelected(starViewHolder.star2);
    				activity.setStarSelected(starViewHolder.star3);
    				activity.setStarSelected(starViewHolder.star4);
    				activity.setStarSelected(starViewHolder.star5);
    				break;
    		}
    	} else if (comment.type == 2) {	// 输入框
    		InputViewHolder inputViewHolder = null;
    		if (convertView != null && convertView.getTag() != null)
    			curConvertViewType = ((Integer)convertView.getTag(R.id.tag_ConvertViewIndex)).intValue();
    		
    		if (convertView == null || curConvertViewType != convertViewType_Input) {
          convertView = inflater.inflate(R.layout.survey_list_child_input, null);
          convertView.setTag(R.id.tag_ConvertViewIndex, Integer.valueOf(convertViewType_Input));
          
          inputViewHolder = new InputViewHolder(this);
          inputViewHolder.item = comment;
          inputViewHolder.inputEdit = (EditText) convertView.findViewById(R.id.survey_input);
          // The watcher is added only when the row is built, so a reused row keeps a single
          // watcher.
          inputViewHolder.inputEdit.addTextChangedListener(new InputTextWatcher(this, inputViewHolder));
          
          convertView.setTag(inputViewHolder);
    		}
    		
    		if (inputViewHolder == null)
    			inputViewHolder = (InputViewHolder)convertView.getTag();
    		
    		// Setting the tag before the text means the edit's tag already names this row's
    		// comment when setText fires the text watcher.
    		inputViewHolder.inputEdit.setTag(comment);
    		inputViewHolder.inputEdit.setText(comment.resultText);
    	}
  	}
  	
    return convertView;
  }

  // Group 0 is the intro and group n+1 is the info page. Neither has children, so only comment
  // groups of type 1 or 2, which getChildView has a row for, expand.
  public int getChildrenCount(int groupPosition) {
  	if (groupPosition == 0)		// 开头页
  		return 0;
  	
  	if (groupPosition > activity.form.comments.size())	// 末尾页
  		return 0;
  	
  	if (activity.form == null)
  		return 0;
  	
  	int type = ((SurveyComment)activity.form.comments.get(groupPosition-1)).type;
  	return type == 1 || type == 2 ? 1 : 0;
  }

  public Object getGroup(int groupPosition) {
  	// Returns the text used as the group title; the info group gets an empty string because its
  	// view never shows it.
  	if (groupPosition == 0)
  		return "    感谢您参与星光调查问券活动。请对以下项目进行星级评定（一~五星）:";
  	else if (groupPosition > activity.form.comments.size())
  		return "";
  	else  {
  		SurveyComment cmt = (SurveyComment)activity.form.comments.get(groupPosition-1);
  		return cmt.content;
  	}
  }

  public int getGroupCount() {
  	// n comments plus the intro and info groups, e.g. 4 comments give 6 groups; with no form the
  	// list is empty.
  	return activity.form != null ? activity.form.comments.size() + 2 : 0;
  }

  public long getGroupId(int groupPosition) {
  	// Ids equal positions, which hasStableIds reports as stable.
  	return groupPosition;	// The row's subview id
  }

  public View getGroupView(int groupPosition, boolean isExpanded,
  		View convertView, ViewGroup parent) {
  	final int convertViewType_Title = 1;
  	final int convertViewType_Info = 2;
  	
  	int curConvertViewType = -1;
  	
  	// The intro and every comment header share the title layout; only position n+1 falls through
  	// to the info page.
  	if (groupPosition == 0 || groupPosition <= activity.form.comments.size()) {	// 开头页和评论项目
  		GroupViewHolder groupViewHolder = null;
  		// A reused view of the other group kind fails the type check and is re-inflated with the
  		// matching layout.
  		if (convertView != null)
  			curConvertViewType = ((Integer)convertView.getTag(R.id.tag_ConvertViewIndex)).intValue();
  		
  		if (convertView == null || curConvertViewType != convertViewType_Title) {
        convertView = inflater.inflate(R.layout.survey_list_group, null);
        convertView.setTag(R.id.tag_ConvertViewIndex, Integer.valueOf(convertViewType_Title));
        
        groupViewHolder = new GroupViewHolder(this);
        groupViewHolder.title = (TextView)convertView.findViewById(R.id.title);
        
        convertView.setTag(groupViewHolder);
  		}
  		
  		if (groupViewHolder == null)
  			groupViewHolder = (GroupViewHolder)convertView.getTag();
  		
	    String title = (String) getGroup(groupPosition);
	    groupViewHolder.title.setText(title);
	    groupViewHolder.title.setTextSize(18);
	    // The intro is drawn in black and comment headers in grey.
	    if (groupPosition == 0)
	    	groupViewHolder.title.setTextColor(Color.BLACK);
	    else
	    	groupViewHolder.title.setTextColor(Color.rgb(144, 144, 144));
  	} else {	// 末尾页
  		GroupInfoViewHolder groupInfoViewHolder = null;
  		if (convertView != null)
  			curConvertViewType = ((Integer)convertView.getTag(R.id.tag_ConvertViewIndex)).intValue();
  		
  		if (convertView == null || curConvertViewType != convertViewType_Info) {
        convertView = inflater.inflate(R.layout.survey_list_group_info, null);
        convertView.setTag(R.id.tag_ConvertViewIndex, Integer.valueOf(convertViewType_Info));
        
        groupInfoViewHolder = new GroupInfoViewHolder(this);
	      groupInfoViewHolder.dateView = (TextView)convertView.findViewById(R.id.survey_info_date_tv);
	      groupInfoViewHolder.timeView = (TextView)convertView.findViewById(R.id.survey_info_time_tv);
	      groupInfoViewHolder.nameEdit = (EditText)convertView.findViewById(R.id.survey_info_name_et);
	      // Watchers and click listeners are attached only when the view is inflated, so reusing
	      // the view does not stack them.
	      groupInfoViewHolder.nameEdit.addTextChangedListener(activity.nameWatcher);
	      groupInfoViewHolder.mobileEdit = (EditText)convertView.findViewById(R.id.survey_info_mobile_et);
	      groupInfoViewHolder.mobileEdit.addTextChangedListener(activity.contactWatcher);
	      groupInfoViewHolder.storeNameView = (TextView)convertView.findViewById(R.id.survey_info_store_name);
	      groupInfoViewHolder.storeNameView.setOnClickListener(activity.storeClickListener);
	      // Both store views carry the same tag and listener, so a tap on either is handled the
	      // same way.
	      groupInfoViewHolder.storeNameView.setTag(Integer.valueOf(activity.storeViewTag));
	      groupInfoViewHolder.storeView = (TextView)convertView.findViewById(R.id.survey_info_store_tv);
	      groupInfoViewHolder.storeView.setOnClickListener(activity.storeClickListener);
	      groupInfoViewHolder.storeView.setTag(Integer.valueOf(activity.storeViewTag));
	      groupInfoViewHolder.roomEdit = (EditText)convertView.findViewById(R.id.survey_info_room_et);
	      groupInfoViewHolder.roomEdit.addTextChangedListener(activity.roomWatcher);
        
        convertView.setTag(groupInfoViewHolder);
  		}
  		
  		if (groupInfoViewHolder == null)
  			groupInfoViewHolder = (GroupInfoViewHolder)convertView.getTag();
  		
      // Date and time are taken afresh on each bind, so they show when the page was last drawn;
      // the time pattern is 24-hour with a trailing space.
      Date curDate = new Date(System.currentTimeMillis());
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
      groupInfoViewHolder.dateView.setText(simpleDateFormat.format(curDate));
      
      simpleDateFormat = new SimpleDateFormat("HH:mm:ss ");
      groupInfoViewHolder.timeView.setText(simpleDateFormat.format(curDate));
      
      // Field values are copied from the form on each bind because the fields are reused; setText
      // here also fires the attached watchers.
      groupInfoViewHolder.nameEdit.setText(activity.form.name);
      groupInfoViewHolder.mobileEdit.setText(activity.form.contact);
      groupInfoViewHolder.storeView.setText(activity.form.store);
      groupInfoViewHolder.roomEdit.setText(activity.form.room);
  	}
    
    return convertView;
  }

  public boolean hasStableIds() {
  	// Positions double as ids, and the group and child counts depend only on the form.
  	return true;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
  	return true;
  }
}
