/*
 * Exercises the member centre's screens under Robolectric. Each test starts the environment and
 * song list, optionally saves a member login, then opens activities directly and drives them with
 * clicks, list pickers and the date picker. Background loads are awaited with TestEnv.waitFor.
 * Started activities are taken from the shadow's next started intent and opened by hand, since
 * nothing launches them. What the screens send is checked against the profile and bookings the
 * server stores, and list screens are checked through their items lists.
 */
package com.briterix.song.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.TestEnv;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.memberaccount.MLDMemberAccountActivity;
import com.briterix.song.memberaccount.MLDMemberEditorActivity;
import com.briterix.song.util.Md5Util;
import com.briterix.song.view.dialog.picker.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The member centre's jobs, run through its screens against the stand-in member server. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    /**
     * Used for every login and as the key for the server's stored profile and bookings.
     */
    static final String MOBILE = "13800000000";
    Context app;

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.installSongs();   // a member login syncs the favourites into the song list
    }

    void login() {
        // Saves the mobile and the MD5 of the password directly, skipping the login screen. No
        // account-change broadcast is sent, so an open centre must be notified by hand.
        UserAccount.getInstance(app).saveLogin(MOBILE, Md5Util.md5("123456"), app);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, so views exist on return and any loads they start
        // have begun.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent next(Activity a) {
        // Pops the recorded intent, so each call consumes one start.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the list picker of the field and confirms the row at the centre once row index is there. */
    static void pick(Activity a, int fieldId, int index) {
        a.findViewById(fieldId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.store_list);
        // Selecting index - 1 puts the requested row at the centre, one row below the top. For
        // example, index 2 selects row 1 and confirms row 2. Idling lets the list settle before
        // the positive button reads the centre row.
        list.setSelection(index - 1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.positive_button).performClick();
    }

    /** Opens the date picker of the field and confirms the calendar it starts at. */
    static void pickDate(Activity a, int fieldId) {
        a.findViewById(fieldId).performClick();
        // Idles so the dialog is showing before it is looked up and confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        ((DateTimePicker) ShadowDialog.getLatestDialog()).findViewById(R.id.picker_ok).performClick();
    }

    @Test
    public void centreLabelsTheAccountAndOpensRowsOnlyForMembers() {
        MemberCenterActivity centre = open(MemberCenterActivity.class, null);
        ListView rows = (ListView) centre.findViewById(R.id.member_func_list);
        assertEquals("更多会员特权请登录", text(centre, R.id.coupon_accounttv));
        // Logged out, the account label shows the login prompt, but the list still has three rows.
        assertEquals(3, rows.getAdapter().getCount());
        // A row tap while logged out only shows a toast and starts nothing.
        rows.performItemClick(null, 1, 1);
        assertEquals("请登录会员账号在线预约！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(centre).getNextStartedActivity());
        centre.findViewById(R.id.layout_account).performClick();
        assertEquals(MLDMemberAccountActivity.class.getName(), next(centre).getComponent().getClassName());

        login();
        // Sent by hand because login() broadcasts nothing. Idling the looper delivers it.
        app.sendBroadcast(new Intent("com.briterix.member_account_change").putExtra("status", " member_login"));
        shadowOf(Looper.getMainLooper()).idle();
        // The mobile is shown masked, with its first three and last four digits and XXXX between.
        assertEquals("138XXXX0000", text(centre, R.id.coupon_accounttv));
        Class<?>[] screens = {MemberInfoActivity.class, BookActivity.class, BookHistoryActivity.class};
        // Once logged in, rows 0 to 2 open the info, booking and history screens in that order.
        for (int i = 0; i < 3; i++) {
            rows.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), next(centre).getComponent().getClassName());
        }
        // The account row now opens the editor instead of the account screen.
        centre.findViewById(R.id.layout_account).performClick();
        assertEquals(MLDMemberEditorActivity.class.getName(), next(centre).getComponent().getClassName());

        UserAccount.getInstance(app).logout();
        app.sendBroadcast(new Intent("com.briterix.member_account_change").putExtra("status", " member_logout"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("更多会员特权请登录", text(centre, R.id.coupon_accounttv));
    }

    @Test
    public void profileLoadsEditsAndShowsTheSavedValues() {
        login();
        final MemberInfoActivity info = open(MemberInfoActivity.class, null);
        // The profile loads in the background, and a non-empty name means it has arrived.
        TestEnv.waitFor(() -> text(info, R.id.name_text).length() > 0);
        assertEquals("王小歌", text(info, R.id.name_text));
        assertEquals("先生", text(info, R.id.sex_text));
        assertEquals("1990-05-20", text(info, R.id.birthday_text));
        LinearLayout cards = (LinearLayout) info.findViewById(R.id.card_layout);
        // The stored profile has one card, so the layout holds one card row.
        assertEquals(1, cards.getChildCount());
        assertEquals("VIP0001", ((EditText) cards.getChildAt(0).findViewById(R.id.cardno_text)).getText().toString());

        info.findViewById(R.id.mld_login_button).performClick();   // 修改
        Intent toEdit = next(info);
        final MemberInfoEditActivity edit = open(MemberInfoEditActivity.class, toEdit);
        assertEquals("唱歌", text(edit, R.id.good_text));
        ((EditText) edit.findViewById(R.id.name_text)).setText("李 小歌");
        ((EditText) edit.findViewById(R.id.music_text)).setText("摇滚&民谣");
        // Index 2 is the option that is stored as sex "2".
        pick(edit, R.id.sex_text, 2);                                 // 女士
        assertEquals("女士", text(edit, R.id.sex_text));
        pickDate(edit, R.id.birthday_text);                            // today, where the picker starts
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        assertEquals(today, text(edit, R.id.birthday_text));
        edit.findViewById(R.id.save_tv).performClick();
        // Saving posts in the background and finishes the editor once the server answers.
        TestEnv.waitFor(() -> edit.isFinishing());

        Map<String, String> stored = StandInServer.profile(MOBILE);
        assertEquals("李 小歌", stored.get("name"));
        assertEquals("2", stored.get("sex"));
        assertEquals(today, stored.get("birthday"));
        assertEquals("摇滚&民谣", stored.get("music_ah"));
        // A field left untouched keeps the value the editor loaded.
        assertEquals("不吃辣", stored.get("yinshi_jikou"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result is handed back by hand so the info screen refreshes its fields from it.
        shadowOf(info).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("李 小歌", text(info, R.id.name_text));
        assertEquals("女士", text(info, R.id.sex_text));
        assertEquals(today, text(info, R.id.birthday_text));
    }

    @Test
    public void bookingGoesToTheServerAndAppearsInTheHistory() {
        login();
        final BookActivity book = open(BookActivity.class, null);
        assertEquals(MOBILE, text(book, R.id.mobile_text));
        // The pickers are used only once the preset load has filled activityNames.
        TestEnv.waitFor(() -> book.activityNames != null);
        // Each index becomes the key the server stores: store 2, room 3 and sex 1.
        pick(book, R.id.store_text, 2);
        pick(book, R.id.room_text, 3);
        pick(book, R.id.activity_text, 1);
        pick(book, R.id.sex_text, 1);
        assertEquals("北京-安定门店", text(book, R.id.store_text));
        assertEquals("大包", text(book, R.id.room_text));
        assertEquals("生日派对", text(book, R.id.activity_text));
        pickDate(book, R.id.arriveDate_text);
        String arrive = text(book, R.id.arriveDate_text);
        // The date picker also sets hours and minutes for the arrival time.
        assertTrue(arrive, arrive.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ((EditText) book.findViewById(R.id.name_text)).setText("张三");
        ((EditText) book.findViewById(R.id.mobile_text)).setText(MOBILE + " ");
        ((EditText) book.findViewById(R.id.number_text)).setText("8");
        book.findViewById(R.id.book_tv).performClick();
        TestEnv.waitFor(() -> book.isFinishing());
        assertEquals("提交成功，请等待门店确认", ShadowToast.getTextOfLatestToast());

        Map<String, String> b = StandInServer.bookings(MOBILE).get(0);
        assertEquals("2", b.get("storeID"));
        assertEquals("3", b.get("roomType"));
        assertEquals("张三", b.get("name"));
        assertEquals(arrive, b.get("arriveDate"));
        assertEquals("1", b.get("sex"));
        assertEquals("8", b.get("pcount"));
        assertEquals("生日派对", b.get("activity"));
        assertEquals("待确认", b.get("flag"));

        final BookHistoryActivity history = open(BookHistoryActivity.class, null);
        // Three items: the hint row, the new booking and an already confirmed one.
        TestEnv.waitFor(() -> history.items.size() == 3);
        assertEquals("【张三】您预定了[" + arrive + " 北京-安定门店]的[大包]", history.items.get(1).title);
        assertEquals("待确认", history.items.get(1).state);
        assertEquals("已确认", history.items.get(2).state);
    }

    @Test
    public void historyHintRowOpensTheDialer() {
        login();
        final BookHistoryActivity history = open(BookHistoryActivity.class, null);
        // Two items. Waiting for row 1's state ensures the booking row is filled and not just the
        // hint.
        TestEnv.waitFor(() -> history.items.size() == 2 && history.items.get(1).state != null);
        ListView list = (ListView) history.findViewById(R.id.book_list);
        assertEquals("您可以拨打400-000-0000取消和修改预约信息", history.items.get(0).title);
        // Only the hint row dials, so tapping the booking row starts nothing.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(history).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        Intent dial = next(history);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dashes in the hint's number are dropped from the tel: URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void bookingNeedsItsFieldsAndSendsTheActivityKey() throws Exception {
        login();
        final BookActivity book = open(BookActivity.class, null);
        TestEnv.waitFor(() -> book.activityNames != null);
        // Checks run in the order store, name, then time. Each click reports only the first
        // missing field.
        book.findViewById(R.id.book_tv).performClick();
        assertEquals("请选择门店!", ShadowToast.getTextOfLatestToast());
        pick(book, R.id.store_text, 1);
        pick(book, R.id.room_text, 1);
        book.findViewById(R.id.book_tv).performClick();
        assertEquals("请输入姓名!", ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.name_text)).setText("张三");
        book.findViewById(R.id.book_tv).performClick();
        assertEquals("请选择时间!", ShadowToast.getTextOfLatestToast());
        // the activity's name maps back to the key room-info gave for it
        pick(book, R.id.activity_text, 2);
        assertEquals("2", book.activityIds.get(text(book, R.id.activity_text)));
        // a venue without activities sends an empty section
        new BookPresetLoadTask(book, null, false).handlePresetResult(new org.json.JSONObject("{\"state\":\"ok\",\"activity\":{}}"));
        // An empty activity section leaves the two names loaded earlier in place.
        assertEquals(2, book.activityNames.length);
    }

    @Test
    public void picturesListTheStarsAndAStoresPrizesAndPreviewCloseOnTap() {
        final PicListActivity stars = open(PicListActivity.class, null);
        TestEnv.waitFor(() -> stars.items.size() == 1);
        assertEquals("本月之星（2014年6月）", stars.items.get(0).title);
        ListView list = (ListView) stars.findViewById(R.id.pic_list);
        View row = list.getAdapter().getView(0, null, list);
        LinearLayout pics = (LinearLayout) row.findViewById(R.id.pic_list_layout);
        // The row shows both pictures, and tapping the second opens the preview with its URL.
        assertEquals(2, pics.getChildCount());
        pics.getChildAt(1).performClick();
        Intent preview = next(stars);
        assertTrue(preview.getStringExtra("url").endsWith("/images/event/star-2.jpg"));

        final PicPreviewActivity big = open(PicPreviewActivity.class, preview);
        final ImageView pic = (ImageView) big.findViewById(R.id.pic);
        TestEnv.waitFor(() -> pic.getDrawable() != null);
        // Laying the view out gives it bounds, so the touch at 50,50 falls inside it.
        pic.layout(0, 0, 200, 200);
        pic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pic.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        // Advances the main looper a second so the tap's handling runs and finishes the preview.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(big.isFinishing());

        // a store's prizes and events, from the booking form
        login();
        final BookActivity book = open(BookActivity.class, null);
        // Before a store is chosen, the prize button only warns.
        book.findViewById(R.id.prize_tv).performClick();
        assertEquals("请选择门店!", ShadowToast.getTextOfLatestToast());
        TestEnv.waitFor(() -> book.storeNames != null);
        pick(book, R.id.store_text, 1);
        book.findViewById(R.id.prize_tv).performClick();
        final PicListActivity prizes = open(PicListActivity.class, next(book));
        TestEnv.waitFor(() -> prizes.items.size() == 1);
        assertEquals(2, prizes.items.get(0).pics.length());
        book.findViewById(R.id.promotion_tv).performClick();
        final PicListActivity events = open(PicListActivity.class, next(book));
        TestEnv.waitFor(() -> events.items.size() == 1);
        assertEquals("周末欢唱", events.items.get(0).title);
        assertTrue(events.items.get(0).pics.toString().contains("guomao-event.jpg"));
    }

    @Test
    public void pictureRowsWithoutPicturesStillShow() {
        final PicListActivity stars = open(PicListActivity.class, null);
        TestEnv.waitFor(() -> stars.items.size() == 1);
        // A row with a title and no pics must show no picture views and hide its content view.
        PicItem textOnly = new PicItem(stars);
        textOnly.title = "只有标题";
        stars.items.add(textOnly);
        ListView list = (ListView) stars.findViewById(R.id.pic_list);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(0, ((LinearLayout) row.findViewById(R.id.pic_list_layout)).getChildCount());
        assertEquals(View.GONE, row.findViewById(R.id.pic_content).getVisibility());
    }

    @Test
    public void maskedMobileHidesTheMiddleFourDigits() {
        UserAccount account = UserAccount.getInstance(app);
        account.mobile = "13912345678";
        // Eleven digits keep the first three and last four, so 13912345678 becomes 139XXXX5678.
        assertEquals("139XXXX5678", account.getMaskedMobile());
        account.mobile = "1391234567";
        // A ten-digit number is returned unchanged.
        assertEquals("1391234567", account.getMaskedMobile());
    }
}
