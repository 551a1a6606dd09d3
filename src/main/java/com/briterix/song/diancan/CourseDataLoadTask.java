package com.briterix.song.diancan;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.briterix.song.util.FileHelper;

/**
 * Loads course types and dish data in the background.
 */
class CourseDataLoadTask extends AsyncTask<Long, Long, String> {

    final MLDCourseActivity activity;

    private ProgressDialog progressDialog = null;

    CourseDataLoadTask(MLDCourseActivity activity) {
        this.activity = activity;
    }

    /**
     * 更新数据的多线程线程
     * @param args 不使用
     * @return 更新结果 "ok":更新成功, 其他:更新失败
     */
    @Override
    protected String doInBackground(Long... args) {
        // Runs on the worker thread. The arguments are handed on unused.
        return loadCourse(args);
    }

    /**
     * 完成时弹出对话框
     * @param result 更新结果
     */
    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is created and shown on the UI thread before the background load starts.
        // showResult dismisses it when the task finishes.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage("下载数据");
        progressDialog.show();
    }

    /**
     * 更新数据的多线程线程
     * @param args
     * @return 更新结果 "ok":更新成功, 其他:更新失败
     */
    protected String loadCourse(Long... args) {
        // Only the boolean outcome is passed back to the UI thread, as "ok" or "failed".
        if (activity.courseManager.loadCourseTypes()) {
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
        // The reference is cleared after dismissing, so a second call skips the dismiss.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (result == "ok") {
            activity.setupTabs();
        } else {
            // On failure every course control is removed from the layout, so none can be used
            // without loaded types.
            activity.groupLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);

            FileHelper.showToast("数据下载失败！", activity);
        }
    }
}
