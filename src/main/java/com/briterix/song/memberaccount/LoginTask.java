/*
 * Runs a member login in the background. onPreExecute may show a progress dialog, doInBackground
 * sends a GET with the phone number and password to the given host and parses the JSON reply, and
 * onPostExecute dismisses the dialog and reacts. When state is ok, the credentials are stored
 * through UserAccount before the UI thread sees the result, then an account-change broadcast is
 * sent and the activity closes. Any network, status or parse failure becomes null, which shows a
 * fixed failure toast.
 */
package com.briterix.song.memberaccount;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.briterix.song.manager.UserAccount;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask {

	public LoginTask(MLDMemberAccountActivity activity, String host, String phoneNumber, String password, boolean showDialog) {
		super();
		this.activity = activity;
		this.showDialog = showDialog;
		this.password = password;
		this.phoneNumber = phoneNumber;
		this.host = host;
	}

	final MLDMemberAccountActivity activity;
	/**
	 * Set only in the constructor; it decides both whether onPreExecute creates the dialog and
	 * whether handleLoginResult dismisses it, so the two stay paired.
	 */
	private boolean showDialog = false;
	String host = null;
	String phoneNumber = null;
	String password = null;
	private ProgressDialog progressDialog = null;

	private JSONObject requestLogin() {
		String url = "http://" + host + "/member/member-login.do?phoneNumber=" + Uri.encode(phoneNumber) + "&password=" + password;
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = HttpHelper.getHttpClient(activity).execute(request);
			String entity = "";
			// A non-200 status or a missing body leaves entity empty, so the next check returns
			// null without parsing.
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

	protected JSONObject doLogin(Long... params) {
		JSONObject model = requestLogin();
		if (model != null) {
			try {
				// Credentials are saved only for an exact lowercase ok, and this runs on the
				// background thread before onPostExecute.
				if (model.has("state") && model.getString("state").equals("ok")) {
					UserAccount userAccount = UserAccount.getInstance(activity);
					userAccount.saveLogin(this.phoneNumber, this.password, activity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed state makes the whole result null, so the UI shows the generic
				// failure toast.
				model = null;
			}
		}
		return model;
	}

	protected void handleLoginResult(JSONObject result) {
		if (showDialog) {
			progressDialog.dismiss();
		}
		if (result == null) {
			FileHelper.showToast("登录失败，请重试", activity);
		} else {
			// A non-null reply without a state key falls through silently: no toast, and the
			// activity stays open.
			if (result != null && result.has("state")) {
				String state = null;
				String msg = "";
				try {
					state = result.getString("state");
					if (result.has("msg"))
						msg = result.getString("msg");
					if (state.equalsIgnoreCase("ok")) {
						Intent intent = new Intent("com.briterix.member_account_change");
						intent.putExtra("status", " member_login");
						activity.sendBroadcast(intent);
						FileHelper.showToast(msg, activity);
						activity.hideKeyboard();
						activity.finish();
						activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					} else {
						FileHelper.showToast(msg, activity);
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
		return doLogin((Long[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在登录");
			progressDialog.show();
		}
	}
}
