/*
 * Sends a booking request by HTTP GET to the URL given at construction and handles the JSON reply
 * on the UI thread. The fetch works the same way as in BookPresetLoadTask. On an "ok" state it
 * toasts a confirmation, finishes BookActivity and plays a slide transition.
 */
package com.briterix.song.member;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.StringUtil;

class BookSubmitTask extends AsyncTask<Long, Integer, JSONObject> {
	final BookActivity activity;
	private boolean needProgress = false;
	private String url = null;
	private ProgressDialog progressDialog = null;

	public BookSubmitTask(BookActivity act, String u, boolean need) {
		super();
		activity = act;
		needProgress = need;
		url = u;
	}

	/**
	 * Returns null for a non-200 status, a missing or empty body, or any network or JSON error.
	 */
	private JSONObject fetchJson() {
		HttpGet httpRequest = new HttpGet(url);
		try {
			HttpResponse httpResponse = HttpHelper.getClient(activity)
					.execute(httpRequest);

			String strResult = "";
			if (httpResponse.getStatusLine().getStatusCode() == 200
					&& httpResponse.getEntity() != null) {
				strResult = EntityUtils.toString(httpResponse.getEntity(),
						"UTF8");
			}
			if (strResult.length() > 0)
				return new JSONObject(strResult);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected JSONObject runFetch(Long... params) {
		return fetchJson();
	}

	protected void handleResult(JSONObject result) {
		if (needProgress) {
			progressDialog.dismiss();
		}
		// A reply without a state field produces no toast at all, while a null result gets the
		// failure toast below.
		if (result != null) {
			// 格式是：{"state":"ok", "msg":"返回信息"}
			if (result != null && result.has("state")) {
				try {
					String state = result.getString("state");
					String msg = "";
					if (result.has("msg")) {
						msg = result.getString("msg");
					}
					// The server msg is toasted before the state check, so an ok reply shows it
					// first and then the fixed confirmation.
					if (!StringUtil.isBlank(msg)) {
						FileHelper.showToast(msg, activity);
					}
					if (state.equalsIgnoreCase("ok")) {
						FileHelper.showToast("提交成功，请等待门店确认", activity);
						activity.finish();
						// Calling overridePendingTransition right after finish sets the animation
						// used as this screen closes.
						activity.overridePendingTransition(
								android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply whose fields fail to parse shows the same failure toast as a null
					// result.
					FileHelper.showToast("提交预约请求失败，请重试或拨打400-000-0000",
							activity);
				}
			}
		} else {
			FileHelper.showToast("提交预约请求失败，请重试或拨打400-000-0000", activity);
		}
	}

	@Override
	protected JSONObject doInBackground(Long... params) {
		return runFetch(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog exists only when needProgress is set, which matches the dismissal in
		// handleResult.
		if (needProgress) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在提交");
			progressDialog.show();
		}
	}
}
