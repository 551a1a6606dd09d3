/*
 * Builds the room booking form. The store, room type, gender, arrival date and promotion fields
 * are made non-focusable and handled by the listener objects held in fields. Name, mobile and
 * party size are typed, and the mobile field is prefilled when a stored login can be restored.
 * onCreate ends by starting a BookPresetLoadTask to fetch booking options. The label arrays and
 * lookup maps stay null until something fills them. BookSubmitListener later reads those maps to
 * turn the chosen labels into ids for the booking request.
 */
package com.briterix.song.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.view.dialog.picker.DateTimePicker;

import java.util.Calendar;
import java.util.Map;

public class BookActivity extends MLDBaseActivity {
	EditText storeText = null;
	EditText roomText = null;
	EditText nameText = null;
	EditText mobileText = null;
	EditText sexText = null;
	EditText arriveDateText = null;
	EditText numberText = null;
	EditText activityText = null;
	
	private TextView bookTv = null;
	private TextView prizeTv = null;
	private TextView promotionTv = null;
	
	DateTimePicker datePicker;
	
	/**
	 * The shown text of each field is used as the key into storeIds, roomTypeIds and activityIds,
	 * so these maps must hold every label a user can pick before a submit.
	 */
	String[] storeNames = null;
	String[] roomNames = null;
	String[] activityNames = null;
	Map storeIds = null;
	Map<String, String> storeCodes = null;
	Map roomTypeIds = null;
	Map activityIds = null;
	
	/**
	 * Each listener and callback receives this activity and reads or writes its fields directly.
	 * They are created during field initialization, before onCreate has looked up any views, and
	 * touch the views only when invoked.
	 */
	View.OnClickListener bookClickListener = new BookSubmitListener(this);
	View.OnClickListener prizeClickListener = new StorePrizeClickListener(this);
	View.OnClickListener promotionClickListener = new StoreEventClickListener(this);
	@SuppressLint("SimpleDateFormat")
	View.OnClickListener dateClickListener = new BookDateClickListener(this);
	View.OnClickListener pickerClickListener = new BookPickerClickListener(this);
	View.OnClickListener sexClickListener = new GenderClickListener(this);
	TextCallback storeCallback = new StoreTextSetter(this);
	TextCallback roomCallback = new RoomTextSetter(this);
	TextCallback activityCallback = new ActivityTextSetter(this);
	TextCallback sexCallback = new SexTextSetter(this);
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.book);
		super.initViews(true,false);
		super.setTitleText("预约订房");
		
		Button login_btn = (Button)findViewById(R.id.mld_login_button);
		login_btn.setVisibility(Button.GONE);
		
		UserAccount userAccount = UserAccount.getInstance(this);
		
		bookTv = (TextView)findViewById(R.id.book_tv);
		bookTv.setOnClickListener(bookClickListener);
		prizeTv = (TextView)findViewById(R.id.prize_tv);
		prizeTv.setOnClickListener(prizeClickListener);
		promotionTv = (TextView)findViewById(R.id.promotion_tv);
		promotionTv.setOnClickListener(promotionClickListener);
		
		storeText = (EditText) findViewById(R.id.store_text);
		// Because the field cannot take focus, a tap reaches the click listener instead of opening
		// the keyboard. The store, room and activity fields share one listener.
		storeText.setFocusable(false);
		storeText.setOnClickListener(pickerClickListener);
			
		roomText = (EditText) findViewById(R.id.room_text);
		roomText.setFocusable(false);
		roomText.setOnClickListener(pickerClickListener);
			
		nameText = (EditText) findViewById(R.id.name_text);
		nameText.requestFocus();
			
		mobileText = (EditText) findViewById(R.id.mobile_text);
		if(userAccount.restoreLogin()) {
			mobileText.setText(userAccount.mobile);
		}
			
		sexText = (EditText) findViewById(R.id.sex_text);
		sexText.setFocusable(false);
		sexText.setOnClickListener(sexClickListener);
		
		arriveDateText = (EditText) findViewById(R.id.arriveDate_text);
		arriveDateText.setFocusable(false);
		
		// 日期控件
		final Calendar c = Calendar.getInstance();
		datePicker = new DateTimePicker(this, false, false, c);
		arriveDateText.setOnClickListener(dateClickListener);
		
		numberText = (EditText) findViewById(R.id.number_text);
			
		activityText = (EditText) findViewById(R.id.activity_text);
		activityText.setFocusable(false);
		activityText.setOnClickListener(pickerClickListener);
	
		//读取订房信息
		String url = "http://203.0.113.10:8080/member/room-info.do";
		// Started last, after every view field is assigned. An empty Long array is passed as the
		// task's arguments.
		new BookPresetLoadTask(this,url,false).execute(new Long[0]);
	}
}
