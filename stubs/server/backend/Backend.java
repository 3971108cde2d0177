// A stand-in for the app's backend server, which cannot be had, for runs and tests on this machine:
// the /track/* calls of shared/server-api.md over HTTP on 127.0.0.1, and the newOrder push by socket.io on localhost:80.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Backend {
    private static final TypeReference<LinkedHashMap<String, Object>> MAP = new TypeReference<LinkedHashMap<String, Object>>() {};

    public final Map<String, Map<String, Object>> drivers = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> uploads = new LinkedHashMap<>();
    public final Map<String, List<String[]>> tracks = new LinkedHashMap<>();
    public final BigDecimal commissionRate;
    public volatile String appVersion;
    private final ObjectMapper json = new ObjectMapper();
    public final SocketIOServer socket;
    private final HttpServer http;
    private int nextId = 1001;

    public Backend(int httpPort, String dataFile) throws IOException {
        JsonNode data = json.readTree(new File(dataFile));
        appVersion = data.get("app_version").asText();
        commissionRate = new BigDecimal(data.get("commission_rate").asText());
        for (JsonNode d : data.get("drivers")) {
            drivers.put(d.get("id").asText(), json.convertValue(d, MAP));
        }
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(80);
        config.getSocketConfig().setReuseAddress(true);
        socket = new SocketIOServer(config);
        socket.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static Backend start(int httpPort) throws IOException {
        return new Backend(httpPort, "stubs/server/backend-data.json");
    }

    public static void main(String[] args) throws IOException {
        Backend backend = args.length > 1 ? new Backend(Integer.parseInt(args[0]), args[1]) : start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + backend.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            Object message = answer(exchange.getRequestURI().getPath(), q, exchange.getRequestBody().readAllBytes());
            answer.put("response", "success");
            answer.put("message", message);
        } catch (IllegalArgumentException | IOException e) {
            answer.put("response", "failure");
            answer.put("message", e.getMessage());
        }
        byte[] out = json.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object answer(String path, Map<String, String> q, byte[] body) throws IOException {
        switch (path) {
            case "/track/checkappversion":
                return appVersion;
            case "/track/logindb": {
                Map<String, Object> d = drivers.values().stream().filter(x -> String.valueOf(x.get("phone")).equals(q.get("phone")))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown phone"));
                d.put("token_id", q.get("token_id"));
                Map<String, String> m = new LinkedHashMap<>();
                for (String k : List.of("id", "name", "min_u_time", "min_u_dist")) {
                    m.put(k, String.valueOf(d.get(k)));
                }
                return m;
            }
            case "/track/appversion":
                driver(q).put("version", q.get("version"));
                return "Version saved";
            case "/track/orderreceived":
                get(order(q), "received", new LinkedHashSet<String>()).add(q.get("dbid"));
                return "Receipt saved";
            case "/track/orderresponse": {
                Map<String, Object> o = order(q);
                Map<String, Map<String, String>> answers = get(o, "answers", new LinkedHashMap<>());
                if (answers.containsKey(q.get("dbid"))) {
                    throw new IllegalArgumentException("Already answered");
                }
                answers.put(q.get("dbid"), q);
                if (!"true".equals(q.get("accepted"))) {
                    return "1".equals(q.get("flag")) ? "Order timed out" : "Order declined";
                }
                if (o.containsKey("driver")) {
                    throw new IllegalArgumentException("Order already assigned");
                }
                o.put("driver", q.get("dbid"));
                o.put("status", "accepted");
                return "Order accepted";
            }
            case "/track/orders":
                driver(q);
                return orders.values().stream().filter(o -> q.get("dbid").equals(o.get("driver")) && !"delivered".equals(o.get("status")))
                        .collect(Collectors.toList());
            case "/track/reachedtest":
                return report(order(q), q, "reached");
            case "/track/pickuptest":
                return report(order(q), q, "pickedup");
            case "/track/deliveredtest": {
                Map<String, Object> o = order(q);
                o.put("payout", commissionRate.multiply(new BigDecimal(String.valueOf(o.get("bill_amount")))).toPlainString());
                return report(o, q, "delivered");
            }
            case "/track/savecoords":
                driver(q);
                tracks.computeIfAbsent(q.get("dbid"), k -> new ArrayList<>()).add(new String[] {q.get("latitude"), q.get("longitude")});
                return "Point saved";
            case "/track/feedback":
                order(q).put("feedback", q);
                return "Feedback saved";
            case "/track/upload": {
                Map<String, Object> file = new LinkedHashMap<>(q);
                file.put("bytes", body);
                uploads.put(q.get("name"), file);
                return "File saved";
            }
            case "/track/commission": {
                BigDecimal bills = BigDecimal.ZERO;
                BigDecimal payouts = BigDecimal.ZERO;
                for (Map<String, Object> o : unsettled(q.get("pickup"))) {
                    bills = bills.add(new BigDecimal(String.valueOf(o.get("bill_amount"))));
                    payouts = payouts.add(new BigDecimal((String) o.get("payout")));
                }
                return Map.of("bill_amount", bills.toPlainString(), "cash_to_return", bills.subtract(payouts).toPlainString());
            }
            case "/track/cashreturned":
                driver(q);
                unsettled(q.get("pickup")).forEach(o -> o.put("settled", true));
                return "Cash returned";
            case "/track/credits": {
                long accepted = orders.values().stream().filter(o -> q.get("dbid").equals(o.get("driver"))).count();
                return String.valueOf(Integer.parseInt(String.valueOf(driver(q).get("credits"))) - accepted);
            }
            case "/track/earnings":
                driver(q);
                return orders.values().stream().filter(o -> q.get("dbid").equals(o.get("driver")) && "delivered".equals(o.get("status")))
                        .map(o -> Map.of("order_ref_id", String.valueOf(o.get("order_ref_id")), "payout", o.get("payout")))
                        .collect(Collectors.toList());
            case "/admin/neworder": {
                Map<String, Object> o = json.readValue(body, MAP);
                String id = String.valueOf(o.computeIfAbsent("id", k -> String.valueOf(nextId++)));
                String text = json.writeValueAsString(o);
                o.put("status", "pending");
                orders.put(id, o);
                socket.getBroadcastOperations().sendEvent("newOrder", text);
                return id;
            }
            default:
                throw new IllegalArgumentException("Unknown call");
        }
    }

    private Map<String, Object> driver(Map<String, String> q) {
        Map<String, Object> d = drivers.get(q.get("dbid"));
        if (d == null) {
            throw new IllegalArgumentException("Unknown driver");
        }
        return d;
    }

    private Map<String, Object> order(Map<String, String> q) {
        driver(q);
        Map<String, Object> o = orders.get(q.get("oid"));
        if (o == null) {
            throw new IllegalArgumentException("Unknown order");
        }
        return o;
    }

    private String report(Map<String, Object> o, Map<String, String> q, String status) {
        o.put("status", status);
        for (String k : List.of("time", "latitude", "longitude", "order_distance")) {
            if (q.containsKey(k)) {
                o.put(status + "_" + k, q.get(k));
            }
        }
        return "Order " + status;
    }

    private List<Map<String, Object>> unsettled(String pickup) {
        return orders.values().stream().filter(o -> "delivered".equals(o.get("status")) && o.get("settled") == null
                && String.valueOf(o.get("pickup_address")).equals(pickup)).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Map<String, Object> map, String key, T empty) {
        return (T) map.computeIfAbsent(key, k -> empty);
    }
}
