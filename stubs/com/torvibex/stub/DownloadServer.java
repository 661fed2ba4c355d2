/*
 * Stands in for the servers the dictionary files are downloaded from (the catalog's component
 * URLs). A small HTTP server on 127.0.0.1 at a port chosen when it starts: it serves the files it
 * is given by name, honours Range requests (206, 416) and answers 404 for a name it does not have.
 * The start example and the tests start it and point the app's "download_server" setting at it.
 */
package com.torvibex.stub;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final Map<String, byte[]> files;

    private DownloadServer(Map<String, byte[]> files) throws IOException {
        this.files = new HashMap<String, byte[]>(files);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /**
     * Serves each file under its name, e.g. "deen_sample_1.sdc" at http://127.0.0.1:port/deen_sample_1.sdc.
     */
    public static DownloadServer start(Map<String, byte[]> files) throws IOException {
        return new DownloadServer(files);
    }

    /**
     * Serves the sample dictionary (assets promo/deen_sample.sdc) under the file names the catalog
     * gives products deen_sample and deen_sample_dl (whose files are not in the assets), deen_sample's
     * German sound base (assets sounds/deen_sample_snd_de.sdc), and
     * points the app's setting at this server.
     */
    public static DownloadServer startSample(Context context) throws IOException {
        byte[] sample = read(context.getAssets().open("promo/deen_sample.sdc"));
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("deen_sample_1.sdc", sample);
        files.put("deen_sample_1_demo.sdc", sample);
        files.put("deen_sample_dl_1.sdc", sample);
        files.put("deen_sample_dl_1_demo.sdc", sample);
        files.put("deen_sample_snd_de_1.sdc", read(context.getAssets().open("sounds/deen_sample_snd_de.sdc")));
        DownloadServer server = start(files);
        server.useFor(context);
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void useFor(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("download_server", url()).commit();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring(1));
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int start = 0;
        int end = data.length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher matcher = RANGE.matcher(range.trim());
            if (matcher.matches()) {
                start = Integer.parseInt(matcher.group(1));
                if (matcher.group(2).length() > 0) {
                    end = Math.min(end, Integer.parseInt(matcher.group(2)));
                }
                if (start >= data.length || start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                    exchange.sendResponseHeaders(416, -1);
                    exchange.close();
                    return;
                }
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            }
        }
        int length = end - start + 1;
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(code, -1);
        } else {
            exchange.sendResponseHeaders(code, length);
            OutputStream out = exchange.getResponseBody();
            out.write(data, start, length);
            out.close();
        }
        exchange.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
