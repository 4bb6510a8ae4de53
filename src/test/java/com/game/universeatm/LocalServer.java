/*
 * Lets tests answer the code's fixed https requests from an in-process HTTP server, and wait for
 * background threads. start binds a server on a free loopback port, records a route for each host
 * in system properties, and installs a URL handler once per JVM. That handler sends https requests
 * for routed hosts to the local server and all other hosts to the JDK's own https handler.
 * joinNewThreads compares thread sets before and after an action to find the threads the action
 * started.
 */
package com.game.universeatm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Serves the code's fixed https addresses from a server on this machine, and waits for the
 * threads that the code starts.
 */
public final class LocalServer {
    /** Starts handler on 127.0.0.1 and routes https://host/... of each host to it. */
    public static HttpServer start(HttpHandler handler, String... hosts) throws IOException {
        // Port 0 lets the OS choose a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        for (String host : hosts) {
            System.setProperty("route." + host, "http://127.0.0.1:" + server.getAddress().getPort());
        }
        // Once per JVM: each Robolectric sandbox has its own copy of this class.
        if (System.getProperty("route.factory") == null) {
            System.setProperty("route.factory", "set");
            // This URL is made before the factory is installed, so it keeps the JDK's https
            // handler; https URLs made later would go through the factory instead.
            final URL jdkHttps = new URL("https://localhost/");
            // The factory can be set only once per JVM, and a second call throws, hence the guard.
            // Returning null for other protocols keeps their default handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    String to = System.getProperty("route." + u.getHost());
                    return to == null ? new URL(jdkHttps, u.toString()).openConnection() : new URL(to + u.getFile()).openConnection();
                }
            });
        }
        return server;
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The exact length is sent before the body, so the client reads a reply of fixed length.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs action, then waits for the threads it started. */
    public static <T> T joinNewThreads(Callable<T> action) throws Exception {
        // A snapshot of the live threads taken before the action; any thread that appears
        // afterwards was started during it.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        T result = action.call();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads with the default Thread- name are joined, which are the unnamed ones
            // made by new Thread, as in UiHelper. Each join waits at most 10 seconds, and a thread
            // that has already ended returns at once.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
        return result;
    }
}
