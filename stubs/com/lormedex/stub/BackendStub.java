/*
 * A stand-in for the app's API server and its websocket servers, for runs and tests only.
 * It holds none of the product's logic: every answer comes from the data folder the run gives.
 *
 * Data folder layout (<dir> is the folder given to the constructor or to main):
 *   <dir>/<path>          served as-is if it exists as a file (e.g. /dl/skin.zip -> <dir>/dl/skin.zip)
 *   <dir>/<path>.json     otherwise, the reply for <path> (e.g. /app/getConfig -> <dir>/app/getConfig.json)
 *                         a path ending in "/" maps to <path>index(.json); the query never takes part
 *   <dir>/<path>.frames   websocket: text frames sent, one per line, when a client upgrades on <path>
 *   <dir>/requests.log    written by the stand-in: one JSON line per request
 *                         {"method","path","query":{..},"form":{..},"parts":[..]}
 *   <dir>/frames.log      written by the stand-in: one JSON line per frame received {"path","frame"}
 * A path with no reply file is answered (HTTP 200) with the API's error envelope
 *   {"errno":404,"msg":"no reply for <path>","data":null}
 *
 * Run: java -cp <compile class path> com.lormedex.stub.BackendStub <dataDir> [port]
 */
package com.lormedex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class BackendStub {

    /** One request as the stand-in saw it. Repeated keys keep their values joined by ",". */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** Fields of an urlencoded body, and the text parts (no filename) of a multipart body. */
        public final Map<String, String> form;
        /** Names of all parts of a multipart body. */
        public final List<String> parts;

        Request(String method, String path, Map<String, String> query, Map<String, String> form,
                List<String> parts) {
            this.method = method;
            this.path = path;
            this.query = Collections.unmodifiableMap(query);
            this.form = Collections.unmodifiableMap(form);
            this.parts = Collections.unmodifiableList(parts);
        }

        @Override
        public String toString() {
            return GSON.toJson(this);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final File dataDir;
    private final MockWebServer server = new MockWebServer();
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, List<String>> framesIn = new LinkedHashMap<>();
    private final Map<String, List<WebSocket>> sockets = new LinkedHashMap<>();
    private boolean https;

    public BackendStub(File dataDir) {
        this.dataDir = dataDir.getAbsoluteFile();
        this.dataDir.mkdirs();
        SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Held so that its level (no line per request on the console) is not lost to the GC. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    /** Starts on 127.0.0.1 at any free port. */
    public BackendStub start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one). */
    public BackendStub start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    /**
     * Serves over TLS (https, wss) with the self-signed certificate of backend-tls.p12 (password
     * changeit, for localhost and 127.0.0.1), which a run trusts through javax.net.ssl.trustStore.
     * Call before start.
     */
    public BackendStub https() throws IOException {
        try (InputStream in = BackendStub.class.getResourceAsStream("/backend-tls.p12")) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, "changeit".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            server.useHttps(tls.getSocketFactory(), false);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https = true;
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public int port() {
        return server.getPort();
    }

    /** "127.0.0.1:port" */
    public String hostPort() {
        return "127.0.0.1:" + port();
    }

    /** "http://127.0.0.1:port/" (the websocket base is the same with ws://). */
    public String url() {
        return (https ? "https://" : "http://") + hostPort() + "/";
    }

    public File dataDir() {
        return dataDir;
    }

    /** Writes the reply for path into the data folder as <path>.json. */
    public void reply(String path, String json) throws IOException {
        write(fileFor(path, ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Writes a file served as-is for path (e.g. a .zip for a download path). */
    public void replyFile(String path, byte[] bytes) throws IOException {
        write(fileFor(path, ""), bytes);
    }

    /** Writes the frames sent to each websocket client of path as <path>.frames. */
    public void frames(String path, String... frames) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String f : frames) {
            sb.append(f).append('\n');
        }
        write(fileFor(path, ".frames"), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a text frame to every open websocket of path; returns how many got it. */
    public int send(String path, String frame) {
        List<WebSocket> open;
        synchronized (sockets) {
            open = new ArrayList<>(sockets.getOrDefault(path, Collections.<WebSocket>emptyList()));
        }
        int n = 0;
        for (WebSocket ws : open) {
            if (ws.send(frame)) {
                n++;
            }
        }
        return n;
    }

    /** Closes every open websocket of path with code (e.g. 1001 going away); returns how many. */
    public int close(String path, int code) {
        List<WebSocket> open;
        synchronized (sockets) {
            open = new ArrayList<>(sockets.getOrDefault(path, Collections.<WebSocket>emptyList()));
        }
        int n = 0;
        for (WebSocket ws : open) {
            if (ws.close(code, "stand-in")) {
                n++;
            }
        }
        return n;
    }

    /** The requests received so far, in order. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Waits up to timeoutMillis for a request on path; returns the first one, or null. */
    public Request waitFor(String path, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (requests) {
            while (true) {
                for (Request r : requests) {
                    if (r.path.equals(path)) {
                        return r;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                requests.wait(left);
            }
        }
    }

    /** The text frames received on websocket path so far (binary ones as "base64:<data>"). */
    public List<String> framesReceived(String path) {
        synchronized (framesIn) {
            return new ArrayList<>(framesIn.getOrDefault(path, Collections.<String>emptyList()));
        }
    }

    /** Forgets the requests and frames received (the log files stay). */
    public void clearLog() {
        synchronized (requests) {
            requests.clear();
        }
        synchronized (framesIn) {
            framesIn.clear();
        }
    }

    private MockResponse answer(RecordedRequest rr) {
        HttpUrl url = rr.getRequestUrl();
        String path = url.encodedPath();
        log(rr, url, path);
        if ("websocket".equalsIgnoreCase(rr.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new WsListener(path));
        }
        try {
            File raw = fileFor(path, "");
            if (raw.isFile()) {
                String type = URLConnection.guessContentTypeFromName(raw.getName());
                return new MockResponse()
                        .setHeader("Content-Type", type != null ? type : "application/octet-stream")
                        .setBody(new Buffer().write(Files.readAllBytes(raw.toPath())));
            }
            File json = fileFor(path, ".json");
            if (json.isFile()) {
                return jsonResponse(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException | IllegalArgumentException e) {
            return jsonResponse(envelope(500, "stand-in: " + e.getMessage()));
        }
        return jsonResponse(envelope(404, "no reply for " + path));
    }

    private static MockResponse jsonResponse(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private static String envelope(int errno, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return GSON.toJson(o);
    }

    private void log(RecordedRequest rr, HttpUrl url, String path) {
        Map<String, String> query = new LinkedHashMap<>();
        for (int i = 0; i < url.querySize(); i++) {
            put(query, url.queryParameterName(i), url.queryParameterValue(i));
        }
        Map<String, String> form = new LinkedHashMap<>();
        List<String> parts = new ArrayList<>();
        String type = rr.getHeader("Content-Type");
        byte[] body = rr.getBody().readByteArray();
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                put(form, decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        } else if (type != null && type.toLowerCase().startsWith("multipart/")) {
            readParts(type, body, form, parts);
        }
        Request r = new Request(rr.getMethod(), path, query, form, parts);
        synchronized (requests) {
            requests.add(r);
            requests.notifyAll();
        }
        append("requests.log", r.toString());
    }

    /** Part names of a multipart body; text parts (no filename) also go into form. */
    private static void readParts(String type, byte[] body, Map<String, String> form, List<String> parts) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so text parts are re-read as UTF-8 below.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            parts.add(name);
            if (attribute(head, "filename") == null) {
                String value = part.substring(headEnd + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                put(form, name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern
                .compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void put(Map<String, String> map, String key, String value) {
        String old = map.get(key);
        map.put(key, old == null ? value : old + "," + value);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** <dataDir>/<path><suffix>; a path ending in "/" gets "index". Refuses paths leaving dataDir. */
    private File fileFor(String path, String suffix) throws IOException {
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.isEmpty() || p.endsWith("/")) {
            p = p + "index";
        }
        File f = new File(dataDir, p + suffix).getCanonicalFile();
        if (!f.toPath().startsWith(dataDir.getCanonicalFile().toPath())) {
            throw new IllegalArgumentException("path outside the data folder: " + path);
        }
        return f;
    }

    private static void write(File f, byte[] bytes) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    private synchronized void append(String logName, String line) {
        try {
            Files.write(new File(dataDir, logName).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ignored) {
            // the in-memory log still has it
        }
    }

    /** One websocket connection on a path: sends the path's frames on open, logs what it gets. */
    private final class WsListener extends WebSocketListener {
        private final String path;

        WsListener(String path) {
            this.path = path;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (sockets) {
                sockets.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(ws);
            }
            try {
                File f = fileFor(path, ".frames");
                if (f.isFile()) {
                    for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                        if (!line.isEmpty()) {
                            ws.send(line);
                        }
                    }
                }
            } catch (IOException | IllegalArgumentException ignored) {
                // no frames to send
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            received(text);
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            received("base64:" + bytes.base64());
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(code, null);
            closed(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            closed(ws);
        }

        private void received(String frame) {
            synchronized (framesIn) {
                framesIn.computeIfAbsent(path, k -> new ArrayList<>()).add(frame);
            }
            JsonObject o = new JsonObject();
            o.addProperty("path", path);
            o.addProperty("frame", frame);
            append("frames.log", GSON.toJson(o));
        }

        private void closed(WebSocket ws) {
            synchronized (sockets) {
                List<WebSocket> list = sockets.get(path);
                if (list != null) {
                    list.remove(ws);
                }
            }
        }
    }

    /** args: dataDir [port]. Starts, prints its address, and runs until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: BackendStub <dataDir> [port]");
            System.exit(2);
        }
        final BackendStub stub = new BackendStub(new File(args[0]));
        stub.https().start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                stub.stop();
            } catch (IOException ignored) {
                // exiting anyway
            }
        }));
        System.out.println("BackendStub listening on " + stub.url() + " (data: " + stub.dataDir() + ")");
        System.out.flush();
        Thread.currentThread().join();
    }
}
