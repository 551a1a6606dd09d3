/*
 * Loads a member's profile and cards with a GET to a prepared URL on a background thread and fills
 * the view screen on the UI thread. onPreExecute can show a progress dialog, doInBackground
 * fetches and parses the JSON reply, and onPostExecute passes it to applyResult. When the state is
 * ok and the reply has an info object, applyResult copies the profile into the activity's
 * MemberInfo and shows it through the getters. It then inflates one row per card into the card
 * layout and tags each row with its CardViewHolder.
 */
package com.briterix.song.member;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.briterix.song.R;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.StringUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberInfoLoadTask extends AsyncTask<Object, Integer, JSONObject> {
	private ProgressDialog progressDialog = null;
	private boolean showProgress = false;
	private String url = null;
	final MemberInfoActivity activity;

	public MemberInfoLoadTask(MemberInfoActivity activity,
			String url, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.url = url;
	}

	/**
	 * A non-200 status, a missing or empty body, a network failure and bad JSON all end in null,
	 * which applyResult reports with a failure toast.
	 */
	private JSONObject requestJson() {
		HttpGet request = new HttpGet(this.url);
		try {
			HttpResponse response = HttpHelper.getHttpClient(activity).execute(request);
			String responseStr;
			if (response.getStatusLine().getStatusCode() == 200
					&& response.getEntity() != null) {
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

	protected JSONObject runRequest(Long... ids) {
		return this.requestJson();
	}

	protected void applyResult(JSONObject result) {
		if (showProgress) {
			progressDialog.dismiss();
		}
		if (result != null) {
			// A reply without a state key is ignored silently, with no toast and no change to the
			// screen.
			if ((result != null) && (result.has("state"))) {
				try {
					String state = result.getString("state");
					String msg = "";
					if (result.has("msg"))
						msg = result.getString("msg");
					// The server message is shown before the state is checked, so it appears for
					// ok and failed replies alike.
					if (!StringUtil.isBlank(msg))
						FileHelper.showToast(msg, activity);
					// An ok state without info, or any other state, leaves the screen unchanged
					// apart from the message.
					if (state.equalsIgnoreCase("ok") && result.has("info")) {
						JSONObject info = result.getJSONObject("info");
						// Every profile key is required. A missing key throws JSONException, which
						// stops the update partway, keeps the setters already applied and shows
						// the failure toast. The server uses underscore keys such as good_ah,
						// while the bundle uses camel-case keys.
						activity.memberInfo.setName(info.getString("name"));
						activity.memberInfo.setSex(info.getInt("sex"));
						activity.memberInfo.setBirthday(info
								.getString("birthday"));
						activity.memberInfo.setGoodAh(info
								.getString("good_ah"));
						activity.memberInfo.setMusicAh(info
								.getString("music_ah"));
						activity.memberInfo.setSongerAh(info
								.getString("songer_ah"));
						activity.memberInfo.setYinshiJikou(info
								.getString("yinshi_jikou"));

						// Texts come from the getters, so a blank field shows as an empty string.
						activity.nameText
								.setText(activity.memberInfo.getName());
						activity.sexText.setText(activity.memberInfo
								.getSexLabel());
						activity.birthdayText.setText(activity.memberInfo
								.getBirthday());
						activity.goodText.setText(activity.memberInfo
								.getGoodAh());
						activity.musicText.setText(activity.memberInfo
								.getMusicAh());
						activity.songerText.setText(activity.memberInfo
								.getSongerAh());
						activity.yinshiText.setText(activity.memberInfo
								.getYinshiJikou());

						// Rows are only appended here and existing rows in the card layout are not
						// removed, so running this again on the same screen adds a second set.
						if (info.has("cards")) {
							JSONArray cards = info.getJSONArray("cards");
							for (int i = 0; i < cards.length(); ++i) {
								CardViewHolder holder = new CardViewHolder(
										activity);
								// Each card gets its own freshly inflated row view with its own
								// holder.
								View view = activity.inflater.inflate(
										R.layout.member_info_card_list_item,
										null);
								holder.cardNoEdit = (EditText) view
										.findViewById(R.id.cardno_text);
								holder.cardKindEdit = (EditText) view
										.findViewById(R.id.cardkind_text);
								holder.initDateEdit = (EditText) view
										.findViewById(R.id.initdate_text);
								holder.validDateEdit = (EditText) view
										.findViewById(R.id.validdate_text);
								holder.yueEdit = (EditText) view
										.findViewById(R.id.cardyue_text);
								// Each card needs all five keys. A missing key throws and ends the
								// loop, but the rows already added stay.
								JSONObject card = cards.getJSONObject(i);
								holder.cardNoEdit.setText(card
										.getString("cardno"));
								holder.cardKindEdit.setText(card
										.getString("cardkind"));
								holder.initDateEdit.setText(card
										.getString("initdate"));
								holder.validDateEdit.setText(card
										.getString("valid_date"));
								holder.yueEdit.setText(card.getString("yue"));
								// Storing the holder as the row's tag lets code that holds only
								// the row view reach its text fields.
								view.setTag(holder);
								activity.cardLayout.addView(view);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					FileHelper.showToast("读取会员信息失败，请重试", this.activity);
				}
			}
		} else {
			FileHelper.showToast("读取会员信息失败，请重试", this.activity);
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
