/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Store indents, written from the app's callers: indent/IndentListViewModel (GET_INDENT_LIST, rows parsed by
 * indent/task/IndentSummaryFetchTask; GET_INDENT_VIEW, parsed by IndentFetchTask and ItemsFetchTask) and
 * indent/IndentDetailManager (APPROVE_INDENT, REJECT_INDENT, SEND_TO_LP_INDENT, FORCE_CLOSE_INDENT,
 * FORCE_CLOSE_INDENT_ITEM). Success is read with ErrorMessages.isSuccessResponseSnake; the detail is read only when the
 * reply has a top-level "indent". Comments of an indent (indent_id) are served by RequisitionModule's READ/WRITE_COMMENTS.
 *
 * An indent (indents) of a site and department moves along indent_states (state_id, name, next_state_id; 0 = last);
 * status 3 = rejected, 17 = force closed, 5 = sent to local purchase. Open = neither rejected nor force closed.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class IndentModule {
    static final String INDENTS = "indents";
    static final String ITEMS = "indent_items";
    static final String STATES = "indent_states";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private final Store store;

    private IndentModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        IndentModule m = new IndentModule(stub.store());
        stub.rpc("GET_INDENT_LIST", m::list);
        stub.rpc("GET_INDENT_VIEW", m::view);
        stub.rpc("APPROVE_INDENT", m::approve);
        stub.rpc("REJECT_INDENT", m::reject);
        stub.rpc("SEND_TO_LP_INDENT", m::sendToLp);
        stub.rpc("FORCE_CLOSE_INDENT", m::forceClose);
        stub.rpc("FORCE_CLOSE_INDENT_ITEM", m::forceCloseItem);
    }

    private static int id(JsonObject o, String key) {
        return Json.intOf(o, key, 0);
    }

    private String name(int empId) {
        JsonObject e = store.employee(empId);
        return e == null ? "" : CoreModule.fullName(e);
    }

    private String departmentName(int id) {
        return Json.str(store.department(id), "department_name");
    }

    static boolean isClosed(JsonObject i) {
        int s = id(i, "status");
        return s == 3 || s == 17;
    }

    private String statusName(JsonObject i) {
        switch (id(i, "status")) {
            case 3: return "Rejected";
            case 17: return "Force Closed";
            case 5: return "Local Purchase";
            default: return Json.str(store.find(STATES, "state_id", id(i, "status")), "name");
        }
    }

    private List<JsonObject> openItems(JsonObject i) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : store.where(ITEMS, "indent_id", id(i, "indent_id"))) if (id(it, "force_close") == 0) out.add(it);
        return out;
    }

    /** Unknown employee 404, unknown site 404, site not the employee's 403; null when fine. */
    private JsonObject refuseUser(int empId, int siteId) {
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        if (!store.siteIdsOf(empId).contains(siteId)) return StubReply.rpcFail(403, "You are not assigned to this site.");
        return null;
    }

    private void stamp(JsonObject i, int empId) {
        i.addProperty("status_updated_by", name(empId));
        i.addProperty("status_updated_on_at", LocalDateTime.now().format(STAMP));
    }

    /**
     * {emp_id, site_id, department_id (0 = all), isOpened, offset (the app's last row index), limit, from, to (yyyy-MM-dd, "" = open), search (an
     * indent or requisition number, "" = all), indent_status, indent_state (0 = all)} → result_data[rows] newest first.
     */
    JsonObject list(JsonObject body, StubRequest request) {
        int siteId = id(body, "site_id");
        JsonObject refused = refuseUser(id(body, "emp_id"), siteId);
        if (refused != null) return refused;
        int dep = id(body, "department_id"), state = id(body, "indent_state");
        boolean opened = Json.bool(body, "isOpened");
        String search = Json.str(body, "search").trim();
        String from = Json.str(body, "from").trim(), to = Json.str(body, "to").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : store.where(INDENTS, "site_id", siteId)) {
            if (dep != 0 && id(i, "department_id") != dep) continue;
            if (isClosed(i) == opened) continue;
            if (state != 0 && id(i, "status") != state) continue;
            if (!search.isEmpty() && !String.valueOf(id(i, "indent_no")).contains(search)
                    && !String.valueOf(id(i, "requisition_no")).contains(search)) continue;
            String day = Json.str(i, "created_on").substring(0, 10);
            if (!from.isEmpty() && day.compareTo(from) < 0) continue;
            if (!to.isEmpty() && day.compareTo(to) > 0) continue;
            rows.add(i);
        }
        rows.sort(Comparator.comparing((JsonObject i) -> Json.str(i, "created_on")).reversed());
        // the app sends the index of its last row as the offset of a next page (0 for the first page)
        int offset = id(body, "offset") <= 0 ? 0 : id(body, "offset") + 1;
        int limit = id(body, "limit") <= 0 ? 10 : id(body, "limit");
        JsonArray out = new JsonArray();
        for (int k = offset; k < rows.size() && k < offset + limit; k++) out.add(row(rows.get(k), rows.size()));
        return StubReply.rpcOk(out.size() == 0 ? "No indents found!" : "Indents fetched.", "result_data", out);
    }

    private JsonObject row(JsonObject i, int total) {
        List<String> names = new ArrayList<>();
        for (JsonObject it : openItems(i)) names.add(Json.str(it, "material_name"));
        int dep = id(i, "department_id");
        return Json.of("total", total, "indent_id", id(i, "indent_id"), "indent_no", id(i, "indent_no"),
                "requisition_id", id(i, "requisition_id"), "requisition_no", id(i, "requisition_no"), "department_id", dep,
                "department", departmentName(dep), "site_name", Json.str(store.site(id(i, "site_id")), "site_name"),
                "indent_status", id(i, "status"), "last_status", statusName(i), "approved", id(i, "status") == 4 ? 1 : 0,
                "is_approve", 0, "is_local_purchase", Json.bool(i, "is_local_purchase") ? 1 : 0,
                "is_full_force_close", id(i, "status") == 17 ? 1 : 0, "is_one_item_close", openItems(i).size() < store.where(ITEMS, "indent_id", id(i, "indent_id")).size() ? 1 : 0,
                "fully_approved", id(i, "status") == 4 ? 1 : 0, "requested_by_id", id(i, "requested_by_id"),
                "updated_on", Json.str(i, "created_on"), "last_updated_by", name(id(i, "requested_by_id")),
                "is_closed", isClosed(i) ? 1 : 0, "save_to_draft", 0, "indent_items", String.join(", ", names));
    }

    private JsonObject indent(JsonObject body, boolean checkSite) {
        JsonObject i = store.find(INDENTS, "indent_id", id(body, "indent_id"));
        return i != null && (!checkSite || id(i, "site_id") == id(body, "site_id")) ? i : null;
    }

    /**
     * {emp_id, indent_id, site_id} → {indent{…}, indent_items[…] (force-closed ones with force_close 1), indent_files[],
     * state{next_state_id, next_state, local_purchase, status 2}, local_purchase_states[]}.
     */
    JsonObject view(JsonObject body, StubRequest request) {
        JsonObject refused = refuseUser(id(body, "emp_id"), id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject i = indent(body, true);
        if (i == null) return StubReply.rpcFail(404, "Indent not found.");
        int dep = id(i, "department_id"), site = id(i, "site_id");
        int next = isClosed(i) ? 0 : id(store.find(STATES, "state_id", id(i, "status")), "next_state_id");
        JsonObject head = Json.of("id", id(i, "indent_id"), "indent_no", id(i, "indent_no"), "requisition_id", id(i, "requisition_id"),
                "requisition_no", id(i, "requisition_no"), "department_id", dep, "department_name", departmentName(dep),
                "site_id", site, "site_name", Json.str(store.site(site), "site_name"), "registered_on", Json.str(i, "created_on"),
                "created_on", Json.str(i, "created_on"), "status", id(i, "status"), "status_name", statusName(i),
                "status_updated_by", Json.str(i, "status_updated_by"), "status_updated_on_at", Json.str(i, "status_updated_on_at"),
                "requested_by_id", id(i, "requested_by_id"), "requested_by_name", name(id(i, "requested_by_id")),
                "verified_by_id", id(i, "verified_by_id"), "verified_by_name", name(id(i, "verified_by_id")),
                "approved_by_id", id(i, "approved_by_id"), "approved_by_name", name(id(i, "approved_by_id")),
                "is_approved", id(i, "status") == 4 ? 1 : 0, "is_local_purchase", Json.bool(i, "is_local_purchase") ? 1 : 0,
                "is_plant_service", 0, "can_send_to_local_purchase", !isClosed(i) && Json.bool(i, "can_send_to_local_purchase") ? 1 : 0);
        JsonArray items = new JsonArray();
        for (JsonObject it : store.where(ITEMS, "indent_id", id(i, "indent_id"))) items.add(it);
        JsonObject o = StubReply.rpcOk("Indent details fetched.");
        o.add("indent", head);
        o.add("indent_items", items);
        o.add("indent_files", new JsonArray());
        o.add("state", Json.of("next_state_id", next, "next_state", next == 0 ? "" : Json.str(store.find(STATES, "state_id", next), "name"),
                "local_purchase", 0, "status", 2));
        o.add("local_purchase_states", new JsonArray());
        return o;
    }

    /**
     * {emp_id, site_id, indent_id, department_id, next_state_id, status 2, comment, is_updated, items[{id, quantity}]}:
     * next_state_id must be the indent's next state (400 otherwise); quantities above 0 and of this indent's open items.
     */
    JsonObject approve(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id");
        JsonObject refused = refuseUser(empId, id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject i = indent(body, true);
        if (i == null) return StubReply.rpcFail(404, "Indent not found.");
        if (isClosed(i)) return StubReply.rpcFail(400, "Indent is already closed.");
        if (id(body, "status") != 2) return StubReply.rpcFail(400, "status must be 2 (approve).");
        int next = id(store.find(STATES, "state_id", id(i, "status")), "next_state_id");
        if (next == 0 || id(body, "next_state_id") != next) {
            return StubReply.rpcFail(400, next == 0 ? "Indent has no further state."
                    : "Indent can only move to its next state: " + Json.str(store.find(STATES, "state_id", next), "name") + " (" + next + ").");
        }
        List<Integer> open = new ArrayList<>();
        for (JsonObject it : openItems(i)) open.add(id(it, "id"));
        JsonArray updates = Json.arr(body, "items");
        if (updates != null) for (JsonElement e : updates) {
            JsonObject u = e.getAsJsonObject();
            if (!open.contains(id(u, "id"))) return StubReply.rpcFail(404, "Item " + id(u, "id") + " is not in this indent.");
            if (!(Json.num(u, "quantity") > 0)) return StubReply.rpcFail(400, "Quantity must be more than 0.");
        }
        if (updates != null) for (JsonElement e : updates) {
            JsonObject u = e.getAsJsonObject();
            store.find(ITEMS, "id", id(u, "id")).addProperty("quantity_approved", Json.num(u, "quantity"));
        }
        i.addProperty("status", next);
        i.addProperty(next == 4 ? "approved_by_id" : "verified_by_id", empId);
        stamp(i, empId);
        return StubReply.rpcOk("Indent moved to " + Json.str(store.find(STATES, "state_id", next), "name") + ".");
    }

    /** {emp_id, site_id, indent_id, comment}: closes it as rejected; empty comment 400, already closed 400. */
    JsonObject reject(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id");
        JsonObject refused = refuseUser(empId, id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject i = indent(body, true);
        if (i == null) return StubReply.rpcFail(404, "Indent not found.");
        if (isClosed(i)) return StubReply.rpcFail(400, "Indent is already closed.");
        if (Json.str(body, "comment").trim().isEmpty()) return StubReply.rpcFail(400, "Please give a reason to reject.");
        i.addProperty("status", 3);
        i.addProperty("reason", Json.str(body, "comment").trim());
        stamp(i, empId);
        return StubReply.rpcOk("Indent rejected.");
    }

    /** {emp_id, site_id, indent_id}: only an open indent that can_send_to_local_purchase; it goes to status 5. */
    JsonObject sendToLp(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id");
        JsonObject refused = refuseUser(empId, id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject i = indent(body, true);
        if (i == null) return StubReply.rpcFail(404, "Indent not found.");
        if (isClosed(i) || !Json.bool(i, "can_send_to_local_purchase")) return StubReply.rpcFail(400, "Indent cannot be sent to local purchase.");
        i.addProperty("status", 5);
        i.addProperty("is_local_purchase", true);
        i.addProperty("can_send_to_local_purchase", false);
        stamp(i, empId);
        return StubReply.rpcOk("Indent sent to local purchase.");
    }

    /** {emp_id, indent_id, comment} (no site): the indent of one of the employee's sites; empty comment 400, closed 400. */
    JsonObject forceClose(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id");
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        JsonObject i = indent(body, false);
        if (i == null || !store.siteIdsOf(empId).contains(id(i, "site_id"))) return StubReply.rpcFail(404, "Indent not found.");
        if (isClosed(i)) return StubReply.rpcFail(400, "Indent is already closed.");
        String comment = Json.str(body, "comment").trim();
        if (comment.isEmpty()) return StubReply.rpcFail(400, "Please give a reason to force close.");
        i.addProperty("status", 17);
        i.addProperty("reason", comment);
        stamp(i, empId);
        return StubReply.rpcOk("Indent force closed.");
    }

    /** {emp_id, indent_id, item_id, department_id}: marks the item force_close 1; the last open item 400. */
    JsonObject forceCloseItem(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id");
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        JsonObject i = indent(body, false);
        if (i == null || !store.siteIdsOf(empId).contains(id(i, "site_id")) || id(i, "department_id") != id(body, "department_id")) {
            return StubReply.rpcFail(404, "Indent not found.");
        }
        if (isClosed(i)) return StubReply.rpcFail(400, "Indent is already closed.");
        JsonObject item = null;
        for (JsonObject it : openItems(i)) if (id(it, "id") == id(body, "item_id")) item = it;
        if (item == null) return StubReply.rpcFail(404, "Item not found in this indent.");
        if (openItems(i).size() == 1) return StubReply.rpcFail(400, "An indent needs at least one item; force-close it instead.");
        item.addProperty("force_close", 1);
        stamp(i, empId);
        return StubReply.rpcOk("Item force closed.");
    }
}
