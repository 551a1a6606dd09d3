package com.briterix.song.diancan;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;

/**
 * Loads the dishes of the currently selected course type.
 */
class SelectedDishLoadTask extends AsyncTask<Long, Long, String> {

    final MLDCourseActivity activity;

    private ProgressDialog progressDialog = null;

    SelectedDishLoadTask(MLDCourseActivity activity) {
        this.activity = activity;
    }

    /**
     * Background task — load dishes for the selected course type.
     */
    @Override
    protected String doInBackground(Long... args) {
        // Runs on the worker thread. The arguments are passed on, but loadItem never reads them.
        return loadItem(args);
    }

    /**
     * UI thread — dismiss dialog and handle result.
     */
    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 更新数据的多线程线程
     * @param args
     * @return 更新结果 "ok":更新成功, 其他:更新失败
     */
    protected String loadItem(Long... args) {
        // Reads selectedPosition when the task runs, not when it is created. The index must be
        // valid for courseTypes at that moment, or get throws.
        CourseType type = activity.courseManager.courseTypes.get(activity.selectedPosition);
        if (activity.courseManager.loadDishes(type)) {
            return "ok";
        } else {
            return "failed";
        }
    }

    /**
     * 完成时弹出对话框
     * @param result 更新结果
     */
    protected void showResult(String result) {
        // The dialog reference is cleared after dismissing, so a repeated call does not dismiss it
        // again.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Only the "ok" returned by loadItem shows the dishes. Any other result shows the failure
        // toast.
        if (result == "ok") {
            activity.refreshCourseDishes();
        } else {
            FileHelper.showToast("数据下载失败！", activity);
        }
    }
}
