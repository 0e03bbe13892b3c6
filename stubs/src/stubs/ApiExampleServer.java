package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad and order server at api.example, started in-process on 127.0.0.1:80
 * (stubs/hosts maps api.example there). The order query answers "1" only for an order marked
 * paid by markPaid, else "0"; the ad event records it receives are kept.
 */
public class ApiExampleServer {
    private static HttpServer server;
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private static final List<Map<String, String>> records = new CopyOnWriteArrayList<Map<String, String>>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/ad-aggregation-api/ad/getOppo", exchange -> {
            String orderNumber = parse(exchange.getRequestURI().getRawQuery()).get("ordercode");
            reply(exchange, paidOrders.contains(orderNumber) ? "1" : "0");
        });
        server.createContext("/ad-aggregation-api/ad/uploadLogs", exchange -> {
            records.add(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            reply(exchange, "ok");
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void markPaid(String orderNumber) {
        paidOrders.add(orderNumber);
    }

    public static List<Map<String, String>> records() {
        return records;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
