/*
 * Plain stand-in for the pay server (XlcwGetConfig.sPayUrl, sTestPayUrl), a billing service that
 * can't be reached here: POST /pay answers 200 with a flat JSON object of the form fields it got.
 * 127.0.0.1 only.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;

public class PayStub {
    public final HttpServer server;

    /** Starts on 127.0.0.1:port (0 for any free port). */
    public PayStub(int port) throws IOException {
        server = IpApiStub.serve(port, "/pay", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringJoiner json = new StringJoiner(",", "{", "}");
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2) {
                    json.add("\"" + URLDecoder.decode(pair[0], StandardCharsets.UTF_8) + "\":\""
                            + URLDecoder.decode(pair[1], StandardCharsets.UTF_8) + "\"");
                }
            }
            IpApiStub.answer(exchange, json.toString());
        });
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
    }
}
