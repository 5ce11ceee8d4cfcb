/*
 * Stand-in for the messenger's server, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that keeps accounts in memory and answers dotup.php, dotin.php and
 * passwordupdate.php under /api/ in plain text. Run: java stubs/MessengerServer.java <port>
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MessengerServer {

    /** Passwords by user name. */
    public final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<>());
    public final HttpServer server;

    /** Starts on the loopback address at the given port; 0 takes a free one. */
    public MessengerServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The address to set as the system property messenger.api. */
    public String api() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String page = exchange.getRequestURI().getPath().substring("/api/".length());
        String reply = answer(page, form);
        byte[] bytes = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String page, Map<String, String> form) {
        String user = form.get("user");
        String pass = form.get("pass");
        switch (page) {
            case "dotup.php":
                return accounts.putIfAbsent(user, pass) == null ? "success" : "usermatch";
            case "dotin.php":
                return pass != null && pass.equals(accounts.get(user)) ? "success" : "failed";
            case "passwordupdate.php":
                return accounts.replace(form.get("username"), form.get("oldpwd"), form.get("newpwd")) ? "changed" : "failed";
            default:
                return null;
        }
    }

    public static void main(String[] args) throws IOException {
        MessengerServer stub = new MessengerServer(Integer.parseInt(args[0]));
        System.out.println("Point the app at it: -Dmessenger.api=" + stub.api());
    }
}
