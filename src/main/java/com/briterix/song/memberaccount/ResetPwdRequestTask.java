/*
 * Performs one step of the password-reset flow as a background GET to a prebuilt URL, and
 * requestType picks the success handling. CODE_TYPE_RESET stores the returned key and shows the
 * captcha image from code_url. CODE_TYPE_RESET_RETRY shows the extra layout and freezes the mobile
 * field. Other types mean the reset is done, so the MD5 of the new password is saved as the login,
 * the account change is broadcast and the activity closes. Null replies and JSON errors show a
 * fixed failure toast.
 */
package com.briterix.song.memberaccount;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.briterix.song.R;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.Md5Util;
import com.briterix.song.util.StringUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ResetPwdRequestTask extends AsyncTask {

	public ResetPwdRequestTask(MLDMemberResetPwdActivity mldMemberResetPwdActivity, String url, boolean showDialog, int type) {
		super();
		this.activity = mldMemberResetPwdActivity;
		this.showDialog = showDialog;
		this.url = url;
		this.requestType = type;
	}

	final MLDMemberResetPwdActivity activity;
	private boolean showDialog = false;
	private String url = null;
	/**
	 * Defaults to 0 but the constructor always sets it; its value relative to CODE_TYPE_OTHER
	 * decides whether a failure retries the code request.
	 */
	private int requestType = 0;
	private ProgressDialog progressDialog = null;

	private JSONObject requestJson() {
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = HttpHelper.getHttpClient(activity).execute(request);
			String entity = "";
			// Only a 200 response with a body is read; anything else becomes an empty string and
			// then null.
			if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
				entity = EntityUtils.toString(response.getEntity(), "UTF8");
			}
			if (entity.length() <= 0) {
				return null;
			}
			return new JSONObject(entity);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected JSONObject doRequest(Long... params) {
		JSONObject model = requestJson();
		if (model == null) {
			return null;
		}
		return model;

	}

	protected void handleResponse(JSONObject result) {
		// Relies on onPreExecute having created the dialog whenever showDialog is true.
		if (showDialog) {
			progressDialog.dismiss();
		}
		if (result == null) {
			FileHelper.showToast("登录失败，请重试", activity);
		} else {
			// A reply missing state is ignored without any toast.
			if (result != null && result.has("state")) {
				String state = null;
				String msg = "";
				try {
					state = result.getString("state");
					if (result.has("msg")) {
						msg = result.getString("msg");
					}
					if (!StringUtil.isBlank(msg)) {
						FileHelper.showToast(msg, activity);
					}
					if (state.equalsIgnoreCase("ok")) {
						if (requestType == MLDMemberResetPwdActivity.CODE_TYPE_RESET) {
							activity.verifyKey = result.getString("key");
							String imageUrl = result.getString("code_url");
							activity.imageLoader.displayImage(imageUrl, activity.verifyCodeImage);
							// Clears the verify code input whenever a new captcha image is loaded.
							activity.verifyCodeEdit.getText().clear();
						} else if (requestType == MLDMemberResetPwdActivity.CODE_TYPE_RESET_RETRY) {
							LinearLayout mobileLinearLayout = (LinearLayout) activity.findViewById(R.id.ext_layout);
							mobileLinearLayout.setVisibility(View.VISIBLE);
							activity.mobileEdit.setFocusable(false);
							activity.mobileEdit.setFocusableInTouchMode(false);
						} else {
							// 密码重置成功，直接登录
							UserAccount uAccount = UserAccount.getInstance(activity);
							// Hashing overwrites activity.pwdText, so the field now holds the MD5
							// form that saveLogin stores.
							activity.pwdText = Md5Util.md5(activity.pwdText);
							uAccount.saveLogin(activity.mobileText, activity.pwdText, activity);
							Intent intent = new Intent("com.briterix.member_account_change");
							intent.putExtra("status", " member_login");
							activity.sendBroadcast(intent);
							activity.finish();
							activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						}
					} else {
						// Failed captcha or retry requests call requestVerifyCode again. A failed
						// final submit gets a fallback toast only if msg was blank, since any msg
						// was already shown above.
						if (requestType < MLDMemberResetPwdActivity.CODE_TYPE_OTHER) {
							activity.requestVerifyCode();
						} else if (StringUtil.isBlank(msg)) {
							FileHelper.showToast("重置密码失败，请重试", activity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					FileHelper.showToast("登录失败，请重试", activity);
				}
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return doRequest((Long[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle("");
			// The submit type shows a different progress message from the code requests.
			if (requestType == MLDMemberResetPwdActivity.CODE_TYPE_OTHER) {
				progressDialog.setMessage("正在提交");
			} else {
				progressDialog.setMessage("正在请求");
			}
			progressDialog.show();
		}
	}
}
