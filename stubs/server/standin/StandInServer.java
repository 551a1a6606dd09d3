// Stand-in for the venue box (room API on :3003, web side on :80) and for the member server
// (203.0.113.x:8080), used by the tests and by the start command. It listens on 127.0.0.1 and
// makes itself the JVM's HTTP proxy, so every app request reaches it as an absolute URI; it tells
// the hosts apart by that URI (or the Host header). JDK only, Java 8 source level.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StandInServer {
    /** A dish ordered in a room, as newCourse.do received it. */
    public static final class Dish {
        public final long eatItemId;
        public final int courseId;
        public final String courseName;
        public final String courseNo;
        public final String price;
        public final int count;
        public final String remark;
        public boolean sent;

        Dish(long eatItemId, int courseId, String courseName, String courseNo, String price, int count, String remark) {
            this.eatItemId = eatItemId;
            this.courseId = courseId;
            this.courseName = courseName;
            this.courseNo = courseNo;
            this.price = price;
            this.count = count;
            this.remark = remark;
        }
    }

    private static StandInServer instance;

    private final HttpServer http;
    private VenueBox box = new VenueBox();
    private MemberServer member = new MemberServer();

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server once (later calls return the running one) and points the JVM's HTTP proxy at it. */
    public static synchronized StandInServer start() {
        if (instance != null) return instance;
        try {
            final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            final StandInServer s = new StandInServer(http);
            http.createContext("/", ex -> s.serve(ex));
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port(http)));
            System.setProperty("http.nonProxyHosts", "");
            instance = s;
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("the stand-in server did not start", e);
        }
    }

    /** Reseeds every room, member and list (starting the server first if needed). */
    public static void reset() {
        StandInServer s = start();
        synchronized (s) {
            s.box = new VenueBox();
            s.member = new MemberServer();
        }
    }

    private static int port(HttpServer http) {
        return http.getAddress().getPort();
    }

    // ---- what the server received, for the tests (copies) ----

    /** Song numbers queued in the room, in play order. */
    public static List<String> queue(String roomNo) {
        StandInServer s = start();
        synchronized (s) { return new ArrayList<>(s.box.room(roomNo).queue); }
    }

    /** Every addcmd.do cmd the room sent, oldest first. */
    public static List<String> commands(String roomNo) {
        StandInServer s = start();
        synchronized (s) { return new ArrayList<>(s.box.room(roomNo).commands); }
    }

    /** Advice texts sent with that room's login; roomNo "" gives those sent without one. */
    public static List<String> advice(String roomNo) {
        StandInServer s = start();
        synchronized (s) { return new ArrayList<>(s.box.advice(roomNo)); }
    }

    public static List<Dish> dishes(String roomNo) {
        StandInServer s = start();
        synchronized (s) { return new ArrayList<>(s.box.room(roomNo).dishes); }
    }

    /** Changes a room's code (the app then gets wrongpass until it logs in again). */
    public static void setRoomCode(String roomNo, String code) {
        StandInServer s = start();
        synchronized (s) { s.box.room(roomNo).code = code; }
    }

    /** Makes getMusicWallKind.do answer this body (until reset). */
    public static void setWallKindsReply(String body) {
        StandInServer s = start();
        synchronized (s) { s.box.kindsReply = body; }
    }

    /** Text of the last captcha issued by getVerifyCode.do, or null. */
    public static String lastCaptcha() {
        StandInServer s = start();
        synchronized (s) { return s.member.lastCaptcha; }
    }

    /** The last SMS verification code issued for the mobile (it is in the reply's msg too), or null. */
    public static String lastVerifyCode(String mobile) {
        StandInServer s = start();
        synchronized (s) { return s.member.lastCodes.get(mobile); }
    }

    /** The raw JSON contents received by comment.do. */
    public static List<String> comments() {
        StandInServer s = start();
        synchronized (s) { return new ArrayList<>(s.member.comments); }
    }

    /** The member's stored favourites (song numbers in sequence order), or null for no such member. */
    public static List<String> favlist(String mobile) {
        StandInServer s = start();
        synchronized (s) { return s.member.favSongs(mobile); }
    }

    /** The member's profile (name, sex, birthday, good_ah, music_ah, songer_ah, yinshi_jikou, pwdMd5), or null. */
    public static Map<String, String> profile(String mobile) {
        StandInServer s = start();
        synchronized (s) { return s.member.profile(mobile); }
    }

    /** Bookings made for the mobile, newest first, as room-book.do received them (plus flag). */
    public static List<Map<String, String>> bookings(String mobile) {
        StandInServer s = start();
        synchronized (s) { return s.member.bookingsOf(mobile); }
    }

    // ---- HTTP plumbing ----

    /** A request: host and port from the absolute URI or the Host header, and its parameters. */
    static final class Req {
        /** Query fields the app URL-encodes, so a '+' in them is a space. Form fields always are. */
        private static final Set<String> PLUS = new HashSet<>(Arrays.asList("name", "arriveDate", "remark",
                "favlist", "sex", "birthday", "good_ah", "music_ah", "songer_ah", "yinshi_jikou", "phoneNumber",
                "password", "code", "pcount", "activity"));

        final String host;
        final int port;
        final String path;
        final String authorization;
        private final Map<String, String> query = new HashMap<>();
        private final Map<String, String> form = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            URI uri = ex.getRequestURI();
            String h = uri.getHost();
            int p = uri.getPort();
            if (h == null) {
                String hostHeader = ex.getRequestHeaders().getFirst("Host");
                h = hostHeader == null ? "" : hostHeader;
                p = -1;
                int colon = h.lastIndexOf(':');
                if (colon > 0 && h.indexOf(']') < colon) {
                    try {
                        p = Integer.parseInt(h.substring(colon + 1));
                    } catch (NumberFormatException e) {
                        p = -1;
                    }
                    h = h.substring(0, colon);
                }
            }
            host = h;
            port = p < 0 ? 80 : p;
            path = uri.getPath() == null ? "/" : uri.getPath();
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            split(uri.getRawQuery(), query);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
            Map<String, String> raw = new HashMap<>();
            split(body, raw);
            for (Map.Entry<String, String> e : raw.entrySet()) {
                form.put(e.getKey(), decode(e.getValue(), true));
            }
        }

        boolean isMember() {
            return host.startsWith("203.0.113.");
        }

        /** host[:port] as the app addressed it, for URLs in replies. */
        String hostPort() {
            return port == 80 ? host : host + ":" + port;
        }

        boolean has(String name) {
            return form.containsKey(name) || query.containsKey(name);
        }

        /** The decoded parameter (form body first, then query), or null. */
        String p(String name) {
            if (form.containsKey(name)) return form.get(name);
            String v = query.get(name);
            return v == null ? null : decode(v, PLUS.contains(name));
        }

        /** The parameter, trimmed, or "" when absent. */
        String s(String name) {
            String v = p(name);
            return v == null ? "" : v.trim();
        }

        private static void split(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
                if (!into.containsKey(k)) into.put(k, eq < 0 ? "" : pair.substring(eq + 1));
            }
        }

        /**
         * Percent-decodes as UTF-8, leaving a '%' without two hex digits as it is. The server reads
         * the request line (and this body) byte by byte, so a char below 0x100 is one raw byte.
         */
        static String decode(String s, boolean plusIsSpace) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                    out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                    i += 2;
                } else if (c < 0x100) {
                    out.write(c == '+' && plusIsSpace ? ' ' : c);
                } else {
                    byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                    out.write(b, 0, b.length);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        private static int hex(char c) {
            return Character.digit(c, 16);
        }
    }

    /** A reply: status, content type and the whole body (sent with a Content-Length). */
    static final class Reply {
        static final String JSON = "application/json; charset=UTF-8";
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply(200, JSON, Json.write(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }

        /** A status with an empty body. */
        static Reply status(int code) {
            return new Reply(code, JSON, new byte[0]);
        }

        static Reply notFound() {
            return new Reply(404, JSON, Json.write(Json.obj("state", "failed", "msg", "not found"))
                    .getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok(Object... kv) {
            Object[] all = new Object[kv.length + 2];
            all[0] = "state";
            all[1] = "ok";
            System.arraycopy(kv, 0, all, 2, kv.length);
            return json(Json.obj(all));
        }

        static Reply failed(String msg) {
            return json(Json.obj("state", "failed", "msg", msg));
        }
    }

    private static final Set<String> SHARED = new HashSet<>(Arrays.asList(
            "/message.do", "/misc/emoji.do", "/coupon/list.do", "/comment.do"));

    private void serve(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req q = new Req(ex);
            synchronized (this) {
                r = route(q);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = Reply.status(500);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(r.body);
            os.flush();
        }
        ex.close();
    }

    private Reply route(Req q) {
        if (q.path.startsWith("/images/")) return image(q.path);
        if (q.isMember() || (q.port != 3003 && SHARED.contains(q.path))) return member.handle(q);
        return q.port == 3003 ? box.roomApi(q) : box.web(q);
    }

    // ---- images: a solid colour per path; a captcha shows its digits ----

    private Reply image(String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        BufferedImage img;
        if (path.startsWith("/images/captcha/")) {
            String text = member.captchas.get(file.replaceFirst("\\.png$", ""));
            if (text == null) return Reply.notFound();
            img = captcha(text);
        } else if (file.matches("(?i).+\\.(png|jpg|jpeg|gif)")) {
            img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            }
        } else {
            return Reply.notFound();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** 3x5 pixel digits 0-9, row by row. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private static BufferedImage captcha(String text) {
        int scale = 6;
        int w = (text.length() * 4 + 1) * scale;
        int h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, 0xf0f0e0);
        }
        for (int n = 0; n < text.length(); n++) {
            String glyph = DIGITS[Character.digit(text.charAt(n), 10)];
            for (int k = 0; k < 15; k++) {
                if (glyph.charAt(k) != '1') continue;
                int x0 = (1 + n * 4 + k % 3) * scale;
                int y0 = (1 + k / 3) * scale;
                for (int y = y0; y < y0 + scale; y++) {
                    for (int x = x0; x < x0 + scale; x++) img.setRGB(x, y, 0x203080);
                }
            }
        }
        return img;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
