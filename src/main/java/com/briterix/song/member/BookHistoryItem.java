/*
 * Plain holder for one history row's title and state text.
 */
package com.briterix.song.member;

class BookHistoryItem {
  String title;
  String state;
  final BookHistoryActivity activity;
  BookHistoryItem(BookHistoryActivity act)
  {
	  activity = act;
  }
}
