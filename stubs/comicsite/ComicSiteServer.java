/*
 * A stand-in for the comic site's JSON API (v2), which no longer exists. It is not the site: a
 * small HTTP server on 127.0.0.1 that answers the requests the app makes from the data file it is
 * given (data.json beside this file): /api/manga/{id}, /api/chapter/{id}, the chapter pages
 * (/data/{hash}/{page}) and the covers, which are plain placeholder PNGs drawn on request.
 * The app is pointed at it with the system property comicsite.url (see MangadexHelper.redirect).
 *
 *   in a test:           int port = ComicSiteServer.start(0);   // then ComicSiteServer.stop()
 *   on the command line: java -cp gson.jar stubs/comicsite/ComicSiteServer.java [port] [data.json]
 */
package comicsite;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import javax.imageio.ImageIO;

public class ComicSiteServer {

    public static HttpServer server;
    public static JsonObject comics;

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) with the data file named by the
     * system property comicsite.data, by default stubs/comicsite/data.json. Returns the port.
     */
    public static synchronized int start(int port) throws IOException {
        return start(port, System.getProperty("comicsite.data", "stubs/comicsite/data.json"));
    }

    public static synchronized int start(int port, String dataFile) throws IOException {
        stop();
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            comics = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("comics");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ComicSiteServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL to give the app in comicsite.url. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+", "").split("/");
        try {
            if (path.length == 3 && path[0].equals("api") && path[1].equals("manga")) {
                sendJson(exchange, manga(path[2]), "Manga #" + path[2] + " not found.");
            } else if (path.length == 3 && path[0].equals("api") && path[1].equals("chapter")) {
                sendJson(exchange, chapter(path[2]), "Chapter #" + path[2] + " not found.");
            } else if (path.length == 3 && path[0].equals("data") && pageExists(path[1], path[2])) {
                sendPng(exchange, 0xe0e0e0);
            } else if (path.length == 3 && path[0].equals("images") && path[1].equals("manga")
                    && comics.has(path[2].replaceAll("\\.png$", ""))) {
                sendPng(exchange, 0x9090a0);
            } else {
                send(exchange, 404, "application/json", error("Not found."));
            }
        } finally {
            exchange.close();
        }
    }

    /** The manga answer: the comic and the map of its chapters, or null for an unknown id. */
    public static JsonObject manga(String id) {
        JsonObject comic = comics.has(id) ? comics.getAsJsonObject(id) : null;
        if (comic == null) {
            return null;
        }
        JsonObject manga = new JsonObject();
        manga.addProperty("title", comic.get("title").getAsString());
        manga.addProperty("cover_url", "images/manga/" + id + ".png");
        manga.addProperty("last_chapter", comic.get("last_chapter").getAsString());
        JsonObject chapters = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : comic.getAsJsonObject("chapters").entrySet()) {
            JsonObject chapter = entry.getValue().getAsJsonObject().deepCopy();
            chapter.remove("hash");
            chapter.remove("page_array");
            chapter.remove("status");
            chapters.add(entry.getKey(), chapter);
        }
        JsonObject result = new JsonObject();
        result.add("manga", manga);
        result.add("chapter", chapters);
        result.addProperty("status", "OK");
        return result;
    }

    /** The chapter answer with its page names and the stand-in as image server, or null. */
    public static JsonObject chapter(String id) {
        for (Map.Entry<String, JsonElement> comic : comics.entrySet()) {
            JsonObject chapters = comic.getValue().getAsJsonObject().getAsJsonObject("chapters");
            if (!chapters.has(id)) {
                continue;
            }
            JsonObject result = chapters.getAsJsonObject(id).deepCopy();
            result.addProperty("id", Integer.valueOf(id));
            result.addProperty("manga_id", Integer.valueOf(comic.getKey()));
            if (!result.has("status")) {
                result.addProperty("status", "OK");
            }
            result.addProperty("server", baseUrl() + "data/");
            result.addProperty("long_strip", false);
            return result;
        }
        return null;
    }

    public static boolean pageExists(String hash, String page) {
        for (Map.Entry<String, JsonElement> comic : comics.entrySet()) {
            for (Map.Entry<String, JsonElement> chapter : comic.getValue().getAsJsonObject().getAsJsonObject("chapters").entrySet()) {
                JsonObject source = chapter.getValue().getAsJsonObject();
                JsonArray pages = source.getAsJsonArray("page_array");
                if (hash.equals(source.get("hash").getAsString()) && pages.contains(new JsonPrimitive(page))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        body.addProperty("message", message);
        return body.toString();
    }

    public static void sendJson(HttpExchange exchange, JsonObject body, String notFound) throws IOException {
        if (body == null) {
            send(exchange, 404, "application/json", error(notFound));
        } else {
            send(exchange, 200, "application/json", body.toString());
        }
    }

    /** A plain placeholder picture of 200 x 300 pixels in one colour. */
    public static void sendPng(HttpExchange exchange, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    public static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : System.getProperty("comicsite.data", "stubs/comicsite/data.json"));
        System.out.println("comic site stand-in on http://127.0.0.1:" + port + "/  (run the app with -Dcomicsite.url=http://127.0.0.1:" + port + "/)");
    }
}
