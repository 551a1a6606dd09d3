/*
 * Submits one dish order off the UI thread. onPreExecute shows a progress dialog, and
 * doInBackground runs submitOrder, which reads the kouwei text and count from the activity and
 * calls courseManager.orderDish with the constructor's order. onPostExecute hands the result to
 * showResult. On "ok" it closes the dialog, shows a success toast and finishes the activity;
 * otherwise it shows a failure toast and the screen stays open.
 */
package com.briterix.song.diancan;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;

/**
 * AsyncTask to submit the order.
 */
class SubmitOrderTask extends AsyncTask<Long, Long, String> {

    final MLDCourseDetailActivity activity;

    private ProgressDialog progressDialog = null;

    private CourseInfo order = null;

    SubmitOrderTask(MLDCourseDetailActivity activity, CourseInfo order) {
        this.activity = activity;
        this.order = order;
    }

    /**
     * 点餐的多线程线程
     * @param args 不使用
     * @return 点餐结果 "ok":点餐成功, 其他:点餐失败
     */
    @Override
    protected String doInBackground(Long... args) {
        return submitOrder(args);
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

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage("提交点餐");
        progressDialog.show();
    }

    protected String submitOrder(Long... args) {
        String kouwei = activity.buildKouweiText();

        // Count text that is not an integer, such as an empty string, falls back to 1.
        int count = 1;
        try {
            count = Integer.parseInt((String)activity.countView.getText());
        } catch (NumberFormatException e) {
            count = 1;
        }

        if (activity.courseManager.orderDish(order, count, kouwei)) {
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
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The == test matches because submitOrder returns the "ok" literal itself, and string
        // literals are interned.
        if (result == "ok") {
            FileHelper.showToast("点餐成功！", activity);

            activity.finish();
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            FileHelper.showToast("点餐失败！", activity);
        }
    }
}
