/*
 * Confirm handler for CountPickerDialog: it finds the laid-out row of countList that sits nearest
 * the list's vertical centre on screen, maps that row's adapter position into dialog.counts, and
 * passes the string to dialog.listener before the dialog closes.
 */
package com.briterix.song.diancan;

import android.graphics.Rect;
import android.view.View;

/**
 * Confirm: read the center-visible item and apply it.
 */
class CountConfirmClickListener implements View.OnClickListener {

    final CountPickerDialog dialog;

    CountConfirmClickListener(CountPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Without a listener nothing is read, and the dialog only closes.
        if (dialog.listener != null) {
            Rect listFrame = new Rect();
            // Global rects put the list and every row in the same screen coordinates, so their
            // centres can be compared directly.
            dialog.countList.getGlobalVisibleRect(listFrame);
            Rect itemFrame = new Rect();
            // Counts only the rows currently laid out, not the whole adapter.
            int itemCount = dialog.countList.getChildCount();
            // Null means no row has been chosen yet; the first qualifying row is always taken.
            Rect centerFrame = null;
            View centerItem = null;
            // Find the child closest to the list's vertical center, skipping the blank first and last rows
            for (int i = 0; i < itemCount; i++) {
                View item = dialog.countList.getChildAt(i);
                if (item != null) {
                    item.getGlobalVisibleRect(itemFrame);
                    // Keeps the visible row whose centre is nearest the list's centre, excluding
                    // the blank first and last positions. On equal distance the earlier row stays
                    // chosen.
                    if ((centerFrame == null
                            || Math.abs(itemFrame.centerY() - listFrame.centerY()) < Math.abs(centerFrame.centerY() - listFrame.centerY()))
                            && dialog.countList.getPositionForView(item) > 0
                            && dialog.countList.getPositionForView(item) < dialog.countList.getCount() - 1) {
                        // Copied because itemFrame is overwritten by the next row.
                        centerFrame = new Rect(itemFrame);
                        centerItem = item;
                    }
                }
            }
            // Null when only the blank edge rows, or no rows at all, are laid out; then nothing is
            // delivered.
            if (centerItem != null) {
                // Example: list centre y 500, rows at positions 4, 5 and 6 centred at 430, 505 and
                // 580 → position 5 wins and counts[5] is sent.
                int selectedIndex = dialog.countList.getPositionForView(centerItem);
                // Bounds check against counts, so the lookup cannot go past the array.
                if (selectedIndex > 0 && selectedIndex < dialog.counts.length) {
                    String selected = dialog.counts[selectedIndex];
                    dialog.listener.onCountSelected(selected);
                }
            }
        }
        // Closes whether or not a value was delivered.
        dialog.dismissDialog();
    }
}
