// A stand-in for the app's server, for the tests and the start command: a small HTTPS server on
// 127.0.0.1:443 that answers the app's requests to https://{portal,test.portal,dev.portal}.example/core/...
// from state held in memory (loaded from seed.json), serves the pictures its replies name, and a
// placeholder page for https://ads.example/. Give the client JVM stubs/server/hosts
// (-Djdk.net.hosts.file) and stubs/server/standin.p12 as trust store (password "standin").
//
// The files are found in the folder named by the system property "standin.dir", by default
// "stubs/server" relative to the working directory: seed.json, images/ and standin.p12.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** JVM-wide mark (and the way to reset), kept in the system properties: see ensureStarted(). */
    private static final String RESET_KEY = "standin.reset";
    private static final String PASSWORD = "standin";
    /** The host the last request to /core/ reached (the app's server mode), kept like the reset mark. */
    private static final String HOST_KEY = "standin.host";

    private StandInServer() {
    }

    /**
     * Starts the server once per JVM. Robolectric may load this class in more than one class
     * loader, so the "already started" mark is a Runnable in System.getProperties(), which also
     * reloads the seed state (see reset()).
     */
    public static void ensureStarted() {
        Map<Object, Object> props = System.getProperties();
        synchronized (props) {
            if (props.get(RESET_KEY) instanceof Runnable) return;
            File dir = new File(System.getProperty("standin.dir", "stubs/server"));
            Store store = new Store(dir);
            start(dir, store);
            Runnable reset = store::reset;
            props.put(RESET_KEY, reset);
        }
    }

    /** Throws away every change the requests made and loads seed.json again (from any class loader). */
    public static void reset() {
        Object r = System.getProperties().get(RESET_KEY);
        if (r instanceof Runnable) ((Runnable) r).run();
        else ensureStarted();
    }

    /** The host the last request to /core/ reached: portal.example, test.portal.example or dev.portal.example. */
    public static String lastHost() {
        return System.getProperty(HOST_KEY);
    }

    /** Runs the server on its own until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("standin: serving https://portal.example/core/ (and test./dev.) on 127.0.0.1:443");
        Thread.currentThread().join();
    }

    private static void start(File dir, Store store) {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "standin.p12"))) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);

            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            Api api = new Api(store);
            server.createContext("/", exchange -> {
                try {
                    serve(exchange, api, store);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            });
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread takes its daemon flag from the thread that starts it:
            // start it from a daemon thread so that it never keeps a test JVM alive.
            Thread starter = new Thread(server::start, "standin-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: cannot start on 127.0.0.1:443", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void serve(HttpExchange ex, Api api, Store store) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        if (host.equals("ads.example")) {
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>Advertisement</title></head>"
                    + "<body style=\"background:#fff3e0;font-family:sans-serif;text-align:center\">"
                    + "<h1>Smart Cookie</h1><p>Advertisement placeholder of the stand-in server.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD")) {
            // pictures: /core/images/<name> on any host (and /<name> on images.example, media.example)
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] image = path.startsWith("/core/images/") || !path.startsWith("/core/") ? store.image(name) : null;
            if (image == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                boolean png = image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
                send(ex, 200, png ? "image/png" : "image/jpeg", image);
            }
            return;
        }
        if (!path.startsWith("/core/")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.setProperty(HOST_KEY, host);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        Map<String, Object> request;
        Map<String, Object> reply;
        try {
            Object parsed = body.isEmpty() ? new LinkedHashMap<String, Object>() : Json.parse(body);
            request = parsed instanceof Map ? (Map<String, Object>) parsed : null;
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null) {
            reply = new LinkedHashMap<>();
            reply.put("responseStatus", 400L);
            reply.put("responseMessage", "Bad request: the body must be a JSON object");
            reply.put("posts", new java.util.ArrayList<>());
        } else {
            reply = api.handle(path.substring("/core/".length()), request);
        }
        if (reply == null) {
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.out.println("standin: " + path + " -> " + reply.get("responseStatus"));
        send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
