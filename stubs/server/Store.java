package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The server replacement's records (stubs/server): tables of JSON records kept in memory, filled
 * first from seed.json beside this file ("tables"), and the uploaded files (and the seed's "files").
 */
public class Store {

    private static final Map<String, List<JSONObject>> TABLES = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);
    static JSONObject seed = new JSONObject();

    static void load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            if (in != null) {
                seed = JSON.parseObject(new String(Server.readAll(in), "UTF-8"));
            }
        }
        // "files" in the seed names pictures kept beside it, served under /files/ like uploaded ones.
        for (Object name : seed.containsKey("files") ? seed.getJSONArray("files") : new ArrayList<>()) {
            try (InputStream in = Store.class.getResourceAsStream("/server/" + name)) {
                FILES.put(String.valueOf(name), Server.readAll(in));
            }
        }
        reset();
    }

    /** Back to the records the server starts with (for the tests, each of which starts from them). */
    public static synchronized void reset() {
        TABLES.clear();
        // "tables" in the seed holds records the server starts with, by table name.
        JSONObject tables = seed.getJSONObject("tables");
        for (String name : tables == null ? new java.util.HashSet<String>() : tables.keySet()) {
            for (Object record : tables.getJSONArray(name)) {
                table(name).add(JSON.parseObject(JSON.toJSONString(record)));
            }
        }
        Browse.timesFromNow();
    }

    public static synchronized List<JSONObject> table(String name) {
        return TABLES.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** Adds a record under a new id (in field idName) and returns it. */
    public static synchronized JSONObject insert(String table, String idName, JSONObject record) {
        record.put(idName, String.valueOf(IDS.incrementAndGet()));
        record.putIfAbsent("createTime", System.currentTimeMillis());
        table(table).add(0, record);
        return record;
    }

    public static synchronized List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : table(table)) {
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    public static JSONObject find(String table, String key, Object value) {
        List<JSONObject> found = where(table, record -> value != null && value.toString().equals(record.getString(key)));
        return found.isEmpty() ? null : found.get(0);
    }

    public static synchronized boolean delete(String table, String key, Object value) {
        return table(table).removeIf(record -> value != null && value.toString().equals(record.getString(key)));
    }

    /** Keeps an uploaded file; returns its path under the server's base address (Constant.APP_IP). */
    static String saveFile(String name, byte[] content) {
        String stored = IDS.incrementAndGet() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        FILES.put(stored, content);
        return "/files/" + stored;
    }

    static byte[] file(String name) {
        return FILES.get(name);
    }
}
