/*
 * Downloads the logged-in account's orders and splits them into the activity's sentDishes and
 * unsentDishes lists. doInBackground fills both lists before onPostExecute calls initAdapter, so
 * the adapter is built only after both exist. On failure a toast is shown and both lists keep
 * their earlier contents.
 */
package com.briterix.song.diancan;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;

import java.util.ArrayList;
import java.util.List;

class LoadMyCourseTask extends AsyncTask<Long, Long, String> {
	final MLDMyCourseActivity activity;
	LoadMyCourseTask(MLDMyCourseActivity activity) {
		super();
		this.activity = activity;
	}
	
	private ProgressDialog progressDialog = null;
	
	@Override
	protected String doInBackground(Long... args) {
		String result = null;
		CourseManager courseManager = activity.courseManager;
		List dishes = courseManager.fetchOrderedDishes();
		if (dishes != null) {
			// The lists are cleared rather than appended to, so running the task again replaces
			// the previous split instead of duplicating rows.
			if (activity.unsentDishes == null)
				activity.unsentDishes = new ArrayList();
			else
				activity.unsentDishes.clear();
			if (activity.sentDishes == null)
				activity.sentDishes = new ArrayList();
			else
				activity.sentDishes.clear();
			for (int i = 0; i < dishes.size(); ++i) {
				OrderedDish dish = (OrderedDish)dishes.get(i);
				// OrderedDish.sent is derived from fdbSendFlag, and any value other than -1 counts
				// as sent.
				if (dish.sent)
					activity.sentDishes.add(dish);
				else
					activity.unsentDishes.add(dish);
			}
			result = "ok";
		}
		else
			result = "failed";

		return result;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("");
		progressDialog.setMessage("下载数据");
		progressDialog.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (result == "ok")
			activity.initAdapter();
		else
			FileHelper.showToast("数据下载失败！", activity);
	}
}
