package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Test set-up straight into the stand-in's records, for what only a completed payment makes there. */
public final class Records {

    /** Stores the record (JSON) in coll, or with an id sets the record's fields. */
    public static void put(BackendServer server, String coll, Object id, String json) {
        JsonObject rec = JsonParser.parseString(json).getAsJsonObject();
        if (id == null) server.store.insert(coll, rec);
        else rec.entrySet().forEach(e -> server.store.get(coll, id).add(e.getKey(), e.getValue()));
    }
}
