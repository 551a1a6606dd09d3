/*
 * Plain record of a detail entry with name, icon, region, sex, band, initial, number and
 * popularity, set through setters; only name, icon and initial can be read back.
 */
package com.briterix.song.model;

public class SongDetail {
	private String name = "";
	/**
	 * The icon starts null while the other strings start empty, so callers of getIcon must handle
	 * null.
	 */
	private String icon = null;
	private String region = "";
	private String sex = "";
	private String band = "";
	private String initial = "";
	private int number = 0;
	private int popularity = 0;
	
	public String getName() {
		return name;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getInitial() {
		return initial;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setBand(String band) {
		this.band = band;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}
	public SongDetail() {
		
	}
}
