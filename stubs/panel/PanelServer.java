// Stand-in for the account panel server (a small working replacement): HTTPS answers to connect, disconnect and get-expire-date, checked against stubs/panel/accounts.txt.
package panel;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PanelServer {

    public static HttpsServer start(int port) throws Exception {
        List<String> accounts = Files.readAllLines(Paths.get("stubs/panel/accounts.txt"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/panel/api/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
            }
            String path = exchange.getRequestURI().getPath();
            String reply = "{\"error\":\"true\"}";
            for (String line : accounts) {
                String[] account = line.split(",");
                if (account.length < 4) {
                    continue;
                }
                boolean login = account[0].equals(form.get("username")) && account[1].equals(form.get("password"));
                if (path.equals("/panel/api/user/get-expire-date") && account[2].equals(form.get("user"))) {
                    reply = "{\"error\":\"false\",\"data\":\"" + account[3] + "\"}";
                } else if ((path.equals("/panel/api/connect") || path.equals("/panel/api/disconnect")) && login) {
                    reply = "{\"error\":\"false\"}";
                }
            }
            byte[] body = reply.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
