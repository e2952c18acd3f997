// Stand-in for the app's backend server: the one generic store. Records are JSON objects,
// grouped by kind and keyed by the value of the kind's id field ("Id" unless seed.json says otherwise).
package trailserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    private final Map<String, LinkedHashMap<String, JsonObject>> kinds = new HashMap<>();
    private final Map<String, String> idFields = new HashMap<>();
    private final java.util.Set<String> numericIds = new java.util.HashSet<>();
    private final AtomicLong seq = new AtomicLong(1000);

    /** seed.json: {"idFields": {kind: field}, "numericIds": [kind, ...], "records": {kind: [record, ...]}}. */
    public synchronized void load(JsonObject seed) {
        JsonObject ids = seed.getAsJsonObject("idFields");
        if (ids != null) {
            ids.entrySet().forEach(e -> idFields.put(e.getKey(), e.getValue().getAsString()));
        }
        if (seed.has("numericIds")) {
            seed.getAsJsonArray("numericIds").forEach(k -> numericIds.add(k.getAsString()));
        }
        JsonObject records = seed.getAsJsonObject("records");
        if (records != null) {
            for (Map.Entry<String, JsonElement> e : records.entrySet()) {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    put(e.getKey(), r.getAsJsonObject());
                }
            }
        }
    }

    public String idField(String kind) {
        return idFields.getOrDefault(kind, "Id");
    }

    public synchronized List<JsonObject> all(String kind) {
        return new ArrayList<>(map(kind).values());
    }

    public synchronized JsonObject get(String kind, String id) {
        return id == null ? null : map(kind).get(id);
    }

    /** Adds or replaces a record; a record without an id gets a new one. */
    public synchronized JsonObject put(String kind, JsonObject rec) {
        String field = idField(kind);
        String id = str(rec, field);
        if (id == null || id.isEmpty()) {
            id = newId(kind);
            rec.addProperty(field, id);
        }
        map(kind).put(id, rec);
        return rec;
    }

    public synchronized boolean remove(String kind, String id) {
        return id != null && map(kind).remove(id) != null;
    }

    public String newId(String kind) {
        // Kinds whose beans read the id as a number get plain numbers.
        return numericIds.contains(kind) ? String.valueOf(seq.incrementAndGet()) : kind.toUpperCase() + "-" + seq.incrementAndGet();
    }

    private LinkedHashMap<String, JsonObject> map(String kind) {
        return kinds.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    /** The record's own spelling of a key, compared without regard to case, or null. */
    static String key(JsonObject o, String name) {
        if (o.has(name)) {
            return name;
        }
        for (String k : o.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return k;
            }
        }
        return null;
    }

    /** A primitive value as a string (key compared without regard to case), or null. */
    static String str(JsonObject o, String name) {
        String k = key(o, name);
        if (k == null) {
            return null;
        }
        JsonElement v = o.get(k);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }
}
