// Stand-in for the app's HTTP service (ApiServices): the in-memory store the stand-in answers from, seeded from
// stubs/service-data.json, with the small JSON helpers the method handlers share.
package standin.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

final class Store {

    final JsonObject root;

    /** {static} in the data file becomes the stand-in's own base URL (it also serves the static files). */
    Store(String json, String baseUrl) {
        root = JsonParser.parseString(json.replace("{static}", baseUrl)).getAsJsonObject();
    }

    JsonObject obj(String name) {
        return root.getAsJsonObject(name);
    }

    JsonArray arr(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        return objects(arr(name));
    }

    /** The first record of a collection whose key equals value (compared as text), or null. */
    JsonObject one(String name, String key, String value) {
        for (JsonObject o : all(name)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject must(String name, String key, String value, String msg) {
        JsonObject o = one(name, key, value);
        if (o == null) {
            throw new ServiceStandIn.Fail(1, msg);
        }
        return o;
    }

    /** One more than the largest numeric key in the collection. */
    long nextId(String name, String key) {
        long max = 0;
        for (JsonObject o : all(name)) {
            try {
                max = Math.max(max, Long.parseLong(s(o, key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    void drop(String name, JsonObject o) {
        arr(name).remove(o);
    }

    // ---- helpers on records ----

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v.equals("true") || v.equals("1");
    }

    static JsonArray list(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    static void addTo(JsonArray a, String v) {
        if (!contains(a, v)) {
            a.add(v.matches("\\d{1,9}") ? new JsonPrimitive(Integer.parseInt(v)) : new JsonPrimitive(v));
        }
    }

    static void removeFrom(JsonArray a, String v) {
        for (int n = a.size() - 1; n >= 0; n--) {
            if (a.get(n).getAsString().equals(v)) {
                a.remove(n);
            }
        }
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split("[,、]")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    /** A record built from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            put(o, (String) kv[n], kv[n + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.add(k, null);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    /** A copy of the named fields of a record (missing ones are left out). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** One page (1-based) of rows: {total, totalPage, result}. */
    static JsonObject page(List<? extends JsonElement> rows, int page, int size) {
        int p = Math.max(page, 1);
        int n = size > 0 ? size : 10;
        int from = Math.min((p - 1) * n, rows.size());
        int to = Math.min(from + n, rows.size());
        return o("total", rows.size(), "totalPage", (rows.size() + n - 1) / n, "result", array(rows.subList(from, to)));
    }

    static boolean like(String text, String key) {
        return key == null || key.isEmpty() || text.toLowerCase().contains(key.toLowerCase());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
