/*
 * Checks the bearer token, then under one lock routes each request to list, download, metadata,
 * delete or resumable upload on that account's files, and answers failures in Drive's JSON error
 * shape.
 */
package server;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for Google's Drive server, which cannot be reached here: a small HTTP server on this
 * machine's loopback address that answers the Drive v3 calls the app's Drive client makes (list,
 * resumable upload, download, delete) in the appDataFolder space. Each account (named by the
 * access token of the sign-in stand-in, GoogleAuthUtil) has its own files, kept in memory while
 * the server runs; a request without a token is refused. The app reaches it when its setting
 * "drive_root_url" holds {@link #getRootUrl()}. Run alone: {@code java server.DriveServer [port]}.
 */
public final class DriveServer {

    /** A stored file: its metadata and content. */
    private static final class StoredFile {
        String id;
        String name;
        String mimeType;
        byte[] content;
        long modified;
        long order;
    }

    private final HttpServer server;
    private final Map<String, List<StoredFile>> accounts = new HashMap<>();
    /** Resumable uploads begun and not yet finished: metadata and the bytes received so far. */
    private final Map<String, StoredFile> uploads = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> received = new HashMap<>();
    private long order;

    public DriveServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        DriveServer driveServer = new DriveServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        driveServer.start();
        System.out.println(driveServer.getRootUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The root URL for the Drive client, ending in "/". */
    public String getRootUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String account = authorization == null ? null : GoogleAuthUtil.accountOf(authorization.replaceFirst("^Bearer ", ""));
            if (account == null) {
                send(exchange, 401, error(401, "Login Required"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            synchronized (this) {
                // Every file of an account sits in this one list and the "parents" and "spaces"
                // values are never read, so nothing keeps appDataFolder apart; Drive keeps
                // appDataFolder files out of the user's visible Drive.
                List<StoredFile> files = accounts.get(account);
                if (files == null) {
                    accounts.put(account, files = new ArrayList<>());
                }
                if (path.equals("/drive/v3/files") && method.equals("GET")) {
                    list(exchange, files, query);
                } else if (path.startsWith("/drive/v3/files/")) {
                    StoredFile file = find(files, path.substring("/drive/v3/files/".length()));
                    if (file == null) {
                        send(exchange, 404, error(404, "File not found"));
                    } else if (method.equals("DELETE")) {
                        files.remove(file);
                        send(exchange, 204, null);
                    } else if ("media".equals(query.get("alt"))) {
                        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                        send(exchange, 200, file.content);
                    } else {
                        send(exchange, 200, metadata(file).toString().getBytes(StandardCharsets.UTF_8));
                    }
                } else if (path.equals("/upload/drive/v3/files")) {
                    upload(exchange, files, query, account);
                } else {
                    send(exchange, 404, error(404, "Not found"));
                }
            }
        } catch (Exception e) {
            send(exchange, 400, error(400, String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /** Newest first, as orderBy "modifiedTime desc" asks; pageSize limits the count. */
    private void list(HttpExchange exchange, List<StoredFile> files, Map<String, String> query) throws Exception {
        List<StoredFile> sorted = new ArrayList<>(files);
        // orderBy is not read: the sort is always by upload sequence, newest first, whatever order
        // is asked.
        sorted.sort((a, b) -> Long.compare(b.order, a.order));
        // Without pageSize every file comes back and no nextPageToken is ever sent, whereas Drive
        // returns 100 files per page by default and pages the rest.
        int limit = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : sorted.size();
        JSONArray array = new JSONArray();
        for (int i = 0; i < sorted.size() && i < limit; i++) {
            array.put(metadata(sorted.get(i)));
        }
        send(exchange, 200, new JSONObject().put("files", array).toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A resumable upload: the first POST carries the metadata and gets the session's address; the
     * PUTs to it carry the content, and the last one creates the file.
     */
    private void upload(HttpExchange exchange, List<StoredFile> files, Map<String, String> query, String account) throws Exception {
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && "resumable".equals(query.get("uploadType"))) {
            String body = new String(read(exchange), StandardCharsets.UTF_8);
            JSONObject metadata = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            StoredFile file = new StoredFile();
            file.name = metadata.optString("name", "Untitled");
            file.mimeType = metadata.optString("mimeType", exchange.getRequestHeaders().getFirst("X-Upload-Content-Type"));
            String session = UUID.randomUUID().toString();
            uploads.put(session + account, file);
            received.put(session + account, new ByteArrayOutputStream());
            exchange.getResponseHeaders().add("Location", getRootUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + session);
            send(exchange, 200, null);
            return;
        }
        String session = query.get("upload_id");
        StoredFile file = session == null ? null : uploads.get(session + account);
        if (!method.equals("PUT") || file == null) {
            send(exchange, 404, error(404, "No such upload"));
            return;
        }
        ByteArrayOutputStream content = received.get(session + account);
        content.write(read(exchange));
        // "bytes first-last/total" (or "bytes */total"): more is to come while last + 1 < total.
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        if (range != null && range.matches("bytes \\d+-\\d+/\\d+")) {
            String[] parts = range.substring(6).split("[-/]");
            if (Long.parseLong(parts[1]) + 1 < Long.parseLong(parts[2])) {
                exchange.getResponseHeaders().add("Range", "bytes=0-" + parts[1]);
                send(exchange, 308, null);
                return;
            }
        }
        uploads.remove(session + account);
        received.remove(session + account);
        file.id = UUID.randomUUID().toString().replace("-", "");
        file.content = content.toByteArray();
        file.modified = System.currentTimeMillis();
        file.order = ++order;
        files.add(file);
        send(exchange, 200, metadata(file).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static StoredFile find(List<StoredFile> files, String id) {
        for (StoredFile file : files) {
            if (file.id.equals(id)) {
                return file;
            }
        }
        return null;
    }

    private static JSONObject metadata(StoredFile file) throws Exception {
        // The "fields" parameter is not read, so every answer carries these five fields; Drive v3
        // returns only the fields asked for, and by default not size or modifiedTime.
        return new JSONObject().put("id", file.id).put("name", file.name).put("mimeType", file.mimeType)
                .put("size", String.valueOf(file.content.length))
                .put("modifiedTime", Instant.ofEpochMilli(file.modified).toString());
    }

    private static byte[] error(int code, String message) {
        return ("{\"error\":{\"code\":" + code + ",\"message\":" + JSONObject.quote(message) + "}}").getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** The request's body, unzipped where the client sent it gzip-encoded. */
    private static byte[] read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        if (body != null && !exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
