/*
 * Drives the food and drink ordering screens as a guest does and checks both what they show and
 * what StandInServer records. Tests log in to the room through AccountManager and open the menu
 * activity, waiting on its adapter and on drawn rows. Each next screen is built from the intent
 * the previous one started: menu to dish detail, dish detail to the taste screen and back by
 * result, and menu to the ordered-dishes screen. Orders are checked in StandInServer's dish list
 * for room A01, the room that the code 123456 logs in to. Extra course types can be added to the
 * server's seed by reflection before a menu opens, to test their order and the two tab bars.
 */
package com.briterix.song.diancan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.TestEnv;
import com.briterix.song.manager.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The food and drink screens, driven as a guest does, against the stand-in venue box. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {
    Context app;

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.installSongs();
    }

    void login() {
        // isLoggedIn is polled, so every later step runs with a room session; a rejected code
        // would time out here after ten seconds.
        AccountManager.getInstance(app).login("123456");
        TestEnv.waitFor(() -> AccountManager.getInstance(app).isLoggedIn());
    }

    MLDCourseActivity openMenu() {
        MLDCourseActivity menu = Robolectric.buildActivity(MLDCourseActivity.class).setup().get();
        // A non-null adapter is enough for tests that only read the tab bars; openMenuWithDishes
        // also waits for drawn rows.
        TestEnv.waitFor(() -> menu.dishAdapter != null);
        return menu;
    }

    MLDCourseActivity openMenuWithDishes() {
        MLDCourseActivity menu = openMenu();
        // getChildCount counts laid-out row views, not adapter items, so rows() and getChildAt
        // only see rows that have been drawn.
        TestEnv.waitFor(() -> menu.listView.getChildCount() > 0);
        return menu;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<String>();
        // Reads one TextView per drawn child, in on-screen order; rows scrolled out of view are
        // left out.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), id));
        return out;
    }

    /** The stand-in box's course types (its seed has three, in order), to add types out of order. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> serverCourseTypes() throws Exception {
        // Follows the static instance, then its box field, then the box's courseTypes list, and
        // returns that live list, so additions to it are what the server serves next. Renaming any
        // of these fields makes this throw NoSuchFieldException.
        Field instance = StandInServer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field box = StandInServer.class.getDeclaredField("box");
        box.setAccessible(true);
        Object venue = box.get(instance.get(null));
        Field types = venue.getClass().getDeclaredField("courseTypes");
        types.setAccessible(true);
        return (List<Map<String, Object>>) types.get(venue);
    }

    static void addType(int id, int index, String name) throws Exception {
        // LinkedHashMap keeps the keys in insertion order; index sets the type's place on the
        // menu, id identifies it, and l1 is its shown name.
        Map<String, Object> type = new LinkedHashMap<String, Object>();
        type.put("index", index);
        type.put("id", id);
        type.put("l1", name);
        serverCourseTypes().add(type);
    }

    @Test
    public void menuShowsTypesAndTheChosenTypesDishesWithPriceAndPicture() {
        MLDCourseActivity menu = openMenuWithDishes();
        View bar = menu.barLayout1;
        assertEquals(Arrays.asList("热菜", "小吃", "酒水"),
            Arrays.asList(text(bar, R.id.tab1), text(bar, R.id.tab2), text(bar, R.id.tab3)));
        // The fourth slot's layout is INVISIBLE rather than GONE, so it still takes its space in
        // the bar.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.layout4).getVisibility());
        assertEquals(Arrays.asList("宫保鸡丁", "水煮鱼", "干锅花菜"), rows(menu.listView, R.id.diancan_item_name));
        assertEquals("38.0 元/例", text(menu.listView.getChildAt(0), R.id.diancan_item_price));
        CourseInfo first = menu.dishAdapter.getDish(0);
        // Compared against getServerIp() rather than a fixed address; the URL joins the server
        // address, the manager's prefix and the dish's picture name.
        assertEquals("http://" + menu.courseManager.getServerIp() + "/images/diancan/RC01.jpg",
            first.getImageUrl(menu.courseManager.picUrlPrefix));

        bar.findViewById(R.id.tab3).performClick();
        // Dishes of a clicked type load in the background, so the first row's name is polled
        // before the whole list is compared.
        TestEnv.waitFor(() -> "扎啤".equals(text(menu.listView.getChildAt(0), R.id.diancan_item_name)));
        assertEquals(Arrays.asList("扎啤", "鲜榨橙汁", "柠檬茶"), rows(menu.listView, R.id.diancan_item_name));
    }

    @Test
    public void typesSortByTheirIndexAndTheArrowExpandsAndCollapsesTheBars() throws Exception {
        // Added out of order, with indexes 7, 5, 0 and 6; sorting by index puts the index 0 type
        // first, then the three seeded types, then indexes 5, 6 and 7.
        addType(7, 7, "果盘");
        addType(5, 5, "主食");
        addType(4, 0, "推荐");
        addType(6, 6, "甜品");
        MLDCourseActivity menu = openMenu();
        View bar1 = menu.barLayout1, bar2 = menu.barLayout2;
        // Five tabs per bar: of the seven types, five fill the first bar and the last two go to
        // the second.
        assertEquals(Arrays.asList("推荐", "热菜", "小吃", "酒水", "主食"), Arrays.asList(text(bar1, R.id.tab1),
            text(bar1, R.id.tab2), text(bar1, R.id.tab3), text(bar1, R.id.tab4), text(bar1, R.id.tab5)));
        // collapsed: one bar, its arrow shown
        assertEquals(View.GONE, bar2.getVisibility());
        // While collapsed, the expand arrow's layout is shown on the first bar; after expanding,
        // it is hidden there and shown on the second.
        assertEquals(View.VISIBLE, bar1.findViewById(R.id.diancan_group_right_layout).getVisibility());

        bar1.findViewById(R.id.diancan_group_right_img).performClick();
        assertEquals(View.VISIBLE, bar2.getVisibility());
        assertEquals(Arrays.asList("甜品", "果盘"), Arrays.asList(text(bar2, R.id.tab1), text(bar2, R.id.tab2)));
        assertEquals(View.INVISIBLE, bar1.findViewById(R.id.diancan_group_right_layout).getVisibility());
        assertEquals(View.VISIBLE, bar2.findViewById(R.id.diancan_group_right_layout).getVisibility());
        // the first type has no dishes on the stand-in; a type picked on the open bars loads its own
        assertEquals(0, menu.listView.getCount());
        // The second tab of the first bar is the first seeded type, whose three dishes load in the
        // background.
        bar1.findViewById(R.id.tab2).performClick();
        TestEnv.waitFor(() -> menu.listView.getCount() == 3);
        assertEquals("宫保鸡丁", menu.dishAdapter.getDish(0).courseName);

        // On the second bar, the arrow's whole layout takes the click; collapsing hides bar2 and
        // leaves bar1 shown.
        bar2.findViewById(R.id.diancan_group_right_layout).performClick();
        assertEquals(View.GONE, bar2.getVisibility());
        assertEquals(View.VISIBLE, bar1.getVisibility());

        // a type added meanwhile (another menu screen reloads the types) fills a hidden slot
        addType(8, 8, "汤");
        // The new menu is only opened to reload the types; the assertions that follow still read
        // bar1 and bar2 of the first menu.
        openMenu();
        bar1.findViewById(R.id.diancan_group_right_img).performClick();
        // With eight types, bar2 holds the last three, so the index 8 type lands in its third tab.
        assertEquals("汤", text(bar2, R.id.tab3));
        assertEquals(View.VISIBLE, bar2.findViewById(R.id.layout3).getVisibility());
    }

    @Test
    public void quickAddAsksForTheRoomLoginThenOrdersOne() {
        MLDCourseActivity menu = openMenuWithDishes();
        // The second row's add button; the same view is clicked again after the login.
        View add = menu.listView.getChildAt(1).findViewById(R.id.diancan_item_add);
        add.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // While logged out, a click only shows the login prompt; the empty A01 list shows that
        // nothing was sent.
        assertEquals("请先用验证码登录房间才能使用,去登录吗？", shadowOf(prompt).getMessage().toString());
        assertTrue(StandInServer.dishes("A01").isEmpty());

        login();
        add.performClick();
        // The success toast is polled because the order is sent in the background; a quick add
        // sends a count of one and an empty remark.
        TestEnv.waitFor(() -> "点餐成功！".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Dish dish = StandInServer.dishes("A01").get(0);
        assertEquals(102, dish.courseId);
        assertEquals(1, dish.count);
        assertEquals("58.0", dish.price);
        assertEquals("", dish.remark);
    }

    @Test
    public void detailOrdersTheChosenCountWithTheTastesJoined() {
        login();
        MLDCourseActivity menu = openMenuWithDishes();
        menu.listView.getChildAt(0).findViewById(R.id.diancan_item_layout).performClick();
        Intent toDetail = shadowOf(menu).getNextStartedActivity();
        MLDCourseDetailActivity detail = Robolectric.buildActivity(MLDCourseDetailActivity.class, toDetail).setup().get();
        // Name and price share one TextView, with fixed spacing between them.
        assertEquals("宫保鸡丁      价格：38.0元/例", text(detail.getWindow().getDecorView(), R.id.diancan_detail_name));

        // count picker: scroll so that 3 sits in the middle row, confirm
        detail.countView.performClick();
        CountPickerDialog picker = (CountPickerDialog) ShadowDialog.getLatestDialog();
        picker.countList.setSelection(2);
        // The count is taken from where the list sits when confirm is clicked, so the scroll is
        // polled until the first visible position really is 2.
        TestEnv.waitFor(() -> picker.countList.getFirstVisiblePosition() == 2);
        picker.positiveButton.performClick();
        assertEquals("3", detail.countView.getText().toString());

        // taste screen: tick two, confirm
        detail.findViewById(R.id.diancan_detail_selkouwei).performClick();
        // The taste screen is started for a result, so its intent comes from the for-result queue,
        // not from getNextStartedActivity.
        Intent toTastes = shadowOf(detail).getNextStartedActivityForResult().intent;
        MLDCourseKouweiActivity tastes = Robolectric.buildActivity(MLDCourseKouweiActivity.class, toTastes).setup().get();
        // Four tastes come from the server; the rows must be drawn before performItemClick can be
        // given their views.
        TestEnv.waitFor(() -> tastes.listView.getChildCount() == 4);
        ListView list = tastes.listView;
        // Item clicks toggle: rows 0 and 2 stay ticked, and row 3 is ticked and then unticked, so
        // the result holds two tastes.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        list.performItemClick(list.getChildAt(3), 3, 3);
        list.performItemClick(list.getChildAt(3), 3, 3);
        tastes.findViewById(R.id.mld_login_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tastes).getResultCode());
        // The result is handed over by hand: receiveResult passes the taste screen's result intent
        // to the detail's onActivityResult.
        shadowOf(detail).receiveResult(toTastes, Activity.RESULT_OK, shadowOf(tastes).getResultIntent());
        // The chosen tastes are joined with a comma and a space, in list order, and the same
        // string is sent as the order's remark.
        assertEquals("不辣, 少盐", text(detail.getWindow().getDecorView(), R.id.diancan_detail_selkouwei));

        detail.findViewById(R.id.mld_login_button).performClick();
        // The detail finishes once the order has gone through, so isFinishing is the signal to
        // read the server's list.
        TestEnv.waitFor(detail::isFinishing);
        assertEquals("点餐成功！", ShadowToast.getTextOfLatestToast());
        StandInServer.Dish dish = StandInServer.dishes("A01").get(0);
        assertEquals(101, dish.courseId);
        assertEquals("38.0", dish.price);
        assertEquals(3, dish.count);
        assertEquals("不辣, 少盐", dish.remark);
    }

    @Test
    public void countPickerKeepsToOneToTenAndCancelKeepsTheCount() {
        login();
        MLDCourseActivity menu = openMenuWithDishes();
        menu.listView.getChildAt(0).findViewById(R.id.diancan_item_layout).performClick();
        MLDCourseDetailActivity detail = Robolectric.buildActivity(MLDCourseDetailActivity.class,
            shadowOf(menu).getNextStartedActivity()).setup().get();
        String[] picked = new String[3];
        // Scroll targets per round: 0 is the top, 11 is past the last value, and 4 is in between;
        // the first two rounds confirm and the third cancels.
        int[] scrollTo = {0, 11, 4};
        for (int i = 0; i < 3; i++) {
            detail.countView.performClick();
            CountPickerDialog picker = (CountPickerDialog) ShadowDialog.getLatestDialog();
            picker.countList.setSelection(scrollTo[i]);
            // Only drawn rows are waited for, not a given position, because the list may clamp the
            // out-of-range targets.
            TestEnv.waitFor(() -> picker.countList.getChildCount() > 0);
            (i < 2 ? picker.positiveButton : picker.negativeButton).performClick();
            picked[i] = detail.countView.getText().toString();
        }
        // the blank rows never come back: the top gives 1, the end 10; cancel leaves 10
        assertEquals(Arrays.asList("1", "10", "10"), Arrays.asList(picked));
    }

    @Test
    public void noTasteSendsAnEmptyRemarkAndACancelledTasteScreenKeepsTheChoice() {
        login();
        MLDCourseActivity menu = openMenuWithDishes();
        menu.listView.getChildAt(2).findViewById(R.id.diancan_item_image).performClick();
        MLDCourseDetailActivity detail = Robolectric.buildActivity(MLDCourseDetailActivity.class,
            shadowOf(menu).getNextStartedActivity()).setup().get();
        // With no taste chosen, the text is null and the view shows the placeholder.
        assertNull(detail.buildKouweiText());
        assertEquals("请选择口味", text(detail.getWindow().getDecorView(), R.id.diancan_detail_selkouwei));
        Intent none = new Intent().putStringArrayListExtra("kouwen", new ArrayList<String>(Arrays.asList("微辣")));
        // Results are delivered straight to onActivityResult with request code 1, with the tastes
        // under the extra kouwen. A cancelled result keeps the earlier choice, and an OK result
        // with an empty list clears it back to null.
        detail.onActivityResult(1, Activity.RESULT_OK, none);
        detail.onActivityResult(1, Activity.RESULT_CANCELED, new Intent());
        assertEquals("微辣", detail.buildKouweiText());
        detail.onActivityResult(1, Activity.RESULT_OK,
            new Intent().putStringArrayListExtra("kouwen", new ArrayList<String>()));
        assertNull(detail.buildKouweiText());

        // Ordering from this layout sends the third row's dish with count 1 and, since no taste is
        // chosen, an empty remark.
        detail.findViewById(R.id.diancan_detail_layout3).performClick();
        TestEnv.waitFor(detail::isFinishing);
        StandInServer.Dish dish = StandInServer.dishes("A01").get(0);
        assertEquals(103, dish.courseId);
        assertEquals(1, dish.count);
        assertEquals("", dish.remark);
    }

    @Test
    public void myOrdersShowsSentAndUnsentCancelsAnUnsentDishAndCallsService() {
        login();
        MLDMyCourseActivity none = Robolectric.buildActivity(MLDMyCourseActivity.class).setup().get();
        // The wait ends only once the adapter exists, so an empty order list must still produce
        // one.
        TestEnv.waitFor(() -> none.adapter != null); // nothing ordered yet: an empty list, no failure
        assertEquals(0, none.courseList.getCount());
        CourseManager courses = CourseManager.getInstance(app);
        // Both loads run on the test thread and return true on success; the first type's three
        // dishes are then ordered through the manager, without the screens.
        assertTrue(courses.loadCourseTypes() && courses.loadDishes(courses.courseTypes.get(0)));
        List<?> dishes = courses.courseTypes.get(0).dishes;
        courses.orderDish((CourseInfo) dishes.get(0), 1, "");
        courses.orderDish((CourseInfo) dishes.get(1), 2, "微辣");
        courses.orderDish((CourseInfo) dishes.get(2), 1, "");
        // Marking the first order as sent on the server splits the three orders into one sent and
        // two unsent.
        StandInServer.dishes("A01").get(0).sent = true;

        MLDCourseActivity menu = openMenuWithDishes();
        menu.findViewById(R.id.mld_login_button).performClick();
        MLDMyCourseActivity orders = Robolectric.buildActivity(MLDMyCourseActivity.class,
            shadowOf(menu).getNextStartedActivity()).setup().get();
        TestEnv.waitFor(() -> orders.courseList.getChildCount() == 2);
        // The screen starts on the unsent orders; each row shows the name followed by the count in
        // parentheses.
        assertEquals(Arrays.asList("水煮鱼  (2份)", "干锅花菜  (1份)"), rows(orders.courseList, R.id.diancan_item_name));

        orders.hadOrderButton.performClick();
        TestEnv.waitFor(() -> orders.courseList.getChildCount() == 1);
        assertEquals(Arrays.asList("宫保鸡丁  (1份)"), rows(orders.courseList, R.id.diancan_item_name));
        // On the sent list the row's add/cancel button is hidden.
        assertEquals(View.INVISIBLE, orders.courseList.getChildAt(0).findViewById(R.id.diancan_item_add).getVisibility());

        orders.noOrderButton.performClick();
        TestEnv.waitFor(() -> orders.courseList.getChildCount() == 2);
        View cancel = orders.courseList.getChildAt(0).findViewById(R.id.diancan_item_add);
        // On unsent rows the button reads 取消 and removes the dish from the server's list: two of
        // the three orders remain, and the second one left is course 103.
        assertEquals("取消", text(cancel, R.id.diancan_add));
        cancel.performClick();
        TestEnv.waitFor(() -> orders.courseList.getChildCount() == 1);
        assertEquals(Arrays.asList("干锅花菜  (1份)"), rows(orders.courseList, R.id.diancan_item_name));
        assertEquals(2, StandInServer.dishes("A01").size());
        assertEquals(103, StandInServer.dishes("A01").get(1).courseId);

        orders.findViewById(R.id.mld_login_button).performClick();
        // The screen's bottom button sends command 20 to the room; it goes out in the background,
        // so the command list is polled.
        TestEnv.waitFor(() -> StandInServer.commands("A01").contains("20"));
    }
}
