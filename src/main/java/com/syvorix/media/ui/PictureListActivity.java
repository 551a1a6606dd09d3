/*
 * Shows the photos returned by PhotoLibrary.loadPhotos in a GridView through PictureAdapter, which
 * gets the system inflater for building cells. Taps go to PictureItemClickListener.
 */
package com.syvorix.media.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.syvorix.media.R;
import com.syvorix.media.util.PhotoLibrary;

public class PictureListActivity extends Activity{
	
	private LayoutInflater inflater;
	private GridView pictureGrid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picturelist);
		
		//获取系统服务
		inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		//组件
		pictureGrid = (GridView)findViewById(R.id.gridview);
		
		//适配数据
		PictureAdapter pictureAdapter = new PictureAdapter(this,inflater,PhotoLibrary.loadPhotos(this));
		pictureGrid.setAdapter(pictureAdapter);
		
		//对组件添加监听
		pictureGrid.setOnItemClickListener(new PictureItemClickListener(this));
	}
	
}
