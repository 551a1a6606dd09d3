/*
 * Handles the download-finished message by copying the temporary file over the database file, and
 * calls DatabaseUpdater.savePrefs only if the copy succeeded. It rebuilds the path from the same
 * names instead of reading the message.
 */
package com.briterix.song.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.briterix.song.manager.DatabaseUpdater;

final class DbUpdateHandler extends Handler {
	final Context context;

	DbUpdateHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		String dbPath = context.getDatabasePath("mldktv.db").getParent() + "/";
		boolean b = FileHelper.copyFile(dbPath + DbUpdater.tempDbName, dbPath + "mldktv.db");
		if (b)
			DatabaseUpdater.getInstance(context).savePrefs();
		super.handleMessage(msg);
	}

}
