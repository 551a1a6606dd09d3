package com.briterix.song.model;

public class MusicInfo {
    private int category;
	private String name;
	private String code;
	private int count;
	private String cover;
	private int width;
	private int height;
	private String desc;
	private int sortOrder;
	private String image;
	private String url = null;
	public boolean checked = false;
	public boolean loaded = false;
	public boolean hidden = false;
	
	public MusicInfo() {
	
	}
	
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public boolean isSameAs(MusicInfo other) {
		return code.equalsIgnoreCase(other.code)&& name.equalsIgnoreCase(other.name);
	}
	public String getName() {
		return name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCount(int data) {
		count = data;
	}
	public String getCode() {
		return code;
	}
	public void setCover(String imageName) {
		cover = imageName;
	}
	public void setWidth(int w) {
		width = w;
	}
	public int getCount() {
		return count;
	}
	public void setSortOrder(int index) {
		sortOrder = index;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCover() {
		return cover;
	}
	public void setImage(String imageName) {
		image = imageName;
	}
	public void setHeight(int h) {
		height = h;
	}
	public String getUrl() {
		return url;
	}
	public void setDesc(String description) {
		desc = description;
	}
	public String getImage() {
		return image;
	}
	public int getWidth() {
		return width;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public int getHeight() {
		return height;
	}
	public String getDesc() {
		return desc;
	}
	
}
