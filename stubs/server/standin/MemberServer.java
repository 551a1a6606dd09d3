// Part of the stand-in server (see StandInServer.java): the member server (203.0.113.1 and .10 on
// :8080, one state), doing its work in memory: members, captchas, SMS codes (no SMS: the code is
// in msg), bookings, store pictures, coupons, messages, emoji, survey, comments and favourites.
// The venue box's web side hands message.do, emoji.do, coupon/list.do and comment.do to it too.
package standin;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import static standin.Json.obj;
import static standin.VenueBox.md5hex;

final class MemberServer {
    static final class Member {
        final String mobile;
        String pwdMd5;
        String name = "";
        String sex = "1";
        String birthday = "";
        String good = "";
        String music = "";
        String songer = "";
        String yinshi = "";
        final List<Object> cards = new ArrayList<>();
        /** [{sequence, song_id}], replaced whole by saveFavList.do. */
        List<Object> favlist = new ArrayList<>();

        Member(String mobile, String pwdMd5) {
            this.mobile = mobile;
            this.pwdMd5 = pwdMd5;
        }
    }

    static final class Store {
        final String id;
        final String code;
        final String name;
        final String content;
        final List<String> pics;
        final String eventTitle;
        final String eventContent;
        final List<String> eventPics;
        final List<String> prizePics;

        Store(String id, String code, String name, String content, String eventTitle, String eventContent) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.content = content;
            this.pics = Arrays.asList(code + "-1.jpg", code + "-2.jpg");
            this.eventTitle = eventTitle;
            this.eventContent = eventContent;
            this.eventPics = Arrays.asList(code + "-event.jpg");
            this.prizePics = Arrays.asList(code + "-prize1.jpg", code + "-prize2.jpg");
        }
    }

    final Map<String, Member> members = new LinkedHashMap<>();
    final List<Store> stores = new ArrayList<>();
    final Map<String, String> roomTypes = new TreeMap<>();
    final Map<String, String> activities = new TreeMap<>();
    /** Bookings, newest first: phoneNumber, storeID, roomType, name, arriveDate, sex, pcount, activity, flag. */
    final List<Map<String, String>> bookings = new ArrayList<>();
    final List<Map<String, Object>> stars = new ArrayList<>();
    final Map<String, String> captchas = new HashMap<>();
    /** "reg:" or "pwd:" + mobile → the SMS code waiting for its -verify call. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    String lastCaptcha;
    /** Coupons: uuid, name, note, picname, status, type, used, plus store ("" = all) and owner (null = none). */
    final List<Map<String, Object>> coupons = new ArrayList<>();
    /** Messages: content, seq, store ("" = all). */
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Object> emoji = new ArrayList<>();
    final List<Object> questions = new ArrayList<>();
    final List<String> comments = new ArrayList<>();
    private final Random random = new Random();

    MemberServer() {
        Member m = new Member("13800000000", md5hex("123456"));
        m.name = "王小歌";
        m.birthday = "1990-05-20";
        m.good = "唱歌";
        m.music = "流行";
        m.songer = "江予川";
        m.yinshi = "不吃辣";
        m.cards.add(obj("cardno", "VIP0001", "cardkind", "金卡", "initdate", "2013-01-01",
                "valid_date", "2015-12-31", "yue", "500.00"));
        m.favlist.add(obj("sequence", 0L, "song_id", "10001"));
        m.favlist.add(obj("sequence", 1L, "song_id", "10003"));
        members.put(m.mobile, m);

        stores.add(new Store("1", "guomao", "北京-国贸店", "国贸店位于商务区中心，共有包房四十间。",
                "周末欢唱", "周六、周日白天场包房八折。"));
        stores.add(new Store("2", "andingmen", "北京-安定门店", "安定门店临近地铁站，交通便利。",
                "学生专场", "凭学生证工作日下午场五折。"));
        stores.add(new Store("3", "fulicheng", "北京-富力城店", "富力城店新装修开业，设有主题包房。",
                "开业酬宾", "开业当月消费满三百送果盘。"));
        stores.add(new Store("4", "yuetan", "北京-月坛店", "月坛店环境安静，适合家庭聚会。",
                "家庭套餐", "家庭套餐含中包三小时与小吃拼盘。"));
        stores.add(new Store("5", "xinjiekou", "南京-新街口店", "新街口店位于商圈中心，营业至凌晨。",
                "深夜场", "午夜场包房七折。"));
        roomTypes.put("1", "小包");
        roomTypes.put("2", "中包");
        roomTypes.put("3", "大包");
        activities.put("1", "生日派对");
        activities.put("2", "公司聚会");
        bookings.add(booking(m.mobile, "1", "2", m.name, "2014-06-01 19:30", "1", "6", "生日派对", "已确认"));

        stars.add(obj("title", "本月之星", "period", "2014年6月", "content", "六月人气最高的歌友，感谢大家的支持！",
                "pics", Arrays.asList("star-1.jpg", "star-2.jpg")));

        coupons.add(coupon("c0001", "欢唱九折券", "全场包房九折#13每桌限用一张", "coupon1.png", 1, 1, 0, "", null));
        coupons.add(coupon("c0002", "国贸店果盘券", "消费满两百赠果盘一份", "coupon2.png", 1, 0, 0, "guomao", null));
        coupons.add(coupon("c0003", "会员生日券", "生日当月赠蛋糕一个#13凭会员卡使用", "coupon3.png", 1, 1, 0, "", m.mobile));

        messages.add(obj("content", "欢迎光临，祝您欢唱愉快！", "seq", 1, "store", ""));
        messages.add(obj("content", "国贸店本周六晚场八折。", "seq", 2, "store", "guomao"));

        emoji.add(obj("id", "7", "file", "smile.png", "title", "微笑"));
        emoji.add(obj("id", "8", "file", "clap.png", "title", "鼓掌"));
        emoji.add(obj("id", "9", "file", "cheers.png", "title", "干杯"));
        emoji.add(obj("id", "10", "file", "heart.png", "title", "爱心"));

        questions.add(obj("id", 1, "content", "您对包房环境是否满意？", "seq", 1, "type", 1));
        questions.add(obj("id", 2, "content", "您对服务是否满意？", "seq", 2, "type", 1));
        questions.add(obj("id", 3, "content", "您还有什么建议？", "seq", 3, "type", 2));
    }

    private static Map<String, String> booking(String phone, String storeId, String roomType, String name,
            String arriveDate, String sex, String pcount, String activity, String flag) {
        Map<String, String> b = new LinkedHashMap<>();
        b.put("phoneNumber", phone);
        b.put("storeID", storeId);
        b.put("roomType", roomType);
        b.put("name", name);
        b.put("arriveDate", arriveDate);
        b.put("sex", sex);
        b.put("pcount", pcount);
        b.put("activity", activity);
        b.put("flag", flag);
        return b;
    }

    private static Map<String, Object> coupon(String uuid, String name, String note, String pic, int status, int type,
            int used, String store, String owner) {
        return obj("uuid", uuid, "name", name, "note", note, "picname", pic, "status", status, "type", type,
                "used", used, "store", store, "owner", owner);
    }

    Reply handle(Req q) {
        switch (q.path) {
            case "/member/member-login.do": {
                Member m = members.get(q.s("phoneNumber"));
                if (m == null) return Reply.failed("该手机号尚未注册");
                if (!m.pwdMd5.equalsIgnoreCase(q.s("password"))) return Reply.failed("密码错误");
                return Reply.ok("msg", "登录成功");
            }
            case "/member/getVerifyCode.do": {
                String key = String.format("%08x", random.nextInt());
                lastCaptcha = String.format("%04d", random.nextInt(10000));
                captchas.put(key, lastCaptcha);
                return Reply.ok("key", key, "code_url", "http://" + q.hostPort() + "/images/captcha/" + key + ".png");
            }
            case "/member/cellreg.do":
                return sendCode(q, "reg");
            case "/member/cellpwd.do":
                return sendCode(q, "pwd");
            case "/member/cellreg-verify.do":
            case "/member/cellpwd-verify.do":
                return verify(q, q.path.startsWith("/member/cellreg") ? "reg" : "pwd");
            case "/member/member-modify.do":
                return q.has("oldpass") ? changePassword(q) : modify(q);
            case "/member/member-query.do": {
                Member m = auth(q);
                if (m == null) return Reply.failed("请重新登录会员账号");
                return Reply.ok("info", obj("name", m.name, "sex", Integer.parseInt(m.sex), "birthday", m.birthday,
                        "good_ah", m.good, "music_ah", m.music, "songer_ah", m.songer, "yinshi_jikou", m.yinshi,
                        "cards", m.cards));
            }
            case "/member/room-info.do": {
                Map<String, Object> store = new LinkedHashMap<>();
                Map<String, Object> storePy = new LinkedHashMap<>();
                for (Store s : stores) {
                    store.put(s.id, s.name);
                    storePy.put(s.name, s.code);
                }
                return Reply.ok("store", store, "storePy", storePy, "room-type", roomTypes, "activity", activities);
            }
            case "/member/room-book.do":
                return book(q);
            case "/member/book-history.do": {
                Member m = auth(q);
                if (m == null) return Reply.failed("请重新登录会员账号");
                List<Object> history = new ArrayList<>();
                for (Map<String, String> b : bookings) {
                    if (!b.get("phoneNumber").equals(m.mobile)) continue;
                    history.add(obj("name", b.get("name"), "arrivedate", b.get("arriveDate"),
                            "store", storeById(b.get("storeID")).name, "roomtype", roomTypes.get(b.get("roomType")),
                            "flag", b.get("flag")));
                }
                return Reply.ok("msg", "", "history", history);
            }
            case "/event/star.do": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> s : stars) {
                    list.add(obj("title", s.get("title"), "period", s.get("period"), "content", s.get("content"),
                            "pics", urls(q, (List<?>) s.get("pics"))));
                }
                return Reply.ok("list", list);
            }
            case "/event/list.do":
            case "/event/prize.do":
            case "/event/store.do": {
                Store s = storeByCode(q.s("store"));
                if (s == null) return Reply.failed("没有这家门店");
                if (q.path.equals("/event/list.do")) {
                    return Reply.ok("list", Arrays.asList(obj("title", s.eventTitle, "content", s.eventContent,
                            "pics", urls(q, s.eventPics))));
                }
                if (q.path.equals("/event/prize.do")) return Reply.ok("prize", obj("pics", urls(q, s.prizePics)));
                return Reply.ok("store", obj("content", s.content, "pics", urls(q, s.pics)));
            }
            case "/survey.do":
                return Reply.json(obj("list", questions));
            case "/member/getFavList.do": {
                Member m = auth(q);
                if (m == null) return Reply.failed("请重新登录会员账号");
                return Reply.ok("favlist", m.favlist);
            }
            case "/member/saveFavList.do":
                return saveFavList(q);
            case "/message.do": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> msg : messages) {
                    if (forStore(msg, q.s("store"))) list.add(obj("content", msg.get("content"), "seq", msg.get("seq")));
                }
                return Reply.json(obj("list", list));
            }
            case "/misc/emoji.do":
                return Reply.json(obj("list", emoji, "pic_url_prefix", "http://" + q.hostPort() + "/images/emoji/"));
            case "/coupon/list.do": {
                Member m = auth(q);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : coupons) {
                    Object owner = c.get("owner");
                    boolean mine = owner != null && m != null && owner.equals(m.mobile);
                    if (mine || (owner == null && forStore(c, q.s("store")))) {
                        list.add(obj("name", c.get("name"), "uuid", c.get("uuid"), "note", c.get("note"),
                                "picname", c.get("picname"), "status", c.get("status"), "used", c.get("used"),
                                "type", c.get("type")));
                    }
                }
                return Reply.json(obj("list", list));
            }
            case "/comment.do": {
                String content = q.s("content");
                try {
                    Object o = Json.parse(content);
                    if (!(o instanceof Map) || !(((Map<?, ?>) o).get("comments") instanceof List)) {
                        return Reply.failed("提交内容有误");
                    }
                } catch (IllegalArgumentException e) {
                    return Reply.failed("提交内容有误");
                }
                comments.add(content);
                return Reply.ok();
            }
            default:
                return Reply.notFound();
        }
    }

    /** cellreg.do / cellpwd.do: checks (and uses up) the captcha, then issues a 6-digit code. */
    private Reply sendCode(Req q, String kind) {
        String phone = q.s("phoneNumber");
        String text = captchas.remove(q.s("key"));
        if (text == null || !text.equalsIgnoreCase(q.s("code"))) return Reply.failed("附加码错误，请重新输入");
        if (!phone.matches("\\d{11}")) return Reply.failed("请输入11位的手机号");
        boolean known = members.containsKey(phone);
        if (kind.equals("reg") && known) return Reply.failed("该手机号已注册");
        if (kind.equals("pwd") && !known) return Reply.failed("该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + ":" + phone, code);
        lastCodes.put(phone, code);
        return Reply.ok("msg", "验证码已发送：" + code);
    }

    /** cellreg-verify.do / cellpwd-verify.do: the password comes plain; md5 of it is stored. */
    private Reply verify(Req q, String kind) {
        String phone = q.s("phoneNumber");
        String code = codes.get(kind + ":" + phone);
        if (code == null || !code.equals(q.s("code"))) return Reply.failed("验证码错误");
        String password = q.p("password") == null ? "" : q.p("password");
        if (password.length() < 6 || password.length() > 18) return Reply.failed("密码长度须为6~18位");
        Member m = members.get(phone);
        if (kind.equals("reg")) {
            if (m != null) return Reply.failed("该手机号已注册");
            if (q.s("name").isEmpty()) return Reply.failed("请输入姓名");
            if (!q.s("sex").matches("[12]")) return Reply.failed("请选择性别");
            if (!isDate(q.s("birthday"), "yyyy-MM-dd")) return Reply.failed("生日格式有误");
            m = new Member(phone, md5hex(password));
            m.name = q.s("name");
            m.sex = q.s("sex");
            m.birthday = q.s("birthday");
            members.put(phone, m);
        } else {
            if (m == null) return Reply.failed("该手机号尚未注册");
            m.pwdMd5 = md5hex(password);
        }
        codes.remove(kind + ":" + phone);
        return Reply.ok("msg", kind.equals("reg") ? "注册成功" : "密码已重置");
    }

    private Reply changePassword(Req q) {
        Member m = members.get(q.s("phoneNumber"));
        if (m == null) return Reply.failed("该手机号尚未注册");
        if (!m.pwdMd5.equalsIgnoreCase(q.s("oldpass"))) return Reply.failed("旧密码错误");
        if (!q.s("newpass").matches("[0-9a-fA-F]{32}")) return Reply.failed("新密码格式有误");
        m.pwdMd5 = q.s("newpass").toLowerCase();
        return Reply.ok("msg", "");
    }

    private Reply modify(Req q) {
        Member m = auth(q);
        if (m == null) return Reply.failed("请重新登录会员账号");
        if (q.has("name") && q.s("name").isEmpty()) return Reply.failed("请输入姓名");
        if (q.has("sex") && !q.s("sex").matches("[12]")) return Reply.failed("请选择性别");
        if (q.has("birthday") && !isDate(q.s("birthday"), "yyyy-MM-dd")) return Reply.failed("生日格式有误");
        if (q.has("name")) m.name = q.s("name");
        if (q.has("sex")) m.sex = q.s("sex");
        if (q.has("birthday")) m.birthday = q.s("birthday");
        if (q.has("good_ah")) m.good = q.s("good_ah");
        if (q.has("music_ah")) m.music = q.s("music_ah");
        if (q.has("songer_ah")) m.songer = q.s("songer_ah");
        if (q.has("yinshi_jikou")) m.yinshi = q.s("yinshi_jikou");
        return Reply.ok("msg", "");
    }

    private Reply book(Req q) {
        String phone = q.s("phoneNumber");
        if (!phone.matches("\\d{11}")) return Reply.failed("请输入11位手机号");
        if (storeById(q.s("storeID")) == null) return Reply.failed("请选择门店");
        if (!roomTypes.containsKey(q.s("roomType"))) return Reply.failed("请选择房型");
        if (q.s("name").isEmpty()) return Reply.failed("请输入姓名");
        if (!isDate(q.s("arriveDate"), "yyyy-MM-dd HH:mm")) return Reply.failed("到店时间格式有误");
        if (!q.s("sex").matches("[12]")) return Reply.failed("请选择称谓");
        int pcount;
        try {
            pcount = Integer.parseInt(q.s("pcount"));
        } catch (NumberFormatException e) {
            pcount = 0;
        }
        if (pcount < 1) return Reply.failed("请填写正确的人数");
        String activity = q.s("activity");
        if (activities.containsKey(activity)) activity = activities.get(activity);
        else if (!activity.isEmpty() && !activities.containsValue(activity)) return Reply.failed("没有这个活动");
        bookings.add(0, booking(phone, q.s("storeID"), q.s("roomType"), q.s("name"), q.s("arriveDate"), q.s("sex"),
                String.valueOf(pcount), activity, "待确认"));
        return Reply.ok("msg", "");
    }

    private Reply saveFavList(Req q) {
        Member m = auth(q);
        if (m == null) return Reply.failed("请重新登录会员账号");
        List<Object> list = new ArrayList<>();
        try {
            Object o = Json.parse(q.s("favlist"));
            if (!(o instanceof List)) return Reply.failed("歌单格式有误");
            for (Object e : (List<?>) o) {
                Map<?, ?> item = (Map<?, ?>) e;
                Number seq = (Number) item.get("sequence");
                Object id = item.get("song_id");
                if (seq == null || id == null) return Reply.failed("歌单格式有误");
                list.add(obj("sequence", seq.longValue(), "song_id", String.valueOf(id)));
            }
        } catch (IllegalArgumentException | ClassCastException e) {
            return Reply.failed("歌单格式有误");
        }
        m.favlist = list;
        return Reply.ok("msg", "");
    }

    // ---- helpers ----

    /** The member of authInfo = Base64(mobile + ":" + md5hex(password)), or null. */
    private Member auth(Req q) {
        String a = q.p("authInfo");
        if (a == null || a.isEmpty()) return null;
        String s;
        try {
            s = new String(Base64.getMimeDecoder().decode(a.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = s.indexOf(':');
        if (colon < 0) return null;
        Member m = members.get(s.substring(0, colon));
        return m != null && m.pwdMd5.equalsIgnoreCase(s.substring(colon + 1)) ? m : null;
    }

    private Store storeById(String id) {
        for (Store s : stores) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    private Store storeByCode(String code) {
        for (Store s : stores) {
            if (s.code.equalsIgnoreCase(code)) return s;
        }
        return null;
    }

    private static boolean forStore(Map<String, Object> row, String store) {
        String s = (String) row.get("store");
        return s.isEmpty() || s.equalsIgnoreCase(store);
    }

    private static List<Object> urls(Req q, List<?> files) {
        List<Object> out = new ArrayList<>();
        for (Object f : files) out.add("http://" + q.hostPort() + "/images/event/" + f);
        return out;
    }

    private static boolean isDate(String s, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            return f.format(f.parse(s)).equals(s);
        } catch (ParseException e) {
            return false;
        }
    }

    // ---- for the getters ----

    List<String> favSongs(String mobile) {
        Member m = members.get(mobile);
        if (m == null) return null;
        Map<Long, String> bySeq = new TreeMap<>();
        for (Object o : m.favlist) {
            Map<?, ?> item = (Map<?, ?>) o;
            bySeq.put((Long) item.get("sequence"), (String) item.get("song_id"));
        }
        return new ArrayList<>(bySeq.values());
    }

    Map<String, String> profile(String mobile) {
        Member m = members.get(mobile);
        if (m == null) return null;
        Map<String, String> p = new LinkedHashMap<>();
        p.put("name", m.name);
        p.put("sex", m.sex);
        p.put("birthday", m.birthday);
        p.put("good_ah", m.good);
        p.put("music_ah", m.music);
        p.put("songer_ah", m.songer);
        p.put("yinshi_jikou", m.yinshi);
        p.put("pwdMd5", m.pwdMd5);
        return p;
    }

    List<Map<String, String>> bookingsOf(String mobile) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> b : bookings) {
            if (b.get("phoneNumber").equals(mobile)) out.add(new LinkedHashMap<>(b));
        }
        return out;
    }
}
