/*
 * Creates the mysong table in whatever database file the caller names, when the helper first
 * creates that file; onUpgrade is empty, so raising the version leaves the schema unchanged.
 */
package com.briterix.song.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SongTableHelper extends SQLiteOpenHelper
{
  public SongTableHelper(Context context, String dbName, SQLiteDatabase.CursorFactory cursorFactory, int version)
  {
    super(context, dbName, cursorFactory, version);
  }

  public void onCreate(SQLiteDatabase db)
  {
    if (db != null)
      db.execSQL("Create Table if not exists mysong(_id integer,songno varchar,songname varchar,wordcount integer,singer varchar,singer1 varchar,initial varchar,count integer,newsong integer,newcount integer)");
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}
