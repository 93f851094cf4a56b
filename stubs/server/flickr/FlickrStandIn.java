/*
 * Stand-in for the Flickr REST service (not reachable here), JDK only. It answers
 * flickr.photosets.getPhotos by photoset_id, per_page and page from a tab-separated data file
 * (photoset_id, photo id, title, image file beside the data file) and serves those image files.
 * Start it on loopback: java stubs/server/flickr/FlickrStandIn.java 8089 stubs/server/flickr/photosets.tsv
 */
package flickr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlickrStandIn {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Flickr stand-in: http://127.0.0.1:" + server.getAddress().getPort() + "/services/rest/");
    }

    /** Starts the server on a loopback port (0 picks a free one). */
    public static HttpServer start(int port, File data) throws IOException {
        final List<String[]> photos = new ArrayList<>();
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                photos.add(line.split("\t"));
            }
        }
        final File folder = data.getAbsoluteFile().getParentFile();
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/services/rest/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Ignores api_key, format and nojsoncallback and always answers with bare JSON,
                // whereas Flickr needs a key and wraps format=json replies in jsonFlickrApi(...)
                // unless nojsoncallback=1.
                Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
                String images = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
                send(exchange, 200, "application/json",
                        getPhotos(photos, query, images).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath().substring("/img/".length()));
                if (file.isFile() && file.getParentFile().equals(folder)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return server;
    }

    static String getPhotos(List<String[]> photos, Map<String, String> query, String images) {
        if (!"flickr.photosets.getPhotos".equals(query.get("method"))) {
            return "{\"stat\":\"fail\",\"code\":112,\"message\":\"Method not found\"}";
        }
        // There is no upper limit on per_page here, while Flickr allows at most 500.
        int perPage = query.containsKey("per_page") ? Integer.parseInt(query.get("per_page")) : 500;
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        List<String[]> set = new ArrayList<>();
        for (String[] photo : photos) {
            if (photo[0].equals(query.get("photoset_id"))) {
                set.add(photo);
            }
        }
        if (set.isEmpty()) {
            return "{\"stat\":\"fail\",\"code\":1,\"message\":\"Photoset not found\"}";
        }
        StringBuilder json = new StringBuilder("{\"photoset\":{\"id\":\"" + set.get(0)[0] + "\",\"page\":" + page
                + ",\"per_page\":" + perPage + ",\"total\":" + set.size() + ",\"photo\":[");
        // Every photo carries url_m, while Flickr adds it only when extras asks for it, and fields
        // such as secret, server and isprimary are left out.
        for (int i = (page - 1) * perPage; i < Math.min(set.size(), page * perPage); i++) {
            String[] photo = set.get(i);
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"id\":\"").append(photo[1]).append("\",\"title\":\"").append(escape(photo[2]))
                    .append("\",\"url_m\":\"").append(images).append(photo[3]).append("\"}");
        }
        return json.append("]},\"stat\":\"ok\"}").toString();
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> parse(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
