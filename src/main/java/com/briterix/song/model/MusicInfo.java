/*
 * Plain record for one song entry with number, name, singers, counts, sort order, initial and
 * photo, plus public flags for checked, loaded and hidden list state. Fields are filled through
 * setters after the empty constructor, with no checks.
 */
package com.briterix.song.model;

public class MusicInfo {
    private int position;
	private String songNo;
	private String songName;
	private int count;
	private String singer;
	private int playCount;
	private int newSong;
	private String singerPhoto;
	private int sortOrder;
	private String initial;
	/**
	 * Second singer; null unless set.
	 */
	private String singer1 = null;
	/**
	 * These flags start false and are read and written directly.
	 */
	public boolean checked = false;
	public boolean loaded = false;
	public boolean hidden = false;
	
	public MusicInfo() {
	
	}
	
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setSongNo(String songNo) {
		this.songNo = songNo;
	}
	
	/**
	 * Two songs match when name and number are both equal ignoring case; both objects need
	 * non-null name and number, or this throws NullPointerException.
	 */
	public boolean isSameAs(MusicInfo other) {
		return songName.equalsIgnoreCase(other.songName)&& songNo.equalsIgnoreCase(other.songNo);
	}
	public String getSongNo() {
		return songNo;
	}
	public void setSongName(String songName) {
		this.songName = songName;
	}
	public void setCount(int data) {
		count = data;
	}
	public String getSongName() {
		return songName;
	}
	public void setSinger(String singerName) {
		singer = singerName;
	}
	public void setPlayCount(int count) {
		playCount = count;
	}
	public int getCount() {
		return count;
	}
	public void setSortOrder(int index) {
		sortOrder = index;
	}
	public void setSinger1(String singer1) {
		this.singer1 = singer1;
	}
	public String getSinger() {
		return singer;
	}
	public void setInitial(String initials) {
		initial = initials;
	}
	public void setNewSong(int flag) {
		newSong = flag;
	}
	public String getSinger1() {
		return singer1;
	}
	public void setSingerPhoto(String photo) {
		singerPhoto = photo;
	}
	public String getInitial() {
		return initial;
	}
	public int getPlayCount() {
		return playCount;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public int getNewSong() {
		return newSong;
	}
	public String getSingerPhoto() {
		return singerPhoto;
	}
	
}
