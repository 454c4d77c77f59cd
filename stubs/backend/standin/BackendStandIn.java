// Stands in for the app's backend server (the take-away cart and item calls of AppmakerstoreApi),
// which cannot be had here. A small HTTP server (JDK com.sun.net.httpserver, 127.0.0.1, a free port)
// that answers those calls from a catalogue it is given (take_away_item rows and their
// take_away_item_price size rows), doing the work for real: carts are kept per token (no token:
// one anonymous cart), additions honour remaining_qty and the size's price, removal takes one
// piece off.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {
    private static final Pattern CART = Pattern.compile("/api/v1/take_away/([^/]+)/cart/?");
    private static final Pattern CART_LINE = Pattern.compile("/api/v1/take_away/([^/]+)/cart/([^/]+)/?");
    private static final Pattern ITEM = Pattern.compile("/api/v1/take_away/([^/]+)/items/([^/]+)/?");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, JsonObject> items = new LinkedHashMap<String, JsonObject>();
    private final List<JsonObject> prices = new ArrayList<JsonObject>();
    /** token ("" when none) -> product key -> line {product_id, title, quantity, price} */
    private final Map<String, Map<String, JsonObject>> carts = new HashMap<String, Map<String, JsonObject>>();

    private BackendStandIn(String catalogueJson) throws IOException {
        JsonObject catalogue = new JsonParser().parse(catalogueJson).getAsJsonObject();
        for (JsonObject row : rows(catalogue, "take_away_item")) items.put(key(row.get("_id")), row);
        prices.addAll(rows(catalogue, "take_away_item_price"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Object[] answer;
                try {
                    answer = answer(exchange);
                } catch (RuntimeException e) {
                    answer = error(500, String.valueOf(e), null);
                }
                byte[] bytes = GSON.toJson((JsonElement) answer[1]).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public static BackendStandIn start(String catalogueJson) throws IOException {
        return new BackendStandIn(catalogueJson);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers {status, JSON body}. */
    private synchronized Object[] answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, JsonObject> cart = cart(exchange.getRequestHeaders().getFirst("Authorization"));
        Matcher m;
        if ((m = CART.matcher(path)).matches()) {
            if ("GET".equals(method)) return new Object[] {200, cartJson(cart)};
            if ("POST".equals(method)) return add(cart, read(exchange.getRequestBody()));
        } else if ((m = CART_LINE.matcher(path)).matches() && "DELETE".equals(method)) {
            JsonObject line = cart.get(key(new JsonPrimitive(m.group(2))));
            if (line == null) return error(404, "Product not found", null);
            int quantity = line.get("quantity").getAsInt() - 1;
            if (quantity <= 0) cart.remove(key(line.get("product_id")));
            else line.addProperty("quantity", quantity);
            return new Object[] {200, cartJson(cart)};
        } else if ((m = ITEM.matcher(path)).matches() && "GET".equals(method)) {
            JsonObject row = items.get(key(new JsonPrimitive(m.group(2))));
            if (row == null) return error(404, "Item not found", null);
            JsonObject item = new JsonObject();
            item.add("id", row.get("_id"));
            for (Entry<String, JsonElement> e : row.entrySet()) {
                if (!"_id".equals(e.getKey())) item.add(e.getKey(), e.getValue());
            }
            item.addProperty("remaining_qty_not_limited", notLimited(row));
            return new Object[] {200, item};
        }
        return error(404, "Not found", null);
    }

    private Object[] add(Map<String, JsonObject> cart, String body) {
        JsonObject item;
        try {
            JsonElement parsed = new JsonParser().parse(body);
            item = parsed.isJsonObject() && parsed.getAsJsonObject().get("item") instanceof JsonObject
                    ? parsed.getAsJsonObject().getAsJsonObject("item") : new JsonObject();
        } catch (RuntimeException e) {
            item = new JsonObject();
        }
        String productKey = key(item.get("product_id"));
        JsonObject row = productKey == null ? null : items.get(productKey);
        if (row == null) return error(404, "Product not found", null);
        int quantity = integer(item.get("quantity"));
        if (quantity < 1) {
            JsonObject details = new JsonObject();
            JsonArray messages = new JsonArray();
            messages.add(new JsonPrimitive("must be greater than or equal to 1"));
            details.add("quantity", messages);
            return error(422, "Quantity must be greater than or equal to 1", details);
        }
        JsonObject line = cart.get(productKey);
        int held = line == null ? 0 : line.get("quantity").getAsInt();
        int added = notLimited(row) ? quantity
                : Math.min(quantity, Math.max(0, integer(row.get("remaining_qty")) - held));
        if (added > 0) {
            if (line == null) {
                line = new JsonObject();
                line.add("product_id", row.get("_id"));
                line.add("title", row.has("title") ? row.get("title") : JsonNull.INSTANCE);
                cart.put(productKey, line);
            }
            line.addProperty("quantity", held + added);
            line.add("price", price(row, productKey, key(item.get("priced_size_id"))));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("items_count", count(cart));
        answer.addProperty("items_added", added);
        return new Object[] {200, answer};
    }

    /**
     * The size's price when sizeKey names a size row of the item. With no size named, the price
     * that the list shows: the item's own above 0, else that of its size row with the lowest
     * remote_id (the row that the list's GROUP BY _id keeps).
     */
    private JsonElement price(JsonObject row, String productKey, String sizeKey) {
        boolean named = sizeKey != null && !"0".equals(sizeKey);
        JsonObject chosen = null;
        for (JsonObject size : prices) {
            if (productKey.equals(key(size.get("parent_id"))) && unset(size.get("subproduct_id"))
                    && (named ? sizeKey.equals(key(size.get("remote_id")))
                            : chosen == null || integer(size.get("remote_id")) < integer(chosen.get("remote_id")))) {
                chosen = size;
            }
        }
        if (!named && row.get("price") instanceof JsonPrimitive && row.get("price").getAsDouble() > 0) chosen = null;
        if (chosen != null) return chosen.has("price") ? chosen.get("price") : JsonNull.INSTANCE;
        return row.has("price") ? row.get("price") : JsonNull.INSTANCE;
    }

    private Map<String, JsonObject> cart(String authorization) {
        String token = "";
        if (authorization != null && authorization.contains("token=")) {
            token = authorization.substring(authorization.indexOf("token=") + 6).trim().replace("\"", "");
        }
        Map<String, JsonObject> cart = carts.get(token);
        if (cart == null) {
            cart = new LinkedHashMap<String, JsonObject>();
            carts.put(token, cart);
        }
        return cart;
    }

    private static JsonObject cartJson(Map<String, JsonObject> cart) {
        JsonArray lines = new JsonArray();
        for (JsonObject line : cart.values()) lines.add(line);
        JsonObject answer = new JsonObject();
        answer.add("items", lines);
        return answer;
    }

    private static int count(Map<String, JsonObject> cart) {
        int count = 0;
        for (JsonObject line : cart.values()) count += line.get("quantity").getAsInt();
        return count;
    }

    private static Object[] error(int status, String message, JsonObject details) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        if (details != null) error.add("details", details);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return new Object[] {status, answer};
    }

    private static List<JsonObject> rows(JsonObject catalogue, String table) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonElement array = catalogue.get(table);
        if (array != null && array.isJsonArray()) {
            for (JsonElement row : array.getAsJsonArray()) if (row.isJsonObject()) rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** A comparable id: 12, 12.0 and "12" all give "12"; null/absent gives null. */
    private static String key(JsonElement id) {
        if (id == null || !id.isJsonPrimitive()) return null;
        String text = id.getAsString().trim();
        try {
            return new BigDecimal(text).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    private static boolean unset(JsonElement id) {
        String key = key(id);
        return key == null || key.isEmpty() || "0".equals(key);
    }

    private static int integer(JsonElement value) {
        try {
            return value == null || !value.isJsonPrimitive() ? 0 : new BigDecimal(value.getAsString().trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean notLimited(JsonObject row) {
        JsonElement value = row.get("remaining_qty_not_limited");
        if (value == null || !value.isJsonPrimitive()) return false;
        String text = value.getAsString().trim();
        return "true".equalsIgnoreCase(text) || integer(value) != 0;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }
}
