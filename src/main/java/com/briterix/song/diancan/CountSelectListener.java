package com.briterix.song.diancan;

/**
 * Callback interface for count selection.
 */
public interface CountSelectListener {
    /**
     * Receives an entry of counts from "1" to "10". Blank padding rows are never passed.
     */
    void onCountSelected(String count);
}
