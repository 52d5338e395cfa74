// Stand-in for the event app's backend, which can't be had: a small working replacement on the
// JDK HTTP server, bound to the loopback address. It routes on the path only (the hosts in the
// app are placeholders), checks the bearer token of every /api/v2 call but the token request, and
// answers errors as {"status","code","msg"}. Start it in process with BackendServer.start(port),
// or alone with main(port).
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** What a route does with a call and the path segments its * parts matched. */
    interface Handler {
        Object handle(Call call, List<String> args);
    }

    private static class Route {
        final String method;
        final String[] pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern.isEmpty() ? new String[0] : pattern.split("/");
            this.open = open;
            this.handler = handler;
        }

        /** The matched * segments, or null. */
        List<String> match(List<String> segments) {
            if (segments.size() != pattern.length) {
                return null;
            }
            List<String> args = new ArrayList<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("*")) {
                    args.add(segments.get(i));
                } else if (!pattern[i].equals(segments.get(i))) {
                    return null;
                }
            }
            return args;
        }

        int literals() {
            int count = 0;
            for (String part : pattern) {
                if (!part.equals("*")) {
                    count++;
                }
            }
            return count;
        }
    }

    /** The route table the route groups fill. */
    class Routes {
        /** A route under /api/v2 that needs a valid bearer token. */
        void api(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern.isEmpty() ? "api/v2" : "api/v2/" + pattern, false, handler));
        }

        /** A route that needs no token. */
        void open(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern, true, handler));
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        store = new Store();
        Routes table = new Routes();
        AppRoutes.register(table, store);
        EventRoutes.register(table, store);
        UserRoutes.register(table, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1 at that port; 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The push requests received so far (to, event_id, user_id, notification, data), oldest first. */
    public List<com.google.gson.JsonObject> pushes() {
        synchronized (store) {
            return new ArrayList<>(store.pushes);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs alone: java ... backend.BackendServer PORT */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = start(port);
        System.out.println("backend listening on http://127.0.0.1:" + server.port());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call.Reply reply;
        try {
            Call call = new Call(exchange);
            synchronized (store) {
                reply = dispatch(call);
            }
        } catch (Call.ApiError e) {
            reply = e.reply();
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Call.ApiError(500, "Server error: " + e).reply();
        }
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        if (exchange.getRequestMethod().equalsIgnoreCase("HEAD")) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Call.Reply dispatch(Call call) {
        List<Route> matching = new ArrayList<>();
        int best = -1;
        for (Route route : routes) {
            if (route.match(call.segments) != null) {
                if (route.literals() > best) {
                    matching.clear();
                    best = route.literals();
                }
                if (route.literals() == best) {
                    matching.add(route);
                }
            }
        }
        if (matching.isEmpty()) {
            throw new Call.ApiError(404, "Not found");
        }
        for (Route route : matching) {
            if (route.method.equals(call.method)) {
                if (!route.open) {
                    authorize(call);
                }
                Object result = route.handler.handle(call, route.match(call.segments));
                if (result instanceof Call.Reply) {
                    return (Call.Reply) result;
                }
                return Call.Reply.json(200, (JsonElement) result);
            }
        }
        throw new Call.ApiError(405, "Method not allowed");
    }

    /** A known, unexpired bearer token; its grant tells who logged in with it. */
    private void authorize(Call call) {
        String header = call.header("authorization");
        String token = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : "";
        Store.Access access = store.accessTokens.get(token);
        if (access == null || access.expiresAt <= System.currentTimeMillis()) {
            throw new Call.ApiError(401, "Invalid token");
        }
        call.grant = access.grant;
    }
}
