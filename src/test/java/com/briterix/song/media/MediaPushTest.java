/*
 * Drives the media push screens under Robolectric. A content provider registered under the "media"
 * authority serves fixed image, video and audio rows, and files written to a temporary folder back
 * those rows. Each test starts the tab host, which brings up the DLNA stack and a file server on
 * port 9999. The renderer calls the app makes are read back from the newline-separated dlna.calls
 * system property. Pushed URLs are fetched from the file server with no proxy, and room switches
 * are read from the server's recorded commands for account A01. setUp runs before every test so
 * the provider lists and the call log start empty.
 */
package com.briterix.song.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.briterix.song.TestEnv;
import com.briterix.song.manager.AccountManager;
import com.briterix.song.util.NetworkHelper;
import com.syvorix.media.R;
import com.syvorix.media.ui.ImagePushActivity;
import com.syvorix.media.ui.MediaFileActivity;
import com.syvorix.media.ui.MusicListActivity;
import com.syvorix.media.ui.PictureListActivity;
import com.syvorix.media.ui.TabChangeListener;
import com.syvorix.media.ui.VideoListActivity;
import com.syvorix.media.util.ImageItem;
import com.syvorix.media.util.PhotoLibrary;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTabHost;

import standin.StandInServer;

/** The media push screens (com.syvorix.media), started directly as nothing in the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class MediaPushTest {

    /** The phone's media store: rows {path, name(, is_music)} per kind (images, video, audio). */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * These lists are static, so they are shared across provider instances and tests, and
         * setUp clears them before adding its rows. Each row is {absolute path, display name}, and
         * audio rows add a third is_music field of "0" or "1".
         */
        static List<String[]> images = new ArrayList<>(), video = new ArrayList<>(), audio = new ArrayList<>();

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The second path segment names the kind. Any kind other than "images" or "video" is
            // served the audio rows.
            String kind = uri.getPathSegments().get(1);
            // Columns come from the caller's projection, but every added row carries only path and
            // name. A projection of any other length than two makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : kind.equals("images") ? images : kind.equals("video") ? video : audio) {
                // Only the exact selection "is_music != 0" filters, dropping rows whose third
                // field is "0", such as the ringtone. Any other selection, null included, returns
                // every row. Short-circuiting means row[2] is read only under that selection, so
                // image and video rows need no third field.
                if (!"is_music != 0".equals(selection) || !row[2].equals("0")) cursor.addRow(new Object[] {row[0], row[1]});
            }
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A fresh folder per test holds the media files, whose absolute paths become the paths the
     * file server serves.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Context app;
    /**
     * Set by startHost and read by tearDown. It stays null when a test never starts the tab
     * screen.
     */
    ActivityController<MediaFileActivity> host;
    /**
     * Absolute paths of the three picture files, in the order the provider returns them.
     */
    String[] pictures;

    @Before
    public void setUp() throws Exception {
        app = TestEnv.start();
        TestEnv.installSongs();
        AccountManager.getInstance(app).login("123456");
        // Login completes in the background, so the test waits before any screen reads the
        // account.
        TestEnv.waitFor(() -> AccountManager.getInstance(app).isLoggedIn());
        // Empties the call log the DLNA layer appends to, so calls() sees only this test's calls.
        System.clearProperty("dlna.calls");
        MediaStoreProvider.images.clear();
        MediaStoreProvider.video.clear();
        MediaStoreProvider.audio.clear();
        // The names contain spaces, '+', '%' and non-ASCII characters. Pushed URLs must therefore
        // be encoded to pass the printable-ASCII check in assertPushUrl.
        pictures = new String[] {file("相册 1/海边 a+b 50%.jpg", "picture 0"), file("相册 1/cat.png", "picture 1"),
            file("dog.jpg", "picture 2")};
        MediaStoreProvider.images.add(new String[] {pictures[0], "海边 a+b.jpg"});
        MediaStoreProvider.images.add(new String[] {pictures[1], "cat.png"});
        // This row has a null display name, and the grid must still list it as the third cell.
        MediaStoreProvider.images.add(new String[] {pictures[2], null});
        MediaStoreProvider.video.add(new String[] {file("视频/party.mp4", "video bytes"), "party.mp4"});
        MediaStoreProvider.audio.add(new String[] {file("ring.ogg", "ringtone"), "铃声", "0"});
        MediaStoreProvider.audio.add(new String[] {file("歌曲/月亮 代表.mp3", "song bytes"), "月亮代表我的心", "1"});
        // Registers the provider under the "media" authority so the screens' media-store queries
        // reach it. Rows are read at query time, not copied here.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        // Skips a host the test already destroyed itself, as the last test does.
        if (host != null && !host.get().isDestroyed()) host.pause().stop().destroy();
    }

    @Test
    public void tabScreenStartsTheStackAndTheFileServerAndColoursTheCurrentTab() throws Exception {
        MediaFileActivity screen = startHost(new Intent().putExtra("account", "A01"));
        // The account extra sets the search UDN to uuid:A01. Without it, the logged-in account
        // gives uuid:123456.
        assertEquals(Arrays.asList("DlnaSetSearchUdn\tuuid:A01", "DlnaStart"), calls());
        // Any absolute path on the phone is served: an existing picture gives 200 and a missing
        // one gives 404. The host part is dropped by fetch.
        assertEquals("200", fetch("http://phone" + pictures[2], "GET")[0]);
        assertEquals("404", fetch("http://phone" + pictures[2] + ".gone", "GET")[0]);

        TabHost tabs = screen.getTabHost();
        ShadowTabHost shadowTabs = shadowOf(tabs);
        assertEquals(VideoListActivity.class.getName(),
            shadowOf(shadowTabs.getSpecByTag("视频")).getContentAsIntent().getComponent().getClassName());
        assertEquals("音乐", shadowOf(shadowTabs.getSpecByTag("音乐")).getIndicatorLabel());
        assertEquals("图片", tabs.getCurrentTabTag());
        // The shadowed TabHost adds no indicators: give the widget the three titles a device shows, tab 0 coloured
        TabWidget widget = tabs.getTabWidget();
        for (String label : new String[] {"图片", "视频", "音乐"}) {
            TextView title = new TextView(screen);
            title.setId(android.R.id.title);
            title.setText(label);
            widget.addView(title);
        }
        // The default colour is read from an untouched title before tab 0 is recoloured.
        int normal = ((TextView) widget.getChildAt(1)).getCurrentTextColor();
        ((TextView) widget.getChildAt(0)).setTextColor(Color.parseColor("#EE82EE"));
        // The listener is installed only after the titles exist. Switching to tab 2 and then tab 1
        // must leave only tab 1 in the highlight colour, with tabs 0 and 2 back at the default.
        tabs.setOnTabChangedListener(new TabChangeListener(screen, widget, tabs));
        tabs.setCurrentTab(2);
        tabs.setCurrentTab(1);
        int[] colours = new int[3];
        for (int i = 0; i < 3; i++) colours[i] = ((TextView) widget.getChildAt(i)).getCurrentTextColor();
        assertArrayEquals(new int[] {normal, Color.parseColor("#EE82EE"), normal}, colours);
    }

    @Test
    public void tappingAPictureShowsAndPushesItAndSwitchesTheRoomToPush() throws Exception {
        startHost(new Intent());
        GridView grid = grid();
        // The grid adapter and PhotoLibrary.items both keep provider order, including the row with
        // no name.
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(pictures[i], ((ImageItem) grid.getAdapter().getItem(i)).path);
            assertEquals(pictures[i], ((ImageItem) PhotoLibrary.items.get(i)).path);
        }
        ActivityController<ImagePushActivity> viewer = openViewer(grid, 0);
        assertEquals("海边 a+b.jpg", shownName(viewer));
        String[] push = lastSetUrl();
        // Entries 0 and 1 are the start-up calls from startHost, so the viewer's calls begin at
        // index 2.
        assertEquals(Arrays.asList("DlnaGetDmrDevice", "Dlna_play_Stop\tuuid:123456"), calls().subList(2, 4));
        assertEquals("uuid:123456", push[0]);
        assertPushUrl(push[1], pictures[0]);
        assertTrue(push[2], push[2].contains("<upnp:class>object.item.imageItem.photo</upnp:class>"
            + "<res protocolInfo=\"http-get:*:image/jpeg:*\" size=\"\" resolution=\"\">" + push[1] + " </res>"));
        // The fourth field is the isVideo flag. Pictures and video send "1", and music sends "0".
        assertEquals("1", push[3]);
        assertEquals("image/jpeg", fetch(push[1], "HEAD")[1]);
        // The room switch arrives in the background, so the test polls the server's commands for
        // A01.
        TestEnv.waitFor(() -> StandInServer.commands("A01").contains("switch"));
    }

    @Test
    public void swipesMoveToTheNextOrPreviousPictureWrappingAtBothEndsAndPushIt() throws Exception {
        startHost(new Intent());
        ActivityController<ImagePushActivity> viewer = openViewer(grid(), 0);
        // The first picture's URL is kept to check that wrapping round reproduces it exactly.
        String first = lastSetUrl()[1];
        swipe(viewer.get(), 100, 300); // previous from the first: the last
        assertPushUrl(lastSetUrl()[1], pictures[2]);
        swipe(viewer.get(), 300, 100); // next from the last: the first, at the URL the first push gave
        assertEquals(first, lastSetUrl()[1]);
        assertEquals("海边 a+b.jpg", shownName(viewer));
        swipe(viewer.get(), 300, 100);
        assertEquals("cat.png", shownName(viewer));
        assertPushUrl(lastSetUrl()[1], pictures[1]);
        // Both files hold plain text, so the served type comes from the .png name.
        assertEquals("image/png", fetch(lastSetUrl()[1], "GET")[1]);
        int count = calls().size();
        // A move from 300 to 200 is too short to count. No call is logged and the same picture
        // stays shown.
        swipe(viewer.get(), 300, 200); // too short
        assertEquals(count, calls().size());
        assertEquals("cat.png", shownName(viewer));
    }

    @Test
    public void leavingTheViewerStopsTheRendererAndSwitchesTheRoomBack() {
        startHost(new Intent());
        ActivityController<ImagePushActivity> viewer = openViewer(grid(), 1);
        TestEnv.waitFor(() -> StandInServer.commands("A01").contains("switch"));
        // Tapping the title bar only finishes the viewer. The stop call is made once the lifecycle
        // is driven through to destroy.
        viewer.get().findViewById(R.id.picTitleLayout).performClick();
        assertTrue(viewer.get().isFinishing());
        viewer.pause().stop().destroy();
        List<String> calls = calls();
        assertEquals("Dlna_play_Stop\tuuid:123456", calls.get(calls.size() - 1));
        // The switch-back command reaches the server in the background, after destroy.
        TestEnv.waitFor(() -> StandInServer.commands("A01").size() == 2);
        assertEquals(Arrays.asList("switch", "switch_back"), StandInServer.commands("A01"));
    }

    @Test
    public void tappingAVideoOrASongPushesItWithItsMetadata() throws Exception {
        startHost(new Intent());
        // The video list is built outside the tab host, but it reads the same provider rows.
        ListView videos = Robolectric.buildActivity(VideoListActivity.class).setup().get().findViewById(R.id.videoListView);
        assertEquals("party.mp4", ((TextView) videos.getAdapter().getView(0, null, videos)).getText().toString());
        videos.performItemClick(null, 0, 0);
        String[] push = lastSetUrl();
        // The stop call is second to last, so it directly precedes the SetUrl read above.
        assertEquals("Dlna_play_Stop\tuuid:123456", calls().get(calls().size() - 2));
        assertPushUrl(push[1], MediaStoreProvider.video.get(0)[0]);
        assertTrue(push[2], push[2].contains("<upnp:class>object.item.videoItem</upnp:class>"
            + "<res protocolInfo=\"http-get:*:video/mp4:*\" size=\"\" resolution=\"\">" + push[1] + "</res>"));
        assertEquals("1", push[3]);
        assertEquals("video/mp4", fetch(push[1], "GET")[1]);

        ListView songs = Robolectric.buildActivity(MusicListActivity.class).setup().get().findViewById(R.id.listMusic);
        assertEquals(1, songs.getAdapter().getCount()); // the ringtone is not music
        assertEquals("月亮代表我的心", ((TextView) songs.getAdapter().getView(0, null, songs)).getText().toString());
        songs.performItemClick(null, 0, 0);
        push = lastSetUrl();
        assertPushUrl(push[1], MediaStoreProvider.audio.get(1)[0]);
        assertTrue(push[2], push[2].contains("<upnp:class>object.item.audioItem.musicTrack</upnp:class>"
            + "<res protocolInfo=\"http-get:*:audio/mpeg:*\""));
        assertEquals("0", push[3]);
        assertEquals("audio/mpeg", fetch(push[1], "GET")[1]);
    }

    @Test
    public void leavingTheTabScreenStopsTheFileServerAndTheStack() {
        startHost(new Intent());
        host.pause().stop().destroy();
        TestEnv.waitFor(() -> !fileServerUp());   // a closed listener answers until its accepting thread wakes
        // The login uuid is used because no account extra was given, and teardown adds only
        // DlnaStop.
        assertEquals(Arrays.asList("DlnaSetSearchUdn\tuuid:123456", "DlnaStart", "DlnaStop"), calls());
    }

    String file(String name, String content) throws IOException {
        File f = new File(tmp.getRoot(), name);
        // Creates subfolders for nested names such as the album folder.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f.getAbsolutePath();
    }

    MediaFileActivity startHost(Intent intent) {
        host = Robolectric.buildActivity(MediaFileActivity.class, intent).setup();
        // setup() can return before the server accepts connections, so the test polls the port
        // until a connect succeeds.
        TestEnv.waitFor(MediaPushTest::fileServerUp);
        return host.get();
    }

    static boolean fileServerUp() {
        // Returns true as soon as a listener accepts on the loopback port. Any IOException means
        // it is not up, or no longer up.
        try (Socket s = new Socket("127.0.0.1", 9999)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static List<String> calls() {
        String calls = System.getProperty("dlna.calls", "");
        // An unset or empty property gives an empty list, since splitting "" would yield one empty
        // entry.
        return calls.isEmpty() ? new ArrayList<>() : Arrays.asList(calls.split("\n"));
    }

    /** The last DlnaSetUrl call: {uuid, url, metadata, isVideo}. */
    static String[] lastSetUrl() {
        List<String> calls = calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            // Searching from the end lets the latest push win. The 11 skipped characters are
            // "DlnaSetUrl\t", which leaves {uuid, url, metadata, isVideo}.
            if (calls.get(i).startsWith("DlnaSetUrl\t")) return calls.get(i).substring(11).split("\t");
        }
        throw new AssertionError("no DlnaSetUrl in " + calls);
    }

    /** GET (or HEAD) of the URL's path from the file server, with no proxy: {status, content type, body}. */
    static String[] fetch(String url, String method) throws IOException {
        String path = url.substring(url.indexOf('/', "http://".length()));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9999" + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod(method);
        int status = c.getResponseCode();
        // Any non-200 status returns early with a null type and body, so no error stream is read.
        if (status != 200) return new String[] {String.valueOf(status), null, null};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
        }
        return new String[] {"200", c.getContentType(), body.toString("UTF-8")};
    }

    static void assertPushUrl(String url, String path) throws IOException {
        // Pushed URLs must name the device's local IP and the file server port.
        assertTrue(url, url.startsWith("http://" + NetworkHelper.findLocalIp() + ":9999/"));
        // The pattern allows only '!' through '~', so spaces and non-ASCII characters must arrive
        // percent-encoded.
        assertTrue("sent encoded: " + url, url.matches("[\\x21-\\x7e]+"));
        // The served body must equal the file's bytes, which shows the server decodes the encoded
        // path back to the real file.
        assertEquals(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"), fetch(url, "GET")[2]);
    }

    /** The grid of the phone's pictures, and the viewer opened from it on a cell as its listener starts it. */
    static GridView grid() {
        return Robolectric.buildActivity(PictureListActivity.class).setup().get().findViewById(R.id.gridview);
    }

    static ActivityController<ImagePushActivity> openViewer(GridView grid, int position) {
        // The grid's listener only records the start. The viewer is then built from that recorded
        // intent.
        grid.performItemClick(null, position, position);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePushActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ImagePushActivity.class, started).setup();
    }

    static void swipe(ImagePushActivity viewer, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down, a midpoint move and up, 10 ms apart at y=400. Only the x travel differs between
        // calls.
        viewer.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        viewer.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        viewer.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    static String shownName(ActivityController<ImagePushActivity> viewer) {
        return ((TextView) viewer.get().findViewById(R.id.pic_name)).getText().toString();
    }
}
