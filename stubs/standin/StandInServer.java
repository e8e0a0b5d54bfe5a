/*
 * STAND-IN: this stands in for the sign-in and firmware server, which cannot be had here.
 * A small HTTP server on 127.0.0.1 answering exactly the calls of app.scooter.core.data.ApiService.
 * Users and verify codes live in memory; the firmware file is a small zip built at start.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Calls (form POSTs, replies {"code":1|0,"msg":...,"data":...}):
 * POST sms/send (mobile, event), POST user/register (mobile, password, captcha),
 * POST user/login (account, password) -> data {"userinfo":{username, avatar, token, mobile}},
 * GET firmware/latest -> data version, GET firmware/url -> data path of the file relative to the base,
 * GET firmware/file/fw-&lt;version&gt;.zip -> the zip.
 */
public class StandInServer {
    /** The codes sent, by phone; there is no SMS here, so tests read them through codeFor. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private final HttpServer server;
    /**
     * The version that firmware/latest answers is fixed for the life of this server, so the app
     * always sees 1.1.0. A real firmware server reports whatever release it currently holds.
     */
    private final String firmwareVersion = "1.1.0";
    private final byte[] firmwareZip;

    private StandInServer(int port) throws IOException {
        firmwareZip = buildZip();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port given, or on any free one for 0. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last code sent to this phone, or null. */
    public static String codeFor(String phone) {
        return CODES.get(phone);
    }

    private String filePath() {
        return "firmware/file/fw-" + firmwareVersion + ".zip";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            boolean post = "POST".equals(exchange.getRequestMethod());
            Map<String, String> form = post ? parseForm(exchange.getRequestBody()) : new HashMap<>();
            if (post && path.equals("sms/send")) {
                sendCode(exchange, form);
            } else if (post && path.equals("user/register")) {
                register(exchange, form);
            } else if (post && path.equals("user/login")) {
                login(exchange, form);
            } else if (!post && path.equals("firmware/latest")) {
                reply(exchange, 1, "ok", firmwareVersion);
            } else if (!post && path.equals("firmware/url")) {
                reply(exchange, 1, "ok", filePath());
            } else if (!post && path.equals(filePath())) {
                exchange.getResponseHeaders().set("Content-Type", "application/zip");
                send(exchange, 200, firmwareZip);
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void sendCode(HttpExchange exchange, Map<String, String> form) throws IOException {
        String mobile = form.get("mobile");
        if (isBlank(mobile) || isBlank(form.get("event"))) {
            reply(exchange, 0, "Mobile number and event are required", null);
            return;
        }
        CODES.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
        reply(exchange, 1, "Verify code sent", null);
    }

    private void register(HttpExchange exchange, Map<String, String> form) throws IOException {
        String mobile = form.get("mobile");
        String password = form.get("password");
        String captcha = form.get("captcha");
        if (isBlank(mobile) || isBlank(password)) {
            reply(exchange, 0, "Mobile number and password are required", null);
        } else if (captcha == null || !captcha.equals(CODES.get(mobile))) {
            reply(exchange, 0, "Wrong verify code", null);
        } else if (users.containsKey(mobile)) {
            reply(exchange, 0, "This mobile number is already registered", null);
        } else {
            CODES.remove(mobile);
            Map<String, String> user = new LinkedHashMap<>();
            user.put("username", "user" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.put("avatar", "");
            user.put("mobile", mobile);
            user.put("password", password);
            users.put(mobile, user);
            reply(exchange, 1, "Registered", null);
        }
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        Map<String, String> user = users.get(String.valueOf(form.get("account")));
        if (user == null || !user.get("password").equals(form.get("password"))) {
            reply(exchange, 0, "Wrong mobile number or password", null);
            return;
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        Map<String, String> info = new LinkedHashMap<>(user);
        info.remove("password");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userinfo", info);
        reply(exchange, 1, "Logged in", data);
    }

    private void reply(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A DFU-style package: manifest.json naming an application .bin and its init .dat. */
    private byte[] buildZip() throws IOException {
        // The .bin and .dat are random bytes, new at each start. The zip has the layout of a DFU
        // package, but unlike the real server's file it holds no firmware image a scooter could
        // run.
        byte[] bin = new byte[512];
        random.nextBytes(bin);
        byte[] dat = new byte[32];
        random.nextBytes(dat);
        String manifest = "{\"manifest\":{\"application\":{\"bin_file\":\"scooter.bin\",\"dat_file\":\"scooter.dat\"}}}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("scooter.bin"));
            zip.write(bin);
            zip.putNextEntry(new ZipEntry("scooter.dat"));
            zip.write(dat);
        }
        return bytes.toByteArray();
    }
}
