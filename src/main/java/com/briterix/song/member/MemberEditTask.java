/*
 * Submits edited member data as a GET to a prepared URL on a background thread and reacts on the
 * UI thread. onPreExecute can show a progress dialog, and doInBackground fetches and parses the
 * JSON reply. onPostExecute passes the reply to applyResult, which dismisses the dialog and shows
 * any server message. When the state is ok, applyResult also returns the member's bundle to the
 * caller and closes the screen. The returned data is whatever the save listener stored in the
 * activity's MemberInfo before it started the task.
 */
package com.briterix.song.member;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.StringUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class MemberEditTask extends AsyncTask<Object, Integer, JSONObject> {
	final MemberInfoEditActivity activity;
	private ProgressDialog progressDialog = null;
	private boolean showProgress = false;
	private String url = null;

	public MemberEditTask(
			MemberInfoEditActivity activity,
			String url, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.url = url;
	}

	/**
	 * Returns null for a non-200 status, a missing or empty body, a transport failure or
	 * unparseable JSON, so applyResult sees a single failure value.
	 */
	private JSONObject requestJson() {
		HttpGet request = new HttpGet(this.url);
		try {
			HttpResponse response = HttpHelper.getHttpClient(activity).execute(request);
			String responseStr;
			if ((response.getStatusLine().getStatusCode() == 200)
					&& (response.getEntity() != null)) {
				responseStr = EntityUtils.toString(response.getEntity(),
						"UTF8");
			} else {
				responseStr = "";
			}
			if (responseStr.length() > 0) {
				return new JSONObject(responseStr);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The ids are ignored; the request depends only on the URL given to the constructor.
	 */
	protected JSONObject runRequest(Long... ids) {
		return this.requestJson();
	}

	protected void applyResult(JSONObject result) {
		// The dialog exists only when showProgress is true, because onPreExecute creates it under
		// the same flag.
		if (showProgress) {
			progressDialog.dismiss();
		}
		if (result != null) {
			if ((result != null) && (result.has("state")))
				try {
					String state = result.getString("state");
					String msg = "";
					if (result.has("msg"))
						msg = result.getString("msg");
					// The server message is shown whatever the state, so an ok reply that carries
					// a message shows two toasts.
					if (!StringUtil.isBlank(msg)) {
						FileHelper.showToast(msg, this.activity);
					}
					// Any state other than ok (compared case-insensitively) keeps the screen open
					// and shows only the server message, if there is one.
					if (state.equalsIgnoreCase("ok")) {
						FileHelper.showToast("会员信息修改成功！", this.activity);
						Intent data = new Intent();
						// The caller receives the same keys that MemberInfo.toBundle writes, so it
						// can rebuild the edited member with fromBundle.
						data.putExtras(activity.memberInfo.toBundle());
						activity.setResult(Activity.RESULT_OK, data);
						activity.finish();
						activity.overridePendingTransition(
								android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					FileHelper.showToast("会员信息修改失败，请重试！", this.activity);
					return;
				}
		} else {
			FileHelper.showToast("会员信息修改失败，请重试！", this.activity);
		}
	}

	/**
	 * The cast depends on execute being given a Long array, which is what the save listener
	 * passes.
	 */
	@Override
	protected JSONObject doInBackground(Object[] params) {
		return runRequest((Long[]) params);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		applyResult(json);
	}

	@Override
	protected void onPreExecute() {
		if (this.showProgress) {
			this.progressDialog = new ProgressDialog(this.activity);
			this.progressDialog.setTitle("");
			this.progressDialog.setMessage("正在提交");
			this.progressDialog.show();
		}
	}
}
