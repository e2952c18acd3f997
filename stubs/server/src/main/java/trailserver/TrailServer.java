// Stand-in for the app's backend server: a local HTTP server (JDK com.sun.net.httpserver + Gson)
// answering the endpoints the app calls, from records it holds (seed.json plus what the app sends).
package trailserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class TrailServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store = new Store();
    private final Routes routes = new Routes();
    private final Ops ops = new Ops(store, this);
    private HttpServer http;
    private ChatSocket chat;
    private ServerSocket front;
    private ExecutorService pool;
    private Path fileDir;

    private TrailServer() {
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed data loaded. */
    public static TrailServer start(int port) {
        try {
            TrailServer s = new TrailServer();
            s.store.load(readSeed());
            s.fileDir = Files.createTempDirectory("trailserver-files");
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.pool = Executors.newCachedThreadPool();
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.chat = new ChatSocket(s.store).begin();
            s.front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            s.pool.execute(s::accept);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    // ---- the front: the JDK server can't upgrade a connection to a WebSocket, so each connection
    // is piped by its first request line, to the chat socket (GET /v2/ws) or to the HTTP server.

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                pool.execute(() -> route(c));
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    private void route(Socket c) {
        try (c) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                head.write(b);
                if (b == '\n' && head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                    break;
                }
            }
            boolean ws = head.toString(StandardCharsets.ISO_8859_1).startsWith("GET /v2/ws");
            try (Socket up = new Socket(InetAddress.getLoopbackAddress(), ws ? chat.getPort() : http.getAddress().getPort())) {
                up.getOutputStream().write(head.toByteArray());
                pool.execute(() -> pipe(in, up));
                pipe(up.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // the other side went away
        }
    }

    /** Copies until the input ends, then ends the output side of [to]. */
    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // closed from the other direction
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The records the server holds (for tests that look inside, e.g. at a sent SMS code). */
    public Store store() {
        return store;
    }

    public void stop() {
        try {
            front.close();
            chat.stop();
        } catch (IOException | InterruptedException ignored) {
            // stopping anyway
        }
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(fileDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
            // the temp dir is left for the OS to clear
        }
    }

    public static void main(String[] args) {
        TrailServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    /** Seed file: -Dtrailserver.seed, else seed.json on the class path, else stubs/server/seed.json or ./seed.json. */
    private static JsonObject readSeed() throws IOException {
        String prop = System.getProperty("trailserver.seed");
        if (prop != null) {
            return JsonParser.parseString(Files.readString(Paths.get(prop))).getAsJsonObject();
        }
        for (String res : new String[] {"/trailserver/seed.json", "/seed.json"}) {
            try (InputStream in = TrailServer.class.getResourceAsStream(res)) {
                if (in != null) {
                    return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
        }
        for (String f : new String[] {"stubs/server/seed.json", "seed.json"}) {
            if (Files.exists(Paths.get(f))) {
                return JsonParser.parseString(Files.readString(Paths.get(f))).getAsJsonObject();
            }
        }
        throw new IOException("seed.json not found");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            if (path.startsWith("files/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, JsonElement> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            List<Ops.Upload> files = new ArrayList<>();
            readQuery(ex.getRequestURI().getRawQuery(), params);
            readBody(ex, params, files);
            Routes.Route route = routes.match(ex.getRequestMethod(), path, params);
            if (route == null) {
                Ops.Result r = Ops.fail("no such endpoint: " + ex.getRequestMethod() + " /" + path);
                r.http = 404;
                send(ex, r.http, envelope(r));
                return;
            }
            JsonObject session = session(ex, params);
            if (!route.open && session == null) {
                boolean stale = bearer(ex) != null && !route.op.equals("token");
                Ops.Result r = Ops.fail("登录已失效，请重新登录");
                r.code = 10;
                send(ex, stale ? 401 : 200, envelope(r));
                return;
            }
            String user = session == null ? null : Store.str(session, "UserId");
            String project = ex.getRequestHeaders().getFirst("projectId");
            if (route.project != null && !params.containsKey(route.project) && project != null && !project.isBlank()) {
                params.put(route.project, new JsonPrimitive(project));
            }
            if (route.me != null && user != null) {
                params.put(route.me, new JsonPrimitive(user));
            }
            if (route.op.equals("sse")) {
                stream(ex, params);
                return;
            }
            String json;
            int status;
            synchronized (store) {
                // A kind "refusal" record named by the route's path makes the server refuse that route once.
                Ops.Result r = store.remove("refusal", route.path) ? Ops.fail("服务器拒绝了本次请求：" + route.path)
                        : ops.run(route, params, files);
                status = r.http;
                json = route.shape.equals("raw") && r.code == 1 ? GSON.toJson(r.data) : envelope(r);
            }
            send(ex, status, json);
        } catch (RuntimeException e) {
            Ops.Result r = Ops.fail("server error: " + e);
            send(ex, 500, envelope(r));
        } finally {
            ex.close();
        }
    }

    /** One body for every wrapper the app's beans read: Result/ErrorMsg/Data, code/message/data,
     *  result/msg/data, LogsCode/LogsMsg/LogsData, detailedStatus/detailedMessage/data. */
    private static String envelope(Ops.Result r) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", r.code);
        o.addProperty("ErrorMsg", r.msg);
        o.add("Data", r.data);
        if (r.resultData != null) {
            o.add("ResultData", r.resultData);
        }
        if (r.total != null) {
            o.addProperty("TotalCount", r.total);
        }
        o.addProperty("code", r.code);
        o.addProperty("message", r.msg);
        o.addProperty("result", r.code);
        o.addProperty("msg", r.msg);
        o.add("data", r.data);
        o.addProperty("LogsCode", r.code);
        o.addProperty("LogsMsg", r.msg);
        o.add("LogsData", r.data);
        o.addProperty("detailedStatus", r.code);
        o.addProperty("detailedMessage", r.msg);
        o.addProperty("gatewayStatus", r.code);
        o.addProperty("gatewayMessage", r.msg);
        return GSON.toJson(o);
    }

    /** The session of the token from login or api/User/GetToken that the request carries in the Token header,
     *  Authorization: Bearer, or ?Authorization=; null without one. */
    private JsonObject session(HttpExchange ex, Map<String, JsonElement> params) {
        synchronized (store) {
            for (String t : new String[] {ex.getRequestHeaders().getFirst("Token"), bearer(ex), Ops.s(params, "Authorization")}) {
                JsonObject session = t == null || t.isBlank() ? null : store.get("session", t.trim());
                if (session != null) {
                    return session;
                }
            }
        }
        return null;
    }

    private static String bearer(HttpExchange ex) {
        String a = ex.getRequestHeaders().getFirst("Authorization");
        return a != null && a.startsWith("Bearer ") && a.length() > 7 ? a.substring(7).trim() : null;
    }

    // ---- request reading

    static void readQuery(String raw, Map<String, JsonElement> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(k, new JsonPrimitive(v));
        }
    }

    private static void readBody(HttpExchange ex, Map<String, JsonElement> params, List<Ops.Upload> files)
            throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/")) {
            readMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), params, files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), params);
        } else {
            JsonElement json;
            try {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException notJson) {
                return;
            }
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> params.put(e.getKey(), e.getValue()));
            } else if (json.isJsonArray()) {
                params.put("ids", json);
            }
        }
    }

    private static void readMultipart(byte[] body, String type, Map<String, JsonElement> params,
            List<Ops.Upload> files) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (filename != null) {
                Ops.Upload u = new Ops.Upload();
                u.field = name;
                u.name = filename.isEmpty() ? "file" : filename;
                u.type = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        u.type = line.substring(13).trim();
                    }
                }
                u.bytes = Arrays.copyOfRange(body, dataStart, dataEnd);
                files.add(u);
            } else if (name != null) {
                params.put(name, new JsonPrimitive(new String(body, dataStart, dataEnd - dataStart,
                        StandardCharsets.UTF_8)));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String piece : head.split(";|\r\n")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- files

    /** Keeps an uploaded file under the temp dir and records it as kind file; its URL serves it back. */
    JsonObject saveFile(Ops.Upload u) {
        String id = store.newId("file");
        String safe = u.name.replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Path dir = Files.createDirectories(fileDir.resolve(id));
            Files.write(dir.resolve(safe), u.bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String url = baseUrl() + "files/" + id + "/" + URLEncoder.encode(safe, StandardCharsets.UTF_8);
        JsonObject rec = new JsonObject();
        rec.addProperty("Id", id);
        for (String k : new String[] {"fileId", "FileId", "ImgId"}) {
            rec.addProperty(k, id);
        }
        for (String k : new String[] {"fileUrl", "FileUrl", "Url", "url", "ImgUrl", "Img_Url"}) {
            rec.addProperty(k, url);
        }
        rec.addProperty("FileName", u.name);
        rec.addProperty("ContentType", u.type);
        rec.addProperty("Size", u.bytes.length);
        rec.addProperty("CreateTime", Ops.now());
        return store.put("file", rec);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        JsonObject rec;
        synchronized (store) {
            rec = parts.length == 3 ? store.get("file", parts[1]) : null;
        }
        Path f = rec == null ? null : fileDir.resolve(parts[1]).resolve(decode(parts[2])).normalize();
        if (f == null || !f.startsWith(fileDir) || !Files.isRegularFile(f)) {
            send(ex, 404, envelope(Ops.fail("no such file")));
            return;
        }
        byte[] bytes = Files.readAllBytes(f);
        ex.getResponseHeaders().set("Content-Type", Store.str(rec, "ContentType"));
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the assistant's chat stream (text/event-stream, the event names agent2 reads)

    private void stream(HttpExchange ex, Map<String, JsonElement> params) throws IOException {
        JsonObject body = new JsonObject();
        params.forEach(body::add);
        JsonObject turn;
        synchronized (store) {
            turn = ops.chatTurn(body, Ops.s(params, "conversation_id"));
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            JsonObject base = new JsonObject();
            base.add("conversation_id", turn.get("conversation_id"));
            base.add("chat_id", turn.get("chat_id"));
            base.add("id", turn.get("chat_id"));
            JsonObject created = base.deepCopy();
            created.addProperty("status", "created");
            event(out, "conversation.chat.created", created);
            String text = turn.get("content").getAsString();
            for (int i = 0; i < text.length(); i += 8) {
                event(out, "conversation.message.delta", message(turn, text.substring(i, Math.min(text.length(), i + 8))));
            }
            event(out, "conversation.message.completed", message(turn, text));
            JsonObject done = base.deepCopy();
            done.addProperty("status", "completed");
            event(out, "conversation.chat.completed", done);
            out.write("event: done\ndata: \"[DONE]\"\n\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private static JsonObject message(JsonObject turn, String content) {
        JsonObject m = new JsonObject();
        m.add("id", turn.get("section_id"));
        m.add("conversation_id", turn.get("conversation_id"));
        m.add("chat_id", turn.get("chat_id"));
        m.add("section_id", turn.get("section_id"));
        m.addProperty("role", "assistant");
        m.addProperty("type", "answer");
        m.addProperty("content", content);
        m.addProperty("content_type", "text");
        return m;
    }

    private static void event(OutputStream out, String name, JsonObject data) throws IOException {
        out.write(("event: " + name + "\ndata: " + GSON.toJson(data) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
