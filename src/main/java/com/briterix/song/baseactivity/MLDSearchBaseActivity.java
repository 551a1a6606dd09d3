/*
 * Extends the base activity with a search box, a clear button and a filter button, and builds a
 * where-clause fragment from filter choices. Text changes, clear clicks, filter-dialog clicks and
 * search results go through listener objects created with each instance. doInputSearch and
 * onSearchTextChanged are hooks that do no searching in this class.
 */
package com.briterix.song.baseactivity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.briterix.song.R;
import com.briterix.song.dialog.SearchChangeListener;
import com.umeng.analytics.MobclickAgent;

public class MLDSearchBaseActivity extends MLDBaseActivity
{
  protected Button moreButton;

  protected ImageView  clearButton;

  public int[] filters;

  String searchText = null;

  View.OnClickListener clearClickListener = new ClearTextListener(this);
  public EditText queryEdit;
  View.OnClickListener showSelectListener = new ShowSelectDialogListener(this);
  TextWatcher textWatcher = new SearchTextWatcher(this);
  SearchChangeListener searchListener = new SearchResultCallback(this);

  /**
   * 0 means "no filter" in each slot, and every clause starts with a space and is joined by "
   * and". filterIds[0] picks band, male or female (3, 1, 2), filterIds[1] adds a region from
   * filterValues[1], and filterIds[2] adds a number clause. Example: ids {1, 5, 12} with
   * filterValues[1] "X" give " sex='男' and region='X' and number>12"; all zeros give "".
   */
  protected String buildSearchFilter(String[] filterValues, int[] filterIds)
  {
    String searchFilter = "";
    boolean first = true;
    // A nonzero value other than 1, 2 or 3 adds no clause and leaves first set, so the next clause
    // is written without " and".
    if (filterIds[0] != 0)
    {
      if (filterIds[0] == 3)
      {
        searchFilter = " band='组'";
        first = false;
      }
      else if (filterIds[0] == 1)
      {
        searchFilter = " sex='男'";
        first = false;
      }
      else if (filterIds[0] == 2)
      {
        searchFilter = " sex='女'";
        first = false;
      }
    }

    if (filterIds[1] != 0)
      if (first)
      {
        searchFilter = " region='" + filterValues[1] + "'";
        first = false;
      } else {
        searchFilter = searchFilter + " and region='" + filterValues[1] + "'";
      }
    if (filterIds[2] != 0)
    {
      // Values below 10 must match exactly, while 10 and above mean "more than", so 9 gives
      // number=9 and 10 gives number>10.
      if (filterIds[2] < 10)
      {
        if (first)
          searchFilter = " number=" + String.valueOf(filterIds[2]);
        else
          searchFilter = searchFilter + " and number=" + String.valueOf(filterIds[2]);
      }
      else if (first)
        searchFilter = " number>" + String.valueOf(filterIds[2]);
      else {
        searchFilter = searchFilter + " and number>" + String.valueOf(filterIds[2]);
      }
    }
    return searchFilter;
  }

  /**
   * The default only prints the query to standard output.
   */
  public void doInputSearch(String queryText)
  {
    System.out.println("MLDSearchBaseActivity:doInputSearch:" + queryText);
  }

  /**
   * Every layout needs search_clear_button, since it gets a listener without a null check; the
   * edit box and the more button are optional. IME_ACTION_DONE gives the keyboard a Done action.
   */
  public void initViews(boolean showBack, boolean showLogin)
  {
    super.initViews(showBack, showLogin);
    this.queryEdit = ((EditText)findViewById(R.id.search_query_edittext));
    if (this.queryEdit != null)
    {
      this.queryEdit.setHint("歌曲名/简拼");
      this.queryEdit.addTextChangedListener(this.textWatcher);
      this.queryEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
    this.clearButton = ((ImageView)findViewById(R.id.search_clear_button));
    this.clearButton.setOnClickListener(this.clearClickListener);
    this.moreButton = ((Button)findViewById(R.id.search_more_imgView));
    if (this.moreButton != null)
      this.moreButton.setOnClickListener(this.showSelectListener);
  }

  public void onSearchTextChanged(String queryText)
  {
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
