/*
 * Stand-in for the app's own server (the API at the address stored as SValue, ad assets, tracking
 * URLs): a small HTTP server on loopback that a run or test starts on a free port. A POST carries
 * the JSON of a SignedRequest; its data is decoded with the project's ConfigCodec and kept in
 * received(), and the answer is the file "<path>.json" of the data folder, encoded with
 * ConfigCodec.encode as the app's server encodes its answers (VodCatalogue answers the VOD
 * paths; a popup is "api/conf/popup_info/<popupId>.json", by the id that the request names). A GET answers with the file at its path, under /track/ (tracking URLs of ads) with an empty page, and under /cut/ with the first half of the file at the rest of the path, then the connection ends; each GET is kept in hits(). A
 * missing file gives 404. The ad server is /adserver/: a plain JSON request, kept in received(),
 * answered with the plain "adserver.json". "{server}" in an answer is this server's address.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvetec.ConfigCodec;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class AppServer {

    /** One POST as the server decoded it. */
    public static class Received {
        public final String path;
        public final String query;
        public final String userAgent;
        public final String token;
        public final String data;

        Received(String path, String query, String userAgent, String token, String data) {
            this.path = path;
            this.query = query;
            this.userAgent = userAgent;
            this.token = token;
            this.data = data;
        }
    }

    private final HttpServer http;
    private final File dataDir;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final List<String> hits = new CopyOnWriteArrayList<>();

    private AppServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.createContext("/adserver/", this::serveAdServer);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts on a free loopback port, answering from the files under dataDir. */
    public static AppServer start(File dataDir) throws IOException {
        return new AppServer(dataDir);
    }

    /** "http://<loopback address>:<port>/", the address it listens on, to store (encrypted) as SValue. */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public List<Received> received() {
        return received;
    }

    /** Each GET as "path" or "path?query". */
    public List<String> hits() {
        return hits;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject signed = JsonParser.parseString(body).getAsJsonObject();
                String data = text(signed.get("data"));
                Received request = new Received(path, exchange.getRequestURI().getQuery(),
                        exchange.getRequestHeaders().getFirst("User-Agent"), text(signed.get("token")),
                        data == null ? null : ConfigCodec.getInstance().decrypt(data));
                received.add(request);
                String vod = VodCatalogue.answer(dataDir, getBaseUrl(), path, request.query, request.data);
                if (vod != null) {
                    send(exchange, 200, ConfigCodec.getInstance().encode(vod).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String name = path.replaceAll("/+$", "");
                if (name.equals("/api/conf/popup_info")) {
                    name += "/" + JsonParser.parseString(request.data).getAsJsonObject().get("popupId").getAsInt();
                }
                File file = new File(dataDir, name + ".json");
                if (!file.isFile()) {
                    send(exchange, 404, new byte[0]);
                    return;
                }
                String answer = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                send(exchange, 200, ConfigCodec.getInstance().encode(answer.replace("{server}", getBaseUrl())).getBytes(StandardCharsets.UTF_8));
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                hits.add(query == null ? path : path + "?" + query);
                if (path.startsWith("/track/")) {
                    send(exchange, 200, new byte[0]);
                    return;
                }
                if (path.startsWith("/cut/")) {
                    byte[] whole = Files.readAllBytes(new File(dataDir, path.substring(4)).toPath());
                    exchange.sendResponseHeaders(200, whole.length);
                    exchange.getResponseBody().write(whole, 0, whole.length / 2);
                    exchange.getResponseBody().flush();
                    exchange.close();
                    return;
                }
                File file = new File(dataDir, path);
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveAdServer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(new Received(exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery(),
                exchange.getRequestHeaders().getFirst("User-Agent"), null, body));
        File file = new File(dataDir, "adserver.json");
        byte[] answer = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("{server}", getBaseUrl()).getBytes(StandardCharsets.UTF_8) : new byte[0];
        send(exchange, file.isFile() ? 200 : 404, answer);
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
