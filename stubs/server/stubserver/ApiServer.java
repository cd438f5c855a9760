// Stand-in for the app's server (the real one can't be had here): answers every path the app's
// repositories post to, from data.json beside it and from what it is sent. Games are filtered,
// sorted and paged, accounts are registered and logged in with a session cookie, phone codes are
// made and checked. It listens on a free loopback port; run by the tests and by the start.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class ApiServer {

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object user : data.getJSONArray("users")) {
            users.put(((JSONObject) user).getString("username"), (JSONObject) user);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server at " + new ApiServer().url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to the phone, as printed in the server's output. */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").toLowerCase();
        try {
            if (path.startsWith("img/")) {
                send(exchange, 200, "image/png", image(path));
                return;
            }
            if (path.startsWith("play/")) {
                JSONObject game = game(Integer.parseInt(path.substring(5)));
                String page = "<html><body><h1>" + (game == null ? "?" : game.getString("gamename")) + "</h1></body></html>";
                send(exchange, game == null ? 404 : 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String sid = cookie == null ? null : cookie.replaceAll(".*sid=([^;]*).*", "$1");
            JSONObject reply = answer(path, body, sid, exchange);
            send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 200, "application/json; charset=utf-8", fail("请求错误：" + e.getMessage()).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, JSONObject body, String sid, HttpExchange exchange) {
        String user = sid == null ? null : sessions.get(sid);
        switch (path) {
            case "h5/appapi/get_third_info":
                if (body.getString("time") == null || body.getString("sign") == null) return fail("签名错误");
                return ok("", data.getJSONObject("third"));
            case "user/userapi/user_info":
                return ok("", new JSONObject().fluentPut("isGuest", user == null ? 1 : 0));
            case "h5/appapi/get_banner": {
                JSONArray list = new JSONArray();
                for (Object o : data.getJSONArray("banners")) {
                    JSONObject banner = (JSONObject) o;
                    list.add(new JSONObject().fluentPut("pic", url() + banner.getString("pic"))
                            .fluentPut("url", url() + "play/" + banner.getIntValue("game")));
                }
                return ok("", new JSONObject().fluentPut("relist", list));
            }
            case "h5/appapi/get_haoyou":
                return ok("", rows(games().stream().filter(g -> g.getBooleanValue("recommend")).collect(Collectors.toList())));
            case "h5/appapi/get_game": {
                List<JSONObject> games = games();
                Integer type = body.getInteger("type");
                String keyword = body.getString("keyword");
                games.removeIf(g -> type != null && g.getIntValue("type") != type
                        || keyword != null && !g.getString("gamename").contains(keyword));
                Integer sorting = body.getInteger("sorting");
                if (sorting != null) {
                    games.sort(sorting == 1 ? Comparator.comparing((JSONObject g) -> g.getIntValue("hot")).reversed()
                            : Comparator.comparing((JSONObject g) -> g.getString("time")).reversed());
                }
                return ok("", rows(page(games, body)));
            }
            case "h5/appapi/get_type":
                return ok("", new JSONObject().fluentPut("relist", data.getJSONArray("types")));
            case "h5/appapi/get_game_info": {
                JSONObject game = game(body.getIntValue("id"));
                if (game == null) return fail("游戏不存在");
                JSONArray photos = new JSONArray();
                for (Object photo : game.getJSONArray("photos")) photos.add(new JSONObject().fluentPut("url", url() + photo));
                return ok("", new JSONObject().fluentPut("icon", url() + "img/game" + game.getIntValue("id") + ".png")
                        .fluentPut("gamename", game.getString("gamename")).fluentPut("des", game.getString("des"))
                        .fluentPut("play_url", url() + "play/" + game.getIntValue("id"))
                        .fluentPut("fanli", game.getString("fanli")).fluentPut("fuli", game.getString("fuli"))
                        .fluentPut("photos", photos));
            }
            case "h5/appapi/get_news": {
                List<JSONObject> notices = data.getJSONArray("notices").toJavaList(JSONObject.class);
                notices.sort(Comparator.comparing((JSONObject n) -> n.getString("create_time")).reversed());
                JSONArray list = new JSONArray();
                for (JSONObject n : page(notices, body)) {
                    list.add(new JSONObject().fluentPut("id", n.get("id")).fluentPut("title", n.get("title"))
                            .fluentPut("create_time", n.get("create_time")));
                }
                return ok("", new JSONObject().fluentPut("relist", list));
            }
            case "h5/appapi/get_news_info": {
                for (Object o : data.getJSONArray("notices")) {
                    JSONObject n = (JSONObject) o;
                    if (n.getIntValue("id") == body.getIntValue("id")) {
                        String escaped = n.getString("content").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                        return ok("", new JSONObject().fluentPut("title", n.get("title"))
                                .fluentPut("create_time", n.get("create_time")).fluentPut("post_content", escaped));
                    }
                }
                return fail("公告不存在");
            }
            case "h5/appapi/mygame": {
                if (user == null) return fail("请先登录");
                List<JSONObject> mine = new ArrayList<>();
                for (Object id : users.get(user).getJSONArray("games")) mine.add(game((Integer) id));
                return ok("", rows(page(mine, body)));
            }
            case "user/userapi/login": {
                JSONObject account = users.get(String.valueOf(body.getString("username")));
                if (account == null || !account.getString("password").equals(body.getString("password"))) {
                    return fail("用户名或密码错误");
                }
                return login(account, exchange);
            }
            case "user/userapi/register": {
                String username = body.getString("username");
                if (empty(username) || empty(body.getString("password")) || empty(body.getString("real_name"))
                        || empty(body.getString("idcard"))) return fail("注册信息不完整");
                if (!validIdcard(body.getString("idcard"))) return fail("身份证号码格式错误");
                JSONObject account = new JSONObject().fluentPut("username", username)
                        .fluentPut("password", body.getString("password")).fluentPut("real_name", body.getString("real_name"))
                        .fluentPut("idcard", body.getString("idcard")).fluentPut("games", new JSONArray());
                if (users.putIfAbsent(username, account) != null) return fail("用户名已存在");
                return ok("注册成功", "");
            }
            case "user/userapi/logout":
                if (sid != null) sessions.remove(sid);
                exchange.getResponseHeaders().add("Set-Cookie", "sid=; Max-Age=0; Path=/");
                return ok("退出成功", "");
            case "user/userapi/bind_idcard":
                if (user == null) return fail("请先登录");
                if (empty(body.getString("name")) || !validIdcard(body.getString("idcard"))) return fail("身份证号码格式错误");
                users.get(user).fluentPut("real_name", body.getString("name")).fluentPut("idcard", body.getString("idcard"));
                return ok("实名认证成功", "");
            case "user/user/telsvcode": {
                String phone = String.valueOf(body.getString("phone"));
                if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[stand-in server] verification code for " + phone + ": " + code);
                return ok("验证码已发送", new JSONObject());
            }
            case "user/user/check_tel_code": {
                String phone = body.getString("account");
                if (phone == null || !body.getString("verify").equals(codes.get(phone))) return fail("验证码错误");
                codes.remove(phone);
                if (user != null) users.get(user).put("phone", phone);
                return ok("手机号验证成功", "");
            }
            case "game/qqcon/appback":
                if (empty(body.getString("accesstoken")) || empty(body.getString("openid"))) return fail("QQ授权失败");
                return login(thirdParty("qq_" + body.getString("openid"), "QQ用户"), exchange);
            case "game/wxcon/appback":
                if (empty(body.getString("code"))) return fail("微信授权失败");
                return login(thirdParty("wx_" + body.getString("code"), "微信用户"), exchange);
            default:
                return fail("接口不存在：" + path);
        }
    }

    private JSONObject thirdParty(String username, String nickname) {
        return users.computeIfAbsent(username, name -> new JSONObject().fluentPut("username", name)
                .fluentPut("user_nickname", nickname).fluentPut("games", new JSONArray()));
    }

    private JSONObject login(JSONObject account, HttpExchange exchange) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, account.getString("username"));
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        String avatar = account.getString("avatar");
        return ok("登录成功", new JSONObject().fluentPut("user_login", account.getString("username"))
                .fluentPut("user_nickname", account.getString("user_nickname"))
                .fluentPut("avatar", avatar == null ? null : url() + avatar));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean validIdcard(String idcard) {
        return idcard != null && idcard.matches("\\d{17}[\\dXx]");
    }

    private List<JSONObject> games() {
        return data.getJSONArray("games").toJavaList(JSONObject.class);
    }

    private JSONObject game(int id) {
        return games().stream().filter(g -> g.getIntValue("id") == id).findFirst().orElse(null);
    }

    private static <T> List<T> page(List<T> all, JSONObject body) {
        int page = Math.max(1, body.getIntValue("page") == 0 ? 1 : body.getIntValue("page"));
        int limit = body.getIntValue("limit") <= 0 ? 10 : body.getIntValue("limit");
        int from = Math.min(all.size(), (page - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private JSONObject rows(List<JSONObject> games) {
        JSONArray list = new JSONArray();
        for (JSONObject g : games) {
            String typeName = "";
            for (Object t : data.getJSONArray("types")) {
                if (((JSONObject) t).getIntValue("id") == g.getIntValue("type")) typeName = ((JSONObject) t).getString("type_name");
            }
            list.add(new JSONObject().fluentPut("id", g.get("id")).fluentPut("game_id", g.get("id"))
                    .fluentPut("gamename", g.get("gamename")).fluentPut("g_pic", url() + "img/game" + g.get("id") + ".png")
                    .fluentPut("type_name", typeName).fluentPut("des", g.get("des"))
                    .fluentPut("play_url", url() + "play/" + g.get("id")));
        }
        return new JSONObject().fluentPut("relist", list);
    }

    private static JSONObject ok(String msg, Object data) {
        return new JSONObject().fluentPut("code", 1).fluentPut("msg", msg).fluentPut("data", data);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", msg).fluentPut("data", null);
    }

    /** A small solid square whose colour comes from the image's name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
