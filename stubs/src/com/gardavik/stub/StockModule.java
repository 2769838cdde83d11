/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Stock transfers and gate passes, written from the app's callers: workflow/TransferListViewModel (GET_RECEIPTS_LISTS,
 * rows parsed by receipt/parsers/TransferListTask; GET_RECEIPTS_DETAILS, read by ReceiptDetailsTask),
 * workflow/TransferManager (APPROVE_REQUISITION with the transfer's id, TRANSFER_FORCECLOSE),
 * workflow/GatepassListViewModel (GET_GATEPASS_LISTS, rows parsed by ReceiptListTask; GET_GATEPASS_DETAILS) and
 * workflow/GatepassApprovalManager (APPROVE_REQUISITION with the gate pass's id). APPROVE_REQUISITION and the comments
 * are RequisitionModule's operations: it hands the ids of transfers and gate passes here (their ids do not meet the
 * requisitions'); comments of transfers and gate passes are kept as requisition comments under their id.
 *
 * A transfer (stock_transfers) between two sites moves in the order of the app's TransferStatus: Initiate Transfer 1,
 * Recommended 7, Approved 2, Gatepass Generated 3, In Transit 4, Received 5; Rejected 6; Force Closed 8 (which
 * TransferStatus does not name, so the app's row shows "-"). A site lists the transfers
 * from or to it; open = not received, not rejected, not force-closed. A gate pass (gatepasses) of a site is open
 * (to approve) while its status is 1; approved 2, rejected 3.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class StockModule {
    static final String TRANSFERS = "stock_transfers";
    static final String ITEMS = "stock_transfer_items";
    static final String GATEPASSES = "gatepasses";
    /** TransferStatus ids in their order. */
    private static final List<Integer> ORDER = Arrays.asList(1, 7, 2, 3, 4, 5);
    private static final String[] NAMES = {"", "Initiate Transfer", "Approved", "Gatepass Generated", "In Transit", "Received", "Rejected", "Recommended"};
    private static final String[] GATEPASS_NAMES = {"", "Pending", "Approved", "Rejected"};

    private final Store store;

    private StockModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        StockModule m = new StockModule(stub.store());
        stub.rpc("GET_RECEIPTS_LISTS", (b, r) -> m.list(b, TRANSFERS));
        stub.rpc("GET_GATEPASS_LISTS", (b, r) -> m.list(b, GATEPASSES));
        stub.rpc("GET_RECEIPTS_DETAILS", m::transferDetails);
        stub.rpc("GET_GATEPASS_DETAILS", m::gatepassDetails);
        stub.rpc("TRANSFER_FORCECLOSE", m::forceClose);
    }

    private static int id(JsonObject o, String key) {
        return Json.intOf(o, key, 0);
    }

    /** The transfer or gate pass whose id the app sends as requisition_id, or null. */
    static JsonObject record(Store store, int id) {
        JsonObject t = store.find(TRANSFERS, "transfer_id", id);
        return t != null ? t : store.find(GATEPASSES, "gatepass_id", id);
    }

    /** Unknown employee 404, site not the employee's 403; null when fine. */
    private static JsonObject refuseUser(Store store, int empId, int siteId) {
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        if (!store.siteIdsOf(empId).contains(siteId)) return StubReply.rpcFail(403, "You are not assigned to this site.");
        return null;
    }

    private static boolean ofSite(JsonObject r, int siteId) {
        return id(r, "from_site_id") == siteId || id(r, "to_site_id") == siteId;
    }

    private static boolean isOpen(JsonObject r) {
        if (r.has("gatepass_id")) return id(r, "status") == 1;
        return !Json.bool(r, "is_force_close") && id(r, "status") != 5 && id(r, "status") != 6;
    }

    private String siteName(int id) {
        return Json.str(store.site(id), "site_name");
    }

    private String materials(int transferId) {
        List<String> names = new ArrayList<>();
        for (JsonObject i : store.where(ITEMS, "transfer_id", transferId)) names.add(Json.str(i, "material_name"));
        return String.join(", ", names);
    }

    // ---- lists and details ----

    /**
     * {emp_id, site_id, department_id[], is_open, offset (the app's last row index), limit, search_keyword, from_date, to_date (yyyy-MM-dd, "" = open),
     * status (0 = any)} → result_data.row newest first: the records of that site and those departments.
     */
    JsonObject list(JsonObject body, String table) {
        int siteId = id(body, "site_id");
        JsonObject refused = refuseUser(store, id(body, "emp_id"), siteId);
        if (refused != null) return refused;
        Set<Integer> deps = new HashSet<>();
        JsonArray d = Json.arr(body, "department_id");
        if (d != null) for (JsonElement e : d) deps.add(e.getAsInt());
        boolean open = id(body, "is_open") == 1;
        int status = id(body, "status");
        String search = Json.str(body, "search_keyword").trim().toLowerCase(Locale.ROOT);
        String from = Json.str(body, "from_date").trim(), to = Json.str(body, "to_date").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.table(table)) {
            JsonObject t = table.equals(TRANSFERS) ? r : store.find(TRANSFERS, "transfer_id", id(r, "transfer_id"));
            if (!ofSite(t, siteId) || !deps.contains(id(t, "department_id")) || isOpen(r) != open) continue;
            if (status != 0 && id(r, "status") != status) continue;
            JsonObject row = table.equals(TRANSFERS) ? transferRow(r) : gatepassRow(r);
            String text = (Json.str(row, "reciept_no") + " " + Json.str(row, "gatepass_no") + " " + Json.str(row, "material_name")).toLowerCase(Locale.ROOT);
            if (!search.isEmpty() && !text.contains(search)) continue;
            String day = Json.str(r, "date_on").substring(0, 10);
            if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) continue;
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "date_on")).reversed());
        // the app sends the index of its last row as the offset of a next page (0 for the first page)
        int offset = id(body, "offset") <= 0 ? 0 : id(body, "offset") + 1;
        int limit = id(body, "limit") <= 0 ? 10 : id(body, "limit");
        JsonArray out = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            rows.get(i).addProperty("total", rows.size());
            out.add(rows.get(i));
        }
        String what = table.equals(TRANSFERS) ? "Transfers" : "Gate passes";
        return StubReply.rpcOk(out.size() == 0 ? "No " + what.toLowerCase(Locale.ROOT) + " found!" : what + " fetched.",
                "result_data", Json.of("row", out));
    }

    /** The shared fields of a transfer, or of the transfer of a gate pass. */
    private JsonObject common(JsonObject t) {
        int dep = id(t, "department_id");
        return Json.of("department_id", dep, "department_name", Json.str(store.department(dep), "department_name"),
                "from_site", siteName(id(t, "from_site_id")), "from_site_id", id(t, "from_site_id"),
                "to_site", siteName(id(t, "to_site_id")), "to_site_id", id(t, "to_site_id"),
                "from_store", Json.str(t, "from_store"), "to_store", Json.str(t, "to_store"),
                "from_rack", Json.str(t, "from_rack"), "to_rack", Json.str(t, "to_rack"),
                "transfer_by", CoreModule.fullName(store.employee(id(t, "transfer_by"))), "st_id", id(t, "transfer_id"));
    }

    private JsonObject transferRow(JsonObject t) {
        JsonObject o = common(t);
        Json.put(o, "reciept_id", id(t, "transfer_id"));
        Json.put(o, "reciept_no", Json.str(t, "reciept_no"));
        Json.put(o, "date", Json.str(t, "date_on"));
        Json.put(o, "date_on", Json.str(t, "date_on"));
        Json.put(o, "status", id(t, "status"));
        Json.put(o, "material_name", materials(id(t, "transfer_id")));
        Json.put(o, "is_bold", false);
        Json.put(o, "is_group", false);
        return o;
    }

    private JsonObject gatepassRow(JsonObject g) {
        JsonObject t = store.find(TRANSFERS, "transfer_id", id(g, "transfer_id"));
        JsonObject o = common(t);
        Json.put(o, "reciept_id", id(g, "gatepass_id"));
        Json.put(o, "reciept_no", Json.str(t, "reciept_no"));
        Json.put(o, "gatepass_no", Json.str(g, "gatepass_no"));
        Json.put(o, "vehicale_no", Json.str(g, "vehicle_no"));
        Json.put(o, "date_on", Json.str(g, "date_on"));
        Json.put(o, "status", id(g, "status"));
        Json.put(o, "status_name", GATEPASS_NAMES[id(g, "status")]);
        Json.put(o, "material_name", materials(id(t, "transfer_id")));
        Json.put(o, "is_group", 0);
        return o;
    }

    /**
     * {emp_id, reciept_id, site_id} → recieptDetails (also at the top level, where the app looks for it), rows (the
     * items) and transporter_lists under result_data; unknown or another site's transfer 404.
     */
    JsonObject transferDetails(JsonObject body, StubRequest request) {
        JsonObject refused = refuseUser(store, id(body, "emp_id"), id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject t = store.find(TRANSFERS, "transfer_id", id(body, "reciept_id"));
        if (t == null || !ofSite(t, id(body, "site_id"))) return StubReply.rpcFail(404, "Transfer not found.");
        JsonObject details = transferRow(t);
        Json.put(details, "nature", details.get("material_name").getAsString());
        Json.put(details, "force_close_reason", Json.str(t, "force_close_reason"));
        JsonArray rows = new JsonArray();
        for (JsonObject i : store.where(ITEMS, "transfer_id", id(t, "transfer_id"))) {
            JsonObject row = transferRow(t);
            for (String k : i.keySet()) row.add(k, i.get(k));
            rows.add(row);
        }
        JsonArray transporters = new JsonArray();
        for (JsonObject tr : store.table("transporters")) transporters.add(tr.deepCopy());
        JsonObject o = StubReply.rpcOk("Transfer details fetched.", "result_data",
                Json.of("recieptDetails", details, "rows", rows, "transporter_lists", transporters));
        o.add("recieptDetails", details);
        return o;
    }

    /** {emp_id, requisition_id (the gate pass), site_id} → gatepassDetails; unknown or another site's gate pass 404. */
    JsonObject gatepassDetails(JsonObject body, StubRequest request) {
        JsonObject refused = refuseUser(store, id(body, "emp_id"), id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject g = store.find(GATEPASSES, "gatepass_id", id(body, "requisition_id"));
        if (g == null || !ofSite(store.find(TRANSFERS, "transfer_id", id(g, "transfer_id")), id(body, "site_id"))) {
            return StubReply.rpcFail(404, "Gate pass not found.");
        }
        JsonObject o = StubReply.rpcOk("Gate pass details fetched.");
        o.add("gatepassDetails", gatepassRow(g));
        return o;
    }

    // ---- state changes ----

    /**
     * APPROVE_REQUISITION for a transfer or gate pass id: {emp_id, site_id, requisition_id, status 2 approve / 3 reject,
     * next_state_id, comment}. A transfer approves only to the state after its own (next_state_id; 400 otherwise) and
     * rejects to Rejected while open; a gate pass is approved (2) or rejected (3) while open. The comment is kept as a comment.
     */
    static JsonObject approve(Store store, JsonObject body, JsonObject r) {
        int empId = id(body, "emp_id"), siteId = id(body, "site_id");
        JsonObject refused = refuseUser(store, empId, siteId);
        if (refused != null) return refused;
        boolean gatepass = r.has("gatepass_id");
        JsonObject t = gatepass ? store.find(TRANSFERS, "transfer_id", id(r, "transfer_id")) : r;
        if (!ofSite(t, siteId)) return StubReply.rpcFail(404, gatepass ? "Gate pass not found." : "Transfer not found.");
        int status = id(body, "status");
        if (status != 2 && status != 3) return StubReply.rpcFail(400, "status must be 2 (approve) or 3 (reject).");
        if (!isOpen(r)) return StubReply.rpcFail(400, gatepass ? "Gate pass is already closed." : "Transfer is already closed.");
        String message;
        if (gatepass) {
            r.addProperty("status", status);
            message = status == 2 ? "Gate pass approved." : "Gate pass rejected.";
        } else if (status == 3) {
            r.addProperty("status", 6);
            message = "Transfer rejected.";
        } else {
            int at = ORDER.indexOf(id(r, "status")), next = id(body, "next_state_id");
            if (at + 1 >= ORDER.size() || ORDER.get(at + 1) != next) {
                return StubReply.rpcFail(400, "A transfer in " + NAMES[id(r, "status")] + " can't move to " + (next > 0 && next < NAMES.length ? NAMES[next] : "state " + next) + ".");
            }
            r.addProperty("status", next);
            message = "Transfer moved to " + NAMES[next] + ".";
        }
        String comment = Json.str(body, "comment").trim();
        if (!comment.isEmpty()) {
            store.table(RequisitionModule.COMMENTS).add(Json.of("ri_id", store.nextId(RequisitionModule.COMMENTS, "ri_id"),
                    "requisition_id", id(body, "requisition_id"), "emp_id", empId, "comment", comment, "requisition_file", "", "file_real_name", ""));
        }
        return StubReply.rpcOk(message);
    }

    /** {emp_id, site_id, transfer_id, reason} → the open transfer is force-closed (status 8) with the reason; no reason 400, closed 400. */
    JsonObject forceClose(JsonObject body, StubRequest request) {
        JsonObject refused = refuseUser(store, id(body, "emp_id"), id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject t = store.find(TRANSFERS, "transfer_id", id(body, "transfer_id"));
        if (t == null || !ofSite(t, id(body, "site_id"))) return StubReply.rpcFail(404, "Transfer not found.");
        if (Json.str(body, "reason").trim().isEmpty()) return StubReply.rpcFail(400, "Please state the reason.");
        if (!isOpen(t)) return StubReply.rpcFail(400, "Transfer is already closed.");
        t.addProperty("is_force_close", true);
        t.addProperty("status", 8);
        t.addProperty("force_close_reason", Json.str(body, "reason").trim());
        return StubReply.rpcOk("Transfer force closed.");
    }
}
