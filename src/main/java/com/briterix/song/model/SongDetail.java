package com.briterix.song.model;

public class SongDetail {
	private String name = "";
	private String icon = null;
	private String artist = "";
	private String album = "";
	private String lyric = "";
	private String initial = "";
	private int position = 0;
	private int duration = 0;
	
	public String getName() {
		return name;
	}
	public void setPosition(int pos) {
		position = pos;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setDuration(int n) {
		duration = n;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getInitial() {
		return initial;
	}
	public void setArtist(String artistname) {
		artist = artistname;
	}
	public void setAlbum(String albumname) {
		album = albumname;
	}
	public void setLyric(String lyricUrl) {
		lyric = lyricUrl;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}
	public SongDetail() {
		
	}
}
