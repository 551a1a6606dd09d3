package com.briterix.song.diancan;

/**
 * Listener called when a count is selected — updates the count text view.
 */
class CountTextUpdater implements CountSelectListener {

    final MLDCourseDetailActivity activity;

    CountTextUpdater(MLDCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountSelected(String count) {
        // Writes the chosen count back to the label. SubmitOrderTask later parses this text.
        activity.countView.setText(count);
    }
}
