/*
 * Stand-in for the attendance server (HttpHelper's ATTEND_API_URL), which can't be reached from here.
 * Serves AttendApiFunction's two calls under /attend/ on this machine, from the accounts in accounts.json:
 * POST /attend/login {account, password (MD5), ...} and POST /attend/baby {token, ...}; each answers the
 * JSON Result {code, msg, data}.
 * Run by itself: attend.AttendServer [port] [accounts file]; the app is pointed at it with
 * -Dattend.api.url=http://127.0.0.1:PORT/attend/
 */
package attend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class AttendServer {

    public static final int CODE_OK = 0;
    public static final int CODE_PARAM_ERR = 1;
    public static final int CODE_TOKEN_INVALID = 1002;
    public static final int CODE_ACCOUNT_PWD_ERR = 7101;

    private final JSONArray accounts;
    /** The tokens issued, each with its account. */
    public final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    /** Each request body received, with its path under "path". */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AttendServer(int port, String accountsFile) throws IOException {
        accounts = JSON.parseArray(new String(Files.readAllBytes(Paths.get(accountsFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/attend/login", exchange -> handle(exchange, this::login));
        server.createContext("/attend/baby", exchange -> handle(exchange, this::baby));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/attend/";
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject login(JSONObject body) {
        String account = body.getString("account");
        String password = body.getString("password");
        if (account == null || password == null) {
            return result(CODE_PARAM_ERR, "参数错误", null);
        }
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject entry = accounts.getJSONObject(i);
            if (account.equals(entry.getString("account")) && password.equalsIgnoreCase(entry.getString("password_md5"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, entry);
                return result(CODE_OK, "ok", new JSONObject().fluentPut("token", token));
            }
        }
        return result(CODE_ACCOUNT_PWD_ERR, "用户名或密码错误", null);
    }

    private JSONObject baby(JSONObject body) {
        String token = body.getString("token");
        JSONObject entry = token == null ? null : tokens.get(token);
        if (entry == null) {
            return result(CODE_TOKEN_INVALID, "token无效", null);
        }
        return result(CODE_OK, "ok", entry.getJSONArray("babies"));
    }

    private static JSONObject result(int code, String msg, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data);
    }

    private void handle(HttpExchange exchange, Function<JSONObject, JSONObject> call) throws IOException {
        JSONObject reply;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject body = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (body == null) {
                body = new JSONObject();
            }
            received.add(((JSONObject) body.clone()).fluentPut("path", exchange.getRequestURI().getPath()));
            reply = call.apply(body);
        } catch (RuntimeException e) {
            reply = result(CODE_PARAM_ERR, "参数错误", null);
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/attend/accounts.json";
        System.out.println("attendance stand-in at " + new AttendServer(port, file).url());
    }
}
