/*
 * Walks through the song-ordering screens: the VOD menu, the paged and filtered song lists built
 * on MldBaseDiangeActivity, the singer tiles and their more-dialog, voice input, the music wall,
 * the queue screen and the member's own list. The helpers read a list's rows from its
 * ExpandableListAdapter, tap a row, open a row's action buttons or pick a title-length item from
 * the popup. Room state comes from RoomControlTest.loginRoom and member state from
 * UserAccount.saveLogin. What reaches the server is checked through StandInServer's queue, favlist
 * and command records, polled with TestEnv.waitFor because every send is asynchronous.
 */
package com.briterix.song.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.song.HotsongVOD;
import com.briterix.song.R;
import com.briterix.song.TestEnv;
import com.briterix.song.database.DatabaseHelper;
import com.briterix.song.dialog.PopupDialog;
import com.briterix.song.dialog.SearchMoreDialog;
import com.briterix.song.manager.MLDOPSongManager;
import com.briterix.song.manager.PlaylistManager;
import com.briterix.song.manager.RemoteCommandManager;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.model.MusicInfo;
import com.briterix.song.util.Md5Util;
import com.briterix.song.view.TouchListView;
import com.iflytek.ui.RecognizerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.StandInServer;

/** The song menu, the song lists, singers, voice search, the music wall, the queue screen and my list. */
@RunWith(RobolectricTestRunner.class)
public class SongOrderingTest {
    /**
     * Phone number used as the member account and as the key of its favourites on the server.
     */
    static final String MEMBER = "13800000000";
    Context app;

    @Before
    public void setUp() {
        app = TestEnv.start();
        TestEnv.installSongs();
    }

    void loginRoom() {
        RoomControlTest.loginRoom(app, "123456");
    }

    void loginMember() {
        // The password is passed as its MD5 digest. Waiting for two songs means the member's
        // stored favourites, 10001 and 10003, have reached PlaylistManager.
        UserAccount.getInstance(app).saveLogin(MEMBER, Md5Util.md5("123456"), app);
        TestEnv.waitFor(() -> PlaylistManager.getInstance(app).songs.size() == 2);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // A null Intent lets Robolectric build a default one for the screen.
        return open(screen, null);
    }

    /** The rows a song list shows (song names; a trailing "点击显示更多" row included). */
    static List<String> rows(MldBaseDiangeActivity screen) {
        // Each group is a song name, and its single child is the row of action buttons.
        ExpandableListAdapter adapter = screen.songList.getExpandableListAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getGroupCount(); i++) out.add((String) adapter.getGroup(i));
        return out;
    }

    static void waitForRows(MldBaseDiangeActivity screen, int count) {
        // The adapter stays null until the first load ends, so it is checked before the rows are
        // counted.
        TestEnv.waitFor(() -> screen.songList.getExpandableListAdapter() != null && rows(screen).size() == count);
    }

    static void tapRow(MldBaseDiangeActivity screen, int row) {
        // The clicked View is a blank one. The flat position turns the group index into a list
        // position, which differs from it once a group above is expanded.
        screen.songList.performItemClick(new View(screen), screen.songList.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(row)), row);
        // Runs pending main-thread work once, so the click's effects are applied before the caller
        // checks them.
        TestEnv.waitFor(() -> true);
    }

    /** The row's arrow opened, then the action row's view with that id. */
    static View action(MldBaseDiangeActivity screen, int row, int id) {
        ExpandableListAdapter adapter = screen.songList.getExpandableListAdapter();
        // The arrow is clicked only while the group is closed, because a second click would fold
        // it again.
        if (!screen.songList.isGroupExpanded(row))
            adapter.getGroupView(row, false, null, screen.songList).findViewById(R.id.act).performClick();
        assertTrue(screen.songList.isGroupExpanded(row));
        // Child 0 of the group is the action row, built from the adapter.
        return adapter.getChildView(row, 0, true, null, screen.songList).findViewById(id);
    }

    static void popup(MldBaseDiangeActivity screen, int item) {
        // Popup item ids follow title length: item n keeps the n-character titles (2, 5, 7, 10 and
        // 11 are used here), and item 12 shows every title.
        screen.findViewById(R.id.search_more_imgView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PopupDialog);
        dialog.findViewById(item).performClick();
        // Picking an item must also close the popup.
        assertFalse(dialog.isShowing());
    }

    static String startedScreen(Activity from) {
        // getNextStartedActivity returns null when nothing was started, so this is called only
        // where a screen must have opened.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void songMenuOpensItsSevenRowsTheWallOnlyWithARoom() {
        VodFunListActivity menu = open(VodFunListActivity.class);
        ListView rows = menu.findViewById(R.id.vod_func_list);
        // The first six menu rows open these screens in this order.
        Class<?>[] screens = {MySongsActivity.class, VoiceVOD.class, SingersVOD.class, NewsongVOD.class,
            HotsongVOD.class, PinyinVOD.class};
        for (int i = 0; i < screens.length; i++) {
            rows.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), startedScreen(menu));
        }
        // Row 6, the music wall, needs a room login: without one it shows a toast and starts
        // nothing.
        rows.performItemClick(null, 6, 6);
        assertEquals("请在星光接入WUXIANDIANGE专用无线网络并登录系统后进行操作！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        loginRoom();
        rows.performItemClick(null, 6, 6);
        assertEquals(MusicWallVod.class.getName(), startedScreen(menu));
    }

    @Test
    public void songListFiltersOrdersInsertsFavouritesAndOpensTheSinger() {
        loginRoom();
        loginMember();
        HotsongVOD hot = open(HotsongVOD.class);
        // 19 rows is the whole hot list of the installed songs.
        waitForRows(hot, 19);
        assertEquals("月光下的约定", rows(hot).get(0));

        hot.queryEdit.setText("星");
        assertEquals(Arrays.asList("星河"), rows(hot));
        // A Latin query matches pinyin initials, so ygx finds 月光下的约定.
        hot.queryEdit.setText("ygx");
        assertEquals(Arrays.asList("月光下的约定"), rows(hot));
        hot.queryEdit.setText("");
        assertEquals(19, rows(hot).size());
        // Item 2 keeps the two-character titles and relabels the button; item 12 restores the full
        // list.
        popup(hot, 2);
        assertEquals(Arrays.asList("星河"), rows(hot));
        assertEquals("2个字", ((TextView) hot.findViewById(R.id.search_more_imgView)).getText().toString());
        popup(hot, 12);
        assertEquals(19, rows(hot).size());

        tapRow(hot, 0);
        // Tapping row 0 sends its song, 10001, to room A01's queue.
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10001")));
        assertEquals("生日快乐歌", rows(hot).get(2));
        action(hot, 2, R.id.chabo).performClick();
        // With one song queued, the chabo action's song, 10025, goes in second.
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10001", "10025")));

        action(hot, 3, R.id.sicang).performClick();
        assertEquals("私藏成功", ShadowToast.getTextOfLatestToast());
        // sicang adds row 3's song 10005 after the two loaded favourites and syncs all three to
        // the member's server list.
        assertEquals("10005", ((MusicInfo) PlaylistManager.getInstance(app).songs.get(2)).getSongNo());
        TestEnv.waitFor(() -> StandInServer.favlist(MEMBER).equals(Arrays.asList("10001", "10003", "10005")));

        action(hot, 3, R.id.singer).performClick();
        Intent singer = shadowOf(hot).getNextStartedActivity();
        assertEquals(SingerSongVOD.class.getName(), singer.getComponent().getClassName());
        // The singer action passes the singer's name in the com.briterix.song.singer extra.
        assertEquals("星河乐队", singer.getStringExtra("com.briterix.song.singer"));
        SingerSongVOD songs = open(SingerSongVOD.class, singer);
        assertEquals(Arrays.asList("星河", "追光者之歌", "青春列车", "山海之间", "干杯朋友"), rows(songs));
        songs.queryEdit.setText("zgz");
        // The singer's song list filters on pinyin initials in the same way.
        assertEquals(Arrays.asList("追光者之歌"), rows(songs));
    }

    @Test
    public void everySongListFiltersByTypingAndByTitleLength() {
        NewsongVOD news = open(NewsongVOD.class);
        // The new-song list shows its four songs in this fixed order.
        waitForRows(news, 4);
        assertEquals(Arrays.asList("微笑练习", "流浪的吉他", "那年花开", "快乐星期天"), rows(news));
        news.queryEdit.setText("nn");
        assertEquals(Arrays.asList("那年花开"), rows(news));
        news.queryEdit.setText("");
        // Item 5 keeps the five-character titles, so two of the four rows remain.
        popup(news, 5);
        assertEquals(Arrays.asList("流浪的吉他", "快乐星期天"), rows(news));

        PinyinVOD pinyin = open(PinyinVOD.class);
        waitForRows(pinyin, 35);
        pinyin.queryEdit.setText("xh");
        // The pinyin search runs off the main thread, so its result has to be awaited.
        TestEnv.waitFor(() -> rows(pinyin).equals(Arrays.asList("星河")));
        pinyin.queryEdit.setText("");
        pinyin.queryEdit.setText("x");
        pinyin.queryEdit.setText(""); // cleared while the search still runs
        CountDownLatch searched = new CountDownLatch(1);
        // The serial executor runs one task at a time, so once this latch counts down, every
        // search queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(searched::countDown);
        TestEnv.waitFor(() -> searched.getCount() == 0);
        // One more pass delivers those searches' results to the main thread.
        TestEnv.waitFor(() -> true);
        // The stale search for x must not replace the full list that the empty query restored.
        assertEquals(35, rows(pinyin).size());
        action(pinyin, 0, R.id.singer); // a row's arrow open
        // Item 7 narrows the rows to seven-character titles while a row's arrow is still open.
        popup(pinyin, 7);
        pinyin.songList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pinyin.songList.layout(0, 0, 480, 800); // laid out while the rows still load
        TestEnv.waitFor(() -> rows(pinyin).equals(Arrays.asList("北方冬天的初雪")));
    }

    @Test
    public void titleLengthChoicesKeepTheirBounds() {
        // wordcount holds the title's character count: 10 for the ten-character title and 11 for
        // the eleven-character one.
        String insert = "insert into song(songno,songname,wordcount,singer,singer1,initial,count,newsong,newcount) values(?,?,?,'江予川','','',?,0,0)";
        DatabaseHelper.getWritableDb(app).execSQL(insert, new Object[] {"10036", "一二三四五六七八九十", 10, 1});
        DatabaseHelper.getWritableDb(app).execSQL(insert, new Object[] {"10037", "一二三四五六七八九十一", 11, 2});
        Intent intent = new Intent().putExtra("com.briterix.song.singer", "江予川");
        SingerSongVOD singer = open(SingerSongVOD.class, intent);
        // 江予川 now has seven songs, two of them the rows just inserted.
        assertEquals(7, rows(singer).size());
        popup(singer, 7);
        assertEquals(Arrays.asList("北方冬天的初雪"), rows(singer));
        popup(singer, 10);
        // Item 10 matches exactly ten characters and item 11 exactly eleven, so neither range
        // takes in the other title.
        assertEquals(Arrays.asList("一二三四五六七八九十"), rows(singer));
        popup(singer, 11);
        assertEquals(Arrays.asList("一二三四五六七八九十一"), rows(singer));
        popup(singer, 12);
        assertEquals(7, rows(singer).size());

        HotsongVOD hot = open(HotsongVOD.class);
        // The two inserted songs raise the hot list from 19 rows to 21.
        waitForRows(hot, 21);
        popup(hot, 11);
        assertEquals(Arrays.asList("一二三四五六七八九十一"), rows(hot));
        popup(hot, 12);
        assertEquals("全部", ((TextView) hot.findViewById(R.id.search_more_imgView)).getText().toString());
        assertEquals(21, rows(hot).size());
        // The flat count equals the group count, so no action row was left open by the filtering.
        assertEquals(21, hot.songList.getCount());
    }

    @Test
    public void pagedListsLoadTheLastPartialPageAndStartAfreshWhenReopened() {
        for (int i = 1; i <= 30; i++) {
            // Thirty extra songs with counts -1 to -30 push the pinyin list past a single page.
            DatabaseHelper.getWritableDb(app).execSQL("insert into song(songno,songname,wordcount,singer,singer1,initial,count,newsong,newcount)"
                    + " values(?,?,5,'夏知遥','','TCGQ',?,0,0)", new Object[] {String.valueOf(20000 + i), "填充歌曲" + i, -i});
        }
        PinyinVOD pinyin = open(PinyinVOD.class);
        // 31 rows are a page of 30 songs plus the show-more row.
        waitForRows(pinyin, 31);
        assertEquals("点击显示更多", rows(pinyin).get(30));
        tapRow(pinyin, 30);
        // Tapping show-more loads the rest: 65 rows hold 65 songs and no show-more row, ending
        // with 填充歌曲30, whose count of -30 is the lowest.
        assertEquals(65, rows(pinyin).size());
        assertEquals("填充歌曲30", rows(pinyin).get(64));

        VoiceVOD voice = open(VoiceVOD.class);
        // VoiceVOD pages the same way, and a reopened pinyin list starts again from its first page
        // plus the show-more row.
        waitForRows(voice, 31);
        assertEquals("月光下的约定", rows(voice).get(0));
        pinyin = open(PinyinVOD.class);
        waitForRows(pinyin, 31);
    }

    static List<String> tiles(SingersVOD screen) {
        RelativeLayout content = screen.findViewById(R.id.singer_contentlayout);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            // Singer names are the TextViews without an id; the show-more label is also a
            // TextView, so it is left out.
            if (v instanceof TextView && v.getId() == View.NO_ID && !"点击显示更多".equals(((TextView) v).getText()))
                names.add(((TextView) v).getText().toString());
        }
        return names;
    }

    static void pick(Dialog dialog, int group, int item) {
        int[] groups = {R.id.search_more_group1_layout, R.id.search_more_group2_layout, R.id.search_more_group3_layout};
        // Item ids repeat across the dialog's three groups, so the lookup goes through the group's
        // layout first.
        dialog.findViewById(groups[group]).findViewById(R.id.search_more_item_layout).findViewById(item).performClick();
    }

    @Test
    public void singersShowPhotosFilterInTheMoreDialogAndOpenTheirSongs() {
        SingersVOD singers = open(SingersVOD.class);
        // Eight tiles is the first screen of singers.
        TestEnv.waitFor(() -> tiles(singers).size() == 8);
        assertEquals("江予川", tiles(singers).get(0));
        RelativeLayout content = singers.findViewById(R.id.singer_contentlayout);
        ImageView photo = (ImageView) content.getChildAt(1);
        // Photos load after the tile is added, so the drawable is awaited.
        TestEnv.waitFor(() -> photo.getDrawable() != null);

        singers.queryEdit.setText("x");
        assertEquals(Arrays.asList("星河乐队", "夏知遥"), tiles(singers));
        singers.findViewById(R.id.search_more_imgView).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof SearchMoreDialog);
        pick(more, 0, 2);
        // Picking in the dialog clears the typed query and filters on the chosen item instead.
        assertEquals("", singers.queryEdit.getText().toString());
        assertEquals(Arrays.asList("苏沐晴", "夏知遥", "艾薇拉", "蓝调三人组"), tiles(singers));
        pick(more, 1, 1);
        // A pick in another group narrows the current result, here from four singers to one.
        assertEquals(Arrays.asList("夏知遥"), tiles(singers));
        pick(more, 2, 4);
        assertEquals(0, tiles(singers).size());
        // Item 4 in group 2 matches no singer, and item 3 brings the singer back, so a new pick
        // replaces the group's earlier one.
        pick(more, 2, 3);
        assertEquals(Arrays.asList("夏知遥"), tiles(singers));

        // After filtering, child 0 is the remaining singer's tile, and its click passes that name
        // on.
        content.getChildAt(0).performClick();
        Intent songs = shadowOf(singers).getNextStartedActivity();
        assertEquals(SingerSongVOD.class.getName(), songs.getComponent().getClassName());
        assertEquals("夏知遥", songs.getStringExtra("com.briterix.song.singer"));

        NewSingersVOD other = open(NewSingersVOD.class);
        TestEnv.waitFor(() -> other.visibleCount == 8);
        View tile = new View(other);
        tile.setId(0);
        // The listener is called directly with a blank View of id 0, and the test expects
        // SingerSongVOD to open.
        other.singerClickListener.onClick(tile);
        assertEquals(SingerSongVOD.class.getName(), startedScreen(other));
    }

    @Test
    public void moreDialogBuildsBandRegionAndLongNameFilters() {
        SingersVOD singers = open(SingersVOD.class);
        TestEnv.waitFor(() -> tiles(singers).size() == 8);
        singers.findViewById(R.id.search_more_imgView).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        pick(more, 0, 3);
        assertEquals(Arrays.asList("星河乐队", "蓝调三人组"), tiles(singers));
        pick(more, 1, 5);
        assertEquals(Arrays.asList("蓝调三人组"), tiles(singers));
        // Item 0 in a group clears that group's choice: with only group 0's item 1 left, four
        // singers remain.
        pick(more, 0, 1);
        pick(more, 1, 0);
        assertEquals(Arrays.asList("江予川", "星河乐队", "陆星野", "金敏浩"), tiles(singers));
        pick(more, 0, 0);
        pick(more, 2, 10);
        assertEquals(0, tiles(singers).size());
        pick(more, 2, 0);
        // Clearing group 2 as well restores all eight tiles.
        assertEquals(8, tiles(singers).size());
    }

    @Test
    public void voiceSearchPutsTheTypedTextInTheSearchBoxAndFilters() {
        VoiceVOD voice = open(VoiceVOD.class);
        waitForRows(voice, 35);
        voice.queryEdit.setText("旧的");
        voice.findViewById(R.id.voice_input_btn).performClick();
        Dialog speech = ShadowDialog.getLatestDialog();
        assertTrue(speech instanceof RecognizerDialog);
        // Opening the recognizer clears the text typed earlier.
        assertEquals("", voice.queryEdit.getText().toString());
        // The dialog's content holds an EditText and then a button row. The test types the result
        // into the field and presses the row's first button in place of speaking.
        ViewGroup box = (ViewGroup) ((ViewGroup) speech.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText("夏知遥");
        ((ViewGroup) box.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("夏知遥", voice.queryEdit.getText().toString());
        // The recognized text goes into the search box and filters the list to that singer's five
        // songs.
        TestEnv.waitFor(() -> rows(voice).size() == 5);
        assertEquals("小城的雨", rows(voice).get(0));
    }

    @Test
    public void musicWallShowsKindsAndPicturesAndOpensAMenusSongs() {
        loginRoom();
        MusicWallVod wall = open(MusicWallVod.class);
        // kindsLayout exists once the kinds arrive, and four entries form the unfiltered wall.
        TestEnv.waitFor(() -> wall.kindsLayout != null && wall.musicList.size() == 4);
        assertEquals("全部", ((TextView) wall.kindsLayout.getChildAt(0)).getText().toString());
        assertEquals(3, wall.kindsLayout.getChildCount());
        // The third tab keeps two of the four entries.
        wall.kindsLayout.getChildAt(2).performClick();
        assertEquals(2, wall.musicList.size());

        GridView grid = wall.findViewById(R.id.musicwall_grid_view);
        View cell = grid.getAdapter().getView(0, null, grid);
        // A cell is either the ImageView itself or a layout whose first child is the ImageView.
        ImageView picture = cell instanceof ImageView ? (ImageView) cell : (ImageView) ((ViewGroup) cell).getChildAt(0);
        TestEnv.waitFor(() -> picture.getDrawable() != null);

        grid.performItemClick(cell, 0, 0);
        Intent menu = shadowOf(wall).getNextStartedActivity();
        assertEquals(MusicWallMenuActivity.class.getName(), menu.getComponent().getClassName());
        MusicWallMenuActivity songs = open(MusicWallMenuActivity.class, menu);
        // A non-null songGroups means the menu's songs have loaded.
        TestEnv.waitFor(() -> songs.songGroups != null && rows(songs).size() > 0);
        tapRow(songs, 0);
        TestEnv.waitFor(() -> StandInServer.queue("A01").size() == 1);
    }

    @Test
    public void queueScreenShowsQueueAndPlayedAndActsOnThem() {
        loginRoom();
        TestEnv.startSync();
        MLDOPSongManager manager = MLDOPSongManager.getInstance(app);
        for (String no : new String[] {"10001", "10002", "10003", "10004"}) {
            manager.addSong(RoomControlTest.song(no));
            // Each song is awaited on the server before the next is added, so the queue order is
            // 10001 to 10004.
            TestEnv.waitFor(() -> StandInServer.queue("A01").contains(no));
        }
        RemoteCommandManager.getInstance(app).sendSongIdCommand(1);
        // After song-id command 1 is sent, the synced queue is expected to lose its first song,
        // 10001.
        TestEnv.waitFor(() -> names(manager.songs).equals(Arrays.asList("10002", "10003", "10004")));

        // The server's code for A01 differs from the logged-in code while the screen loads, and is
        // restored once the manager's loading counter is back to 0.
        StandInServer.setRoomCode("A01", "999999");
        SelSongsActivity queue = open(SelSongsActivity.class);
        // loading is a private field read by reflection; 0 means no load is in progress.
        TestEnv.waitFor(() -> (int) ReflectionHelpers.getField(manager, "loading") == 0);
        StandInServer.setRoomCode("A01", "123456");
        ExpandableListAdapter playlist = queue.playlistView.getExpandableListAdapter();
        assertEquals(3, playlist.getGroupCount());
        assertEquals("风吹过的街", playlist.getGroup(0));
        // chabo on group 2, song 10004, moves it ahead of 10003.
        playlist.getChildView(2, 0, true, null, queue.playlistView).findViewById(R.id.chabo).performClick();
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10002", "10004", "10003")));
        TestEnv.waitFor(() -> "海边的风".equals(playlist.getGroup(1)));
        // Group 1 is now 10004, so delete removes it.
        playlist.getChildView(1, 0, true, null, queue.playlistView).findViewById(R.id.delete).performClick();
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10002", "10003")));

        queue.findViewById(R.id.selsongs_tv_overlist).performClick();
        ExpandableListAdapter played = queue.overlistView.getExpandableListAdapter();
        TestEnv.waitFor(() -> played.getGroupCount() == 1);
        // The played tab lists 10001, the song dropped earlier.
        assertEquals("月光下的约定", played.getGroup(0));
        played.getChildView(0, 0, true, null, queue.overlistView).findViewById(R.id.dianbo).performClick();
        // dianbo queues the played song again, at the end.
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10002", "10003", "10001")));
        played.getChildView(0, 0, true, null, queue.overlistView).findViewById(R.id.sicang).performClick();
        assertEquals("私藏成功", ShadowToast.getTextOfLatestToast());
        // The member list was empty, so after sicang it holds exactly this song.
        assertEquals(1, PlaylistManager.getInstance(app).songs.size());
        TestEnv.stopSync();
    }

    @Test
    public void queueGroupsOpenOneAtATime() {
        loginRoom();
        MLDOPSongManager manager = MLDOPSongManager.getInstance(app);
        // Songs are put straight into manager.songs, so the screen shows them without any server
        // round trip.
        for (String no : new String[] {"10001", "10002", "10003"}) manager.songs.add(RoomControlTest.song(no));
        SelSongsActivity queue = open(SelSongsActivity.class);
        queue.playlistView.performItemClick(new View(queue), 0, 0);
        // With group 0 open and its one child row shown, flat position 2 is group 1. Opening group
        // 1 must close group 0.
        queue.playlistView.performItemClick(new View(queue), 2, 1);
        assertFalse(queue.playlistView.isGroupExpanded(0));
        assertTrue(queue.playlistView.isGroupExpanded(1));
    }

    static List<String> names(List<?> songs) {
        List<String> out = new ArrayList<String>();
        for (Object s : songs) out.add(((MusicInfo) s).getSongNo());
        return out;
    }

    MySongsActivity myListWith(String... numbers) {
        for (String no : numbers) {
            MusicInfo song = RoomControlTest.song(no);
            song.setSongName("歌" + no);
            // Each song is named and added in turn, so the screen lists them in argument order.
            PlaylistManager.getInstance(app).addSong(song, app);
        }
        return open(MySongsActivity.class);
    }

    @Test
    public void myListPlaysSelectedOrAllAndAsksAboutSmartSort() {
        loginRoom();
        MySongsActivity mine = myListWith("10001", "10002", "10003", "10004", "10005");
        ListView list = mine.findViewById(R.id.mysongs_list);
        // Positions 1 and 3 select 10002 and 10004.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 3, 3);
        mine.findViewById(R.id.mySongs_btn_playSelected).performClick();
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10002", "10004")));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.mysongs_btn_playAll).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("所点歌曲是否启用智能排序？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With smart sort, the songs are sent in the order 10002, 10001, 10004, 10003, 10005
        // rather than list order.
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10002", "10001", "10004", "10003", "10005")));

        // Emptying the server's records means the second play-all is compared on its own.
        StandInServer.reset();
        mine.findViewById(R.id.mysongs_btn_playAll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Declining sends the songs in the list's own order.
        TestEnv.waitFor(() -> StandInServer.queue("A01").equals(Arrays.asList("10001", "10002", "10003", "10004", "10005")));
    }

    @Test
    public void myListClearsAfterAConfirmAndIsEditedByDragAndDelete() {
        loginMember();
        // loginMember has already loaded 10001 and 10003, so adding three songs gives 10001,
        // 10003, 10005, 10007, 10009.
        MySongsActivity mine = myListWith("10005", "10007", "10009");
        // On this screen mld_login_button opens the editor.
        mine.findViewById(R.id.mld_login_button).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(MySongsEditActivity.class.getName(), edit.getComponent().getClassName());

        MySongsEditActivity editor = open(MySongsEditActivity.class, edit);
        TouchListView rows = editor.findViewById(R.id.mysongsedit_list);
        // Measuring and laying out by hand gives the rows real positions for the touch events.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        View first = rows.getChildAt(0);
        View grabber = first.findViewById(R.id.grabber);
        // The touch lands 2px inside row 0's grabber, which starts a drag. It begins at row 0's
        // middle and ends at row 3's middle.
        float x = grabber.getLeft() + first.getLeft() + 2;
        float y = first.getTop() + first.getHeight() / 2f;
        float to = rows.getChildAt(3).getTop() + rows.getChildAt(3).getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, to, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, to, 0));
        // Row 0's 10001 moves to index 3, and the rows in between shift up one place.
        assertEquals(Arrays.asList("10003", "10005", "10007", "10001", "10009"), names(PlaylistManager.getInstance(app).songs));
        TestEnv.waitFor(() -> StandInServer.favlist(MEMBER).equals(Arrays.asList("10003", "10005", "10007", "10001", "10009")));

        // Deleting position 1 removes 10005.
        editor.editAdapter.getView(1, null, rows).findViewById(R.id.mysongs_edit_item_delete_layout).performClick();
        assertEquals(Arrays.asList("10003", "10007", "10001", "10009"), names(PlaylistManager.getInstance(app).songs));

        mine.findViewById(R.id.mySongs_btn_clear).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list is cleared only after the confirm dialog's positive button.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> PlaylistManager.getInstance(app).songs.isEmpty());
        // Reloading shows that the clear reached storage, not just the list in memory.
        PlaylistManager.getInstance(app).reloadSongs();
        assertEquals(0, PlaylistManager.getInstance(app).songs.size());
    }
}
