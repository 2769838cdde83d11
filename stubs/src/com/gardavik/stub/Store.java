/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * The in-memory data of the stand-in, loaded from stubs/seed.json. Every top-level array of the
 * seed is a table of JSON objects; operations read and change these tables (BackendStub runs one
 * operation at a time, so nothing here needs its own locking). Modules added later put their own
 * tables in seed.json and reach them through table(name).
 */
package com.gardavik.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
    /** System property naming the seed file; the default is stubs/seed.json under the working directory. */
    public static final String SEED_PROPERTY = "backend.stub.seed";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> bearerTokens = new HashMap<>();

    private Store() {
    }

    public static Path defaultSeedPath() {
        String p = System.getProperty(SEED_PROPERTY);
        if (p != null && !p.isEmpty()) return Paths.get(p);
        Path inStubs = Paths.get("stubs", "seed.json");
        return Files.exists(inStubs) ? inStubs : Paths.get("seed.json");
    }

    public static Store load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return fromJson(Json.parse(text).getAsJsonObject());
    }

    /** Builds a store from a seed object; the seed is copied, so later changes do not touch it. */
    public static Store fromJson(JsonObject seed) {
        Store store = new Store();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = store.table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                if (row.isJsonObject()) rows.add(row.getAsJsonObject().deepCopy());
            }
        }
        store.prepareNotifications();
        return store;
    }

    /**
     * Notification payloads carry timestamp_millis, which the app reads as Unix seconds and drops
     * when older than 15 days; the seed gives an age (age_minutes) instead, so the time is set
     * here relative to now.
     */
    private void prepareNotifications() {
        long now = System.currentTimeMillis() / 1000L;
        for (JsonObject n : table("notifications")) {
            JsonObject payload = Json.obj(n, "payload");
            if (payload == null) {
                payload = new JsonObject();
                n.add("payload", payload);
            }
            if (!payload.has("timestamp_millis")) {
                payload.addProperty("timestamp_millis", now - 60L * Json.intOf(n, "age_minutes", 0));
            }
            n.remove("age_minutes");
            payload.addProperty("notification_id", Json.intOf(n, "notification_id", 0));
            if (!n.has("is_read")) n.addProperty("is_read", false);
        }
    }

    /** The rows of a table; an unknown table is created empty. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose {@code key} holds {@code id}, or null. */
    public JsonObject find(String table, String key, int id) {
        for (JsonObject row : table(table)) {
            if (Json.has(row, key) && Json.intOf(row, key, Integer.MIN_VALUE) == id) return row;
        }
        return null;
    }

    public List<JsonObject> where(String table, String key, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (Json.intOf(row, key, Integer.MIN_VALUE) == id) out.add(row);
        }
        return out;
    }

    /** One more than the largest {@code key} in the table (1 for an empty table). */
    public int nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : table(table)) max = Math.max(max, Json.intOf(row, key, 0));
        return max + 1;
    }

    // ---- core lookups ----

    public JsonObject user(int empId) {
        return find("users", "emp_id", empId);
    }

    public JsonObject userByEmail(String email) {
        if (email == null) return null;
        String wanted = email.trim();
        for (JsonObject u : table("users")) {
            if (Json.str(u, "email").equalsIgnoreCase(wanted)) return u;
        }
        return null;
    }

    public JsonObject employee(int empId) {
        return find("employees", "emp_id", empId);
    }

    public JsonObject site(int siteId) {
        return find("sites", "site_id", siteId);
    }

    public JsonObject department(int departmentId) {
        return find("departments", "department_id", departmentId);
    }

    public JsonObject designation(int designationId) {
        return find("designations", "designation_id", designationId);
    }

    /** Site ids the user may work on: the user's own list, or else the employee's site. */
    public List<Integer> siteIdsOf(int empId) {
        List<Integer> ids = new ArrayList<>();
        JsonObject user = user(empId);
        if (user != null && Json.arr(user, "sites") != null) {
            for (JsonElement e : Json.arr(user, "sites")) ids.add(e.getAsInt());
        }
        if (ids.isEmpty()) {
            JsonObject emp = employee(empId);
            if (emp != null && Json.has(emp, "site_id")) ids.add(Json.intOf(emp, "site_id", 0));
        }
        return ids;
    }

    public String designationName(JsonObject emp) {
        JsonObject d = designation(Json.intOf(emp, "designation_id", 0));
        return d == null ? "" : Json.str(d, "designation_name");
    }

    // ---- REST bearer tokens and the ids the HR screens send ----

    public String issueToken(int empId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        bearerTokens.put(token, empId);
        return token;
    }

    /** The employee a bearer token was issued to, or null for an unknown token. */
    public Integer empForToken(String token) {
        return token == null ? null : bearerTokens.get(token);
    }

    /** HTTP 401 unless the request carries a bearer token that /authenticate issued; null when it does. */
    public StubReply refuseWithoutToken(StubRequest request) {
        if (empForToken(request.bearerToken()) == null) return StubReply.error(401, "Unauthorized");
        return null;
    }

    /**
     * Checks the employee (userId), the company (companyId) and the site (siteId) a REST request
     * names; null when they fit, else the refusal (StubReply.refuse). The site must exist and be
     * one the employee works on.
     */
    public StubReply checkIds(JsonObject emp, int companyId, int siteId) {
        if (emp == null) return StubReply.refuse(404, "Employee not found.");
        if (companyId != Json.intOf(emp, "company_id", 0)) return StubReply.refuse(404, "Company not found for this employee.");
        if (site(siteId) == null) return StubReply.refuse(404, "Site not found.");
        if (!siteIdsOf(Json.intOf(emp, "emp_id", 0)).contains(siteId)) {
            return StubReply.refuse(403, "Employee is not assigned to this site.");
        }
        return null;
    }

    // ---- notifications (later modules add them when their records change state) ----

    public JsonObject addNotification(int userId, int siteId, JsonObject payload) {
        int id = nextId("notifications", "notification_id");
        JsonObject p = payload.deepCopy();
        p.addProperty("notification_id", id);
        if (!p.has("timestamp_millis")) p.addProperty("timestamp_millis", System.currentTimeMillis() / 1000L);
        JsonObject n = Json.of("notification_id", id, "user_id", userId, "site_id", siteId, "is_read", false, "payload", p);
        table("notifications").add(n);
        return n;
    }
}
