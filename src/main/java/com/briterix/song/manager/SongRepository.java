/*
 * Reads singers and songs from the local SQLite database through DatabaseHelper and turns the rows
 * into SongDetail and MusicInfo objects. One shared instance holds the full singer list, filled
 * once by loadSingers and searched in memory. It also holds a growing songs list, paged by
 * descending play count through reset and loadNextPage, with offset and totalCount tracking
 * progress. The other lookups query by song number or by a caller's filter and return a fresh list
 * on each call. Every list query maps its rows through readSingers or readSongs.
 */
package com.briterix.song.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.briterix.song.database.DatabaseHelper;
import com.briterix.song.model.MusicInfo;
import com.briterix.song.model.SongDetail;

//repository of mld songs
public class SongRepository {
	/**
	 * Rows per page; loadNextPage folds a final partial page of fewer than this many rows into the
	 * page before it.
	 */
	private static int PAGE_SIZE = 30;
	
	private static SongRepository instance = null;
	/**
	 * Row count of the song table, loaded on the first page. Zero also means "not yet counted", so
	 * an empty table is recounted on every page.
	 */
	private int totalCount = 0;	
	private int offset = 0;
	
	private List singers = null;
	private List songs = null;
	/**
	 * Package-visible and replaceable through setContext; each query opens the database with
	 * whatever context is current.
	 */
	Context context = null;
	
	private SongRepository(Context ctx) {
		context = ctx;
	}
	
	public static SongRepository getInstance(Context ctx) {
        if (instance == null)
        {
        	instance = new SongRepository(ctx);
        }
        return instance;
    }
	
	/**
	 * Reads every row into list, one SongDetail per singer. A missing column throws
	 * IllegalArgumentException.
	 */
	private void readSingers(Cursor cursor,List list) {
		int nameColumn = cursor.getColumnIndexOrThrow("name");

		int photoColumn = cursor.getColumnIndexOrThrow("photo");
		int areaColumn = cursor.getColumnIndexOrThrow("region");
		int sexColumn = cursor.getColumnIndexOrThrow("sex");
		int bandColumn = cursor.getColumnIndexOrThrow("band");
		int abcColumn = cursor.getColumnIndexOrThrow("initial");
		int countColumn = cursor.getColumnIndexOrThrow("number");
		int popularColumn = cursor.getColumnIndexOrThrow("renqi");
		
		// An empty cursor is also handled, because a failed moveToFirst leaves it after the last
		// row and the loop never runs.
		cursor.moveToFirst();
		while (cursor.isAfterLast()==false)
		{	
			SongDetail si = new SongDetail();
			si.setName(cursor.getString(nameColumn));
			si.setIcon(cursor.getString(photoColumn));
			si.setRegion(cursor.getString(areaColumn));
			si.setSex(cursor.getString(sexColumn));
			si.setBand(cursor.getString(bandColumn));		
			si.setInitial(cursor.getString(abcColumn));
			si.setNumber(cursor.getInt(countColumn));			
			si.setPopularity(cursor.getInt(popularColumn));			
			list.add(si);							
			cursor.moveToNext();
		}
	}
	
	/**
	 * singer1 and singerphoto are optional, since getColumnIndex gives -1 when absent, and
	 * singerphoto exists only in the JOIN queries.
	 * Any error stops reading but keeps the rows already added.
	 */
	private void readSongs(Cursor cursor,List list) {
		try {
	 	int nameColumn = cursor.getColumnIndexOrThrow("songname");
		int songNoColumn = cursor.getColumnIndexOrThrow("songno");
		int countColumn = cursor.getColumnIndexOrThrow("wordcount");
		int singerColumn = cursor.getColumnIndexOrThrow("singer");
		int singer1Column = cursor.getColumnIndex("singer1");
		int initialColumn = cursor.getColumnIndexOrThrow("initial");
		int playCountColumn = cursor.getColumnIndexOrThrow("count");
		int newSongColumn = cursor.getColumnIndexOrThrow("newsong");
		int newCountColumn = cursor.getColumnIndexOrThrow("newcount");
		int singerPhotoColumn = cursor.getColumnIndex("singerphoto");
		
		cursor.moveToFirst();
		while (cursor.isAfterLast()==false) {
			MusicInfo song = new MusicInfo();
			song.setSongNo(cursor.getString(songNoColumn));
			song.setSongName(cursor.getString(nameColumn));
			song.setCount(cursor.getInt(countColumn));
			song.setSinger(cursor.getString(singerColumn));
			if (singer1Column >= 0)
				song.setSinger1(cursor.getString(singer1Column));			
			song.setInitial(cursor.getString(initialColumn));			
			song.setPlayCount(cursor.getInt(playCountColumn));
			song.setNewSong(cursor.getInt(newSongColumn));
			song.setSortOrder(cursor.getInt(newCountColumn));
			if (singerPhotoColumn >= 0)
				song.setSingerPhoto(cursor.getString(singerPhotoColumn));
			list.add(song);					
			cursor.moveToNext();
		}
		}
		catch (Exception e) {
			System.out.print(e.getMessage());
		}	
	}
	
	/**
	 * If the query returns no cursor, totalCount is left unchanged.
	 */
	private void loadSongCount() {
		SQLiteDatabase db = DatabaseHelper.getWritableDb(context);
		String countQuery = "select count(*) from song";
		Cursor cursor = db.rawQuery(countQuery, null);
			
		if (cursor != null) {
			cursor.moveToFirst();
			totalCount = cursor.getInt(0);
		}
	}
	
	/**
	 * Bounds-checked, but loadSingers must have run first, or size() throws NullPointerException.
	 */
	public SongDetail getSingerAt(int pos) {
		if ((pos < 0) || (pos >= singers.size())) return null;
		
		return (SongDetail)singers.get(pos);
	}
	
	public List getSingers() {
		return singers;
	}
	
	public List querySingers(String args) {
		ArrayList singerList = null;
		SQLiteDatabase db = DatabaseHelper.getWritableDb(context);
		
		// args is a raw WHERE clause with no bound arguments, and null selects every singer; rows
		// come ordered by renqi, highest first.
		Cursor cur = db.query("singer",null,args,null,null,null," renqi desc");
		if (cur != null) {
			singerList = new ArrayList();
			readSingers(cur,singerList);
		}
		return singerList;
	}
	
	public List findSongsByNumbers(String nums[]) {		
		ArrayList songList = null;
		SQLiteDatabase db = DatabaseHelper.getWritableDb(context);
		
		// Builds an OR chain: for example, {"12","3'4"} gives " songno='12' or songno='3''4'".
		String filter = "";
		for (int i = 0;i < nums.length;i++) {
			String code = nums[i];
			// escape quotes for the SQL literal
			code = String.valueOf(code).replace("'", "''");
			if (i == 0) {
				filter = " songno='" + code + "'";
			}
			else {
				filter = filter + " or songno='" + code + "'";
			}
		}
		
		Cursor cur = db.query("song",null,filter,null,null,null,null);
		if (cur != null) {
			songList = new ArrayList();
			readSongs(cur,songList); 
		}
		return songList;
	}
	
	public List getSongs() {
		return songs;
	}
	
	/**
	 * Prefix match. The name is compared case-insensitively, but the initial is compared
	 * against the upper-cased term as stored. Returns null before loadSingers has run.
	 */
	public List searchSingers(String term) {
		if (singers == null)
			return null;
		
		ArrayList<SongDetail> result = new ArrayList<SongDetail>();		
		
		String match = term.toUpperCase();		
		for (int i = 0;i < singers.size();i++) {
			SongDetail si = (SongDetail)singers.get(i);
			if (si.getName().toUpperCase().indexOf(match) == 0) {
				result.add(si);
			}
			else if (si.getInitial().indexOf(match) == 0) {
				result.add(si);
			}			
		}		
		return result;
	}
	
	/**
	 * Does the same number lookup as findSongsByNumbers, but trims each number, uses an IN list
	 * and joins the singer table so that each song carries its singer's photo. For example, {" 12
	 * ","34"} gives in ('12','34').
	 */
	public List findSongsWithPhoto(String[] nums) {
		String filter = "";
		for (int i = 0;i < nums.length;i++) {
			String code = nums[i];
			code = code.trim();
			// escape quotes for the SQL literal
			code = code.replace("'", "''");
			if (i == 0) {
				filter = "'" + code + "'";
			}
			else {
				filter = filter + ",'" + code + "'";
			}
		}
				
		String query = "select a.*,b.photo as singerphoto from song a LEFT JOIN singer b ON a.singer = b.name  where songno in (" + filter + ")";		
		
		ArrayList songList = null;
		SQLiteDatabase db = DatabaseHelper.getWritableDb(context);				
		Cursor cur = db.rawQuery(query,null);
		if (cur != null) {
			songList = new ArrayList();
			readSongs(cur,songList);
		}			
		return songList;						
	}
	
	public void setContext(Context ctx) {
		context = ctx;
	}
	
	public MusicInfo findSongByNo(String cde) {
		// Returns the first matching row, or null.
		MusicInfo si = null;
		
		if (cde != "") {			
			SQLiteDatabase db = DatabaseHelper.getWritableDb(context);
			
			// escape quotes for the SQL literal
			String filter = "'" + String.valueOf(cde).replace("'", "''") + "'";
			Cursor cur = db.query("song",null,"songno=" + filter,null,null,null,null);			
			
			if (cur != null) {			
				List songList = new ArrayList();
				readSongs(cur,songList);			
				if (songList.size() > 0) {
					si = (MusicInfo)songList.get(0);
				}
			}
		}
		return si;
	}
	
	/**
	 * Runs only once; later calls keep the cached list even if the table changes, and reset does
	 * not clear it.
	 */
	public void loadSingers() {
		if (singers == null) {
			singers = new ArrayList();
			SQLiteDatabase db = DatabaseHelper.getWritableDb(context);
			Cursor cur = db.query("singer",null,null,null,null,null," renqi desc");
			if (cur != null) {				
				readSingers(cur,singers);
			}
		}
	}
	
	/**
	 * query must select every column that readSongs requires, or readSongs stops at the missing
	 * column and the list comes back empty.
	 */
	public List rawSongQuery(String query) {
		ArrayList songList = new ArrayList();
			
		SQLiteDatabase db = DatabaseHelper.getWritableDb(context);				
		Cursor cur = db.rawQuery(query,null);
		if (cur != null) {	
			readSongs(cur,songList);
		}			
		return songList;
	}
	
	/**
	 * Restarts paging from the first row with an empty songs list.
	 */
	public void reset() {
		// songs is cleared so that loadNextPage starts a new list instead of appending to the old
		// one.
		offset = 0;
		songs = null;
		this.loadNextPage();
	}
	
	/**
	 * Appends the next page to songs and advances offset. With totalCount 65, the first call reads
	 * rows 0 to 29 and sets offset to 30. The second call sees 65 − 60 = 5 < 30, reads the
	 * remaining 35 rows at once and sets offset to 65. Any further call reads a zero-row page.
	 */
	public void loadNextPage() {
		if (totalCount == 0) {
			loadSongCount();
		}
		
		int start = offset;
				
		offset = (offset + PAGE_SIZE);		
		
		if (offset > totalCount) { //last page		
			offset = totalCount;
		}
		else if (totalCount - offset < PAGE_SIZE) {
			offset = totalCount;
		}				
		
		if (songs == null) {
			songs = new ArrayList();
		}		
		
		// SQLite "limit start,count" form: for example, start 30 gives "limit 30,30", which reads
		// rows 31–60 by descending count; the last page reads up to totalCount.
		String query = "select a.*,b.photo as singerphoto from song a LEFT JOIN singer b ON a.singer = b.name  order by a.count Desc" + " limit " + String.valueOf(start) + "," + (offset - start);			
		
		SQLiteDatabase db = DatabaseHelper.getWritableDb(context);				
		Cursor cur = db.rawQuery(query,null);
		if (cur != null) {	
			readSongs(cur,songs);
			cur.close();
		}			
	}
	
	/**
	 * True once paging has used up totalCount rows; the offset > 0 check keeps an empty table, or
	 * paging that never started, from reporting the end.
	 */
	public Boolean hasReachedEnd() {
		if (offset >= totalCount) {
			if (offset > 0)
				return true;
		}
		
		return false;
	}
}
