/*
 * Stand-in for the game's order server, the banner server and the statistics server, which can't
 * be had here: one small JDK HTTP server on loopback. Point the SDK at it with the system property
 * sdk.server.url (HttpUtils.SERVER_URL_PROPERTY). The banners come from banners.json beside this
 * file, and their images are the placeholder banner.png.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {
    private static final Path DATA_DIR = Paths.get("stubs", "stubserver");

    private final HttpServer server;
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    /** Starts the server on loopback; port 0 picks a free port. */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/single_baiduwx/ordernew", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                double price = parsePrice(form.get("price"));
                String chargeName = form.get("chargeName");
                JSONObject answer = new JSONObject();
                try {
                    if (price > 0 && chargeName != null && !chargeName.isEmpty()) {
                        answer.put("orderId", "order-" + nextOrder.getAndIncrement());
                    } else {
                        answer.put("error", "an order needs a price above 0 and a charge name");
                    }
                } catch (Exception e) {
                    throw new IOException(e);
                }
                send(exchange, "application/json", answer.toString().getBytes("UTF-8"));
            }
        });
        server.createContext("/operation/banner/getBannerInfo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                JSONObject answer = new JSONObject();
                try {
                    if ("4".equals(form.get("bannerPlaceType"))) {
                        JSONArray banners = new JSONArray(new String(Files.readAllBytes(DATA_DIR.resolve("banners.json")), "UTF-8"));
                        for (int i = 0; i < banners.length(); i++) {
                            JSONObject banner = banners.getJSONObject(i);
                            banner.put("resourceUrl", getUrl() + banner.getString("resourceUrl"));
                        }
                        answer.put("status", 0).put("statusInfo", "success").put("data", banners);
                    } else {
                        answer.put("status", 1).put("statusInfo", "unknown banner place").put("data", new JSONArray());
                    }
                } catch (Exception e) {
                    throw new IOException(e);
                }
                send(exchange, "application/json", answer.toString().getBytes("UTF-8"));
            }
        });
        server.createContext("/banner/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, "image/png", Files.readAllBytes(DATA_DIR.resolve("banner.png")));
            }
        });
        server.createContext("/operation/game/h5Statistics", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String result = "error";
                try {
                    JSONObject json = new JSONObject(readForm(exchange).get("json"));
                    if (!json.optString("appid").isEmpty() && !json.optString("accessToken").isEmpty()
                            && !json.optString("actionID").isEmpty() && !json.optString("actionDesc").isEmpty()) {
                        result = "ok";
                    }
                } catch (Exception e) {
                    // no JSON in the form: the answer stays "error"
                }
                send(exchange, "application/json", ("{\"result\":\"" + result + "\"}").getBytes("UTF-8"));
            }
        });
        server.start();
    }

    /** The base URL to put into sdk.server.url. */
    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
