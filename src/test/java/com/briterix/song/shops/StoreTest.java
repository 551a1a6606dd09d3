/*
 * Checks the store list and a store's detail against the venue's data, and three screens that no
 * other screen opens. Screens are built through ActivityControllers so they can be driven to
 * destroy, after which leaveAndCheckTimer proves each screen's gallery timer was cancelled. The
 * tall screen qualifier lays out every row, so rowText and the row taps find their child views;
 * rowText idles the main looper first so pending layout has run.
 */
package com.briterix.song.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.song.R;
import com.briterix.song.TestEnv;
import com.briterix.song.member.BookActivity;
import com.briterix.song.member.PicListActivity;
import com.briterix.song.member.PicPreviewActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The store list and a store's detail, with the description and pictures of event/store.do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp") // every row on the screen
public class StoreTest {
    /**
     * The prefix of the picture URLs the detail gallery shows.
     */
    static final String PICS = "http://203.0.113.10:8080/images/event/";

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.venueWifi();
    }

    static String rowText(ListView list, int position, int id) {
        // Lets pending adapter layout finish so the row's views exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are counted from the first visible row, so the position is offset by it.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row of the detail list and returns the screen it started. */
    static Intent tapRow(StoreDetailActivity detail, ListView rows, int position) {
        // The shadow's performItemClick returns false when the list has no item listener.
        assertTrue(shadowOf(rows).performItemClick(position));
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Leaves the screen; its gallery timer is then cancelled, so it takes no more tasks. */
    static void leaveAndCheckTimer(ActivityController<?> screen, Timer timer) {
        screen.pause().stop().destroy();
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so a no-op
            // task that schedules means destroy left the timer running.
            timer.schedule(new TimerTask() { public void run() {} }, 0);
            fail("the gallery timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }

    // Job 1: five stores under the gallery; a store opens its detail, whose rows and pictures
    // open the map, the dialer, the events and prizes, the booking screen and the preview.
    @Test
    public void storeListOpensTheDetailAndItsRows() {
        ActivityController<StoreActivity> storeScreen = Robolectric.buildActivity(StoreActivity.class).setup();
        StoreActivity stores = storeScreen.get();
        ListView list = (ListView) stores.findViewById(R.id.store_list);
        // Five stores in the list.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("北京(安定门店)", rowText(list, 0, R.id.info_item_t));
        assertEquals("示例路2号示例大厦4楼", rowText(list, 1, R.id.info_item_d));
        assertEquals("南京(新街口店)", rowText(list, 4, R.id.info_item_t));
        // The gallery has laid out at least one picture.
        assertTrue(((Gallery) stores.findViewById(R.id.title_gallery)).getChildCount() > 0);

        assertTrue(shadowOf(list).performItemClick(1));
        Intent open = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail is chosen by the store's pinyin extra.
        assertEquals("guomao", open.getStringExtra("pinyin"));

        ActivityController<StoreDetailActivity> detailScreen = Robolectric.buildActivity(StoreDetailActivity.class, open).setup();
        StoreDetailActivity detail = detailScreen.get();
        assertEquals("国贸中服大厦店", ((TextView) detail.findViewById(R.id.mld_view_title)).getText().toString());
        ListView rows = (ListView) detail.findViewById(R.id.store_list);
        // The detail is fetched asynchronously; pics is set when the answer arrives.
        TestEnv.waitFor(() -> detail.detailInfo.pics != null);
        assertEquals("国贸店位于商务区中心，共有包房四十间。", rowText(rows, 0, R.id.info_item_t));
        assertEquals("电话：4000000000", rowText(rows, 2, R.id.info_item_t));

        // The gallery shows the store's pictures; a tap opens the preview of that picture.
        Gallery gallery = (Gallery) detail.findViewById(R.id.title_gallery);
        // The gallery advances on its timer, so the selected picture can be either of the store's
        // two, as the next check allows.
        View picture = gallery.getSelectedView();
        String url = (String) picture.getTag();
        assertTrue(url.equals(PICS + "guomao-1.jpg") || url.equals(PICS + "guomao-2.jpg"));
        // The picture's tag holds its URL, which the preview receives as its url extra.
        assertTrue(picture.performClick());
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(url, preview.getStringExtra("url"));

        // Row 1 opens a map view with the store's coordinates.
        Intent map = tapRow(detail, rows, 1);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getData().toString().startsWith("http://api.map.baidu.com/marker?location=39.9149176834,116.4695270539"));
        // Row 2 dials the number it shows.
        Intent dial = tapRow(detail, rows, 2);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
        // Rows 3 and 4 both open PicListActivity and differ only in their url and type extras.
        Intent events = tapRow(detail, rows, 3);
        assertEquals(PicListActivity.class.getName(), events.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/event/list.do?store=guomao", events.getStringExtra("url"));
        assertEquals("event", events.getStringExtra("type"));
        PicListActivity eventList = Robolectric.buildActivity(PicListActivity.class, events).setup().get();
        ListView eventRows = (ListView) eventList.findViewById(R.id.pic_list);
        TestEnv.waitFor(() -> eventRows.getAdapter().getCount() == 1); // the store's one event
        Intent prizes = tapRow(detail, rows, 4);
        assertEquals("http://203.0.113.10:8080/event/prize.do?store=guomao", prizes.getStringExtra("url"));
        assertEquals("prize", prizes.getStringExtra("type"));
        Intent book = tapRow(detail, rows, 5);
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        // The detail is left first, then the list, each timer checked after its own screen is
        // destroyed.
        leaveAndCheckTimer(detailScreen, detail.timer);
        leaveAndCheckTimer(storeScreen, stores.timer);
    }

    // Shops, Intro and IntroMain have no route; started directly they run.
    @Test
    public void unroutedScreensRun() {
        // IntroMain runs its own gallery and timer like the store screens.
        ActivityController<IntroMain> introScreen = Robolectric.buildActivity(IntroMain.class).setup();
        IntroMain intro = introScreen.get();
        assertTrue(((Gallery) intro.findViewById(R.id.title_gallery)).getChildCount() > 0);
        // The shops button starts Shops, built below from that intent.
        assertTrue(intro.findViewById(R.id.shops_button).performClick());
        Intent open = shadowOf(intro).getNextStartedActivity();
        assertEquals(Shops.class.getName(), open.getComponent().getClassName());
        leaveAndCheckTimer(introScreen, intro.timer);

        Shops shops = Robolectric.buildActivity(Shops.class, open).setup().get();
        ExpandableListView list = (ExpandableListView) shops.findViewById(R.id.shop_list);
        // Lets the expandable list lay out its rows before a child is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电话：4000000000", ((TextView) list.getChildAt(2).findViewById(R.id.info_item_s)).getText().toString());
        // Tapping the phone row dials.
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals(Intent.ACTION_DIAL, shadowOf(shops).getNextStartedActivity().getAction());

        Intro web = Robolectric.buildActivity(Intro.class).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wv);
        // Intro loads a fixed page into its WebView as it starts.
        assertEquals("http://wk.gaopeng.com/xinggehui", shadowOf(view).getLastLoadedUrl());
    }
}
