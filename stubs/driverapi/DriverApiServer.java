package driverapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the driver API server, which cannot be had; written from the app's ApiService,
 * beans and presenters. Under /app/ it answers user/sendSmsCode, user/login and
 * basic/getAppVersion (JSON in, JSON out) and serves the APK that getAppVersion offers.
 * SMS codes are printed to the console, as a gateway would deliver them.
 *
 * Run alone: DriverApiServer port latestVersion force(1|0) notes apkFile
 */
public class DriverApiServer {

    private HttpServer server;
    private String latestVersion;
    private boolean force;
    private String notes;
    private File apk;
    private Map<String, String> codes = new HashMap<>();
    private Map<String, Integer> ids = new HashMap<>();
    private SecureRandom random = new SecureRandom();

    public DriverApiServer(int port, String latestVersion, boolean force, String notes, File apk) throws IOException {
        this.latestVersion = latestVersion;
        this.force = force;
        this.notes = notes;
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The API root, as the app's base URL setting takes it.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        if (path.equals("download/" + apk.getName())) {
            serveApk(exchange);
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        JsonObject body;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(in).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        JsonObject reply;
        switch (path) {
            case "user/sendSmsCode":
                reply = sendSmsCode(text(body, "mobile"));
                break;
            case "user/login":
                reply = login(text(body, "mobile"), text(body, "verificationCode"));
                break;
            case "basic/getAppVersion":
                reply = appVersion();
                break;
            default:
                send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JsonObject sendSmsCode(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) return error("手机号格式不正确");
        // Zero-padded to six digits, e.g. 4821 gives "004821".
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 验证码 " + code);
        return success();
    }

    /**
     * Only the last code sent to the number logs in, and only once.
     */
    private synchronized JsonObject login(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) return error("验证码错误");
        codes.remove(mobile);
        // Ids follow first-login order: the first number to log in gets 1, the next new one 2.
        if (!ids.containsKey(mobile)) ids.put(mobile, ids.size() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", ids.get(mobile));
        user.addProperty("token", UUID.randomUUID().toString());
        JsonObject reply = success();
        reply.add("data", user);
        return reply;
    }

    private JsonObject appVersion() {
        JsonObject version = new JsonObject();
        version.addProperty("appVersion", latestVersion);
        version.addProperty("isForce", force ? "1" : "0");
        version.addProperty("content", notes);
        version.addProperty("appUrl", getBaseUrl() + "download/" + apk.getName());
        JsonObject reply = success();
        reply.add("data", version);
        return reply;
    }

    private void serveApk(HttpExchange exchange) throws IOException {
        if (!apk.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "SUCCESS");
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "FAIL");
        reply.addProperty("error", message);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that no body follows.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        DriverApiServer server = new DriverApiServer(Integer.parseInt(args[0]), args[1], "1".equals(args[2]), args[3], new File(args[4]));
        server.start();
        System.out.println("Driver API stand-in on " + server.getBaseUrl());
    }
}
