// A small stand-in for the app's backend, which cannot be had. It serves every path the app calls
// from in-memory state: users, SMS codes, sessions, wallet, orders,
// cards, check-ins, rewards, stores, activity, version, invites and agreement pages. Payments through
// the billing services stay pending until a test marks them paid; the store's QR scanner is a call too.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.imageio.ImageIO;
import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final String SERVER = "http://www.app-server.example", SITE = "http://www.app.example";
    static final BigDecimal DEPOSIT = money("99"), OVERDRAFT = money("20"), WELCOME = money("5");
    static final int FREEZE_DAYS = 7, PAGE_SIZE = 10;
    static final long MINUTE = 60_000L, DAY = 1440 * MINUTE, CODE_TTL = 10 * MINUTE, QR_TTL = 10 * MINUTE;
    static final String[] CARD_NAME = {"天卡", "月卡", "半年卡", "年卡", "两年卡"};
    static final int[] CARD_DAYS = {1, 30, 180, 365, 730};
    static final String[] CARD_PRICE = {"9.90", "59.00", "299.00", "499.00", "899.00"};
    static final Object[][] STORES = {
            {"东单店", "北京市东城区东单北大街 88 号", "010-65120001", 116.4176, 39.9117},
            {"西单店", "北京市西城区西单北大街 120 号", "010-66020002", 116.3742, 39.9097},
            {"国贸店", "北京市朝阳区建国门外大街 1 号", "010-65050003", 116.4600, 39.9088}};
    static final int ACTIVITY_ID = 1, ACTIVITY_CARD = 2;
    static final String ACTIVITY_TITLE = "新人特惠：月卡限时 19.9 元", ACTIVITY_PRICE = "19.90";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static Backend instance;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    // State below is guarded by this.
    private final Map<String, U> byMobile = new LinkedHashMap<>();
    private final Map<String, U> byToken = new HashMap<>();
    private final Map<String, Sms> codes = new HashMap<>();
    private final Map<String, String> wechat = new HashMap<>();
    private final Set<String> unboundUnionids = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Rec> records = new ArrayList<>();
    private int nextId;
    private int versionCode, versionForce;
    private String versionName;

    static final class U {
        int id, male, isAuth, active = 1, depRefund;
        String mobile, nickname, avatar = "", birthday = "", pw, unionid, realName, idCard, invite;
        BigDecimal balance = money("0"), deposit;
        long depRefundAt;
        final List<Card> cards = new ArrayList<>();
        final List<Map<String, Object>> ledger = new ArrayList<>();
        final List<Reward> rewards = new ArrayList<>();
    }

    static final class Card { int id, type, days, active; long start, end; }

    static final class Order { String no, name, cardName; U user; int type, mode, cardType, activityId, state, seq; BigDecimal money; long created, paid; }

    static final class Rec { int id, seq; U user; String payload, store; int status; long created, scanned; }

    static final class Reward { int id; String title, desc; boolean read; }

    static final class Sms { String code; long sent; boolean used; }

    record Reply(int status, String type, byte[] body) { }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static synchronized Backend start() {
        if (instance == null) {
            try {
                Backend b = new Backend();
                b.listen();
                instance = b;
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[backend] listening on 127.0.0.1:" + Integer.getInteger("backend.httpPort", 80)
                + (System.getProperty("backend.keystore") != null ? " and :" + Integer.getInteger("backend.httpsPort", 443) : ""));
        new CountDownLatch(1).await();
    }

    private Backend() {
        reset();
        files.put("/files/activity.png", picture(750, 300, new Color(0xFF8A00), new Color(0xE5341D)));
        files.put("/files/share_icon.png", picture(120, 120, new Color(0x2BB673), new Color(0x1A7F4E)));
    }

    private void listen() throws Exception {
        String max = "sun.net.httpserver.maxReqHeaderSize";
        if (System.getProperty(max) == null) System.setProperty(max, String.valueOf(64 << 20));
        HttpServer inner = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 100);
        inner.createContext("/", this::handle);
        inner.setExecutor(Wire.POOL);
        Thread t = new Thread(inner::start); // its dispatcher thread inherits daemon status
        t.setDaemon(true);
        t.start();
        t.join();
        int port = inner.getAddress().getPort();
        Wire.front(Wire.bind(ServerSocketFactory.getDefault(), Integer.getInteger("backend.httpPort", 80)), port);
        String ks = System.getProperty("backend.keystore");
        if (ks != null && !ks.isEmpty()) {
            char[] pass = System.getProperty("backend.storepass", "changeit").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                store.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            Wire.front(Wire.bind(ctx.getServerSocketFactory(), Integer.getInteger("backend.httpsPort", 443)), port);
        }
    }

    // ---------------------------------------------------------------- test-facing methods

    /** Drops every user, code, order, check-in and WeChat mapping; the version goes back to 1 / "1.0.0". */
    public synchronized void reset() {
        byMobile.clear();
        byToken.clear();
        codes.clear();
        wechat.clear();
        unboundUnionids.clear();
        orders.clear();
        records.clear();
        files.keySet().removeIf(k -> k.startsWith("/files/avatar/"));
        nextId = 1;
        setVersion(1, "1.0.0", 0);
    }

    /** The last SMS code issued to this mobile (used or not), or null. */
    public synchronized String lastCode(String mobile) {
        Sms s = codes.get(mobile);
        return s == null ? null : s.code;
    }

    /** What the WeChat sign-in service would answer: the auth code {@code code} stands for {@code unionid} (one use). */
    public synchronized void wechatCode(String code, String unionid) {
        wechat.put(code, unionid);
    }

    /** Order numbers of this user's unpaid orders, oldest first. */
    public synchronized List<String> pendingOrders(String mobile) {
        List<String> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.state == 0 && o.user.mobile.equals(mobile)) out.add(o.no);
        return out;
    }

    /** Marks a pending order paid, as the billing service would, and applies its effect. False if not pending. */
    public synchronized boolean pay(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.state != 0) return false;
        paid(o);
        return true;
    }

    /** The one-time payload shown in the user's check-in QR code (latest pending record), or null. */
    public synchronized String qrPayload(String mobile) {
        Rec r = pendingRecord(byMobile.get(mobile));
        return r == null ? null : r.payload;
    }

    /** The store scanner (store 1) reads a QR payload; returns check_status 1 ok, 2 first activation, 3 no card. */
    public synchronized int scan(String payload) {
        return scan(1, payload);
    }

    public synchronized void setActive(String mobile, int active) {
        user(mobile).active = active;
    }

    public synchronized void setBalance(String mobile, String balance) {
        user(mobile).balance = money(balance);
    }

    /** The latest version the server announces; its APK is served at the announced url. */
    public synchronized void setVersion(int code, String name, int force) {
        versionCode = code;
        versionName = name;
        versionForce = force;
        files.put("/files/app-" + name + ".apk", apk(name));
    }

    private U user(String mobile) {
        U u = byMobile.get(mobile);
        if (u == null) throw new IllegalArgumentException("no user " + mobile);
        return u;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> q = Wire.parse(ex.getRequestURI().getRawQuery());
            if (body.length > 0 && !path.endsWith("/upload_avatar")) Wire.parse(new String(body, StandardCharsets.ISO_8859_1), q);
            byte[] f = files.get(path);
            if (f != null) {
                r = new Reply(200, contentType(path), f);
            } else {
                synchronized (this) {
                    r = route(path, q, body);
                }
            }
        } catch (Fail e) {
            r = json(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(500, "服务器错误", null);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        ex.getResponseBody().write(r.body);
        ex.close();
    }

    private Reply route(String path, Map<String, String> q, byte[] body) {
        switch (path) {
            case "/api/user/send_code": return sendCode(mobile(q));
            case "/api/user/check_code": checkCode(mobile(q), q.get("code"), false); return ok(null);
            case "/api/user/login": {
                String m = mobile(q);
                checkCode(m, q.get("code"), true);
                U u = byMobile.containsKey(m) ? byMobile.get(m) : register(m);
                return userReply(u, login(u));
            }
            case "/api/user/login_by_password": {
                U u = byMobile.get(mobile(q));
                if (u == null) throw new Fail(1, "该手机号未注册");
                if (u.pw == null) throw new Fail(1, "该账号未设置密码，请使用验证码登录");
                if (!verify(q.get("password"), u.pw)) throw new Fail(1, "手机号或密码错误");
                return userReply(u, login(u));
            }
            case "/api/user/login_by_wechat": {
                // Codes resolve only when registered through wechatCode or the debug hook, and
                // each is removed on first use. WeChat's own service issues the codes itself and
                // answers a code exchange with an access token, a step this path skips.
                String unionid = wechat.remove(str(q, "code"));
                if (unionid == null) throw new Fail(1, "微信授权失败");
                for (U u : byMobile.values()) if (unionid.equals(u.unionid)) return ok(m("login", 1, "user", user(u, login(u))));
                unboundUnionids.add(unionid);
                return ok(m("login", 0, "unionid", unionid));
            }
            case "/api/user/bind_mobile": return bindMobile(mobile(q), q.get("code"), str(q, "unionid"));
            case "/api/user/bind_wechat": {
                U u = auth(q);
                String unionid = wechat.remove(str(q, "code"));
                if (unionid == null) throw new Fail(1, "微信授权失败");
                for (U o : byMobile.values()) if (o != u && unionid.equals(o.unionid)) throw new Fail(1, "该微信已绑定其他账号");
                u.unionid = unionid;
                return userReply(u, q.get("token"));
            }
            case "/api/user/info": return userReply(session(q), q.get("token"));
            case "/api/user/logout": byToken.remove(str(q, "token")); return ok(null);
            case "/api/user/change_password": {
                U u = auth(q);
                if (u.pw == null) throw new Fail(1, "您还未设置密码");
                if (!verify(q.get("old_password"), u.pw)) throw new Fail(1, "原密码错误");
                u.pw = hash(password(q));
                return userReply(u, q.get("token"));
            }
            case "/api/user/set_password": {
                String m = mobile(q);
                U u = byMobile.get(m);
                if (u == null) throw new Fail(1, "该手机号未注册");
                if (u.active == 0) throw new Fail(403, "账号已被禁用");
                String pw = password(q);
                checkCode(m, q.get("code"), true);
                u.pw = hash(pw);
                String t = str(q, "token");
                return userReply(u, byToken.get(t) == u ? t : login(u));
            }
            case "/api/user/change_mobile": {
                U u = auth(q);
                String m = mobile(q);
                if (m.equals(u.mobile)) throw new Fail(1, "新手机号与当前手机号相同");
                if (byMobile.containsKey(m)) throw new Fail(1, "该手机号已被其他账号使用");
                checkCode(m, q.get("code"), true);
                byMobile.remove(u.mobile);
                u.mobile = m;
                byMobile.put(m, u);
                return userReply(u, q.get("token"));
            }
            case "/api/user/change_base_info": return changeBaseInfo(auth(q), q);
            case "/api/user/upload_avatar": {
                U u = auth(q);
                storeAvatar(u, body);
                return userReply(u, q.get("token"));
            }
            case "/api/user/real_name_auth": return realNameAuth(auth(q), str(q, "real_name"), str(q, "id_card_no").toUpperCase(), q.get("token"));
            case "/api/wallet/account": return account(auth(q));
            case "/api/wallet/account_detail_list": {
                List<Map<String, Object>> list = new ArrayList<>(auth(q).ledger);
                Collections.reverse(list);
                return ok(m("account_detail_List", list));
            }
            case "/api/wallet/order_list": return orderList(auth(q));
            case "/api/wallet/refund": return refund(auth(q));
            case "/api/order/charge": return order(auth(q), 1, q);
            case "/api/order/deposit": return order(auth(q), 2, q);
            case "/api/order/card": return order(auth(q), 3, q);
            case "/api/order/activity": return order(auth(q), 4, q);
            case "/api/card/list": return cards(auth(q));
            case "/api/user/checkin": {
                U u = auth(q);
                Rec old = pendingRecord(u);
                if (old != null) old.payload = null; // one QR at a time
                Rec r = new Rec();
                r.id = nextId++;
                r.user = u;
                r.created = now();
                r.payload = "CHECKIN-" + hex(12);
                records.add(r);
                return ok(m("checkin_record_id", r.id));
            }
            case "/api/user/checkin_status": {
                U u = auth(q);
                int id = num(q, "checkin_record_id");
                for (Rec r : records) if (r.id == id && r.user == u) return ok(m("check_status", r.status));
                throw new Fail(1, "签到记录不存在");
            }
            case "/api/user/qrcode": {
                U u = byToken.get(str(q, "token"));
                Rec r = u == null || u.active == 0 ? null : pendingRecord(u);
                if (r == null) return new Reply(404, "text/plain; charset=utf-8", "no pending check-in".getBytes(StandardCharsets.UTF_8));
                return new Reply(200, "image/png", qr(r.payload));
            }
            case "/api/user/checkin_history": return history(auth(q), q.containsKey("page") ? num(q, "page") : 1);
            case "/api/store/list": return ok(m("store_list", stores()));
            case "/api/store/activity": return ok(m("activity", m("id", ACTIVITY_ID, "card_type", ACTIVITY_CARD, "card_name", CARD_NAME[ACTIVITY_CARD - 1],
                    "title", ACTIVITY_TITLE, "sale_price", ACTIVITY_PRICE, "img", SERVER + "/files/activity.png",
                    "content1", "活动期间新用户可按 " + ACTIVITY_PRICE + " 元购买月卡一张", "content2", "每位用户限参加一次",
                    "content3", "月卡自首次到店打卡时激活，有效期 30 天", "days", CARD_DAYS[ACTIVITY_CARD - 1], "state", 1)));
            case "/api/user/reward": {
                for (Reward w : auth(q).rewards) if (!w.read) return ok(m("message", m("id", w.id, "title", w.title, "desc", w.desc, "is_read", "0")));
                return ok(m("message", null));
            }
            case "/api/user/reward_read": {
                int id = num(q, "id");
                for (Reward w : auth(q).rewards) if (w.id == id) { w.read = true; return ok(null); }
                throw new Fail(1, "消息不存在");
            }
            case "/api/app/version": return ok(m("version", m("code", versionCode, "url", SERVER + "/files/app-" + versionName + ".apk",
                    "name", versionName, "force", versionForce)));
            case "/api/user/share": {
                U u = auth(q);
                return ok(m("params", m("title", "邀请好友，一起来打卡", "url", SITE + "/invite/" + u.invite, "icon", SITE + "/files/share_icon.png",
                        "content", u.nickname + " 邀请你加入，注册即得 " + s(WELCOME) + " 元余额奖励")));
            }
            case "/api/protocol/user": return html("用户协议", "<p>欢迎使用本应用。注册即表示您同意遵守本协议及相关规则。</p><p>您应妥善保管账号与密码，因个人保管不善造成的损失由您自行承担。</p>");
            case "/api/protocol/deposit": return html("押金说明", "<p>使用会员服务前需缴纳押金 " + s(DEPOSIT) + " 元。</p><p>申请退款后押金将在 " + FREEZE_DAYS + " 天内原路退回；账户余额为负时不能申请退款。</p>");
            case "/api/protocol/charge": return html("充值协议", "<p>充值金额以元为单位，最低 1 元，充值后存入账户余额，可用于购买会员卡与参加活动。</p><p>余额可透支，最大透支额度 " + s(OVERDRAFT) + " 元。</p>");
            // Hooks for running alone; tests in the same JVM call the methods above.
            case "/api/store/scan": return ok(m("check_status", scan(q.containsKey("store_id") ? num(q, "store_id") : 1, str(q, "payload"))));
            case "/api/pay/notify": {
                Order o = orders.get(str(q, "order_no"));
                if (o == null || o.state != 0) throw new Fail(1, "订单不存在或已处理");
                // Alipay's asynchronous notice is a signed form carrying out_trade_no and
                // trade_status, and it expects the plain text success in reply. This hook instead
                // takes order_no and result, checks no signature and answers JSON; any result
                // other than fail counts as paid.
                if ("fail".equals(q.get("result"))) o.state = 2; else paid(o);
                return ok(null);
            }
            case "/api/debug/wechat": wechatCode(str(q, "code"), str(q, "unionid")); return ok(null);
            case "/api/debug/sms": {
                String m = mobile(q);
                return ok(m("mobile", m, "code", lastCode(m)));
            }
            default:
                if (path.startsWith("/invite/")) {
                    for (U u : byMobile.values())
                        if (path.equals("/invite/" + u.invite))
                            return html("邀请你加入", "<p>" + escape(u.nickname) + " 邀请你一起来打卡。</p><p>下载应用并用手机号注册，即得 " + s(WELCOME) + " 元余额奖励。</p>");
                }
                return new Reply(404, "application/json; charset=utf-8", gson.toJson(m("code", 404, "msg", "not found", "data", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- accounts

    private Reply sendCode(String m) {
        Sms s = codes.get(m);
        if (s != null && !s.used && now() - s.sent < MINUTE) throw new Fail(1, "验证码发送太频繁，请稍后再试");
        s = new Sms();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.sent = now();
        codes.put(m, s);
        // The code is only printed and kept for lastCode; unlike an SMS gateway, this sends no
        // text message.
        System.out.println("[backend] SMS code for " + m + ": " + s.code);
        return json(0, "验证码已发送", null);
    }

    private void checkCode(String m, String code, boolean consume) {
        Sms s = codes.get(m);
        if (s == null || s.used || now() - s.sent > CODE_TTL || code == null || !s.code.equals(code.trim())) throw new Fail(1, "验证码错误或已过期");
        if (consume) s.used = true;
    }

    private U register(String m) {
        U u = new U();
        u.id = nextId++;
        u.mobile = m;
        u.nickname = "用户" + m.substring(7);
        u.invite = hex(4);
        byMobile.put(m, u);
        credit(u, WELCOME, "新用户注册奖励");
        Reward w = new Reward();
        w.id = nextId++;
        w.title = "新用户奖励";
        w.desc = "欢迎加入！注册奖励 " + s(WELCOME) + " 元已存入您的钱包余额。";
        u.rewards.add(w);
        return u;
    }

    private String login(U u) {
        String t = hex(16);
        byToken.put(t, u);
        return t;
    }

    /** The token's user, disabled or not (info answers code 0 with active 0). */
    private U session(Map<String, String> q) {
        U u = byToken.get(str(q, "token"));
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    private U auth(Map<String, String> q) {
        U u = session(q);
        if (u.active == 0) throw new Fail(403, "账号已被禁用");
        return u;
    }

    private Reply bindMobile(String m, String code, String unionid) {
        U u = byMobile.get(m);
        if (!unionid.isEmpty()) {
            if (!unboundUnionids.contains(unionid)) throw new Fail(1, "微信授权已失效，请重新登录");
            if (u != null && u.unionid != null && !u.unionid.equals(unionid)) throw new Fail(1, "该手机号已绑定其他微信");
        }
        checkCode(m, code, true);
        if (u == null) u = register(m);
        if (!unionid.isEmpty()) {
            u.unionid = unionid;
            unboundUnionids.remove(unionid);
        }
        return userReply(u, login(u));
    }

    private Reply changeBaseInfo(U u, Map<String, String> q) {
        String male = str(q, "male"), birthday = str(q, "birthday"), nickname = str(q, "nickname"), avatar = q.get("avatar");
        if (!male.isEmpty() && !male.equals("1") && !male.equals("2")) throw new Fail(1, "性别不正确");
        if (!birthday.isEmpty()) {
            try {
                if (LocalDate.parse(birthday).isAfter(LocalDate.now())) throw new Fail(1, "生日不正确");
            } catch (RuntimeException e) {
                throw new Fail(1, "生日不正确");
            }
        }
        if (nickname.codePointCount(0, nickname.length()) > 15) throw new Fail(1, "昵称不能超过15个字");
        if (avatar != null && !avatar.trim().isEmpty()) {
            String b64 = avatar.trim();
            if (b64.startsWith("data:")) b64 = b64.substring(b64.indexOf(',') + 1);
            b64 = b64.replaceAll("[\\r\\n\\t]", "").replace(' ', '+').replace('-', '+').replace('_', '/');
            try {
                storeAvatar(u, Base64.getDecoder().decode(b64));
            } catch (IllegalArgumentException e) {
                throw new Fail(1, "头像数据不正确");
            }
        }
        if (!male.isEmpty()) u.male = Integer.parseInt(male);
        if (!birthday.isEmpty()) u.birthday = birthday;
        if (!nickname.isEmpty()) u.nickname = nickname;
        return userReply(u, q.get("token"));
    }

    private void storeAvatar(U u, byte[] img) {
        String ext = imageType(img);
        if (ext == null) throw new Fail(1, "头像图片格式不正确");
        String path = "/files/avatar/" + u.id + "-" + nextId++ + "." + ext;
        files.put(path, img);
        if (u.avatar.startsWith(SERVER)) files.remove(u.avatar.substring(SERVER.length()));
        u.avatar = SERVER + path;
    }

    private Reply realNameAuth(U u, String name, String id, String token) {
        if (u.isAuth == 1) throw new Fail(1, "您已完成实名认证");
        if (name.codePointCount(0, name.length()) < 2) throw new Fail(1, "请输入正确的姓名");
        if (!validIdCard(id)) throw new Fail(1, "身份证号码不正确");
        for (U o : byMobile.values()) if (o != u && id.equals(o.idCard)) throw new Fail(1, "该身份证号已被其他账号认证");
        u.realName = name;
        u.idCard = id;
        u.isAuth = 1;
        return userReply(u, token);
    }

    /** GB 11643: 17 digits with a valid birth date, then the ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
            if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) return false;
        } catch (RuntimeException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private Map<String, Object> user(U u, String token) {
        return m("id", u.id, "token", token, "mobile", u.mobile, "nickname", u.nickname, "avatar", u.avatar,
                "password", u.pw == null ? "" : "******", "birthday", u.birthday, "is_auth", u.isAuth, "active", u.active, "male", u.male);
    }

    private Reply userReply(U u, String token) {
        return ok(m("user", user(u, token)));
    }

    private String password(Map<String, String> q) {
        String pw = q.get("password");
        if (pw == null || pw.length() < 6 || pw.length() > 32) throw new Fail(1, "密码长度应为6-32位");
        return pw;
    }

    private String hash(String pw) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(pbkdf2(pw, salt));
    }

    private static boolean verify(String pw, String stored) {
        if (pw == null) return false;
        String[] p = stored.split(":");
        return MessageDigest.isEqual(pbkdf2(pw, Base64.getDecoder().decode(p[0])), Base64.getDecoder().decode(p[1]));
    }

    private static byte[] pbkdf2(String pw, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(pw.toCharArray(), salt, 20000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- wallet and orders

    private Reply account(U u) {
        expireRefund(u);
        return ok(m("user_account", m("balance", s(u.balance)),
                "deposit", m("money", s(DEPOSIT), "freeze_days", FREEZE_DAYS),
                "user_deposit", u.deposit == null ? null : m("money", s(u.deposit), "is_refund", u.depRefund),
                "overdraft", m("name", "信用透支", "money", s(OVERDRAFT))));
    }

    private void expireRefund(U u) {
        if (u.deposit != null && u.depRefund == 2 && now() >= u.depRefundAt + FREEZE_DAYS * DAY) {
            u.deposit = null;
            u.depRefund = 0;
        }
    }

    private Reply refund(U u) {
        expireRefund(u);
        if (u.deposit == null) throw new Fail(1, "您还未缴纳押金");
        if (u.depRefund == 2) throw new Fail(1, "退款申请处理中");
        if (u.balance.signum() < 0) throw new Fail(1, "账户余额为负，请先充值");
        u.depRefund = 2;
        u.depRefundAt = now();
        return json(0, "押金将在" + FREEZE_DAYS + "天内原路退回", null);
    }

    private Reply orderList(U u) {
        List<Order> paid = new ArrayList<>();
        for (Order o : orders.values()) if (o.user == u && o.state == 1) paid.add(o);
        paid.sort((a, b) -> b.seq - a.seq);
        List<Object> list = new ArrayList<>();
        for (Order o : paid)
            list.add(m("name", o.name, "order_money", s(o.money), "order_no", o.no, "pay_mode", o.mode, "pay_order_time", time(o.paid),
                    "order_type", o.type, "card_name", o.cardName, "card_type", o.cardType));
        return ok(m("order_list", list));
    }

    private Reply order(U u, int type, Map<String, String> q) {
        int mode = num(q, "pay_mode");
        if (mode < 1 || mode > 3) throw new Fail(1, "不支持的支付方式");
        if (u.isAuth != 1) throw new Fail(1, "请先完成实名认证");
        expireRefund(u);
        Order o = new Order();
        o.user = u;
        o.type = type;
        o.mode = mode;
        if (type == 2) {
            if (u.deposit != null) throw new Fail(1, "您已缴纳押金");
            o.money = DEPOSIT;
            o.name = "缴纳押金";
        } else {
            if (u.deposit == null) throw new Fail(1, "请先缴纳押金");
            if (u.depRefund == 2) throw new Fail(1, "押金退款中，暂不能使用");
        }
        if (type == 1) {
            try {
                o.money = money(str(q, "money"));
            } catch (RuntimeException e) {
                throw new Fail(1, "充值金额不正确");
            }
            if (o.money.compareTo(BigDecimal.ONE) < 0) throw new Fail(1, "充值金额不能少于1元");
            o.name = "账户充值";
        } else if (type == 3) {
            o.cardType = num(q, "card_type");
            if (o.cardType < 1 || o.cardType > 5) throw new Fail(1, "会员卡不存在");
            o.money = money(CARD_PRICE[o.cardType - 1]);
        } else if (type == 4) {
            o.activityId = num(q, "activity_id");
            if (o.activityId != ACTIVITY_ID) throw new Fail(1, "活动不存在或已结束");
            for (Order p : orders.values())
                if (p.user == u && p.type == 4 && p.state == 1 && p.activityId == o.activityId) throw new Fail(1, "您已参加过该活动");
            o.cardType = ACTIVITY_CARD;
            o.money = money(ACTIVITY_PRICE);
        }
        if (type >= 3) {
            o.cardName = CARD_NAME[o.cardType - 1];
            o.name = type == 3 ? "购买" + o.cardName : "参加活动";
        }
        if (mode == 1 && type <= 2) throw new Fail(1, type == 1 ? "充值不支持余额支付" : "押金不支持余额支付");
        o.no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", random.nextInt(1_000_000));
        o.created = now();
        if (mode == 1) {
            if (u.balance.subtract(o.money).compareTo(OVERDRAFT.negate()) < 0) throw new Fail(1, "余额不足，请充值");
            u.balance = u.balance.subtract(o.money);
            ledger(u, o.name, o.money, 0);
            orders.put(o.no, o);
            paid(o);
            return json(0, "支付成功", null);
        }
        orders.put(o.no, o);
        if (mode == 2) {
            String nonce = hex(16), ts = String.valueOf(now() / 1000);
            // WeChat issues the prepayid through its unified-order call and signs every field,
            // sorted, with the merchant key. Here the prepayid is the order number, the ids are
            // fixed, and the sign is the first 32 hex digits, upper-cased, of a SHA-256 over order
            // number, nonce and timestamp.
            return ok(m("params", m("appid", "wx0000000000000000", "partnerid", "1900000001", "prepayid", o.no, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", sha256(o.no + nonce + ts).substring(0, 32).toUpperCase())));
        }
        String biz = gson.toJson(m("out_trade_no", o.no, "total_amount", s(o.money), "subject", o.name, "product_code", "QUICK_MSECURITY_PAY"));
        // Alipay's order string carries URL-encoded values and an RSA2 signature made with the
        // merchant's private key. Here the values go in unencoded with a fixed app id, and the
        // sign is the Base64 of the hex SHA-256 of the unsigned string.
        String unsigned = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&notify_url="
                + SERVER + "/api/pay/notify&sign_type=RSA2&timestamp=" + time(o.created) + "&version=1.0";
        return ok(m("params", unsigned + "&sign=" + Base64.getEncoder().encodeToString(sha256(unsigned).getBytes(StandardCharsets.UTF_8))));
    }

    /** The order is paid: recharge credits the balance, deposit sets the user's deposit, card and activity add a card. */
    private void paid(Order o) {
        o.state = 1;
        o.seq = nextId++;
        o.paid = now();
        U u = o.user;
        if (o.type == 1) credit(u, o.money, "账户充值");
        if (o.type == 2 && u.deposit == null) {
            u.deposit = o.money;
            u.depRefund = 0;
        }
        if (o.type >= 3) {
            Card c = new Card();
            c.id = nextId++;
            c.type = o.cardType;
            c.days = CARD_DAYS[o.cardType - 1];
            u.cards.add(c);
        }
    }

    private void credit(U u, BigDecimal amount, String desc) {
        u.balance = u.balance.add(amount);
        ledger(u, desc, amount, 1);
    }

    private void ledger(U u, String desc, BigDecimal amount, int income) {
        u.ledger.add(m("created_at", time(now()), "desc", desc, "money", s(amount), "income", income));
    }

    private Reply cards(U u) {
        List<Object> mine = new ArrayList<>(), sale = new ArrayList<>();
        for (Card c : u.cards)
            mine.add(m("id", c.id, "start_time", c.active == 1 ? time(c.start) : null, "end_time", c.active == 1 ? time(c.end) : null,
                    "active", c.active, "state", c.active == 1 && now() > c.end ? 0 : 1, "card_type", c.type));
        for (int i = 0; i < 5; i++)
            sale.add(m("id", i + 1, "card_type", i + 1, "card_name", CARD_NAME[i], "price", CARD_PRICE[i], "days", CARD_DAYS[i], "state", 1));
        return ok(m("my_card_list", mine, "member_card_list", sale));
    }

    // ---------------------------------------------------------------- check-in

    private Rec pendingRecord(U u) {
        for (int i = records.size() - 1; i >= 0; i--) {
            Rec r = records.get(i);
            if (r.user == u && r.status == 0 && r.payload != null && now() - r.created < QR_TTL) return r;
        }
        return null;
    }

    private int scan(int storeId, String payload) {
        if (storeId < 1 || storeId > STORES.length) throw new Fail(1, "门店不存在");
        Rec r = null;
        for (Rec x : records) if (x.payload != null && x.payload.equals(payload)) r = x;
        if (r == null || r.status != 0) throw new Fail(1, "二维码无效");
        if (now() - r.created >= QR_TTL) throw new Fail(1, "二维码已过期");
        long now = now();
        int status = 3;
        for (Card c : r.user.cards) if (c.active == 1 && now <= c.end) status = 1;
        if (status == 3) {
            for (Card c : r.user.cards) {
                if (c.active == 0) {
                    c.active = 1;
                    c.start = now;
                    c.end = now + c.days * DAY;
                    status = 2;
                    break;
                }
            }
        }
        r.status = status;
        r.payload = null;
        r.scanned = now;
        r.seq = nextId++;
        r.store = (String) STORES[storeId - 1][0];
        return status;
    }

    private Reply history(U u, int page) {
        if (page < 1) page = 1;
        List<Rec> done = new ArrayList<>();
        for (Rec r : records) if (r.user == u && r.status != 0) done.add(r);
        done.sort((a, b) -> b.seq - a.seq);
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(done.size(), page * PAGE_SIZE); i++) {
            Rec r = done.get(i);
            items.add(m("id", r.id, "check_store_name", r.store, "check_time", time(r.scanned), "check_status", r.status));
        }
        return ok(m("checkin_history", m("total", done.size(), "page", page, "last_page", Math.max(1, (done.size() + PAGE_SIZE - 1) / PAGE_SIZE), "items", items)));
    }

    private List<Object> stores() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < STORES.length; i++) {
            Object[] s = STORES[i];
            list.add(m("id", i + 1, "user_id", 0, "name", s[0], "desc", "会员到店扫码打卡", "contact", "店长", "location", s[1], "address", s[1],
                    "city_id", "110100", "service_time", "09:00-22:00", "longitude", s[3], "latitude", s[4], "state", 1,
                    "created_at", "2018-01-01 00:00:00", "updated_at", "2018-01-01 00:00:00", "tel", s[2]));
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    private Reply ok(Object data) {
        return json(0, "成功", data);
    }

    private Reply json(int code, String msg, Object data) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(m("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String str(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    private static int num(Map<String, String> q, String k) {
        try {
            return Integer.parseInt(str(q, k));
        } catch (NumberFormatException e) {
            throw new Fail(1, "参数错误：" + k);
        }
    }

    private static String mobile(Map<String, String> q) {
        String m = str(q, "mobile");
        if (!m.matches("1\\d{10}")) throw new Fail(1, "请输入有效的手机号码");
        return m;
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    static String s(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String time(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "jpg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') return "webp";
        return null;
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] picture(int w, int h, Color from, Color to) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, from, w, h, to));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    private static byte[] qr(String payload) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 400, 400, Map.of(EncodeHintType.MARGIN, 1));
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < bits.getHeight(); y++)
                for (int x = 0; x < bits.getWidth(); x++) img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            return png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small zip standing for the update package the version url points at. */
    private static byte[] apk(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write(("Manifest-Version: 1.0\r\nVersion-Name: " + name + "\r\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
