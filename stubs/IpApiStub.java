/*
 * Stand-in for ip-api.com's JSON lookup (PhoneUtil.sGetAddrUrl), which can't be reached here.
 * GET /json/{ip} answers from a table of "ip prefix,regionName,city" rows, the first row whose
 * prefix the ip starts with; a path with no ip looks up the caller's own address. 127.0.0.1 only.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class IpApiStub {
    public final HttpServer server;
    private final List<String[]> rows = new ArrayList<>();

    /** Starts on 127.0.0.1:port (0 for any free port) with the rows of the csv table. */
    public IpApiStub(Path table, int port) throws IOException {
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) rows.add(line.split(","));
        }
        server = serve(port, "/json/", exchange -> {
            String ip = exchange.getRequestURI().getPath().substring("/json/".length());
            if (ip.isEmpty()) ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            // Any ip without a row fails here, unlike ip-api.com, which resolves any public
            // address and returns many more fields on success.
            String json = "{\"status\":\"fail\",\"message\":\"no row for this ip\",\"query\":\"" + ip + "\"}";
            for (String[] row : rows) {
                if (ip.startsWith(row[0])) {
                    json = "{\"status\":\"success\",\"regionName\":\"" + row[1] + "\",\"city\":\"" + row[2]
                            + "\",\"query\":\"" + ip + "\"}";
                    break;
                }
            }
            answer(exchange, json);
        });
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/json/";
    }

    static HttpServer serve(int port, String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, handler);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
