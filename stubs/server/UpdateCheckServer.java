/*
 * Stand-in for the update-check server the app asks (it cannot be had here). It answers
 * POST <base>/supdatenew/checkupdate?engv=6 as the app expects: it decrypts the request with the
 * app's Cipher, looks each package of app_details up in a data file of "package = newest version"
 * lines (versions.properties beside this file; "Varies with device" allowed) and answers
 * {"data": the encrypted {"app_details": {package: version}, "message", "status"}}. A package the
 * file does not know is left out of the answer.
 */
package server;

import app.model.Cipher;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class UpdateCheckServer {
    public static final String DATA_FILE = "stubs/server/versions.properties";

    private final HttpServer server;
    private final Properties versions = new Properties();

    /** Listens on 127.0.0.1:port, the path under base (e.g. "/engine/"). */
    public UpdateCheckServer(int port, String base, String dataFile) throws IOException {
        try (InputStream in = new FileInputStream(dataFile)) {
            versions.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(base + "supdatenew/checkupdate", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())
                    || !"engv=6".equals(exchange.getRequestURI().getQuery())) {
                reply(exchange, 404, "{}");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String data = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
            Cipher cipher = new Cipher();
            JsonObject request = JsonParser.parseString(
                    new String(cipher.decrypt(data), StandardCharsets.UTF_8)).getAsJsonObject();

            Map<String, String> found = new LinkedHashMap<>();
            for (JsonElement app : request.getAsJsonArray("app_details")) {
                JsonElement packageName = app.getAsJsonObject().get("packageName");
                String version = packageName == null ? null : versions.getProperty(packageName.getAsString());
                if (version != null) {
                    found.put(packageName.getAsString(), version);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("app_details", found);
            answer.put("message", "success");
            answer.put("status", "0");
            Map<String, String> encrypted = Map.of("data",
                    Cipher.bytesToString(cipher.encrypt(new Gson().toJson(answer))));
            reply(exchange, 200, new Gson().toJson(encrypted));
        } catch (Exception e) {
            reply(exchange, 400, "{}");
        }
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Alone: arguments [port [data file]]; default 18080 and DATA_FILE, under /engine/. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String file = args.length > 1 ? args[1] : DATA_FILE;
        new UpdateCheckServer(port, "/engine/", file).start();
        System.out.println("Update-check server stand-in on http://127.0.0.1:" + port + "/engine/");
    }
}
