// Part of the stand-in for the app's backend (see BackendServer): the in-memory JSON records, one list
// per collection, seeded from the classpath resource /server/seed.json, with small JSON helpers.
package server;

import com.google.gson.*;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Holds one mutable list of JSON records per collection, built by load from the seed resource,
 * where each top-level array becomes a collection and any other top-level value replaces the
 * settings. Handlers get the stored objects themselves, so edits to them change the data directly,
 * and view and deepCopy are used where an answer must not alias a record. Ids and fields are
 * compared through same, which matches by string or by numeric value, so "3", 3 and 3.0 are equal.
 * insert numbers a new record one past the largest numeric id, skipping ids that are not numbers.
 */
final class Store {

    private final Map<String, List<JsonObject>> data = new LinkedHashMap<>();
    private JsonObject settings = new JsonObject();

    static Store load() {
        Store store = new Store();
        InputStream in = Store.class.getResourceAsStream("/server/seed.json");
        if (in == null) throw new IllegalStateException("seed /server/seed.json not on the class path");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonElement r : e.getValue().getAsJsonArray()) list.add(r.getAsJsonObject());
                    store.data.put(e.getKey(), list);
                } else {
                    store.settings = e.getValue().getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    JsonObject settings() { return settings; }
    boolean has(String coll) { return data.containsKey(coll); }
    List<JsonObject> all(String coll) { return data.computeIfAbsent(coll, k -> new ArrayList<>()); }

    JsonObject get(String coll, Object id) {
        for (JsonObject r : all(coll)) if (same(r.get("id"), id)) return r;
        return null;
    }

    JsonObject need(String coll, Object id, String what) {
        JsonObject r = get(coll, id);
        if (r == null) throw new HttpError(404, what + "不存在");
        return r;
    }

    List<JsonObject> where(String coll, String field, Object value) { return filter(all(coll), r -> same(r.get(field), value)); }

    JsonObject first(String coll, Predicate<JsonObject> p) {
        for (JsonObject r : all(coll)) if (p.test(r)) return r;
        return null;
    }

    /** Stores the record under the next free id of its collection (the id goes first). */
    JsonObject insert(String coll, JsonObject rec) {
        long max = 0;
        for (JsonObject r : all(coll)) {
            try {
                max = Math.max(max, r.get("id").getAsLong());
            } catch (RuntimeException notNumeric) {
                // string ids (help pages) take no part in numbering
            }
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("id", max + 1);
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) if (!e.getKey().equals("id")) stored.add(e.getKey(), e.getValue());
        all(coll).add(stored);
        return stored;
    }

    void remove(String coll, Predicate<JsonObject> p) {
        all(coll).removeIf(p);
    }

    /** A copy of the record as answered: a user_id brings the user's id, nick and face along. */
    JsonObject view(JsonObject rec) {
        JsonObject v = rec.deepCopy();
        if (rec.has("user_id")) {
            JsonObject u = get("users", asString(rec, "user_id"));
            if (u != null) {
                v.add("user", brief(u));
                v.addProperty("user_nick", asString(u, "nick"));
                v.addProperty("user_face", asString(u, "face"));
            }
        }
        return v;
    }

    JsonArray views(List<JsonObject> recs) { return map(recs, this::view); }

    /** The answers for a list of records; a null answer leaves its record out. */
    static JsonArray map(List<JsonObject> list, Function<JsonObject, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (JsonObject x : list) {
            JsonElement e = f.apply(x);
            if (e != null) out.add(e);
        }
        return out;
    }

    static JsonObject brief(JsonObject user) { return obj("id", user.get("id"), "nick", user.get("nick"), "face", user.get("face")); }

    // ---- JSON helpers ----

    static boolean same(JsonElement e, Object v) {
        if (e == null || v == null || !e.isJsonPrimitive()) return false;
        String a = e.getAsString(), b = String.valueOf(v);
        if (a.equals(b)) return true;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e1) {
            return false;
        }
    }

    static boolean has(JsonObject o, String f) { return o != null && o.has(f) && !o.get(f).isJsonNull(); }
    static String asString(JsonObject o, String f) { return has(o, f) ? o.get(f).getAsString() : ""; }
    static long asLong(JsonObject o, String f) { return has(o, f) ? o.get(f).getAsLong() : 0; }
    static int asInt(JsonObject o, String f) { return has(o, f) ? o.get(f).getAsInt() : 0; }
    static double asDouble(JsonObject o, String f) { return has(o, f) ? o.get(f).getAsDouble() : 0; }
    static JsonArray asArray(JsonObject o, String f) { return has(o, f) && o.get(f).isJsonArray() ? o.getAsJsonArray(f) : new JsonArray(); }
    static JsonObject asObject(JsonObject o, String f) { return has(o, f) && o.get(f).isJsonObject() ? o.getAsJsonObject(f) : new JsonObject(); }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    static boolean contains(JsonArray a, Object v) {
        for (JsonElement e : a) if (same(e, v)) return true;
        return false;
    }

    static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) { return list.stream().filter(p).collect(Collectors.toList()); }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((JsonObject r) -> asLong(r, "intime")).thenComparingLong(r -> asLong(r, "id")).reversed());
        return sorted;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** obj("id", 1, "name", "x") */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
        return o;
    }

    static double money(double v) { return Math.round(v * 100) / 100.0; }
    static long now() { return System.currentTimeMillis() / 1000; }
}
