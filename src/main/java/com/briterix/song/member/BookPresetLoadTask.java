/*
 * Background task that fetches a JSON object by HTTP GET and uses it to fill BookActivity's picker
 * data. doInBackground fetches off the UI thread. onPostExecute then dismisses the optional
 * progress dialog and shows any server message. When state is "ok", it rebuilds the store, room
 * and activity name arrays, their name-to-key maps, and the store code map.
 * BookPickerClickListener and the store click listeners read those fields, so the pickers do
 * nothing until this task finishes.
 */
package com.briterix.song.member;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.StringUtil;

class BookPresetLoadTask extends AsyncTask<Long, Integer, JSONObject> {
	final BookActivity activity;
	private boolean needProgress = false;
	private String url = null;
	private ProgressDialog progressDialog = null;

	public BookPresetLoadTask(BookActivity act, String u, boolean need) {
		super();
		activity = act;
		needProgress = need;
		url = u;
	}

	/**
	 * A non-200 status, a missing or empty body, or any network or parse error all end in null,
	 * which handlePresetResult reports as a load failure.
	 */
	private JSONObject fetchJson() {
		HttpGet httpRequest = new HttpGet(url);

		try {
			HttpResponse httpResponse = HttpHelper.getClient(activity).execute(
					httpRequest);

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

	protected void handlePresetResult(JSONObject result) {
		// The dialog is only created when needProgress is true in onPreExecute, so dismissal
		// checks the same flag.
		if (needProgress) {
			progressDialog.dismiss();
		}
		if (result != null) {
			// 格式是：{"state":"ok", "msg":"返回信息"}
			if (result != null && result.has("state")) {
				try {
					String state = result.getString("state");
					String msg = "";
					if (result.has("msg")) {
						msg = result.getString("msg");
					}
					// A non-blank msg is toasted whether or not the state is ok.
					if (!StringUtil.isBlank(msg)) {
						FileHelper.showToast(msg, activity);
					}
					if (state.equalsIgnoreCase("ok")) {
						// 解析预设的门店名称列表
						if (result.has("store")) {
							JSONObject option = result.getJSONObject("store");
							// The array gets two extra slots, left blank, one at each end.
							// Example: {"2":"A","1":"B"} gives ["", "B", "A", ""]. If a section is
							// absent, its previous array and map are left as they were.
							activity.storeNames = new String[option.length() + 2];
							activity.storeNames[0] = "";
							activity.storeNames[activity.storeNames.length - 1] = "";
							String keys[] = new String[option.length()];
							int nIdx = 0;
							// Maps each display name back to its key. If two keys share a name,
							// the key iterated later wins.
							activity.storeIds = new HashMap<String, String>();
							for (Iterator<String> iterator = option.keys(); iterator
									.hasNext();) {
								String key = String.valueOf(iterator.next());
								activity.storeIds.put(option.getString(key),
										key);
								keys[nIdx] = key;
								nIdx++;
							}
							// Names follow the keys sorted as strings, not as numbers, so key "10"
							// comes before key "2".
							Arrays.sort(keys);
							for (nIdx = 0; nIdx < keys.length; nIdx++) {
								activity.storeNames[nIdx + 1] = option
										.getString(keys[nIdx]);
							}
						}
						// 解析预设的门店名称拼音列表
						if (result.has("storePy")) {
							JSONObject option = result.getJSONObject("storePy");
							// Each key and value is copied unchanged. The store click listeners
							// look a value up by the store field's text.
							activity.storeCodes = new HashMap<String, String>();
							for (Iterator<String> iterator = option.keys(); iterator
									.hasNext();) {
								String key = String.valueOf(iterator.next());
								activity.storeCodes.put(key,
										option.getString(key));
							}
						}

						// 解析预设的房型名称列表
						if (result.has("room-type")) {
							JSONObject option = result
									.getJSONObject("room-type");
							// Built the same way as storeNames, padded at both ends and ordered by
							// sorted keys; roomTypeIds maps each name back to its key.
							activity.roomNames = new String[option.length() + 2];
							activity.roomNames[0] = "";
							activity.roomNames[activity.roomNames.length - 1] = "";
							String keys[] = new String[option.length()];
							int nIdx = 0;
							activity.roomTypeIds = new HashMap<String, String>();
							for (Iterator<String> iterator = option.keys(); iterator
									.hasNext();) {
								String key = String.valueOf(iterator.next());
								activity.roomTypeIds.put(
										option.getString(key), key);
								keys[nIdx] = key;
								nIdx++;
							}
							Arrays.sort(keys);
							for (nIdx = 0; nIdx < keys.length; nIdx++) {
								activity.roomNames[nIdx + 1] = option
										.getString(keys[nIdx]);
							}
						}
						// 解析预设的活动名称列表
						if (result.has("activity")) {
							JSONObject option = result
									.getJSONObject("activity");
							// Same padded, key-sorted layout as above; activityIds maps each name
							// back to its key.
							activity.activityNames = new String[option.length() + 2];
							activity.activityNames[0] = "";
							activity.activityNames[activity.activityNames.length - 1] = "";
							String keys[] = new String[option.length()];
							int nIdx = 0;
							activity.activityIds = new HashMap<String, String>();
							for (Iterator<String> iterator = option.keys(); iterator
									.hasNext();) {
								String key = String.valueOf(iterator.next());
								activity.activityIds.put(
										option.getString(key), key);
								keys[nIdx] = key;
								nIdx++;
							}
							Arrays.sort(keys);
							for (nIdx = 0; nIdx < keys.length; nIdx++) {
								activity.activityNames[nIdx + 1] = option
										.getString(keys[nIdx]);
							}
						}
					}
				} catch (JSONException e) {
					// A parse error partway through can leave earlier arrays already replaced and
					// later ones unchanged.
					e.printStackTrace();
					FileHelper.showToast("读取预定信息失败，请重试", activity);
				}
			}
		} else {
			FileHelper.showToast("读取预定信息失败，请重试", activity);
		}
	}

	@Override
	protected JSONObject doInBackground(Long... params) {
		return runFetch(params);

	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handlePresetResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is created only when requested, and it appears before the fetch starts on the
		// background thread.
		if (needProgress) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在提交");
			progressDialog.show();
		}
	}

}
