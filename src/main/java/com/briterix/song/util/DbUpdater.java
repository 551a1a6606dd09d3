/*
 * Starts a database update: it builds a horizontal progress dialog that cannot be cancelled, shows
 * it, and launches a DbDownloadThread that reports to a DbUpdateHandler. The dialog and the
 * temporary name are static, so both helpers reach the same ones.
 */
package com.briterix.song.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class DbUpdater {

	public static ProgressDialog progressDialog;
	static String tempDbName = "tmpDb.data";

	public static void startUpdate(Context context, String downloadUrl) {

		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("更新");
		progressDialog.setMessage("正在更新数据库");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		showProgressAndDownload(context, downloadUrl);
	}

	private static void showProgressAndDownload(
			Context context, String url) {
		progressDialog.show();
		progressDialog.onStart();
		// A no-argument Handler binds to the calling thread's Looper, so startUpdate must run on a
		// thread that has one, such as the main thread.
		final Handler sh = new DbUpdateHandler(context);
		final Thread download = new DbDownloadThread(context, url, sh);
		download.start();
	}

	
	

}
