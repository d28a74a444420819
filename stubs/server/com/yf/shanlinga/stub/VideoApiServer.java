/*
 * Stand-in for the vendor's AI video service that the app reaches through ReqManager. It renders nothing:
 * a plain local HTTP server (com.sun.net.httpserver) that speaks the service's envelope
 * {"error_code": 0, "error_message": "...", "data": {...}} on the paths of ReqManager:
 *   /video/ai/category_list  -> data.list [{id, category_name, is_valid}] (invalid ones included, is_valid 0)
 *   /video/ai/template_list  -> data {total, page, page_size, list [{id, category_id, description, image_url,
 *                               video_url, ai_type, ratio, watermark}]}, paged by page (from 1) and page_size
 *   /video/ai/textToVideo, /video/ai/imageToVideo -> data {task_id}; an empty text fails (error_code 1001)
 *   /video/ai/getVideoInfo   -> data {task_id, status, video_url}: status "making" on the first query of a task,
 *                               then "success" with a video URL it serves ("fail" for an image that is not base64)
 *   /video/ai/report         -> records the report, data {}
 *   GET /media/<name>        -> placeholder bytes (stubs/data/cover.png for .png/.jpg, plain bytes otherwise)
 * Categories and templates come from stubs/data/templates.json (or the file given). Every POST must carry
 * app-id and sign = md5(md5(secret + body + timestamp) + timestamp) as SignInterceptor makes it; otherwise
 * it is refused (error_code 403, "sign mismatch"). Each request is logged to stdout and kept in `received`.
 * Run: java -cp <gson jar> stubs/server/com/yf/shanlinga/stub/VideoApiServer.java [port] [data file]
 * then point the app at it with -Dshanlinga.api.base=http://127.0.0.1:<port>. Tests: VideoApiServer.startForTests().
 */
package com.yf.shanlinga.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoApiServer {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String PROPERTY = "shanlinga.api.base";

    /** One request as the server saw it: method, path, body, and the error_code it answered (-1 for media). */
    public static final class Received {
        public final String method, path, body;
        public final int errorCode;

        Received(String method, String path, String body, int errorCode) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.errorCode = errorCode;
        }

        public JsonObject json() {
            return new Gson().fromJson(body, JsonObject.class);
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    /** Tasks by id: {task_id, text, ratio, image, status, video_url, queries}. */
    public final Map<String, JsonObject> tasks = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final JsonObject data;
    /** The cover of every template: cover.png beside the data file (a 9:16 picture, one solid colour). */
    private final byte[] cover;
    private volatile String appSecret = "YOUR_APP_SECRET";
    private HttpServer server;

    public VideoApiServer(String dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), JsonObject.class);
        cover = Files.readAllBytes(Paths.get(dataFile).resolveSibling("cover.png"));
    }

    public static void main(String[] args) throws IOException {
        VideoApiServer server = new VideoApiServer(args.length > 1 ? args[1] : "stubs/data/templates.json");
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in video API at " + server.baseUrl() + " (run the app with -D" + PROPERTY + "=" + server.baseUrl() + ")");
    }

    /** Starts a server on a free port with stubs/data/templates.json and points the app at it (system property). */
    public static VideoApiServer startForTests() throws IOException {
        VideoApiServer server = new VideoApiServer("stubs/data/templates.json");
        server.start(0);
        System.setProperty(PROPERTY, server.baseUrl());
        return server;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (baseUrl().equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The secret the server checks signs with; another value than the app's makes it refuse the app. */
    public void setAppSecret(String secret) {
        appSecret = secret;
    }

    /** The bodies received on a path, oldest first. */
    public List<JsonObject> bodies(String path) {
        List<JsonObject> list = new CopyOnWriteArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path) && r.errorCode >= 0) list.add(r.json());
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/media/")) {
            byte[] bytes = path.endsWith(".png") || path.endsWith(".jpg") ? cover : ("stand-in media " + path).getBytes(StandardCharsets.UTF_8);
            log(ex, path, body, -1, bytes.length + " bytes");
            send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", bytes);
            return;
        }
        JsonObject reply = new JsonObject();
        JsonElement out;
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (!APP_ID.equals(ex.getRequestHeaders().getFirst("app-id")) || timestamp == null
                || !md5(md5(appSecret + body + timestamp) + timestamp).equals(sign)) {
            out = error(reply, 403, "sign mismatch");
        } else {
            JsonObject req = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
            out = answer(path, req, reply);
        }
        if (out != null) {
            reply.addProperty("error_code", 0);
            reply.addProperty("error_message", "success");
            reply.add("data", out);
        }
        int code = reply.get("error_code").getAsInt();
        log(ex, path, body, code, reply.toString());
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The data of a successful answer, or null after filling reply with an error. */
    private JsonElement answer(String path, JsonObject req, JsonObject reply) {
        JsonObject out = new JsonObject();
        switch (path) {
            case "/video/ai/category_list":
                out.add("list", data.getAsJsonArray("categories"));
                return out;
            case "/video/ai/template_list": {
                long categoryId = req.has("category_id") ? req.get("category_id").getAsLong() : 0;
                int page = req.has("page") ? req.get("page").getAsInt() : 1;
                int pageSize = req.has("page_size") ? req.get("page_size").getAsInt() : 10;
                JsonArray all = new JsonArray(), list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("templates")) {
                    if (e.getAsJsonObject().get("category_id").getAsLong() == categoryId) all.add(e);
                }
                for (int i = Math.max(0, (page - 1) * pageSize); i < Math.min(all.size(), page * pageSize); i++) {
                    JsonObject t = all.get(i).getAsJsonObject().deepCopy();
                    t.addProperty("image_url", baseUrl() + t.get("image_url").getAsString());
                    t.addProperty("video_url", baseUrl() + t.get("video_url").getAsString());
                    list.add(t);
                }
                out.addProperty("total", all.size());
                out.addProperty("page", page);
                out.addProperty("page_size", pageSize);
                out.add("list", list);
                return out;
            }
            case "/video/ai/textToVideo":
            case "/video/ai/imageToVideo": {
                String text = req.has("text") ? req.get("text").getAsString() : "";
                if (text.trim().isEmpty()) return error(reply, 1001, "text is empty");
                String image = req.has("image") ? req.get("image").getAsString() : null;
                JsonObject task = new JsonObject();
                String taskId = UUID.randomUUID().toString().replace("-", "");
                task.addProperty("task_id", taskId);
                task.addProperty("text", text);
                task.add("ratio", req.get("ratio"));
                task.addProperty("image", image != null);
                task.addProperty("status", image == null || readable(image) ? "success" : "fail");
                task.addProperty("queries", 0);
                tasks.put(taskId, task);
                out.addProperty("task_id", taskId);
                return out;
            }
            case "/video/ai/getVideoInfo": {
                JsonObject task = tasks.get(req.has("task_id") ? req.get("task_id").getAsString() : "");
                if (task == null) return error(reply, 1002, "task not found");
                int queries = task.get("queries").getAsInt() + 1;
                task.addProperty("queries", queries);
                String status = queries == 1 ? "making" : task.get("status").getAsString();
                out.add("task_id", task.get("task_id"));
                out.addProperty("status", status);
                out.addProperty("video_url", "success".equals(status) ? baseUrl() + "/media/result_" + task.get("task_id").getAsString() + ".mp4" : "");
                return out;
            }
            case "/video/ai/report":
                return out;
            default:
                return error(reply, 404, "no such path " + path);
        }
    }

    private static boolean readable(String image) {
        try {
            return Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1)).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static JsonElement error(JsonObject reply, int code, String message) {
        reply.addProperty("error_code", code);
        reply.addProperty("error_message", message);
        return null;
    }

    private void log(HttpExchange ex, String path, String body, int code, String result) {
        received.add(new Received(ex.getRequestMethod(), path, body, code));
        String shown = body.length() > 200 ? body.substring(0, 200) + "..." : body;
        System.out.println("[VideoApiServer] " + ex.getRequestMethod() + " " + path + " " + shown + " -> " + (result.length() > 300 ? result.substring(0, 300) + "..." : result));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
