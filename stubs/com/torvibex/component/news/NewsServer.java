/*
 * Stand-in for the news and ads server the news component (AdsManager) fetches from: a small HTTP
 * server on 127.0.0.1 that serves the news items and ad banners of a JSON file
 * {"news": [{"id", "title", "body", "date"}], "banners": [{"id", "html", "start", "end"}]}.
 * GET <base>news gives the news array, GET <base>ads the banners array (empty when the file has
 * none). The file is read on every request, so edits show at the next fetch.
 */
package com.torvibex.component.news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsServer {
    private final HttpServer server;

    private NewsServer(final File file) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/news", new ArrayHandler(file, "news"));
        server.createContext("/ads", new ArrayHandler(file, "banners"));
        server.start();
    }

    // Starts on a free port of 127.0.0.1.
    public static NewsServer start(File file) throws IOException {
        return new NewsServer(file);
    }

    // What the app's "news_server_url" setting takes.
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static final class ArrayHandler implements HttpHandler {
        private final File file;
        private final String key;

        ArrayHandler(File file, String key) {
            this.file = file;
            this.key = key;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int status = 200;
            String body;
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                JSONArray array = json.optJSONArray(key);
                body = (array == null ? new JSONArray() : array).toString();
            } catch (JSONException e) {
                status = 500;
                body = e.getMessage();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
