/*
 * Validates the edit form, copies its values into the activity's MemberInfo and sends them as URL
 * query parameters through MemberEditTask. A saved login is required first. Name and birthday must
 * be non-blank; the other text fields may be empty. MemberInfo is updated before the request, so
 * the bundle that MemberEditTask returns reflects these values. A failed request leaves the
 * activity's copy changed and the screen open.
 */
package com.briterix.song.member;

import android.view.View;
import android.view.View.OnClickListener;

import com.briterix.song.manager.UserAccount;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SaveClickListener implements OnClickListener {
	final MemberInfoEditActivity activity;

	SaveClickListener(MemberInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserAccount account = UserAccount.getInstance(activity);
		if (!account.restoreLogin()) {
			FileHelper.showToast("请登录会员账号修改您的资料！", activity);
			return;
		}

		String name = activity.nameText.getText().toString();
		if (StringUtil.isBlank(name)) {
			FileHelper.showToast("请输入姓名!", activity);
			return;
		}

		// The first gender label maps to code 1, and anything else, including an empty field, maps
		// to 2. The same code goes into both MemberInfo and the query.
		String sex = "1";
		if (!activity.sexText.getText().toString().equals("先生"))
			sex = "2";

		String birthday = activity.birthdayText.getText().toString();
		if (StringUtil.isBlank(birthday)) {
			FileHelper.showToast("请选择生日!", activity);
			return;
		}

		String goodAh = activity.goodText.getText().toString();
		// Blank optional fields are stored and sent as empty strings.
		if (StringUtil.isBlank(goodAh))
			goodAh = "";
		String musicAh = activity.musicText.getText().toString();
		if (StringUtil.isBlank(musicAh))
			musicAh = "";
		String songerAh = activity.songerText.getText().toString();
		if (StringUtil.isBlank(songerAh))
			songerAh = "";
		String yinshiJikou = activity.yinshiText.getText().toString();
		if (StringUtil.isBlank(yinshiJikou))
			yinshiJikou = "";
		activity.memberInfo.setName(name);
		activity.memberInfo.setSex(Integer.parseInt(sex));
		this.activity.memberInfo.setBirthday(birthday);
		this.activity.memberInfo.setGoodAh(goodAh);
		this.activity.memberInfo.setMusicAh(musicAh);
		this.activity.memberInfo.setSongerAh(songerAh);
		this.activity.memberInfo.setYinshiJikou(yinshiJikou);
		try {
			// Every value except the numeric gender code is URL-encoded as UTF-8, so spaces and
			// non-ASCII text survive the query string. The auth token comes from the restored
			// account.
			String url = "http://203.0.113.10:8080/member/member-modify.do?authInfo="
					+ URLEncoder.encode(account.getAuthToken(), "UTF-8")
					+ "&name="
					+ URLEncoder.encode(name, "UTF-8")
					+ "&sex="
					+ sex
					+ "&birthday="
					+ URLEncoder.encode(birthday, "UTF-8")
					+ "&good_ah="
					+ URLEncoder.encode(goodAh, "UTF-8")
					+ "&music_ah="
					+ URLEncoder.encode(musicAh, "UTF-8")
					+ "&songer_ah="
					+ URLEncoder.encode(songerAh, "UTF-8")
					+ "&yinshi_jikou="
					+ URLEncoder.encode(yinshiJikou, "UTF-8");
			// The true flag makes the task show a progress dialog while it submits. The empty Long
			// array satisfies the cast in its doInBackground.
			MemberEditTask task = new MemberEditTask(this.activity, url, true);
			task.execute(new Long[] {});
		} catch (UnsupportedEncodingException e) {
			// If this branch is reached, no request is sent and no toast is shown.
			e.printStackTrace();
		}
	}
}
