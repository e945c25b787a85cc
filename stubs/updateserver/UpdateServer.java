// Stand-in for the maker's app update server (GET /index.php), which cannot be had here.
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Offers one latest version (code, description, download address). A request whose version_code
 * is older gets {"code":"1","result":{"desc":..,"app":..}}; any other gets {"code":"0","info":..}
 * in the asked language (lang 0 Chinese, 1 English).
 * Run: java -cp target/classes updateserver.UpdateServer PORT VERSION_CODE DESC APP_URL
 */
public class UpdateServer {
    private final HttpServer server;

    public UpdateServer(int port, final int latestCode, final String desc, final String app) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String body;
            int asked;
            try {
                asked = Integer.parseInt(query.get("version_code"));
            } catch (NumberFormatException e) {
                asked = Integer.MAX_VALUE;
            }
            if (asked < latestCode) {
                body = "{\"code\":\"1\",\"result\":{\"desc\":\"" + escape(desc) + "\",\"app\":\"" + escape(app) + "\"}}";
            } else {
                String info = "0".equals(query.get("lang")) ? "已是最新版本" : "This is the latest version";
                body = "{\"code\":\"0\",\"info\":\"" + info + "\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? args[2] : "", args.length > 3 ? args[3] : "");
        System.out.println("update server on 127.0.0.1:" + server.getPort());
    }
}
