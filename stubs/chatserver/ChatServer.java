package chatserver;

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
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the chat card's server, the maker's own, which can't be had. A small HTTP server on
 * the loopback interface that takes the JSON the app POSTs (ChatRequestTask) and answers in its
 * format: {"ping":""} gets an empty answer (the app then greets), {"messages":[...]} gets an
 * "answer" made from the last user message, {"image": text} gets a "b64_json" PNG whose colour
 * comes from the text. A body it can't read gets status 400. Whoever runs the app starts it and
 * points the setting "chat_api" (MainApplication.CHAT_API) at url().
 */
public final class ChatServer {
    private final HttpServer server;

    public ChatServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            if (request.has("ping")) {
                reply.put("answer", "");
            } else if (request.has("image")) {
                reply.put("b64_json", Base64.getEncoder().encodeToString(png(request.getString("image").hashCode() | 0xFF000000)));
            } else {
                JSONArray messages = request.getJSONArray("messages");
                String question = "";
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    if ("user".equals(message.getString("role"))) question = message.getString("content").trim();
                }
                int words = question.isEmpty() ? 0 : question.split("\\s+").length;
                reply.put("answer", "You wrote \"" + question + "\": " + words + (words == 1 ? " word." : " words."));
            }
        } catch (Exception e) {
            status = 400;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A 64 x 64 PNG of one colour (ARGB). */
    private static byte[] png(int argb) throws IOException {
        int side = 64;
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < side; y++) {
                deflater.write(0);
                for (int x = 0; x < side; x++) {
                    deflater.write(new byte[] {(byte) (argb >> 16), (byte) (argb >> 8), (byte) argb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) side, 0, 0, 0, (byte) side, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", rows.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        int length = data.length;
        png.write(new byte[] {(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(typeBytes);
        png.write(data);
        long c = crc.getValue();
        png.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
