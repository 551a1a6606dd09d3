package com.briterix.song.survey;

// notified when a store is picked in the store picker
public interface StoreSelectListener
{
	/**
	 * Receives a display name from StorePickerDialog.stores, never a padding entry.
	 */
	public void onStoreSelected(String store);
}
