package com.briterix.song.dialog;

/*
 * 分组子项点击事件
 */
public interface ControlListener {
	/**
	 * controlId is the itemID given to the clicked item.
	 */
	public void onControlSelected(int controlId);
}
