/*
 * Downloads a file over HTTP to a fixed temporary name beside the app's database and moves the
 * shared DbUpdater progress dialog as bytes arrive. When the download is complete it sends the
 * file path to the given Handler; on any failure it deletes the partial file and sends nothing.
 * The dialog is cancelled in every case.
 */
package com.briterix.song.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

final class DbDownloadThread extends Thread {
	final Context context;
	final String url;
	final Handler sh;

	DbDownloadThread(Context context, String url, Handler sh) {
		this.context = context;
		this.url = url;
		this.sh = sh;
	}

	@Override
	public synchronized void run() {
		HttpClient client = HttpHelper.getClient(context);
		Log.d("UpdateControl", "=====> The Download url is: " + url.trim());
		HttpGet get = HttpHelper.createGet(url.trim());
		File file = null;
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			HttpResponse response;
			response = client.execute(get);
			// A non-200 status throws a plain Exception, which the last catch handles; no file
			// exists yet at that point.
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new Exception();
			}

			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			// Brings the progress back to zero by adding its own negative, then uses the content
			// length as the maximum. That length is -1 when the server sends none.
			int i = -DbUpdater.progressDialog.getProgress();
			DbUpdater.progressDialog.incrementProgressBy(i);
			DbUpdater.progressDialog.setMax((int) length);
			is = entity.getContent();
			if (is != null) {

				String path = context.getDatabasePath("mldktv.db").getParent() + "/";
				file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				String fileName = url
						.substring(url.lastIndexOf("/"));

				// Always writes to the same temporary name whatever the URL, so each download
				// overwrites the previous temporary file.
				file = new File(path, DbUpdater.tempDbName);
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int ch = -1;
				int count = 0;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					count += ch;
					DbUpdater.progressDialog.setProgress(count);
				}
				fileOutputStream.flush();
				fileOutputStream.close();
				is.close();

				// Accepts the file when the byte count matches the content length, or when the
				// length is unknown. With 5000 bytes announced and only 4096 read, it throws,
				// deletes the file and sends no message.
				if (length == count || length < 0) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("file", file.getAbsolutePath());
					msg.setData(b);
					sh.sendMessage(msg);
				} else {
					// incomplete download
					throw new Exception();

				}

			}
		} catch (ClientProtocolException e) {
			if (file != null && file.exists())
				file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			if (file != null && file.exists())
				file.delete();
			e.printStackTrace();
		} catch (Exception e) {
			if (file != null && file.exists())
				file.delete();
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			// Closing the dialog here does not depend on the handler, which gets its message
			// separately and may run after this.
			DbUpdater.progressDialog.cancel();

		}
	}
}
