/*
 * Opens "mldktv.db" at version 1 on first use and caches the writable handle in a static field for
 * every later caller. onCreate and onUpgrade are empty, so this helper creates no tables.
 */
package com.briterix.song.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
  private static SQLiteDatabase instance = null;

  public DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory cursorFactory, int version)
  {
    super(context, dbName, cursorFactory, version);
  }

  /**
   * The context is used only on the first call; later calls return the cached handle whatever
   * context they pass.
   */
  public static SQLiteDatabase getWritableDb(Context context)
  {
    if (instance == null)
      instance = new DatabaseHelper(context, "mldktv.db", null, 1).getWritableDatabase();
    return instance;
  }

  public void onCreate(SQLiteDatabase db)
  {
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}
