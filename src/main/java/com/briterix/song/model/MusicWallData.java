/*
 * Holds a music wall's title and description, both starting empty, and a public items list that
 * starts empty.
 */
package com.briterix.song.model;

import java.util.ArrayList;
import java.util.List;

public class MusicWallData {
	private String title = "";
	private String content = "";
	private String description = "";
	public List items = new ArrayList();
	public MusicWallData() {
		
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
