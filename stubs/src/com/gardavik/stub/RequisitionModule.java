/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Store requisitions, written from the app's callers: requisition2/RequisitionViewModel (GET_REQUISITION_LIST,
 * GET_REQUISITION_VIEW; rows parsed by json/task/RequisitionListTask, the detail by RequisitionTask and
 * RequisitionLoadTask), requisition2/RequisitionDetailManager (APPROVE_REQUISITION, REQUISITION_FORCECLOSE),
 * requisition2/RequisitionCreateViewModel (ADD_REQUISITION, multipart ADD_REQUISITION_FILE type 144),
 * requisition2/MaterialSearchViewModel (the lookups, parsed by json/task/*Task), base/RecordViewModel (READ_COMMENTS,
 * WRITE_COMMENTS as JSON or multipart type 149, parsed by remote/RequisitionItemsTask).
 * Success is read with ErrorMessages.isSuccessResponseSnake (res_code / response_code 200); the detail is read only
 * when the reply has a top-level "requisition", else error_desc is shown.
 *
 * A requisition (requisitions) of a site and department moves along requisition_states (state_id, name,
 * next_state_id; 0 = last). Open = not approved to the last state, not rejected and not force-closed.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class RequisitionModule {
    static final String REQS = "requisitions";
    static final String ITEMS = "requisition_items";
    static final String FILES = "requisition_files";
    static final String COMMENTS = "requisition_comments";
    static final String STATES = "requisition_states";
    static final String FILE_BASE = "http://erp.example/uploads/requisition/";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private final Store store;

    private RequisitionModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        RequisitionModule m = new RequisitionModule(stub.store());
        stub.rpc("GET_REQUISITION_LIST", m::list);
        stub.rpc("GET_REQUISITION_VIEW", m::view);
        stub.rpc("APPROVE_REQUISITION", m::approve);
        stub.rpc("REQUISITION_FORCECLOSE", m::forceClose);
        stub.rpc("ADD_REQUISITION", m::add);
        stub.rpc("ADD_REQUISITION_FILE", m::addFiles);
        stub.rpc("READ_COMMENTS", m::readComments);
        stub.rpc("WRITE_COMMENTS", m::writeComment);
        stub.rpc("SEARCH_HR_MATERIAL", (b, r) -> m.materials("hr", Json.str(b, "search_material"), Json.arr(b, "material_ids"), true));
        stub.rpc("GET_CIVIL_MATERIAL", (b, r) -> m.materials("civil", Json.str(b, "search_material"), Json.arr(b, "material_ids"), Json.bool(b, "allow_boulder")));
        stub.rpc("SEARCH_LUBRICANT", (b, r) -> m.materials("lubricant", Json.str(b, "search_lubricant"), Json.arr(b, "lubricant_ids"), true));
        stub.rpc("SEARCH_ISSUER", m::issuers);
        stub.rpc("GET_HOD_OF_DEPARTMENT", m::hods);
        stub.rpc("SEARCH_CHAINAGE", m::chainages);
        stub.rpc("GET_CATEGORY", (b, r) -> m.categories(Json.str(b, "search_category"), null));
        stub.rpc("SEARCH_EQUIPMENT_CATEGORY", (b, r) -> m.categories(Json.str(b, "search_equipment"), Json.arr(b, "equipment_id")));
        stub.rpc("GET_EQUIPMENTS", m::equipments);
        stub.rpc("GET_PART_ID", m::parts);
        stub.rpc("SEARCH_BRAND", m::brands);
        stub.route("GET", "/uploads/requisition/{file}", m::download);
    }

    /** GET /uploads/requisition/{file}: the bytes of an uploaded requisition or comment file; HTTP 404 when unknown. */
    StubReply download(StubRequest request) {
        String name = request.pathParams.get("file");
        for (String t : new String[]{FILES, "requisition_comment_files"}) {
            for (JsonObject f : store.table(t)) {
                if (Json.str(f, "file").equals(name)) return StubReply.file(Base64.getDecoder().decode(Json.str(f, "base64")), "application/octet-stream");
            }
        }
        return StubReply.error(404, "File not found: " + name);
    }

    // ---- helpers ----

    private static int id(JsonObject o, String key) {
        return Json.intOf(o, key, 0);
    }

    private static boolean matches(String value, String search) {
        String s = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        return s.isEmpty() || value.toLowerCase(Locale.ROOT).contains(s);
    }

    private static Set<Integer> ids(JsonArray a) {
        Set<Integer> out = new HashSet<>();
        if (a != null) for (JsonElement e : a) {
            try {
                out.add(e.isJsonObject() ? Json.intOf(e.getAsJsonObject(), "id", 0) : (int) Double.parseDouble(e.getAsString()));
            } catch (RuntimeException ignored) {
                // not a number
            }
        }
        return out;
    }

    private static JsonObject ok(String message, JsonArray rows) {
        return StubReply.rpcOk(message, "result_data", rows);
    }

    private String name(int empId) {
        JsonObject e = store.employee(empId);
        return e == null ? "" : CoreModule.fullName(e);
    }

    private String departmentName(int id) {
        return Json.str(store.department(id), "department_name");
    }

    private JsonObject state(int stateId) {
        return store.find(STATES, "state_id", stateId);
    }

    static boolean isClosed(JsonObject r) {
        return Json.bool(r, "is_approved") || Json.bool(r, "is_force_close") || Json.bool(r, "is_rejected");
    }

    private List<JsonObject> openItems(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : store.where(ITEMS, "requisition_id", id(r, "requisition_id"))) if (!Json.bool(i, "closed")) out.add(i);
        return out;
    }

    /** Unknown employee 404, site not the employee's 403; null when fine. */
    private JsonObject refuseUser(int empId, int siteId) {
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        if (!store.siteIdsOf(empId).contains(siteId)) return StubReply.rpcFail(403, "You are not assigned to this site.");
        return null;
    }

    /** The requisition of that site, or null. */
    private JsonObject requisition(JsonObject body) {
        JsonObject r = store.find(REQS, "requisition_id", id(body, "requisition_id"));
        return r != null && id(r, "site_id") == id(body, "site_id") ? r : null;
    }

    // ---- lists and detail ----

    /**
     * {emp_id, site_id, department_id (0 = all), offset (the app's last row index), limit, is_opened, search (a requisition number, or ""), from, to
     * (yyyy-MM-dd, "" = open)} → result_data[rows] newest first; no match → empty result_data and a message.
     */
    JsonObject list(JsonObject body, StubRequest request) {
        int siteId = id(body, "site_id");
        JsonObject refused = refuseUser(id(body, "emp_id"), siteId);
        if (refused != null) return refused;
        int dep = id(body, "department_id");
        boolean opened = Json.bool(body, "is_opened");
        String search = Json.str(body, "search").trim();
        String from = Json.str(body, "from").trim(), to = Json.str(body, "to").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.where(REQS, "site_id", siteId)) {
            if (dep != 0 && id(r, "department_id") != dep) continue;
            if (isClosed(r) == opened) continue;
            if (!search.isEmpty() && !String.valueOf(id(r, "requisition_no")).contains(search)) continue;
            String day = Json.str(r, "created_on").substring(0, 10);
            if (!from.isEmpty() && day.compareTo(from) < 0) continue;
            if (!to.isEmpty() && day.compareTo(to) > 0) continue;
            rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "created_on")).reversed());
        // the app sends the index of its last row as the offset of a next page (0 for the first page)
        int offset = id(body, "offset") <= 0 ? 0 : id(body, "offset") + 1;
        int limit = Json.intOf(body, "limit", 10) <= 0 ? 10 : Json.intOf(body, "limit", 10);
        JsonArray out = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) out.add(row(rows.get(i), rows.size()));
        return ok(out.size() == 0 ? "No requisitions found!" : "Requisitions fetched.", out);
    }

    private JsonObject row(JsonObject r, int total) {
        List<String> names = new ArrayList<>();
        List<JsonObject> items = openItems(r);
        for (JsonObject i : items) names.add(Json.str(i, "material_name"));
        int dep = id(r, "department_id");
        return Json.of("id", id(r, "requisition_id"), "requisition_no", id(r, "requisition_no"), "department_id", dep,
                "department_name", departmentName(dep), "dep", departmentName(dep), "prepared_by_id", id(r, "prepared_by_id"),
                "employee_name", name(id(r, "prepared_by_id")), "created_on", Json.str(r, "created_on"), "status", id(r, "state_id"),
                "last_status", lastStatus(r), "approve", Json.bool(r, "is_approved") ? 1 : 0, "is_approved", Json.bool(r, "is_approved") ? 1 : 0,
                "is_force_close", Json.bool(r, "is_force_close") ? 1 : 0, "save_to_draft", 0, "for_tanker_stock", 0,
                "is_daily_requisition", 0, "is_rejected_by_driver", 0, "reject_by_back_date", 0, "requisition_for_id", 0,
                "total", total, "details", String.join(", ", names));
    }

    private String lastStatus(JsonObject r) {
        if (Json.bool(r, "is_force_close")) return "Force Closed";
        if (Json.bool(r, "is_rejected")) return "Rejected";
        return Json.str(state(id(r, "state_id")), "name");
    }

    /** {emp_id, requisition_id, site_id} → {requisition{…}, requisition_items[…], requisition_files[{original_name, file}], state{next_state_id, next_state}}. */
    JsonObject view(JsonObject body, StubRequest request) {
        JsonObject refused = refuseUser(id(body, "emp_id"), id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject r = requisition(body);
        if (r == null) return StubReply.rpcFail(404, "Requisition not found.");
        int dep = id(r, "department_id"), site = id(r, "site_id");
        JsonObject st = state(id(r, "state_id"));
        int next = isClosed(r) ? 0 : id(st, "next_state_id");
        JsonObject req = Json.of("id", id(r, "requisition_id"), "requisition_no", id(r, "requisition_no"), "department_id", dep,
                "department_name", departmentName(dep), "registered_on", Json.str(r, "created_on"), "created_on", Json.str(r, "created_on"),
                "prepared_by_id", id(r, "prepared_by_id"), "prepared_by_name", name(id(r, "prepared_by_id")), "hod_id", id(r, "hod_id"),
                "hod_name", name(id(r, "hod_id")), "site_id", site, "site_name", Json.str(store.site(site), "site_name"),
                "status", id(r, "state_id"), "status_name", lastStatus(r), "status_updated_by", Json.str(r, "status_updated_by"),
                "status_updated_on_at", Json.str(r, "status_updated_on_at"), "is_approved", Json.bool(r, "is_approved") ? 1 : 0,
                "is_force_close", Json.bool(r, "is_force_close") ? 1 : 0, "force_close_reason", Json.str(r, "force_close_reason"),
                "is_non_mechanical", Json.bool(r, "non_mechanical") ? 1 : 0, "is_daily_requisition", 0, "for_tanker_stock", 0,
                "is_material_approved_by_admin", 1);
        JsonArray items = new JsonArray();
        for (JsonObject i : openItems(r)) {
            JsonObject o = i.deepCopy();
            o.remove("closed");
            items.add(o);
        }
        JsonArray files = new JsonArray();
        for (JsonObject f : store.where(FILES, "requisition_id", id(r, "requisition_id"))) {
            files.add(Json.of("id", id(f, "file_id"), "original_name", Json.str(f, "original_name"), "file", FILE_BASE + Json.str(f, "file")));
        }
        JsonObject o = StubReply.rpcOk("Requisition details fetched.");
        o.add("requisition", req);
        o.add("requisition_items", items);
        o.add("requisition_files", files);
        o.add("state", Json.of("next_state_id", next, "next_state", next == 0 ? "" : Json.str(state(next), "name")));
        return o;
    }

    // ---- state changes ----

    /**
     * {emp_id, site_id, requisition_id, status 2 approve / 3 reject, next_state_id, comment, update_items[{id, quantity}],
     * delete_items[{id}]}. Approve: next_state_id must be the requisition's next state (400 otherwise); quantities above 0;
     * the listed items change / close; at least one item must stay. Reject: closes it (comment kept as a comment).
     */
    JsonObject approve(JsonObject body, StubRequest request) {
        // the same operation approves stock transfers and gate passes, by their ids
        if (StockModule.record(store, id(body, "requisition_id")) != null) return StockModule.approve(store, body, StockModule.record(store, id(body, "requisition_id")));
        int empId = id(body, "emp_id");
        JsonObject refused = refuseUser(empId, id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject r = requisition(body);
        if (r == null) return StubReply.rpcFail(404, "Requisition not found.");
        if (isClosed(r)) return StubReply.rpcFail(400, "Requisition is already closed.");
        int status = id(body, "status");
        String comment = Json.str(body, "comment").trim();
        if (status == 3) {
            r.addProperty("is_rejected", true);
            stamp(r, empId);
            if (!comment.isEmpty()) addComment(id(r, "requisition_id"), empId, "Rejected: " + comment, null, null);
            return StubReply.rpcOk("Requisition rejected.");
        }
        if (status != 2) return StubReply.rpcFail(400, "status must be 2 (approve) or 3 (reject).");
        int next = id(state(id(r, "state_id")), "next_state_id");
        if (id(body, "next_state_id") != next) {
            return StubReply.rpcFail(400, "Requisition can only move to its next state: " + Json.str(state(next), "name") + " (" + next + ").");
        }
        List<JsonObject> items = openItems(r);
        Set<Integer> itemIds = new HashSet<>();
        for (JsonObject i : items) itemIds.add(id(i, "id"));
        JsonArray updates = Json.arr(body, "update_items");
        if (updates != null) for (JsonElement e : updates) {
            JsonObject u = e.getAsJsonObject();
            if (!itemIds.contains(id(u, "id"))) return StubReply.rpcFail(404, "Item " + id(u, "id") + " is not in this requisition.");
            if (!(Json.num(u, "quantity") > 0)) return StubReply.rpcFail(400, "Quantity must be more than 0.");
        }
        Set<Integer> deleted = ids(Json.arr(body, "delete_items"));
        if (!itemIds.containsAll(deleted)) return StubReply.rpcFail(404, "An item to close is not in this requisition.");
        if (deleted.size() >= items.size()) return StubReply.rpcFail(400, "A requisition needs at least one item; force-close it instead.");
        if (updates != null) for (JsonElement e : updates) {
            JsonObject u = e.getAsJsonObject();
            store.find(ITEMS, "id", id(u, "id")).addProperty("quantity", Json.num(u, "quantity"));
        }
        for (int d : deleted) store.find(ITEMS, "id", d).addProperty("closed", true);
        r.addProperty("state_id", next);
        if (id(state(next), "next_state_id") == 0) r.addProperty("is_approved", true);
        stamp(r, empId);
        if (!comment.isEmpty()) addComment(id(r, "requisition_id"), empId, comment, null, null);
        return StubReply.rpcOk("Requisition moved to " + Json.str(state(next), "name") + ".");
    }

    private void stamp(JsonObject r, int empId) {
        r.addProperty("status_updated_by", name(empId));
        r.addProperty("status_updated_on_at", LocalDateTime.now().format(STAMP));
    }

    /** {emp_id, site_id, requisition_id, reason}: empty reason 400, already closed 400. */
    JsonObject forceClose(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id");
        JsonObject refused = refuseUser(empId, id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject r = requisition(body);
        if (r == null) return StubReply.rpcFail(404, "Requisition not found.");
        if (isClosed(r)) return StubReply.rpcFail(400, "Requisition is already closed.");
        String reason = Json.str(body, "reason").trim();
        if (reason.isEmpty()) return StubReply.rpcFail(400, "Please give a reason to force close.");
        r.addProperty("is_force_close", true);
        r.addProperty("force_close_reason", reason);
        stamp(r, empId);
        return StubReply.rpcOk("Requisition force closed.");
    }

    // ---- raise a requisition ----

    /**
     * {emp_id, company_id, site_id, department_id, hod_id, prepared_by_id, date, search_type, non_mechanical, data[items]} →
     * requisition_id, requisition_no. Items: quantity, remarks, purpose, issue_to, issue_type, fromChainage, from_chainage_type,
     * toChainage, to_chainage_type, and material_id | material_name, material_brand_id, category_id, equipment_id(s),
     * equipment_category_id, part_id, is_hr_material. Refused: no items 400, quantity not above 0 400, unknown company /
     * department / HOD / material 404.
     */
    JsonObject add(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id"), siteId = id(body, "site_id"), dep = id(body, "department_id");
        JsonObject refused = refuseUser(empId, siteId);
        if (refused != null) return refused;
        if (id(body, "company_id") != id(store.employee(empId), "company_id")) return StubReply.rpcFail(404, "Company not found for this employee.");
        if (store.department(dep) == null) return StubReply.rpcFail(404, "Department not found.");
        if (!isHod(id(body, "hod_id"), siteId, dep)) return StubReply.rpcFail(404, "Please select the head of this department.");
        JsonArray data = Json.arr(body, "data");
        if (data == null || data.size() == 0) return StubReply.rpcFail(400, "Please add at least one item.");
        int reqId = store.nextId(REQS, "requisition_id");
        int itemId = store.nextId(ITEMS, "id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data) {
            JsonObject in = e.getAsJsonObject();
            if (!(Json.num(in, "quantity") > 0)) return StubReply.rpcFail(400, "Quantity must be more than 0.");
            JsonObject it = Json.of("id", itemId++, "requisition_id", reqId, "quantity", Json.num(in, "quantity"), "issued_quantity", 0,
                    "remarks", Json.str(in, "remarks"), "purpose", Json.str(in, "purpose"), "status", 0, "is_issued", 0, "in_stock", 0,
                    "created_on", LocalDateTime.now().format(STAMP));
            int mat = id(in, "material_id"), part = id(in, "part_id");
            if (dep == 2 && part == 0) {
                // the parts form (department 2) sends the picked part's id as material_id
                JsonObject p = store.find("store_parts", "part_id", mat);
                if (p == null) return StubReply.rpcFail(404, "Part " + mat + " not found.");
                part = mat;
                copy(it, "store_materials", "material_id", id(p, "material_id"), "material_id", "material_name", "product_code", "make", "specifications", "unit_name");
                if (!it.has("material_name")) it.addProperty("material_name", Json.str(p, "part_name"));
            } else if (mat != 0) {
                JsonObject m = store.find("store_materials", "material_id", mat);
                if (m == null) return StubReply.rpcFail(404, "Material " + mat + " not found.");
                for (String k : new String[]{"material_id", "material_name", "product_code", "make", "specifications", "unit_name", "is_boulder"}) {
                    if (m.has(k)) it.add(k, m.get(k));
                }
            } else {
                it.addProperty("material_name", Json.str(in, "material_name"));
            }
            copy(it, "material_brands", "brand_id", id(in, "material_brand_id"), "brand");
            copy(it, "requisition_issuers", "issuer_id", id(in, "issue_to"), "issuer_id", "issuer_name", "issuer_type");
            it.addProperty("issue_type", id(in, "issue_type"));
            chainage(it, "from", id(in, "fromChainage"), id(in, "from_chainage_type"));
            chainage(it, "to", id(in, "toChainage"), id(in, "to_chainage_type"));
            int cat = Json.has(in, "category_id") ? id(in, "category_id") : id(in, "equipment_category_id");
            copy(it, "equipment_categories", "category_id", cat, "category_id", "category_name", "equipment_type_id");
            int eq = id(in, "equipment_id");
            if (eq == 0 && Json.arr(in, "equipment_ids") != null && Json.arr(in, "equipment_ids").size() > 0) eq = ids(Json.arr(in, "equipment_ids")).iterator().next();
            if (eq == 0) eq = id(in, "equipment_ids");
            copy(it, "store_equipment", "equipment_id", eq, "equipment_id", "asset_code", "reg_no", "specification", "last_reading");
            copy(it, "store_parts", "part_id", part, "part_id", "part_name", "part_no", "descriptions", "is_hr_material");
            items.add(it);
        }
        int no = 0;
        for (JsonObject r : store.table(REQS)) no = Math.max(no, id(r, "requisition_no"));
        JsonObject r = Json.of("requisition_id", reqId, "requisition_no", no + 1, "company_id", id(body, "company_id"), "site_id", siteId,
                "department_id", dep, "prepared_by_id", Json.has(body, "prepared_by_id") ? id(body, "prepared_by_id") : empId,
                "hod_id", id(body, "hod_id"), "state_id", 1, "non_mechanical", Json.bool(body, "non_mechanical"),
                "created_on", LocalDateTime.now().format(STAMP));
        store.table(REQS).add(r);
        store.table(ITEMS).addAll(items);
        JsonObject o = StubReply.rpcOk("Requisition created successfully!");
        o.addProperty("requisition_id", reqId);
        o.addProperty("requisition_no", no + 1);
        return o;
    }

    /** Copies the keys of the row of table whose key holds id (nothing when id is 0 or unknown). */
    private void copy(JsonObject to, String table, String key, int id, String... keys) {
        JsonObject row = id == 0 ? null : store.find(table, key, id);
        if (row == null) return;
        for (String k : keys) if (row.has(k)) to.add(k, row.get(k));
    }

    private void chainage(JsonObject it, String side, int id, int type) {
        JsonObject c = id == 0 ? null : store.find("chainages", "chainage_id", id);
        it.addProperty(side + "Chainage", id);
        it.addProperty(side + "_chainage_name", c == null ? "" : Json.str(c, "chainage_name"));
        it.addProperty(side + "_chainage_type", type != 0 ? type : id(c, "location_type"));
    }

    private boolean isHod(int empId, int siteId, int dep) {
        for (JsonObject h : store.where("requisition_hods", "emp_id", empId)) {
            if (id(h, "site_id") == siteId && id(h, "department_id") == dep) return true;
        }
        return false;
    }

    /** Multipart (type 144): REQUEST_TYPE_SENT, requisition_id, files[] → data[{id, original_name, file}]; unknown requisition 404, no file 400. */
    JsonObject addFiles(JsonObject body, StubRequest request) {
        JsonObject r = store.find(REQS, "requisition_id", id(body, "requisition_id"));
        if (r == null) return StubReply.rpcFail(404, "Requisition not found.");
        JsonArray saved = saveFiles(request, id(r, "requisition_id"), "requisition");
        if (saved.size() == 0) return StubReply.rpcFail(400, "No file was uploaded.");
        return StubReply.rpcOk("Files uploaded.", "data", saved);
    }

    private JsonArray saveFiles(StubRequest request, int reqId, String kind) {
        JsonArray saved = new JsonArray();
        String type = request.header("Content-Type");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/")) return saved;
        for (StubRequest.Part p : request.multipart()) {
            if (p.fileName == null || !p.name.startsWith("files")) continue;
            int fileId = store.nextId(FILES, "file_id");
            String stored = fileId + "_" + p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            JsonObject f = Json.of("file_id", fileId, "requisition_id", reqId, "kind", kind, "original_name", p.fileName,
                    "file", stored, "size", p.content.length, "base64", Base64.getEncoder().encodeToString(p.content));
            if (kind.equals("requisition")) store.table(FILES).add(f);
            else store.table("requisition_comment_files").add(f);
            saved.add(Json.of("id", fileId, "original_name", p.fileName, "file", FILE_BASE + stored));
        }
        return saved;
    }

    // ---- comments ----

    /**
     * {requisition_id | indent_id (an indent's comments), emp_id} → result_data[{ri_id, emp_id, employee_name, comment,
     * requisition_file, file_real_name}] oldest first, baseUrl.
     */
    JsonObject readComments(JsonObject body, StubRequest request) {
        if (store.employee(id(body, "emp_id")) == null) return StubReply.rpcFail(404, "Employee not found.");
        String key = Json.has(body, "indent_id") ? "indent_id" : "requisition_id";
        JsonObject r = store.find(key.equals("indent_id") ? IndentModule.INDENTS : REQS, key, id(body, key));
        // a stock transfer's or gate pass's comments are kept under its id (StockModule)
        if (r == null && StockModule.record(store, id(body, key)) != null) r = Json.of(key, id(body, key));
        if (r == null) return StubReply.rpcFail(404, key.equals("indent_id") ? "Indent not found." : "Requisition not found.");
        JsonArray out = new JsonArray();
        List<JsonObject> rows = store.where(COMMENTS, key, id(r, key));
        rows.sort(Comparator.comparingInt(c -> id(c, "ri_id")));
        for (JsonObject c : rows) {
            out.add(Json.of("ri_id", id(c, "ri_id"), "emp_id", id(c, "emp_id"), "employee_name", name(id(c, "emp_id")),
                    "comment", Json.str(c, "comment"), "requisition_file", Json.str(c, "requisition_file"),
                    "file_real_name", Json.str(c, "file_real_name"), "created_on", Json.str(c, "created_on")));
        }
        JsonObject o = ok("Comments fetched.", out);
        o.addProperty("baseUrl", FILE_BASE);
        return o;
    }

    /** JSON or multipart (type 149, files[]): {requisition_id | indent_id, comment, emp_id} → ri_id; unknown 404, empty comment without a file 400. */
    JsonObject writeComment(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id");
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        String key = Json.has(body, "indent_id") ? "indent_id" : "requisition_id";
        JsonObject r = store.find(key.equals("indent_id") ? IndentModule.INDENTS : REQS, key, id(body, key));
        // a stock transfer's or gate pass's comments are kept under its id (StockModule)
        if (r == null && StockModule.record(store, id(body, key)) != null) r = Json.of(key, id(body, key));
        if (r == null) return StubReply.rpcFail(404, key.equals("indent_id") ? "Indent not found." : "Requisition not found.");
        JsonArray files = saveFiles(request, id(r, key), "comment");
        String comment = Json.str(body, "comment").trim();
        if (comment.isEmpty() && files.size() == 0) return StubReply.rpcFail(400, "Please write a comment.");
        JsonObject f = files.size() == 0 ? null : files.get(0).getAsJsonObject();
        JsonObject c = addComment(id(r, key), empId, comment,
                f == null ? null : Json.str(f, "file").substring(FILE_BASE.length()), f == null ? null : Json.str(f, "original_name"));
        if (key.equals("indent_id")) {
            c.remove("requisition_id");
            c.addProperty("indent_id", id(r, key));
        }
        JsonObject o = StubReply.rpcOk("Comment added.");
        o.addProperty("ri_id", id(c, "ri_id"));
        return o;
    }

    private JsonObject addComment(int reqId, int empId, String comment, String file, String realName) {
        JsonObject c = Json.of("ri_id", store.nextId(COMMENTS, "ri_id"), "requisition_id", reqId, "emp_id", empId, "comment", comment,
                "requisition_file", file == null ? "" : file, "file_real_name", realName == null ? "" : realName,
                "created_on", LocalDateTime.now().format(STAMP));
        store.table(COMMENTS).add(c);
        return c;
    }

    // ---- lookups (all → result_data[…]) ----

    /** Materials of a kind (civil / hr / lubricant) of company 1 matching the search, minus the ids already added; boulders only with allow_boulder. */
    JsonObject materials(String kind, String search, JsonArray exclude, boolean boulders) {
        Set<Integer> skip = ids(exclude);
        JsonArray out = new JsonArray();
        for (JsonObject m : store.table("store_materials")) {
            if (!Json.str(m, "kind").equals(kind) || skip.contains(id(m, "material_id"))) continue;
            if (!boulders && Json.bool(m, "is_boulder")) continue;
            if (!matches(Json.str(m, "material_name"), search) && !matches(Json.str(m, "product_code"), search)) continue;
            out.add(m.deepCopy());
        }
        return ok("Materials fetched.", out);
    }

    /** {search, site_id, department_id} → issuers of that site and department: {issuer_id, issuer_name, issuer_type, issue_type}. */
    JsonObject issuers(JsonObject body, StubRequest request) {
        JsonArray out = new JsonArray();
        for (JsonObject i : store.where("requisition_issuers", "site_id", id(body, "site_id"))) {
            if (id(body, "department_id") != 0 && id(i, "department_id") != id(body, "department_id")) continue;
            if (matches(Json.str(i, "issuer_name"), Json.str(body, "search"))) out.add(i.deepCopy());
        }
        return ok("Issuers fetched.", out);
    }

    /** {search, site_id, department_id} → [{id, employee_name}]: the HODs (requisition_hods) of that department on that site. */
    JsonObject hods(JsonObject body, StubRequest request) {
        JsonArray out = new JsonArray();
        for (JsonObject h : store.where("requisition_hods", "site_id", id(body, "site_id"))) {
            if (id(h, "department_id") != id(body, "department_id")) continue;
            String n = name(id(h, "emp_id"));
            if (matches(n, Json.str(body, "search"))) out.add(Json.of("id", id(h, "emp_id"), "employee_name", n));
        }
        return ok("Heads of department fetched.", out);
    }

    /** {search, site_id} → chainages of that site: {chainage_id, chainage_name, location_type}. */
    JsonObject chainages(JsonObject body, StubRequest request) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.where("chainages", "site_id", id(body, "site_id"))) {
            if (matches(Json.str(c, "chainage_name"), Json.str(body, "search"))) out.add(c.deepCopy());
        }
        return ok("Chainages fetched.", out);
    }

    /** Equipment categories matching the search, minus the ids already added: {category_id, category_name, equipment_type_id}. */
    JsonObject categories(String search, JsonArray exclude) {
        Set<Integer> skip = ids(exclude);
        JsonArray out = new JsonArray();
        for (JsonObject c : store.table("equipment_categories")) {
            if (!skip.contains(id(c, "category_id")) && matches(Json.str(c, "category_name"), search)) out.add(c.deepCopy());
        }
        return ok("Categories fetched.", out);
    }

    /** {category_id, site_id} → equipment of that category on that site: {id, equipment_id, asset_code, reg_no, specification, last_reading, unit_name}. */
    JsonObject equipments(JsonObject body, StubRequest request) {
        JsonArray out = new JsonArray();
        for (JsonObject e : store.where("store_equipment", "site_id", id(body, "site_id"))) {
            if (id(e, "category_id") != id(body, "category_id")) continue;
            JsonObject o = e.deepCopy();
            o.addProperty("id", id(e, "equipment_id"));
            out.add(o);
        }
        return ok("Equipments fetched.", out);
    }

    /**
     * {category_id, equipment_id, material_id (ids already added), non_mechanical, search_part} → parts: of that category
     * unless non_mechanical (then the parts with no category); {part_id, material_id, part_name, part_no, descriptions, is_hr_material, unit_name}.
     */
    JsonObject parts(JsonObject body, StubRequest request) {
        Set<Integer> skip = ids(Json.arr(body, "material_id"));
        boolean nonMech = Json.bool(body, "non_mechanical");
        JsonArray out = new JsonArray();
        for (JsonObject p : store.table("store_parts")) {
            if (nonMech ? id(p, "category_id") != 0 : id(p, "category_id") != id(body, "category_id")) continue;
            if (skip.contains(id(p, "part_id"))) continue;
            String s = Json.str(body, "search_part");
            if (matches(Json.str(p, "part_name"), s) || matches(Json.str(p, "part_no"), s)) out.add(p.deepCopy());
        }
        return ok("Parts fetched.", out);
    }

    /** {material_id} → the brands of that material: {id, brand}. */
    JsonObject brands(JsonObject body, StubRequest request) {
        JsonArray out = new JsonArray();
        for (JsonObject b : store.where("material_brands", "material_id", id(body, "material_id"))) {
            out.add(Json.of("id", id(b, "brand_id"), "brand", Json.str(b, "brand")));
        }
        return ok("Brands fetched.", out);
    }
}
