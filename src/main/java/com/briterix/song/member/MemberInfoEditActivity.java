/*
 * Profile editing form. The incoming intent's extras are turned into a MemberInfo and copied into
 * the fields. Gender and birthday are non-focusable and handled by their click listeners, with
 * SexSelectedListener kept as the gender callback. The remaining preference fields are typed, and
 * the save label is wired last to SaveClickListener.
 */
package com.briterix.song.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.view.dialog.picker.DateTimePicker;

import java.util.Calendar;

public class MemberInfoEditActivity extends MLDBaseActivity {
	
	TextView nameText = null;
	EditText sexText = null;
	EditText birthdayText = null;
	EditText goodText = null;
	EditText musicText = null;
	EditText songerText = null;
	EditText yinshiText = null;
	
	private TextView saveTv = null;
	
	MemberInfo memberInfo = null;
	
	/**
	 * The listeners are created at field initialization with this activity. They read its view
	 * fields only when clicked, by which point onCreate has assigned them.
	 */
	View.OnClickListener saveClickListener = new SaveClickListener(this);
	View.OnClickListener sexClickListener = new GenderPickerClickListener(this);
	TextCallback sexCallback = new SexSelectedListener(this);
	
	View.OnClickListener birthdayClickListener = new BirthdayClickListener(this);
	
	DateTimePicker datePicker;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.member_info_edit);
		super.initViews(true,false);
		super.setTitleText("修改资料");
		
		Button login_btn = (Button)findViewById(R.id.mld_login_button);
		login_btn.setVisibility(Button.GONE);
		Bundle bundle = getIntent().getExtras();
		memberInfo = MemberInfo.fromBundle(bundle);
		
		nameText = (TextView) findViewById(R.id.name_text);
		
		sexText = (EditText) findViewById(R.id.sex_text);
		sexText.setFocusable(false);
		sexText.setOnClickListener(sexClickListener);
			
		birthdayText = (EditText) findViewById(R.id.birthday_text);
		birthdayText.setFocusable(false);
		
		// 日期控件
		final Calendar c = Calendar.getInstance();
		// The picker starts at the current time and is kept in a field rather than a local.
		datePicker = new DateTimePicker(this, false, true, c);
		birthdayText.setOnClickListener(birthdayClickListener);
			
		goodText = (EditText) findViewById(R.id.good_text);
			
		musicText = (EditText) findViewById(R.id.music_text);
			
		songerText = (EditText) findViewById(R.id.songer_text);
			
		yinshiText = (EditText) findViewById(R.id.yinshi_text);
			
		// The fields are filled only when fromBundle returned an object. Otherwise they keep their
		// layout defaults.
		if(memberInfo != null){
			nameText.setText(memberInfo.getName());
			sexText.setText(memberInfo.getSexLabel());
			birthdayText.setText(memberInfo.getBirthday());
			goodText.setText(memberInfo.getGoodAh());
			musicText.setText(memberInfo.getMusicAh());
			songerText.setText(memberInfo.getSongerAh());
			yinshiText.setText(memberInfo.getYinshiJikou());
		}
			
		saveTv = (TextView) findViewById(R.id.save_tv);
		saveTv.setOnClickListener(saveClickListener);
	}
}
