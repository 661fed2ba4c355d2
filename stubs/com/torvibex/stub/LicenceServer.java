/*
 * Stands in for the licence servers behind the backend URL: the account (IVS) server, the serial
 * check server and the purchase migration lookup. A small HTTP server on 127.0.0.1 at a port chosen
 * when it starts, which refuses everything: a serial or trial check is answered REJECTED/INVALID,
 * every account request 401 "unknown login". The start example and the tests start it and point
 * the app's "backend_url" setting at it.
 */
package com.torvibex.stub;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class LicenceServer {

    private final HttpServer server;

    private LicenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                refuse(exchange);
            }
        });
        server.start();
    }

    /** Starts the server and points the app's backend URL at it. */
    public static LicenceServer start(Context context) throws IOException {
        LicenceServer server = new LicenceServer();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("backend_url", server.url()).commit();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code;
        String body;
        if (path.endsWith("/guard/v4") || path.endsWith("/guard/v5")) {
            code = 200;
            body = "{\"status\":\"REJECTED\",\"reason\":\"INVALID\"}";
        } else {
            code = 401;
            body = "Unknown login";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
        exchange.close();
    }
}
