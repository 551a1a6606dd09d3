/*
 * Registration form. onCreate configures the shared ImageLoader and binds the edit fields,
 * birthday picker, gender views and verify image. Last, after every view field is bound, it
 * requests a verification code through RegisterRequestTask. The form state in the package-private
 * fields is left to the same-package listeners and task, each of which receives this activity.
 */
package com.briterix.song.memberaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.view.dialog.picker.DateTimePicker;

import java.io.File;
import java.util.Calendar;

public class MLDMemberRegisterActivity extends MLDBaseActivity
{
	/**
	 * Request kinds; this class only passes CODE_TYPE_REGISTER.
	 */
	static int CODE_TYPE_REGISTER = 0;
	static int CODE_TYPE_REGISTER_RETRY = 1;
	static int CODE_TYPE_OTHER = 2;
	
	EditText mobileEdit = null;
	EditText codeEdit = null;
	EditText nameEdit = null;
	EditText pwdEdit = null;
	EditText birthdayEdit = null;
	
	// code view
	private TextView getCodeView = null;
	// gender
	private TextView maleView = null;
	private TextView femaleView = null;
	
	/**
	 * Package-private so listeners and tasks in this package, each given this activity, can read
	 * and set them. The code here never assigns them.
	 */
	String mobileText = null;
	String verifyKey = null;
	String verifyCodeText = null;
	String pwdText = null;
	
	// code view
	EditText verifyCodeEdit;// image edit
	ImageView verifyCodeImage; // image view
		
	// gender
	int gender = 0;
	
	// image loader related
	ImageLoader imageLoader;
	
	// widget listeners
	View.OnClickListener verifyImageListener = new RegisterVerifyImageClickListener(this);
	View.OnClickListener getCodeListener = new RegisterGetCodeClickListener(this);
	View.OnClickListener genderListener = new RegisterVerifyClickListener(this);
	View.OnClickListener birthdayListener = new BirthdayPickClickListener(this);
	
	DateTimePicker birthdayPicker;
	
	// get verify code from backend
	final void requestVerifyCode()
	{
		// Fixed host and path. The task is told to show progress and gets CODE_TYPE_REGISTER.
		String server = "http://" + "203.0.113.10:8080" + "/member/getVerifyCode.do";
		// task 
		new RegisterRequestTask(this, server, true, MLDMemberRegisterActivity.CODE_TYPE_REGISTER).execute(new Long[0]);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_register);
        super.initViews(true, false);
        super.setTitleText("会员注册"); // set title text
        
        imageLoader = ImageLoader.getInstance();
		
		// config image
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
				
		File cacheDir = StorageUtils.getCacheDirectory(this);
		
		// set up the image loader
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
		    .threadPoolSize(10)
			.defaultDisplayImageOptions(options)
			.memoryCache(new WeakMemoryCache())
			.diskCache(new UnlimitedDiskCache(cacheDir));
		
		// ImageLoader is a process-wide singleton that ignores init once configured. Whichever of
		// this screen and the reset screen runs first therefore fixes the settings: the ten-thread
		// pool, the weak memory cache and the unlimited disk cache in the app cache directory.
		imageLoader.init(config.build());	
        
        Button button = (Button) this.findViewById(R.id.mld_login_button);
        button.setVisibility(View.GONE); // hide login button
		
		// code
		getCodeView = (TextView) findViewById(R.id.getcode_tv);
		getCodeView.setOnClickListener(getCodeListener);
		
		mobileEdit = (EditText) findViewById(R.id.mobile_text);
		codeEdit = (EditText) findViewById(R.id.code_text);
		nameEdit = (EditText) findViewById(R.id.name_text);
		pwdEdit = (EditText) findViewById(R.id.pwd_text);
		birthdayEdit = (EditText) findViewById(R.id.birthday_text);
		// Not focusable, so a tap reaches birthdayListener to open the picker rather than the
		// keyboard.
		birthdayEdit.setFocusable(false);
		
		// Current date and time, which is the picker's starting value.
		Calendar date = Calendar.getInstance();
		
		// date picker
		birthdayPicker = new DateTimePicker(this, false, true, date);
		birthdayEdit.setOnClickListener(birthdayListener);
		
		// gender
		maleView = (TextView) findViewById(R.id.register_male);
		femaleView = (TextView) findViewById(R.id.register_female);
		// One listener instance handles both gender views.
		maleView.setOnClickListener(genderListener);
		femaleView.setOnClickListener(genderListener);
		
		// code view
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code);
		verifyCodeImage = (ImageView) findViewById(R.id.verify_code_image);
		verifyCodeImage.setOnClickListener(verifyImageListener);
		
		// request verify code
		requestVerifyCode();
    }	
}
