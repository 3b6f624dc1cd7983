/*
 * Stand-in for the OAuth server, a sign-in service that is not rebuilt here. It serves the three
 * calls of OAuthApi on 127.0.0.1 and computes each answer from the request: it issues random
 * tokens, remembers them, and revokes only the ones it issued.
 */
package oauth.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubOAuthServer {
    private final HttpServer server;
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();

    /** Listens on 127.0.0.1 at the given port, 0 for a free one. */
    public StubOAuthServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth/token", this::token);
        server.createContext("/oauth/revoke", this::revoke);
        server.createContext("/oauth/download_page", exchange -> send(exchange, 200,
                Map.of("code", 0, "msg", "ok", "data", url() + "download")));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<?, ?> body = read(exchange);
        String grantType = field(body, "grant_type");
        String reason = null;
        if ("authorization_code".equals(grantType)) {
            if (field(body, "code") == null || field(body, "code_verifier") == null) {
                reason = "code and code_verifier are required";
            }
        } else if (!"refresh_token".equals(grantType)) {
            reason = "unsupported grant_type";
        } else if (!refreshTokens.remove(String.valueOf(field(body, "refresh_token")))) {
            reason = "unknown refresh_token";
        }
        if (reason != null) {
            send(exchange, 400, Map.of("error", reason));
            return;
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.add(access);
        refreshTokens.add(refresh);
        send(exchange, 200, Map.of("access_token", access, "refresh_token", refresh, "expires_in", 7200));
    }

    private void revoke(HttpExchange exchange) throws IOException {
        String token = String.valueOf(field(read(exchange), "token"));
        boolean issued = accessTokens.remove(token) | refreshTokens.remove(token);
        send(exchange, 200, issued ? Map.of("code", 0, "msg", "revoked")
                : Map.of("code", 1, "msg", "token not issued or already revoked"));
    }

    private static Map<?, ?> read(HttpExchange exchange) {
        Map<?, ?> json = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        return json == null ? Map.of() : json;
    }

    /** The field's text, or null when it is absent or empty. */
    private static String field(Map<?, ?> body, String name) {
        Object value = body.get(name);
        return value == null || value.toString().isEmpty() ? null : value.toString();
    }

    private static void send(HttpExchange exchange, int status, Map<String, ?> answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
