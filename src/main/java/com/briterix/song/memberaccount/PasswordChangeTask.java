/*
 * Changes the member password in the background. onPreExecute always shows a progress dialog, and
 * doInBackground delegates the request to the editor activity's requestPasswordChange. When state
 * is ok, it stores the new password as the saved login; onPostExecute then dismisses the dialog
 * and toasts the outcome. Success closes the editor; a server failure shows its msg when present,
 * otherwise a fixed failure message.
 */
package com.briterix.song.memberaccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.briterix.song.manager.UserAccount;
import com.briterix.song.util.FileHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeTask extends AsyncTask {

	PasswordChangeTask(MLDMemberEditorActivity activity, Context context, String host, String phoneNumber, String oldPassword, String newPassword) {
		super();
		this.activity = activity;
		this.context = context;
		this.host = host;
		this.phoneNumber = phoneNumber;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	final MLDMemberEditorActivity activity;
	private ProgressDialog progressDialog = null;
	Context context = null;
	String host = null;
	String phoneNumber = null;
	String oldPassword = null;
	String newPassword = null;

	protected JSONObject doChangePassword(Long... params) {
		UserAccount uAccount = UserAccount.getInstance(context);
		JSONObject model = activity.requestPasswordChange(context, host, phoneNumber, oldPassword, newPassword);
		if (model != null) {
			try {
				if (model.has("state") && model.getString("state").equals("ok")) {
					// Saving happens on the background thread before the UI sees the result, so
					// the stored login already holds the new password when success is shown.
					uAccount.saveLogin(phoneNumber, newPassword, activity);
				}
			} catch (JSONException e) {
				// A bad state value is only logged here; the model is still returned, and
				// handleChangePasswordResult repeats the read, hits the same exception and shows
				// the failure toast.
				e.printStackTrace();
			}
		}
		return model;
	}

	protected void handleChangePasswordResult(JSONObject result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field makes any later call skip the dismiss.
			progressDialog = null;
		}
		if (result == null || !result.has("state")) {

			FileHelper.showToast("密码修改失败！", activity);
		} else {
			try {
				if (result.getString("state").equals("ok")) {
					FileHelper.showToast("密码修改成功！", activity);
					activity.finish();
					activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				} else {
					if (result.has("msg")) {
						FileHelper.showToast(result.getString("msg"), activity);
					} else {
						FileHelper.showToast("密码修改失败！", activity);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				FileHelper.showToast("密码修改失败！", activity);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return doChangePassword((Long[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleChangePasswordResult((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("");
		progressDialog.setMessage("修改密码");
		progressDialog.show();
	}
};
