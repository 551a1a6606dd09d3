/*
 * Drives a strip of five tab slots that pages through the course type list five at a time, plus a
 * right-side button. bindPage records the page's first absolute index (offset) and the selected
 * type's absolute index. It then fills each slot with a type name or hides it, and marks the
 * selected slot with white text on black. Tab and right-button taps go through TabClickListener
 * and GroupRightClickListener to the CourseListener set by setTabListener. highlightTab and
 * clearTabSelection restyle one slot without touching the stored selection.
 */
package com.briterix.song.diancan;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.song.R;

public class DiancanTabsHolder {

    public RelativeLayout tabLayout1;
    public RelativeLayout tabLayout2;
    public RelativeLayout tabLayout3;
    public RelativeLayout tabLayout4;
    public RelativeLayout tabLayout5;

    public TextView tabLabel1;
    public TextView tabLabel2;
    public TextView tabLabel3;
    public TextView tabLabel4;
    public TextView tabLabel5;

    public RelativeLayout groupRightLayout;
    public ImageView groupRightImage;

    /**
     * Stays null until setTabListener is called; both click listeners skip the call while it is
     * null.
     */
    CourseListener tabListener = null;

    /**
     * Absolute course type index shown in slot 0, and -1 until the first bindPage;
     * TabClickListener adds it to the tapped slot number.
     */
    int offset = -1;

    /**
     * Absolute index of the selected course type, set by bindPage and compared against offset to
     * find which slot to highlight.
     */
    private int selectedPosition = -1;

    /** Click listener for the 5 tab labels. */
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /** Click listener for the right-side button. */
    private View.OnClickListener groupRightClickListener = new GroupRightClickListener(this);

    private View rootView;

    /**
     * Binds every view at once, so rootView must already contain all tab and right-button ids; a
     * missing id leaves a null field, and the listener setup then throws.
     */
    DiancanTabsHolder(View rootView) {
        this.rootView = rootView;
        bindViews();
    }

    /**
     * All five labels share one listener, which tells them apart by view id. The right layout and
     * its image share another, so a tap on either requests a refresh.
     */
    private void bindViews() {
        tabLayout1 = (RelativeLayout) rootView.findViewById(R.id.layout1);
        tabLayout2 = (RelativeLayout) rootView.findViewById(R.id.layout2);
        tabLayout3 = (RelativeLayout) rootView.findViewById(R.id.layout3);
        tabLayout4 = (RelativeLayout) rootView.findViewById(R.id.layout4);
        tabLayout5 = (RelativeLayout) rootView.findViewById(R.id.layout5);

        tabLabel1 = (TextView) rootView.findViewById(R.id.tab1);
        tabLabel2 = (TextView) rootView.findViewById(R.id.tab2);
        tabLabel3 = (TextView) rootView.findViewById(R.id.tab3);
        tabLabel4 = (TextView) rootView.findViewById(R.id.tab4);
        tabLabel5 = (TextView) rootView.findViewById(R.id.tab5);

        groupRightLayout = (RelativeLayout) rootView.findViewById(R.id.diancan_group_right_layout);
        groupRightImage = (ImageView) rootView.findViewById(R.id.diancan_group_right_img);

        tabLabel1.setOnClickListener(tabClickListener);
        tabLabel2.setOnClickListener(tabClickListener);
        tabLabel3.setOnClickListener(tabClickListener);
        tabLabel4.setOnClickListener(tabClickListener);
        tabLabel5.setOnClickListener(tabClickListener);
        groupRightLayout.setOnClickListener(groupRightClickListener);
        groupRightImage.setOnClickListener(groupRightClickListener);
    }

    /**
     * relIndex turns the absolute selection into a slot number: with offset 5 and selection 7 it
     * is 2, so the third slot is highlighted. A selection on another page gives a value outside 0
     * to 4 and highlights nothing. A tabIndex outside 0 to 4 is ignored.
     */
    private void updateTab(int tabIndex, boolean visible, CourseType type) {
        int relIndex = selectedPosition - offset;

        switch (tabIndex) {
            // Slot 0 ignores visible and always reads type.name, so a page must start at an
            // existing type or this throws.
            case 0:
                tabLabel1.setText(type.name);
                if (relIndex == 0) {
                    tabLabel1.setTextColor(Color.WHITE);
                    tabLayout1.setBackgroundColor(Color.BLACK);
                } else {
                    tabLabel1.setTextColor(Color.parseColor("#323a45"));
                    // Resource id 0 clears the background, which undoes the black highlight.
                    tabLayout1.setBackgroundResource(0);
                }
                break;
            case 1:
                if (visible) {
                    tabLayout2.setVisibility(View.VISIBLE);
                    tabLabel2.setText(type.name);
                    if (relIndex == 1) {
                        tabLabel2.setTextColor(Color.WHITE);
                        tabLayout2.setBackgroundColor(Color.BLACK);
                    } else {
                        tabLabel2.setTextColor(Color.parseColor("#323a45"));
                        tabLayout2.setBackgroundResource(0);
                    }
                } else {
                    // The slot keeps its space, so the remaining tabs do not shift. A later bind
                    // with a type shows it again.
                    tabLayout2.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (visible) {
                    tabLayout3.setVisibility(View.VISIBLE);
                    tabLabel3.setText(type.name);
                    if (relIndex == 2) {
                        tabLabel3.setTextColor(Color.WHITE);
                        tabLayout3.setBackgroundColor(Color.BLACK);
                    } else {
                        tabLabel3.setTextColor(Color.parseColor("#323a45"));
                        tabLayout3.setBackgroundResource(0);
                    }
                } else {
                    tabLayout3.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if (visible) {
                    tabLayout4.setVisibility(View.VISIBLE);
                    tabLabel4.setText(type.name);
                    if (relIndex == 3) {
                        tabLabel4.setTextColor(Color.WHITE);
                        tabLayout4.setBackgroundColor(Color.BLACK);
                    } else {
                        tabLabel4.setTextColor(Color.parseColor("#323a45"));
                        tabLayout4.setBackgroundResource(0);
                    }
                } else {
                    tabLayout4.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                if (visible) {
                    tabLayout5.setVisibility(View.VISIBLE);
                    tabLabel5.setText(type.name);
                    if (relIndex == 4) {
                        tabLabel5.setTextColor(Color.WHITE);
                        tabLayout5.setBackgroundColor(Color.BLACK);
                    } else {
                        tabLabel5.setTextColor(Color.parseColor("#323a45"));
                        tabLayout5.setBackgroundResource(0);
                    }
                } else {
                    tabLayout5.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Returns one slot to unselected styling without changing selectedPosition, so the next
     * bindPage restyles from the stored selection; indexes outside 0 to 4 do nothing.
     */
    public void clearTabSelection(int tabIndex) {
        switch (tabIndex) {
            case 0:
                tabLabel1.setTextColor(Color.parseColor("#323a45"));
                tabLayout1.setBackgroundResource(0);
                break;
            case 1:
                tabLabel2.setTextColor(Color.parseColor("#323a45"));
                tabLayout2.setBackgroundResource(0);
                break;
            case 2:
                tabLabel3.setTextColor(Color.parseColor("#323a45"));
                tabLayout3.setBackgroundResource(0);
                break;
            case 3:
                tabLabel4.setTextColor(Color.parseColor("#323a45"));
                tabLayout4.setBackgroundResource(0);
                break;
            case 4:
                tabLabel5.setTextColor(Color.parseColor("#323a45"));
                tabLayout5.setBackgroundResource(0);
                break;
        }
    }

    /**
     * Redraws the strip for the page starting at offset. For example, with 12 types and offset 10,
     * endIndex is 12: slots 0 and 1 show types 10 and 11, and slots 2 to 4 are hidden.
     */
    public void bindPage(int offset, CourseManager dataManager, boolean isLastPage, int selectedIndex) {
        this.offset = offset;
        this.selectedPosition = selectedIndex;

        // The right button appears only on the last page. It uses sliderbar_right_down when offset
        // is 0 and sliderbar_right_top otherwise.
        if (!isLastPage && groupRightLayout != null) {
            groupRightLayout.setVisibility(View.INVISIBLE);
        } else {
            groupRightLayout.setVisibility(View.VISIBLE);

            if (offset == 0) {
                groupRightImage.setBackgroundResource(R.drawable.sliderbar_right_down);
            } else {
                groupRightImage.setBackgroundResource(R.drawable.sliderbar_right_top);
            }
        }

        int totalTypes = dataManager.courseTypes.size();
        // Caps the page end at the list size, so no get call goes past the last type.
        int endIndex = offset + 5 > totalTypes ? totalTypes : offset + 5;

        // Always runs five times, so every slot is rewritten and slots left over from a fuller
        // earlier page are hidden.
        for (int i = offset; i < offset + 5; i++) {
            if (i < endIndex) {
                CourseType type = dataManager.courseTypes.get(i);
                updateTab(i - offset, true, type);
            } else {
                updateTab(i - offset, false, null);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns clicks off again.
     */
    public void setTabListener(CourseListener listener) {
        tabListener = listener;
    }

    /**
     * Applies the selected styling to one slot without changing selectedPosition; indexes outside
     * 0 to 4 do nothing.
     */
    public void highlightTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                tabLabel1.setTextColor(Color.WHITE);
                tabLayout1.setBackgroundColor(Color.BLACK);
                break;
            case 1:
                tabLabel2.setTextColor(Color.WHITE);
                tabLayout2.setBackgroundColor(Color.BLACK);
                break;
            case 2:
                tabLabel3.setTextColor(Color.WHITE);
                tabLayout3.setBackgroundColor(Color.BLACK);
                break;
            case 3:
                tabLabel4.setTextColor(Color.WHITE);
                tabLayout4.setBackgroundColor(Color.BLACK);
                break;
            case 4:
                tabLabel5.setTextColor(Color.WHITE);
                tabLayout5.setBackgroundColor(Color.BLACK);
                break;
        }
    }
}
