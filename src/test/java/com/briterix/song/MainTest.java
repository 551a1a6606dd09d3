/*
 * Robolectric tests that start the app through Entrance and check Main's behaviour. setUp starts
 * TestEnv and the venue wifi before each test. startFromSplash follows the splash to Main, and
 * started reads and removes the next launched activity, so each call sees only launches made since
 * the last one.
 */
package com.briterix.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.briterix.song.coupon.MLDCouponActivity;
import com.briterix.song.diancan.MLDCourseActivity;
import com.briterix.song.manager.AccountManager;
import com.briterix.song.manager.MLDOPSongManager;
import com.briterix.song.member.MemberCenterActivity;
import com.briterix.song.member.PicListActivity;
import com.briterix.song.memberaccount.MLDMemberAccountActivity;
import com.briterix.song.message.MLDMessageActivity;
import com.briterix.song.model.MusicInfo;
import com.briterix.song.push.PushFunListActivity;
import com.briterix.song.shops.StoreActivity;
import com.briterix.song.survey.SurveyActivity;
import com.briterix.song.vod.VodFunListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The start: splash, home screen, tiles, ticker, room state, exit, and the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    Context app;

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.venueWifi();
    }

    /**
     * Waits until the splash has queued its next activity, checks that the splash finishes itself
     * and targets Main, then builds Main from that same intent.
     */
    ActivityController<Main> startFromSplash() {
        Activity splash = Robolectric.buildActivity(Entrance.class).setup().get();
        TestEnv.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Main.class, next).setup();
    }

    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started since the last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The grid has nine tiles; the first Main launches the member account screen, and a second
     * Main built afterwards launches nothing.
     */
    @Test
    public void splashOpensTheHomeScreenAndTheMemberLoginOnlyOnTheFirstStart() {
        Main main = startFromSplash().get();
        assertEquals(9, ((GridView) main.findViewById(R.id.main_grid_view)).getAdapter().getCount());
        assertEquals(MLDMemberAccountActivity.class.getName(), started(main));
        Main again = Robolectric.buildActivity(Main.class).setup().get();
        assertNull(started(again));
    }

    @Test
    public void eachTileOpensItsScreenOrSaysWhatIsMissing() {
        Main main = startFromSplash().get();
        // Drains the member account launch, so the tile loop sees only tile launches.
        started(main);
        GridView grid = (GridView) main.findViewById(R.id.main_grid_view);
        Class<?>[] screens = {VodFunListActivity.class, MLDCourseActivity.class, MemberCenterActivity.class,
            StoreActivity.class, PushFunListActivity.class, SurveyActivity.class, MLDMessageActivity.class,
            MLDCouponActivity.class, PicListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Grid position i must open screens[i], so the array follows the tile order.
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), started(main));
        }
        // On another wifi the course tile is refused with the venue-network toast; with no
        // network, tiles 5 and 7 show the connect toast and open nothing.
        TestEnv.wifi("OtherWifi");
        grid.performItemClick(null, 1, 1);
        assertNull(started(main));
        assertEquals("请在星光接入WUXIANDIANGE专用无线网络后使用！", ShadowToast.getTextOfLatestToast());
        TestEnv.wifi(null);
        grid.performItemClick(null, 5, 5);
        grid.performItemClick(null, 7, 7);
        assertNull(started(main));
        assertEquals("请连接网络后进行操作！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickerShowsTheMessagesAndOpensTheirList() {
        Main main = startFromSplash().get();
        started(main);
        TextView ticker = (TextView) main.findViewById(R.id.main_scroll_text);
        // The ticker text fills in asynchronously, so the test polls before clicking.
        TestEnv.waitFor(() -> ticker.getText().length() > 0);
        ticker.performClick();
        assertEquals(MLDMessageActivity.class.getName(), started(main));
    }

    @Test
    public void afterARoomLoginTheHomeScreenShowsTheRoomAndTheSongCount() {
        ActivityController<Main> controller = startFromSplash();
        Main main = controller.get();
        // Room login with 123456 finishes asynchronously; the room label and the 注销 button are
        // checked after Main is paused and resumed.
        AccountManager.getInstance(main).login("123456");
        TestEnv.waitFor(() -> AccountManager.getInstance(main).isLoggedIn());
        controller.pause().resume();
        assertEquals("房号：A01", ((TextView) main.findViewById(R.id.mld_room_no)).getText().toString());
        assertEquals("注销", ((Button) main.findViewById(R.id.mld_login_button)).getText().toString());

        // Between startSync and stopSync, adding song 10003 must raise the count to 1 and put that
        // number first in room A01's queue on StandInServer.
        TestEnv.startSync();
        MusicInfo song = new MusicInfo();
        song.setSongNo("10003");
        MLDOPSongManager.getInstance(main).addSong(song);
        TextView count = (TextView) main.findViewById(R.id.song_number);
        TestEnv.waitFor(() -> count.getText().toString().equals("1"));
        assertEquals("10003", StandInServer.queue("A01").get(0));
        TestEnv.stopSync();
    }

    @Test
    public void backOnceWarnsAndBackAgainQuits() {
        Main main = startFromSplash().get();
        // The first back press only shows press_again_quit; the second one finishes Main.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.press_again_quit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void adviceScreenSendsTheFeedbackAndRefusesAnEmptyText() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // The send button uses the id mld_login_button. An empty text is refused with a toast; a
        // filled one is sent, the screen finishes, and StandInServer.advice("") holds the text
        // first.
        Button send = (Button) advice.findViewById(R.id.mld_login_button);
        send.performClick();
        assertEquals("意见建议不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.advice_ed)).setText("音响有点小");
        send.performClick();
        TestEnv.waitFor(() -> advice.isFinishing());
        assertEquals("音响有点小", StandInServer.advice("").get(0));
    }
}
