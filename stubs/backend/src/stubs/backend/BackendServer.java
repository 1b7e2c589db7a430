// Stand-in for the app's backend, which cannot be had: a small working replacement on the JDK's HTTP server.
// Start: java -cp <classes> stubs.backend.BackendServer [port] (default 18080; data files from stubs/backend/data,
// or the folder named by -Dstubs.backend.data). Tests: BackendServer.start(port) ... stop().
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replies are {"code":1,"msg":"ok","data":...} or {"code":0,"msg":reason,"data":null}, always HTTP 200.
 * Users, codes, device keys and avatars live in memory; nothing makes a user VIP except {@link #setVip}.
 */
public final class BackendServer {

    /** A refusal: becomes code 0 with this msg. */
    static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg, null, false, false);
        }
    }

    static final class User {
        long uid;
        String email;
        String password;
        String name;
        String sex = "";
        String signature = "";
        String avatar;
        String registerTime;
        String loginTime = "";
        String updateChannel = "formal";
        boolean vip;
    }

    /** One decoded request: the payload, the device's key and the uploaded file, if any. */
    static final class Call {
        Map<String, Object> data;
        String key;
        String host;
        byte[] file;

        String str(String name) {
            Object v = data.get(name);
            return v == null ? "" : String.valueOf(v);
        }
    }

    interface Endpoint {
        Object handle(Call c) throws IOException;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path data;
    private final byte[] keyFile;
    private final byte[] yekFile;
    private final String appKey;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> deviceKeys = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, byte[]> avatars = new HashMap<>();
    private final Map<Long, List<Object>> favorites = new HashMap<>();
    private long nextUid = 10001;

    private BackendServer(int port, Path data) throws IOException {
        this.data = data;
        keyFile = Files.readAllBytes(data.resolve("app.key"));
        yekFile = Files.readAllBytes(data.resolve("app.yek"));
        String yekMd5 = Codec.md5(yekFile);
        appKey = Codec.md5(keyFile).substring(0, 8) + yekMd5.substring(yekMd5.length() - 8);
        routes();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("stubs.backend.data", "stubs/backend/data")));
    }

    public static BackendServer start(int port, Path data) throws IOException {
        return new BackendServer(port, data);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("[backend] listening on http://localhost:" + port + "/");
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last code sent to this address and not yet used, or null. */
    public synchronized String lastCode(String email) {
        return codes.get(email);
    }

    /** For tests only: the one way a user becomes VIP. */
    public synchronized void setVip(String email, boolean vip) {
        User u = users.get(email);
        if (u == null) throw new IllegalArgumentException("no user " + email);
        u.vip = vip;
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            Endpoint e = endpoints.get(path);
            if (e == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object result;
                synchronized (this) {
                    result = e.handle(call(ex, path));
                }
                reply.put("code", 1);
                reply.put("msg", "ok");
                reply.put("data", result);
            } catch (Refused r) {
                reply.put("code", 0);
                reply.put("msg", r.getMessage());
                reply.put("data", null);
            } catch (Exception r) {
                reply.put("code", 0);
                reply.put("msg", "请求数据无效");
                reply.put("data", null);
            }
            send(ex, 200, "application/json; charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        if (path.equals("key/app/key")) {
            send(ex, 200, "text/plain", keyFile);
        } else if (path.equals("key/app/yek")) {
            send(ex, 200, "text/plain", yekFile);
        } else {
            byte[] image = null;
            if (path.startsWith("avatar/") && path.endsWith(".jpg")) {
                synchronized (this) {
                    try {
                        image = avatars.get(Long.parseLong(path.substring(7, path.length() - 4)));
                    } catch (NumberFormatException ignored) {
                        // not an avatar
                    }
                }
            }
            if (image == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "image/jpeg", image);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Reads the fields (form or multipart), then checks the device and the sign and decodes the payload. */
    private Call call(HttpExchange ex, String path) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        Call c = new Call();
        c.host = ex.getRequestHeaders().getFirst("Host");
        if (type.startsWith("multipart/form-data")) {
            c.file = multipart(body, type.substring(type.indexOf("boundary=") + 9), fields);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String payload = fields.get("data");
        if (payload == null) throw new Refused("缺少请求数据");
        if (path.equals("login.php")) {
            c.key = appKey;
        } else {
            String tempUser = fields.get("tempUser");
            c.key = tempUser == null ? null : deviceKeys.get(Codec.decode(appKey, tempUser));
            if (c.key == null) throw new Refused("设备未验证，请重新打开应用");
        }
        c.data = Json.parseObject(Codec.decode(c.key, payload));
        if (!Codec.checkSign(c.key, c.data.get("sign"))) throw new Refused("签名校验失败");
        return c;
    }

    /** Fills the text parts (JSON string literals, as the app's converter writes them) and returns the file part. */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> fields) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] file = null;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                file = bytes;
            } else {
                String text = new String(bytes, StandardCharsets.UTF_8);
                Object v = text.startsWith("\"") ? Json.parse(text) : text;
                fields.put(name, String.valueOf(v));
            }
        }
        return file;
    }

    // ---------------------------------------------------------------- data files and helpers

    private Object dataFile(String name) throws IOException {
        return Json.parse(Files.readString(data.resolve(name), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> dataObject(String name) throws IOException {
        return (Map<String, Object>) dataFile(name);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return (List<Map<String, Object>>) o;
    }

    private static Map<String, Object> msg(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", msg);
        return m;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static boolean isEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private User auth(Call c) {
        User u = users.get(c.str("email"));
        if (u == null || !u.password.equals(c.str("password"))) throw new Refused("邮箱或密码错误");
        return u;
    }

    private User byUid(Call c) {
        String uid = c.str("uid");
        for (User u : users.values()) if (String.valueOf(u.uid).equals(uid)) return u;
        throw new Refused("请登录后再试！");
    }

    private void useCode(String email, String vcode) {
        String code = codes.get(email);
        if (code == null || !code.equals(vcode)) throw new Refused("验证码错误");
        codes.remove(email);
    }

    private static void mail(String email, String text) {
        System.out.println("[backend] mail to " + email + ": " + text);
    }

    private static String password(String p) {
        if (p.length() < 6) throw new Refused("密码长度不能少于6位");
        return p;
    }

    private static boolean versionOk(Map<String, Object> m, long versionCode) {
        return Boolean.TRUE.equals(m.get("isEnabled"))
                && ((Number) m.get("enabledVersionCode")).longValue() <= versionCode
                && !((List<?>) m.get("disabledVersionCode")).contains(versionCode);
    }

    private static void checkState(Map<String, Object> state, User u) {
        if (!Boolean.TRUE.equals(state.get("isEnabled"))) throw new Refused("该功能维护中，请稍后再试");
        if (Boolean.TRUE.equals(state.get("needVip")) && !u.vip) throw new Refused("该功能仅限会员使用，请开通会员后再试");
    }

    private static long versionCode(Call c) {
        try {
            return Long.parseLong(c.str("versionCode"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        endpoints.put("login.php", c -> {
            String tempUser = Codec.decode(appKey, c.str("tempUser"));
            String tempUserKey = Codec.decode(appKey, c.str("tempUserKey"));
            if (tempUser.isEmpty() || tempUserKey.length() != 16) throw new Refused("设备信息无效");
            deviceKeys.put(tempUser, tempUserKey);
            return msg("验证成功");
        });

        endpoints.put("versions/getSupportGames.php", c -> Codec.encode(c.key, Json.write(dataFile("games.json"))));
        endpoints.put("games/pubg/getActiveAnalysis.php",
                c -> Codec.encode(c.key, Json.write(dataObject("hints.json").get("pubgActive"))));
        endpoints.put("games/mingchao/getCodeAnalysis.php", c -> Json.write(dataObject("hints.json").get("mingchao")));
        endpoints.put("games/tarisland/getCodeAnalysis.php", c -> Json.write(dataObject("hints.json").get("tarisland")));
        endpoints.put("games/tftactics/getCodeAnalysis.php", c -> Json.write(dataObject("hints.json").get("tftactics")));

        endpoints.put("user/sendCode.php", c -> {
            String email = c.str("email");
            if (!isEmail(email)) throw new Refused("邮箱格式不正确");
            if (c.str("isReg").equals("true") && users.containsKey(email)) throw new Refused("该邮箱已注册");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            codes.put(email, code);
            mail(email, "验证码：" + code);
            return msg("验证码已发送，请查收邮箱");
        });
        endpoints.put("user/register.php", c -> {
            String email = c.str("email");
            if (!isEmail(email)) throw new Refused("邮箱格式不正确");
            if (users.containsKey(email)) throw new Refused("该邮箱已注册");
            String password = password(c.str("password"));
            useCode(email, c.str("vcode"));
            User u = new User();
            u.uid = nextUid++;
            u.email = email;
            u.password = password;
            u.name = "用户" + u.uid;
            // Fixed from registration on; not found until the first upload.
            u.avatar = "http://" + c.host + "/avatar/" + u.uid + ".jpg";
            u.registerTime = now();
            users.put(email, u);
            return msg("注册成功");
        });
        endpoints.put("user/login.php", c -> {
            User u = auth(c);
            u.loginTime = now();
            Map<String, Object> m = msg("登录成功");
            m.put("uid", String.valueOf(u.uid));
            return m;
        });
        endpoints.put("user/info/info.php", c -> {
            User u = auth(c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", u.uid);
            m.put("avatar", u.avatar);
            m.put("name", u.name);
            m.put("sex", u.sex);
            m.put("signature", u.signature);
            m.put("isAdmin", false);
            m.put("isVip", u.vip);
            m.put("registerTime", u.registerTime);
            m.put("loginTime", u.loginTime);
            m.put("vipTime", "");
            m.put("vipType", u.vip ? -1 : 0);
            m.put("updateChannel", u.updateChannel);
            return m;
        });
        endpoints.put("user/info/resetPassword.php", c -> {
            String email = c.str("email");
            User u = users.get(email);
            if (u == null) throw new Refused("该邮箱未注册");
            useCode(email, c.str("vcode"));
            u.password = String.format("%08d", RANDOM.nextInt(100_000_000));
            mail(email, "新密码：" + u.password);
            return msg("新密码已发送至您的邮箱");
        });
        endpoints.put("user/info/setPassword.php", c -> {
            User u = auth(c);
            String newPassword = password(c.str("newPassword"));
            useCode(u.email, c.str("vcode"));
            u.password = newPassword;
            return msg("密码修改成功");
        });
        endpoints.put("user/info/setEmail.php", c -> {
            User u = auth(c);
            String newEmail = c.str("newEmail");
            if (!isEmail(newEmail)) throw new Refused("邮箱格式不正确");
            if (users.containsKey(newEmail)) throw new Refused("该邮箱已注册");
            useCode(newEmail, c.str("vcode"));
            users.remove(u.email);
            u.email = newEmail;
            users.put(newEmail, u);
            return msg("邮箱修改成功");
        });
        endpoints.put("user/info/verifyEmail.php", c -> {
            String email = c.str("email");
            if (!users.containsKey(email)) throw new Refused("该邮箱未注册");
            useCode(email, c.str("vcode"));
            return msg("邮箱验证成功");
        });
        endpoints.put("user/info/setAvatar.php", c -> {
            User u = auth(c);
            if (c.file == null || c.file.length == 0) throw new Refused("未收到头像文件");
            avatars.put(u.uid, c.file);
            return msg("头像修改成功");
        });
        endpoints.put("user/info/setSex.php", c -> {
            auth(c).sex = c.str("sex");
            return msg("性别修改成功");
        });
        endpoints.put("user/info/setName.php", c -> {
            User u = auth(c);
            String name = c.str("name").trim();
            if (name.isEmpty()) throw new Refused("昵称不能为空");
            u.name = name;
            return msg("昵称修改成功");
        });
        endpoints.put("user/info/setSignature.php", c -> {
            auth(c).signature = c.str("signature");
            return msg("签名修改成功");
        });
        endpoints.put("user/push/update/setUpdateChannel.php", c -> {
            User u = auth(c);
            String channel = c.str("channel");
            if (!channel.equals("formal") && !channel.equals("beta")) throw new Refused("未知的更新通道");
            u.updateChannel = channel;
            return msg("更新通道修改成功");
        });

        endpoints.put("user/cdk/use.php", c -> {
            byUid(c);
            throw new Refused("卡密无效或已被使用");
        });
        endpoints.put("user/control/useFun.php", c -> {
            User u = byUid(c);
            String funId = c.str("funId");
            String pkg = c.str("packageName");
            long version = versionCode(c);
            Map<String, Object> found = null;
            // A package the list does not name (another Minecraft build) matches by function id alone.
            for (int pass = 0; pass < 2 && found == null; pass++) {
                for (Map<String, Object> game : list(dataFile("games.json"))) {
                    for (Map<String, Object> entry : list(game.get("list"))) {
                        if (pass == 0 && !pkg.equals(entry.get("packageName"))) continue;
                        for (Map<String, Object> fun : list(entry.get("functions"))) {
                            if (found == null && funId.equals(fun.get("id"))
                                    && versionOk(game, version) && versionOk(entry, version) && versionOk(fun, version)) {
                                found = fun;
                            }
                        }
                    }
                }
            }
            if (found == null) throw new Refused("该功能暂不可用");
            for (Map<String, Object> state : list(found.get("states"))) {
                if (funId.equals(state.get("id"))) checkState(state, u);
            }
            return msg("ok");
        });
        endpoints.put("user/control/useAction.php", c -> {
            User u = byUid(c);
            String actionId = c.str("actionId");
            for (Map<String, Object> game : list(dataFile("games.json"))) {
                for (Map<String, Object> entry : list(game.get("list"))) {
                    for (Map<String, Object> fun : list(entry.get("functions"))) {
                        for (Map<String, Object> state : list(fun.get("states"))) {
                            if (actionId.equals(state.get("id"))) {
                                checkState(state, u);
                                return msg("ok");
                            }
                        }
                    }
                }
            }
            throw new Refused("未知操作");
        });

        endpoints.put("user/getAgreementVersions.php", c -> dataObject("push.json").get("agreements"));
        endpoints.put("user/push/notice/getNoticeList.php", c -> {
            Map<String, Object> m = msg("获取成功");
            m.put("list", dataObject("push.json").get("notices"));
            return m;
        });
        endpoints.put("user/push/notice/getNotice.php", c -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> n : list(dataObject("push.json").get("notices"))) {
                if (latest == null || ((Number) n.get("id")).longValue() > ((Number) latest.get("id")).longValue()) latest = n;
            }
            if (latest == null) throw new Refused("暂无公告");
            return latest;
        });
        endpoints.put("user/push/update/getUpdatePush.php", c -> {
            String channel = "formal";
            for (User u : users.values()) if (String.valueOf(u.uid).equals(c.str("uid"))) channel = u.updateChannel;
            long version = versionCode(c);
            Map<String, Object> best = null;
            for (Map<String, Object> up : list(dataObject("push.json").get("updates"))) {
                long v = Long.parseLong(String.valueOf(up.get("versionCode")));
                if (channel.equals(up.get("channel")) && v > version
                        && (best == null || v > Long.parseLong(String.valueOf(best.get("versionCode"))))) best = up;
            }
            if (best == null) throw new Refused("已经是最新版本啦~");
            Map<String, Object> m = new LinkedHashMap<>(best);
            m.remove("channel");
            return m;
        });

        endpoints.put("user/favorite/getPubgFavoriteList.php", c -> {
            User u = byUid(c);
            List<Object> all = new ArrayList<>((List<?>) dataFile("favorites.json"));
            all.addAll(favorites.getOrDefault(u.uid, List.of()));
            return Codec.encode(c.key, Codec.encode(c.key, Json.write(all)));
        });
        endpoints.put("user/favorite/addPubgFavorite.php", c -> {
            User u = byUid(c);
            if (c.str("title").isEmpty()) throw new Refused("标题不能为空");
            Map<String, Object> f = new LinkedHashMap<>();
            for (String k : new String[]{"title", "content", "tips", "type"}) f.put(k, c.str(k));
            f.put("from", u.name);
            f.put("fromId", String.valueOf(u.uid));
            f.put("addTime", now());
            favorites.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(f);
            return msg("收藏成功");
        });
    }
}
