/*
 * One music wall entry with title, subtitle, image name and link, all starting as empty strings;
 * it can build the entry's image URL from a server address.
 */
package com.briterix.song.model;

public class MusicWallItem {
	private String title = "";
	private String subtitle = "";
	private String imageName = "";
	private String link = "";
	
	public MusicWallItem() {
		
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getLink() {
		return link;
	}
	public void setImageName(String imgName) {
		this.imageName = imgName;
	}
	public void setLink(String url) {
		this.link = url;
	}
    public String buildImageUrl(String serverstr)
    {
    	String url = null;
    	if( null == serverstr || serverstr.length() == 0 || null == imageName) return url;
    	
    	url = "http://" + serverstr + "/images/musicwall/" + imageName;
    	return url;
    }
}
