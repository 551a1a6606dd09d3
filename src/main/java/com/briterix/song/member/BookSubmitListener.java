/*
 * Validates BookActivity's booking form and, if every required field passes, builds a GET URL and
 * runs BookSubmitTask. Checks run in screen order and stop at the first failure with a toast, so
 * at most one message is shown per tap.
 */
package com.briterix.song.member;

import android.view.View;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class BookSubmitListener implements View.OnClickListener{
	final BookActivity activity;
	BookSubmitListener(BookActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		String store_name = activity.storeText.getText().toString();
		if (StringUtil.isBlank(store_name)) {
			FileHelper.showToast("请选择门店!", activity);
			return;
		}
		// The shown store label is the key into storeIds, so the map must already contain it.
		String store_id = (String) activity.storeIds.get(store_name);

		String room_name = activity.roomText.getText().toString();
		if (StringUtil.isBlank(room_name)) {
			FileHelper.showToast("请选择房型!", activity);
			return;
		}
		String room_type_id = (String) activity.roomTypeIds.get(room_name);

		String mobile_text = activity.mobileText.getText().toString();
		// Only the trimmed length must be exactly 11, while the untrimmed text is what gets sent.
		// Surrounding spaces therefore pass the check and are encoded into the URL.
		if (StringUtil.isBlank(mobile_text) || mobile_text.trim().length() != 11) {
			FileHelper.showToast("请输入11位手机号!", activity);
			return;
		}

		String name_text = activity.nameText.getText().toString();
		if (StringUtil.isBlank(name_text)) {
			FileHelper.showToast("请输入姓名!", activity);
			return;
		}

		// Any label other than the exact male label, including an empty field, maps to code 2.
		String sex = "1";
		String sex_text = activity.sexText.getText().toString();
		if (sex_text.equals("先生"))
			sex = "1";
		else
			sex = "2";

		String arriveDate = activity.arriveDateText.getText().toString();
		if (StringUtil.isBlank(arriveDate)) {
			FileHelper.showToast("请选择时间!", activity);
			return;
		}

		String numbers = activity.numberText.getText().toString();
		if (StringUtil.isBlank(numbers)) {
			FileHelper.showToast("请告知人数!", activity);
			return;
		}

		String activity_id = "";
		String activity_text = activity.activityText.getText().toString();
		// The promotion is optional. When it is left empty, an empty activity parameter is still
		// sent.
		if (StringUtil.isBlank(activity_text)) {
			activity_id = "";
		} else {
			activity_id = (String) activity.activityIds.get(activity_text);
		}
		try {
			// Free-text values are URL-encoded as UTF-8, while the ids and the sex code are
			// appended unencoded.
			String url = "http://203.0.113.10:8080/member/room-book.do" + "?phoneNumber="
					+ URLEncoder.encode(mobile_text, "UTF-8") + "&storeID=" + store_id + "&roomType="
					+ room_type_id + "&name=" + URLEncoder.encode(name_text, "UTF-8")
					+ "&arriveDate=" + URLEncoder.encode(arriveDate, "UTF-8") + "&sex="
					+ sex + "&pcount=" + URLEncoder.encode(numbers, "UTF-8") + "&activity="
					+ URLEncoder.encode(activity_id, "UTF-8");
			new BookSubmitTask(activity, url, true).execute(new Long[0]);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}

}
