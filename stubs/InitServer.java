/*
 * Stand-in for the init server that MainActivity asks at
 * http://app.mapservice.example/airport/init.html (stubs/hosts points that name at this machine).
 * It listens on 127.0.0.1 port 80 and answers {"JSON": {"<airport code>": "1" or "0", ...}} for
 * the airports listed in airports-with-map.txt beside it: one airport with a map a line, its
 * code and 1 (hot) or 0. Run: java stubs/InitServer.java [data file]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

public class InitServer {

    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/airports-with-map.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/airport/init.html", exchange -> {
            StringJoiner json = new StringJoiner(", ", "{\"JSON\": {", "}}");
            for (String line : Files.readAllLines(data)) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 2) {
                    json.add("\"" + fields[0] + "\": \"" + fields[1] + "\"");
                }
            }
            byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("init server on 127.0.0.1:80, data " + data);
    }
}
