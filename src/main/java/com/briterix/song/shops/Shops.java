/*
 * Lists shops in an expandable list, one group per row of shopData. selectedGroup keeps at most
 * one group open. Tapping child 0 opens a map marker URL built from the row's coordinates, title
 * and city. Tapping child 1 dials a phone number. onGroupClick returns true, so groups open and
 * close only through its own logic.
 */
package com.briterix.song.shops;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

public class Shops extends MLDBaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupCollapseListener{

	private ExpandableListView listView ;
	private ShopsExpandableAdapter adapter;
	/**
	 * Index of the expanded group, or -1 when none is open.
	 */
	protected int selectedGroup;
	
	// 名称地址  电话  营业时间 坐标
	String[][] shopData = {
		{ "北京(安定门店)",
		  "地址：示例大街1号",
		  "电话：4000000000",
		  "营业：24小时",
		  "39.9600761298,116.4150450213","星歌汇安定门店","北京"
		},
		{ "北京(国贸中服大厦店)",
		  "地址：示例路2号示例大厦4楼",
		  "电话：4000000000",
		  "营业：24小时",
		  "39.9149176834,116.4695270539","星歌汇国贸中服大厦店","北京"
		},
		{ "北京(双井富力城店)",
		  "地址：示例中路3号",
		  "电话：4000000000",
		  "营业：24小时",
		  "39.9044513471,116.4673448815","星歌汇双井富力城店","北京"
		},
		{ "北京(月坛店)",
		  "地址：示例北街4号 示例大厦北门B1楼",
		  "电话：4000000000",
		  "营业：24小时",
		  "39.9238453930,116.3607244383","星歌汇月坛店","北京"
		},	
		{ "北京(中关村店)",
		  "地址：示例南大街5号",
		  "电话：4000000000",
		  "营业：24小时",
		  "39.9568641066,116.3312400822","星歌汇中关村店","北京"
		},
		{ "南京(山西路店)",
		  "地址：示例北路6号（示例大厦）",
		  "电话：4000000000",
		  "营业：24小时",
		  "32.0737356549,118.7789242164","星歌汇山西路店","南京"
		},
		{ "南京(新街口店)",
		  "地址：示例路7号",
		  "电话：4000000000",
		  "营业：24小时",
		  "32.0451303195,118.7935348559","星歌汇新街口店","南京"
		},
		{ "重庆(国贸店)",
		  "地址：示例路8号（示例中心））",
		  "电话：4000000000",
		  "营业：24小时",
		  "29.5630563255,106.5806110251","星歌汇国贸店","重庆"
		}
			
	};
	
	String[] defaultGroup = new String[] {""};
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if( childPosition == 0 ){
			// Columns 4, 5 and 6 of a row are the coordinates, marker title and city. For row 0
			// the location parameter is 39.9600761298,116.4150450213.
			String url = "http://api.map.baidu"
					+".com/marker?location="+shopData[groupPosition][4]
					+"&title="+shopData[groupPosition][5]
					+"&content="+shopData[groupPosition][6]+"&output=html&referer=xinggehui";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		else if( childPosition == 1 ){
			// The same fixed number is dialled for every shop. Column 2 of the row is not read.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
		}
		// Returns false, leaving the click to the list's default handling.
		return false;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shop_list);
		super.initViews(true, true);
		setTitleText("门店列表");
		
		listView = (ExpandableListView)findViewById(R.id.shop_list);
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
		
		adapter = new ShopsExpandableAdapter(this, this);
		listView.setAdapter(adapter);
		// Group 0 starts open, and selectedGroup is set to match; onGroupClick relies on that.
		listView.expandGroup(0);
		selectedGroup = 0;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		// Tapping the open group closes it. Tapping another group closes the open one first.
		// Example: with 0 selected, tapping 2 collapses 0, expands 2 and sets selectedGroup to 2;
		// tapping 2 again collapses it and sets -1.
		if( selectedGroup == groupPosition ){
			listView.collapseGroup(selectedGroup);
			selectedGroup = -1;
		}
		else{
			if( selectedGroup != -1 ){
				listView.collapseGroup(selectedGroup);
			}
			listView.expandGroup(groupPosition);
			selectedGroup = groupPosition;
		}

		return true;
	}


	@Override
	public void onGroupCollapse(int groupPosition) {
		if( selectedGroup == groupPosition ){
			listView.collapseGroup(selectedGroup);
			selectedGroup = -1;
		}
		else{
			if( selectedGroup != -1 ){
				listView.collapseGroup(selectedGroup);
			}
			listView.expandGroup(groupPosition);
			selectedGroup = groupPosition;
		}

	} 
}
