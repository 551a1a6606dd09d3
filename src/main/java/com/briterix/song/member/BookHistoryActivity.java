/*
 * Shows the booking history list. The items list always starts with two entries, a notice row and
 * a placeholder saying there are no bookings, and the adapter built over this activity displays
 * them. Row taps go to BookHistoryItemClickListener. When a stored login is restored, a
 * PreorderHistoryTask fetches the records using the auth token.
 */
package com.briterix.song.member;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class BookHistoryActivity extends MLDBaseActivity {
	
	private ListView bookList = null;
	BookHistoryAdapter adapter = null;
	List<BookHistoryItem> items = new ArrayList<BookHistoryItem>();
	BookHistoryItem firstItem = new BookHistoryItem(this);
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.book_history);
		super.initViews(true,false);
		super.setTitleText("预约记录");
		Button login_btn = (Button)findViewById(R.id.mld_login_button);
		login_btn.setVisibility(Button.GONE);
		
		firstItem.title = "您可以拨打400-000-0000取消和修改预约信息";
		items.add(firstItem);
		BookHistoryItem noitem = new BookHistoryItem(this);
		noitem.title = "没有预约！";
		items.add(noitem);
		bookList = (ListView)findViewById(R.id.book_list);
        adapter = new BookHistoryAdapter(this,this);
        bookList.setAdapter(adapter);
        bookList.setOnItemClickListener(new BookHistoryItemClickListener(this));
        UserAccount memberManager = UserAccount.getInstance(this);
		if(memberManager.restoreLogin()){
			// Uri.encode escapes the token so characters such as & or = cannot break the query
			// string.
			String url = "http://203.0.113.10:8080/member/book-history.do?authInfo="+Uri.encode(memberManager.getAuthToken());
			new PreorderHistoryTask(this,url,true).execute(new Long[0]);
		}
	}
}
