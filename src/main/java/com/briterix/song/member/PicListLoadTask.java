/*
 * Fetches a picture list for the screen's current type and rebuilds the activity's item list from
 * the JSON reply. doInBackground runs the request, and applyResult on the UI thread dismisses the
 * optional progress dialog and clears the items. It then reads a different reply shape per type:
 * for prize, one object whose pics become a single item; for event and star, an array of entries
 * that each become a PicItem. It finishes by telling the adapter that the data changed.
 */
package com.briterix.song.member;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PicListLoadTask extends AsyncTask<Object, Integer, JSONObject> {
	private ProgressDialog progressDialog = null;
	private boolean showProgress = false;
	private String url = null;
	final PicListActivity activity;

	public PicListLoadTask(PicListActivity activity,
			String url, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.url = url;
	}

	private JSONObject requestJson() {
		System.out.println("url: " + this.url);
		HttpGet request = new HttpGet(this.url);
		try {
			HttpResponse response = HttpHelper.getHttpClient(activity).execute(request);
			String result;
			if ((response.getStatusLine().getStatusCode() == 200)
					&& (response.getEntity() != null)) {
				result = EntityUtils.toString(response.getEntity(),
						"UTF8");
			} else {
				result = "";
			}
			System.out.println("result: " + result);
			// An empty string stands for any non-200 or bodyless reply, so it returns null and
			// applyResult shows the failure toast.
			if (result.length() > 0) {
				return new JSONObject(result);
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

	protected JSONObject runRequest(Long... ids) {
		return this.requestJson();
	}

	protected void applyResult(JSONObject result) {
		if (this.showProgress) {
			this.progressDialog.dismiss();
		}
		if (result != null) {
			if (result == null)
				return;
			// With no state key, or a state other than ok, the current items are kept and no toast
			// is shown.
			if (result.has("state")) {
				try {
					String state = result.getString("state");
					if (state.equalsIgnoreCase("ok")) {
						// Items are cleared before parsing, so a JSONException partway through
						// leaves only the entries parsed before it.
						this.activity.items.clear();
						// The type must be non-null. An unknown type leaves the list empty after
						// the clear, and the adapter is still notified.
						if (this.activity.type.equals("prize")) {
							if (result.has("prize")) {
								JSONObject prize = result
										.getJSONObject("prize");
								if (prize.has("pics")) {
									// A prize gives at most one item, with no title and a null
									// content.
									PicItem item = new PicItem(this.activity);
									item.pics = prize.getJSONArray("pics");
									this.activity.items.add(item);
								}
							}
						} else if (this.activity.type.equals("event")) {
							if (result.has("list")) {
								JSONArray eventLists = result
										.getJSONArray("list");
								for (int i = 0; i < eventLists.length(); ++i) {
									JSONObject event = eventLists
											.getJSONObject(i);
									PicItem item = new PicItem(this.activity);
									// only entries with a title, content or pictures are listed
									boolean shouldAdd = false;
									// In an event entry a missing title stays null, while a
									// missing content becomes an empty string.
									if (event.has("title")) {
										item.title = event.getString("title");
										shouldAdd = true;
									}
									if (event.has("content")) {
										item.content = event
												.getString("content");
										shouldAdd = true;
									} else {
										item.content = "";
									}
									if (event.has("pics")) {
										item.pics = event.getJSONArray("pics");
										shouldAdd = true;
									}
									if (shouldAdd)
										this.activity.items.add(item);
								}
							}
						} else if ((this.activity.type.equals("star"))
								&& (result.has("list"))) {
							JSONArray eventLists = result.getJSONArray("list");
							for (int i = 0; i < eventLists.length(); ++i) {
								JSONObject star = eventLists.getJSONObject(i);
								PicItem item = new PicItem(this.activity);
								// An entry with none of title, content or pics is skipped, the
								// same rule the event branch uses.
								boolean shouldAdd = false;
								if (star.has("title")) {
									String title = star.getString("title");
									// The period is appended in full-width parentheses only when a
									// title exists; title T with period P becomes T（P）.
									if (star.has("period")) {
										String period = star
												.getString("period");
										title = title + "（" + period + "）";
									}
									item.title = title;
									shouldAdd = true;
								}
								if (star.has("content")) {
									item.content = star.getString("content");
									shouldAdd = true;
								} else {
									item.content = "";
								}
								if (star.has("pics")) {
									item.pics = star.getJSONArray("pics");
									shouldAdd = true;
								}
								if (shouldAdd)
									this.activity.items.add(item);
							}
						}
						// Runs for every ok reply, including the case where the items ended up
						// empty.
						this.activity.adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					FileHelper.showToast("读取信息失败，请重试", this.activity);
				}
			}
		} else {
			FileHelper.showToast("读取信息失败，请重试", this.activity);
		}
	}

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
			this.progressDialog.setMessage("正在读取");
			this.progressDialog.show();
		}
	}
}
