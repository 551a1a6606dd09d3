/*
 * Cancels a placed but unsent order in the background. doInBackground calls
 * CourseManager.cancelOrder. On success, onPostExecute removes the dish from the activity's
 * unsentDishes and refreshes its adapter; otherwise it shows a failure toast.
 */
package com.briterix.song.diancan;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;

class CancelDishTask extends AsyncTask<Long, Long, String> {
	final MLDMyCourseActivity activity;
	CancelDishTask(MLDMyCourseActivity activity, OrderedDish dish) {
		super();
		this.activity = activity;
		this.dish = dish;
	}
	
	private ProgressDialog progressDialog = null;
	
	private OrderedDish dish = null;
	
	@Override
	protected String doInBackground(Long... args) {
		String result = null;
		CourseManager courseManager = activity.courseManager;
		if (courseManager.cancelOrder(dish))
			result = "ok";
		else
			result = "failed";
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("");
		progressDialog.setMessage("提交点餐");
		progressDialog.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (result == "ok") {
			// The local list changes only after the server answers with 200, so a failed request
			// leaves the row visible and cancelable again.
			activity.unsentDishes.remove(dish);
			activity.adapter.notifyDataSetChanged();
		}
		else
			FileHelper.showToast("取消已点餐失败！", activity);
	}
}
