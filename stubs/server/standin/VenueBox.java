// Part of the stand-in server (see StandInServer.java): the venue box. Its room API (:3003) keeps
// each room's queue, played list, commands, advice and dishes from the requests; its web side (:80)
// serves the music wall, the food menu and the song database update.
package standin;

import standin.StandInServer.Dish;
import standin.StandInServer.Reply;
import standin.StandInServer.Req;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.Json.obj;

final class VenueBox {
    /** The served update: checkver.do answers these; the file is read relative to the project root. */
    static final int DB_VERSION = 2;
    static final String DB_SHOP = "guomao";
    static final String DB_URL = "/db/mldktv.db";
    static final File DB_FILE = new File("stubs/server/standin/mldktv-update.db");
    /** The SQL the app's databases were built from: the song numbers the box knows. */
    static final String[] SONG_SQL = {"src/main/assets/mldktv.sql", "stubs/server/standin/mldktv-update.sql"};

    static final class Room {
        final String no;
        String code;
        final List<String> queue = new ArrayList<>();
        final List<String> played = new ArrayList<>();
        final List<String> commands = new ArrayList<>();
        final List<Dish> dishes = new ArrayList<>();

        Room(String no, String code) {
            this.no = no;
            this.code = code;
        }
    }

    static final class Course {
        final int id;
        final int type;
        final String name;
        final String no;
        final double price;
        final int index;

        Course(int id, int type, String name, String no, double price, int index) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.no = no;
            this.price = price;
            this.index = index;
        }
    }

    final Set<String> songs = readSongNumbers();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, List<String>> advice = new HashMap<>();
    /** Course types: {id, index, l1, coursetypeno} as the reply lists them. */
    final List<Map<String, Object>> courseTypes = new ArrayList<>();
    final List<Course> courses = new ArrayList<>();
    final List<String> tastes = new ArrayList<>(Arrays.asList("不辣", "微辣", "少盐", "不要香菜"));
    /** Music wall kinds: {name, cardno, menus:[{id, menuname, tupian, songs}]}. */
    final List<Map<String, Object>> kinds = new ArrayList<>();
    /** When set, getMusicWallKind.do answers this body instead of the kinds. */
    String kindsReply = null;
    private long nextEatItemId = 1;

    VenueBox() {
        addRoom("A01", "123456");
        addRoom("A02", "234567");
        addRoom("V01", "888888");

        courseTypes.add(obj("index", 1, "id", 1, "l1", "热菜", "coursetypeno", "RC"));
        courseTypes.add(obj("index", 2, "id", 2, "l1", "小吃", "coursetypeno", "XC"));
        courseTypes.add(obj("index", 3, "id", 3, "l1", "酒水", "coursetypeno", null));
        courses.add(new Course(101, 1, "宫保鸡丁", "RC01", 38.0, 1));
        courses.add(new Course(102, 1, "水煮鱼", "RC02", 58.0, 2));
        courses.add(new Course(103, 1, "干锅花菜", "RC03", 28.0, 3));
        courses.add(new Course(201, 2, "炸薯条", "XC01", 18.0, 1));
        courses.add(new Course(202, 2, "爆米花", "XC02", 15.0, 2));
        courses.add(new Course(203, 2, "鸡米花", "XC03", 22.0, 3));
        courses.add(new Course(301, 3, "扎啤", "JS01", 48.0, 1));
        courses.add(new Course(302, 3, "鲜榨橙汁", "JS02", 32.0, 2));
        courses.add(new Course(303, 3, "柠檬茶", "JS03", 20.0, 3));

        kinds.add(obj("name", "主题歌单", "cardno", "K1", "menus", Arrays.asList(
                menu("11", "情歌对唱", "duet.png", "10017,10033,10001,10004"),
                menu("12", "生日派对", "birthday.png", "10025,10026,10035,10021"))));
        kinds.add(obj("name", "心情歌单", "cardno", "K2", "menus", Arrays.asList(
                menu("21", "开心", "happy.png", "10030,10022,10010,10006"),
                menu("22", "伤感", "sad.png", "10008,10029,10028,10013"))));
    }

    private void addRoom(String no, String code) {
        rooms.put(no, new Room(no, code));
    }

    private static Map<String, Object> menu(String id, String name, String tupian, String songs) {
        return obj("id", id, "menuname", name, "tupian", tupian, "songs", songs);
    }

    /** The room by number (a new empty one for an unknown number, so getters never see null). */
    Room room(String no) {
        Room r = rooms.get(no);
        return r != null ? r : new Room(no, "");
    }

    List<String> advice(String roomNo) {
        List<String> l = advice.get(roomNo);
        return l == null ? new ArrayList<String>() : l;
    }

    // ---- room API (:3003) ----

    Reply roomApi(Req q) {
        switch (q.path) {
            case "/login.do": {
                Room r = byPass(q.p("password"));
                return r == null ? Reply.failed("房间密码错误") : Reply.ok("roomNo", r.no);
            }
            case "/checkver.do":
                return Reply.ok("version", DB_VERSION, "shop", DB_SHOP, "url", DB_URL);
            case "/advice.do": {
                String content = q.s("content");
                if (content.isEmpty()) return Reply.failed("请输入意见内容");
                Room r = authed(q);
                String key = r == null ? "" : r.no;
                if (!advice.containsKey(key)) advice.put(key, new ArrayList<String>());
                advice.get(key).add(content);
                return Reply.ok();
            }
            case "/addsong.do":
            case "/addcmd.do":
            case "/getlist.do":
            case "/getplayed.do":
                break;
            default:
                return Reply.notFound();
        }
        Room r = authed(q);
        if (r == null) return Reply.json(obj("state", "wrongpass"));
        switch (q.path) {
            case "/addsong.do": {
                String error = songCommand(r, q.s("cmd"));
                return error == null ? Reply.ok() : Reply.failed(error);
            }
            case "/addcmd.do": {
                String cmd = q.s("cmd");
                if (cmd.isEmpty()) return Reply.failed("no cmd");
                r.commands.add(cmd);
                if (cmd.equals("1") && !r.queue.isEmpty()) r.played.add(r.queue.remove(0));
                if (cmd.equals("20")) {
                    for (Dish d : r.dishes) d.sent = true;
                }
                return Reply.ok();
            }
            case "/getlist.do":
                return Reply.ok("list", String.join(",", r.queue));
            default:
                return Reply.ok("list", String.join(",", r.played));
        }
    }

    /** Applies an addsong.do cmd to the queue; returns null, or why it was refused. */
    private String songCommand(Room r, String cmd) {
        if (cmd.startsWith("1004:")) {
            // add with smart sorting: one new song after each of the first queued ones, the rest at the end
            List<String> add = new ArrayList<>();
            for (String no : cmd.substring(5).split(";")) {
                no = no.trim();
                if (no.isEmpty() || r.queue.contains(no) || add.contains(no)) continue;
                if (!known(no)) return "没有这首歌：" + no;
                add.add(no);
            }
            if (add.isEmpty()) return "没有可加入的歌曲";
            List<String> out = new ArrayList<>();
            int k = 0;
            for (String no : r.queue) {
                out.add(no);
                if (k < add.size()) out.add(add.get(k++));
            }
            out.addAll(add.subList(k, add.size()));
            r.queue.clear();
            r.queue.addAll(out);
            return null;
        }
        List<String[]> ops = new ArrayList<>();
        for (String part : cmd.split(",")) {
            String[] op = part.trim().split(":", 2);
            if (op.length < 2 || !Arrays.asList("1001", "1002", "1003").contains(op[0])) return "bad cmd: " + part;
            op[1] = op[1].trim();
            if (!known(op[1])) return "没有这首歌：" + op[1];
            if (op[0].equals("1003") && !r.queue.contains(op[1])) return "这首歌不在已点列表中";
            ops.add(op);
        }
        for (String[] op : ops) {
            if (op[0].equals("1001")) {
                if (!r.queue.contains(op[1])) r.queue.add(op[1]);
            } else if (op[0].equals("1002")) {
                r.queue.remove(op[1]);
                r.queue.add(Math.min(1, r.queue.size()), op[1]);
            } else {
                r.queue.remove(op[1]);
            }
        }
        return null;
    }

    private boolean known(String no) {
        return songs.isEmpty() ? no.matches("\\d+") : songs.contains(no);
    }

    private Room byPass(String md5) {
        if (md5 == null) return null;
        for (Room r : rooms.values()) {
            if (md5hex(r.code).equalsIgnoreCase(md5.trim())) return r;
        }
        return null;
    }

    /** The room of the Basic credentials: pass = md5hex(code), user empty or the room number. */
    private Room authed(Req q) {
        String a = q.authorization;
        if (a == null || !a.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        String userPass;
        try {
            userPass = new String(Base64.getMimeDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = userPass.indexOf(':');
        if (colon < 0) return null;
        String user = userPass.substring(0, colon);
        Room r = byPass(userPass.substring(colon + 1));
        return r != null && (user.isEmpty() || user.equalsIgnoreCase(r.no)) ? r : null;
    }

    // ---- web side (:80) ----

    Reply web(Req q) {
        switch (q.path) {
            case "/getMusicWallKind.do": {
                if (kindsReply != null) return Reply.text(kindsReply);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> k : kinds) {
                    List<Object> menus = new ArrayList<>();
                    for (Object o : (List<?>) k.get("menus")) {
                        Map<?, ?> m = (Map<?, ?>) o;
                        menus.add(obj("id", m.get("id"), "menuname", m.get("menuname"), "tupian", m.get("tupian")));
                    }
                    out.add(obj("name", k.get("name"), "cardno", k.get("cardno"), "menus", menus));
                }
                return Reply.json(out);
            }
            case "/getMusicWallSongs.do":
                for (Map<String, Object> k : kinds) {
                    if (!k.get("cardno").equals(q.s("cardno"))) continue;
                    for (Object o : (List<?>) k.get("menus")) {
                        Map<?, ?> m = (Map<?, ?>) o;
                        if (m.get("id").equals(q.s("id"))) return Reply.text((String) m.get("songs"));
                    }
                }
                return Reply.notFound();
            case "/diancan/getCourseType.do":
                return Reply.json(courseTypes);
            case "/diancan/getCourseData.do": {
                List<Object> dishes = new ArrayList<>();
                for (Course c : courses) {
                    if (String.valueOf(c.type).equals(q.s("type"))) {
                        dishes.add(obj("courseID", c.id, "courseName", c.name, "courseNo", c.no, "price", c.price,
                                "index", c.index));
                    }
                }
                return Reply.json(obj("pic_url_prefix", "http://" + q.hostPort() + "/images/diancan/", "dishes", dishes));
            }
            case "/diancan/getRemark.do": {
                List<Object> out = new ArrayList<>();
                for (String t : tastes) out.add(obj("fdcRemark", t));
                return Reply.json(out);
            }
            case "/diancan/newCourse.do": {
                Room r = authed(q);
                if (r == null) return Reply.status(401);
                Course c = null;
                for (Course x : courses) {
                    if (String.valueOf(x.id).equals(q.s("courseID"))) c = x;
                }
                if (c == null) return Reply.status(404);
                int count;
                try {
                    count = Integer.parseInt(q.s("count"));
                    Double.parseDouble(q.s("price"));
                } catch (NumberFormatException e) {
                    return Reply.status(400);
                }
                if (count < 1) return Reply.status(400);
                Dish d = new Dish(nextEatItemId++, c.id, c.name, c.no, q.s("price"), count, q.s("remark"));
                r.dishes.add(d);
                return Reply.ok("eatItemID", d.eatItemId);
            }
            case "/diancan/deleteCourse.do": {
                Room r = authed(q);
                if (r == null) return Reply.status(401);
                for (Dish d : r.dishes) {
                    if (!d.sent && String.valueOf(d.eatItemId).equals(q.s("eatItemID"))) {
                        r.dishes.remove(d);
                        return Reply.ok();
                    }
                }
                return Reply.status(404);
            }
            case "/diancan/getList.do": {
                Room r = authed(q);
                if (r == null) return Reply.status(401);
                List<Object> out = new ArrayList<>();
                for (Dish d : r.dishes) {
                    out.add(obj("fdcCourseNameC", d.courseName, "fdcCourseNo", d.courseNo,
                            "fdmPrice", Double.parseDouble(d.price), "fdbSendFlag", d.sent ? 1 : -1,
                            "fdlEatItemID", d.eatItemId, "fdnCount", d.count, "fdcRemark", d.remark));
                }
                return Reply.json(obj("list", out));
            }
            case DB_URL:
                try {
                    return new Reply(200, "application/octet-stream", Files.readAllBytes(DB_FILE.toPath()));
                } catch (IOException e) {
                    return Reply.notFound();
                }
            default:
                return Reply.notFound();
        }
    }

    // ---- helpers ----

    static String md5hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The song numbers in the INSERT INTO song rows of the SQL files (empty if none is found). */
    private static Set<String> readSongNumbers() {
        Set<String> out = new LinkedHashSet<>();
        Pattern row = Pattern.compile("(?i)^\\s*INSERT\\s+INTO\\s+song\\b.*?VALUES\\s*\\(\\s*'([^']*)'");
        for (String name : SONG_SQL) {
            try {
                for (String line : Files.readAllLines(new File(name).toPath(), StandardCharsets.UTF_8)) {
                    Matcher m = row.matcher(line);
                    if (m.find()) out.add(m.group(1));
                }
            } catch (IOException e) {
                System.err.println("stand-in server: cannot read " + name + " (" + e + ")");
            }
        }
        return out;
    }
}
