/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Store purchase orders, written from the app's callers: purchaseorder/viewmodel/PoListViewModel (GET_PO_LIST, rows
 * parsed by loader/workflow/po/DepartmentPoListLoader; GET_PO_VIEW), PoDetailsViewModel (CHANGE_PO_STATE, REJECT_PO),
 * PoEditViewModel (UPDATE_PO_DETAILS). The detail is read only when the reply has a top-level "po_view_list"
 * (loader/workflow/po/PoDetailLoader: po_view_list[0], store_keeper, store_incharge, extra_taxes, freight_master,
 * po_created, po_trail, state), else error_desc is shown; the writes are read with ErrorMessages.isSuccessResponse
 * (status 200) and show "message".
 *
 * A PO (purchase_orders) of a site and department moves along po_states (next_state_id 0 = last; 3 = rejected).
 * Its total is worked out as the app's edit screen does: per item quantity × rate, less discount %, plus P&F %, plus
 * GST %; plus the extra taxes (+/-), the freight with its GST and the TCS amount.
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

final class PurchaseModule {
    static final String POS = "purchase_orders";
    static final String ITEMS = "purchase_order_items";
    static final String TAXES = "po_taxes";
    static final String FREIGHTS = "po_freights";
    static final String TRAIL = "po_trail";
    static final String TERMS = "po_terms";
    static final String STATES = "po_states";
    static final int REJECTED = 3;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private final Store store;

    private PurchaseModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        PurchaseModule m = new PurchaseModule(stub.store());
        stub.rpc("GET_PO_LIST", m::list);
        stub.rpc("GET_PO_VIEW", m::view);
        stub.rpc("CHANGE_PO_STATE", m::changeState);
        stub.rpc("REJECT_PO", m::reject);
        stub.rpc("UPDATE_PO_DETAILS", m::update);
    }

    // ---- helpers ----

    private static int id(JsonObject o, String key) {
        return Json.intOf(o, key, 0);
    }

    private static double zeroIfNaN(double d) {
        return Double.isNaN(d) ? 0 : d;
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100d;
    }

    private String name(int empId) {
        JsonObject e = store.employee(empId);
        return e == null ? "" : CoreModule.fullName(e);
    }

    private JsonObject state(int stateId) {
        return store.find(STATES, "state_id", stateId);
    }

    private JsonObject supplier(JsonObject po) {
        return store.find("suppliers", "supplier_id", id(po, "supplier_id"));
    }

    /** Approved (no next state) or rejected. */
    private boolean isClosed(JsonObject po) {
        return id(po, "state_id") == REJECTED || id(state(id(po, "state_id")), "next_state_id") == 0;
    }

    /** Unknown employee 404, site not the employee's 403; null when fine. */
    private JsonObject refuseUser(int empId, int siteId) {
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        if (!store.siteIdsOf(empId).contains(siteId)) return StubReply.rpcFail(403, "You are not assigned to this site.");
        return null;
    }

    /** Whether the employee holds the PO role (controller 3) {@code action} for the department at the site. */
    private boolean hasRole(int empId, int siteId, int departmentId, int action) {
        for (JsonObject r : store.where("roles", "emp_id", empId)) {
            if (id(r, "site_id") == siteId && id(r, "controller_id") == 3 && id(r, "action_id") == action && id(r, "department_id") == departmentId) return true;
        }
        return false;
    }

    /** The item's amount after discount, P&F and GST. */
    static double itemTotal(JsonObject i) {
        double amount = Json.num(i, "quantity") * Json.num(i, "rate");
        amount -= amount * zeroIfNaN(Json.num(i, "discount")) / 100d;
        amount += amount * zeroIfNaN(Json.num(i, "p_and_f")) / 100d;
        return amount + amount * zeroIfNaN(Json.num(i, "gst")) / 100d;
    }

    double total(JsonObject po) {
        double total = zeroIfNaN(Json.num(po, "freight")) + zeroIfNaN(Json.num(po, "tcs_amount"));
        for (JsonObject i : store.where(ITEMS, "po_id", id(po, "po_id"))) total += itemTotal(i);
        for (JsonObject t : store.where(TAXES, "po_id", id(po, "po_id"))) {
            total += ("+".equals(Json.str(t, "operator")) ? 1 : -1) * Json.num(t, "tax_amount");
        }
        return round2(total);
    }

    private String lastStatus(JsonObject po) {
        return Json.str(state(id(po, "state_id")), "name");
    }

    private void addTrail(JsonObject po, int empId, String status, String comment) {
        store.table(TRAIL).add(Json.of("id", store.nextId(TRAIL, "id"), "po_id", id(po, "po_id"), "emp_id", empId,
                "status", status, "comment", comment, "created_on", LocalDateTime.now().format(STAMP)));
    }

    // ---- list and detail ----

    /**
     * {emp_id, site_id, department_id (0 = all), po_type (tab: 0 local purchase, 1 actual, 2 amended), offset, limit,
     * search (a number in the PO number, or ""), from, to (yyyy-MM-dd of reg_date, "" = open), status} → result_data[rows]
     * newest first, "total" = rows of the tab; no match → empty result_data and a message. Paging: the app sends the
     * index of the last row it holds, so a next page starts after it.
     */
    JsonObject list(JsonObject body, StubRequest request) {
        int siteId = id(body, "site_id");
        JsonObject refused = refuseUser(id(body, "emp_id"), siteId);
        if (refused != null) return refused;
        int dep = id(body, "department_id"), type = id(body, "po_type");
        String search = Json.str(body, "search").trim();
        String from = Json.str(body, "from").trim(), to = Json.str(body, "to").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject po : store.where(POS, "site_id", siteId)) {
            if (dep != 0 && id(po, "department_id") != dep) continue;
            boolean amended = id(po, "is_amend_po") == 1;
            if (type == 2 ? !amended : amended || id(po, "po_type") != type) continue;
            if (!search.isEmpty() && !Json.str(po, "po_number").contains(search)) continue;
            String day = Json.str(po, "reg_date");
            if (!from.isEmpty() && day.compareTo(from) < 0) continue;
            if (!to.isEmpty() && day.compareTo(to) > 0) continue;
            rows.add(po);
        }
        rows.sort(Comparator.comparing((JsonObject po) -> Json.str(po, "created_on")).reversed());
        int offset = id(body, "offset");
        int start = offset <= 0 ? 0 : offset + 1;
        int limit = Json.intOf(body, "limit", 10) <= 0 ? 10 : Json.intOf(body, "limit", 10);
        JsonArray out = new JsonArray();
        for (int i = start; i < rows.size() && i < start + limit; i++) out.add(row(rows.get(i), rows.size()));
        return StubReply.rpcOk(out.size() == 0 ? "No pos found!" : "Pos fetched.", "result_data", out);
    }

    private JsonObject row(JsonObject po, int total) {
        List<String> names = new ArrayList<>();
        for (JsonObject i : store.where(ITEMS, "po_id", id(po, "po_id"))) names.add(Json.str(i, "material_name"));
        int dep = id(po, "department_id");
        return Json.of("id", id(po, "po_id"), "po_number", Json.str(po, "po_number"), "supplier_name", Json.str(supplier(po), "name"),
                "department_id", dep, "department_name", Json.str(store.department(dep), "department_name"),
                "indent_no", Json.str(po, "indent_no"), "material_name", String.join(", ", names), "total", total,
                "reg_date", Json.str(po, "reg_date"), "created_on", Json.str(po, "created_on"), "status", id(po, "state_id"),
                "last_status", lastStatus(po), "is_amend_po", id(po, "is_amend_po"), "is_amended", String.valueOf(id(po, "is_amend_po")),
                "forced_closed", "0", "po_section", id(po, "po_type") == 0 ? "Local Purchase" : "Purchase");
    }

    /** The PO of the request's site (and department when sent), or null. */
    private JsonObject po(JsonObject body) {
        JsonObject po = store.find(POS, "po_id", id(body, "po_id"));
        if (po == null || id(po, "site_id") != id(body, "site_id")) return null;
        return Json.has(body, "department_id") && id(body, "department_id") != id(po, "department_id") ? null : po;
    }

    /** {emp_id, po_id, site_id, department_id} → po_view_list[header], store_keeper, store_incharge, extra_taxes, freight_master, po_created, po_trail, state. */
    JsonObject view(JsonObject body, StubRequest request) {
        JsonObject refused = refuseUser(id(body, "emp_id"), id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject po = po(body);
        if (po == null) return StubReply.rpcFail(404, "Po details not found!");
        int poId = id(po, "po_id"), dep = id(po, "department_id"), site = id(po, "site_id");
        JsonObject s = supplier(po), freight = store.find(FREIGHTS, "freight_type_id", id(po, "freight_type_id"));
        JsonObject term = store.find(TERMS, "term_id", id(po, "term_id"));
        JsonObject incharge = store.employee(id(po, "store_incharge_id"));
        JsonObject header = Json.of("id", poId, "po_number", Json.str(po, "po_number"), "created_on", Json.str(po, "created_on"),
                "reg_date", Json.str(po, "reg_date"), "status", id(po, "state_id"), "site_id", site,
                "site_name", Json.str(store.site(site), "site_name"), "department_id", dep,
                "department_name", Json.str(store.department(dep), "department_name"), "prepared_by_id", id(po, "prepared_by_id"),
                "prepared_by_name", name(id(po, "prepared_by_id")), "reporting_person_id", id(po, "store_incharge_id"),
                "reporting_person_name", name(id(po, "store_incharge_id")), "reporting_person_phone_no", Json.str(incharge, "phone_no"),
                "store_id", site, "store_name", Json.str(po, "store_name"), "term_name", Json.str(term, "term_name"),
                "content", Json.str(term, "content"), "subject", "Purchase order " + Json.str(po, "po_number"), "ref_no", Json.str(po, "indent_no"),
                "scope_of_supply", "", "without_rate", false, "tcs_amount", zeroIfNaN(Json.num(po, "tcs_amount")),
                "is_known_freight", id(freight, "is_known_freight"), "freight_type", Json.str(freight, "freight_type"),
                "freight_type_id", id(po, "freight_type_id"), "freight", zeroIfNaN(Json.num(po, "freight")),
                "freight_gst", zeroIfNaN(Json.num(po, "freight_gst")), "gst_cess", zeroIfNaN(Json.num(po, "gst_cess")),
                "total_amount", total(po), "exp_del_date", Json.str(po, "exp_del_date"), "is_local_purchase", id(po, "po_type") == 0,
                "cin_no", Json.str(s, "cin_no"), "owner_name", Json.str(s, "owner_name"), "owner_contact_no", Json.str(s, "owner_contact_no"),
                "supplier_id", id(po, "supplier_id"), "supplier_name", Json.str(s, "name"), "supplier_address", Json.str(s, "address"),
                "supplier_gst_no", Json.str(s, "gst_no"), "vendor_code", Json.str(s, "vendor_code"), "phone_no", Json.str(s, "phone_no"),
                "mode_of_dispatch", Json.str(po, "mode_of_dispatch"), "address_id", site,
                "billing_address", Json.str(po, "billing_address"), "delivery_address", Json.str(po, "delivery_address"),
                "is_po_issued", id(po, "state_id") != REJECTED && isClosed(po) ? 1 : 0);
        JsonArray list = new JsonArray();
        list.add(header);
        JsonArray taxes = new JsonArray();
        for (JsonObject t : store.where(TAXES, "po_id", poId)) {
            taxes.add(Json.of("id", id(t, "id"), "is_new_entry", 0, "operator", Json.str(t, "operator"),
                    "tax_amount", Json.num(t, "tax_amount"), "tax_name", Json.str(t, "tax_name")));
        }
        JsonArray freights = new JsonArray();
        for (JsonObject f : store.table(FREIGHTS)) freights.add(f.deepCopy());
        JsonArray items = new JsonArray();
        for (JsonObject i : store.where(ITEMS, "po_id", poId)) {
            JsonObject o = i.deepCopy();
            o.addProperty("amount", Json.num(i, "quantity") * Json.num(i, "rate"));
            o.addProperty("total_amount", round2(itemTotal(i)));
            items.add(o);
        }
        List<JsonObject> trailRows = new ArrayList<>(store.where(TRAIL, "po_id", poId));
        trailRows.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "created_on")).thenComparing(t -> id(t, "id")).reversed());
        JsonArray trail = new JsonArray();
        for (JsonObject t : trailRows) {
            JsonObject emp = store.employee(id(t, "emp_id"));
            trail.add(Json.of("created_on", Json.str(t, "created_on"), "status", Json.str(t, "status"), "comment", Json.str(t, "comment"),
                    "reason_key", "", "employee_name", name(id(t, "emp_id")), "designation", emp == null ? "" : store.designationName(emp)));
        }
        int next = isClosed(po) ? 0 : id(state(id(po, "state_id")), "next_state_id");
        JsonObject o = StubReply.rpcOk("Po details fetched.");
        o.add("po_view_list", list);
        o.add("store_keeper", Json.of("store_keeper_id", id(po, "store_keeper_id"), "store_keeper_name", name(id(po, "store_keeper_id"))));
        o.add("store_incharge", Json.of("store_incharge_id", id(po, "store_incharge_id"), "store_incharge_name", name(id(po, "store_incharge_id"))));
        o.add("extra_taxes", taxes);
        o.add("freight_master", freights);
        o.add("po_created", items);
        o.add("po_trail", trail);
        o.add("state", Json.of("next_state_id", next, "next_state", next == 0 ? "" : Json.str(state(next), "name")));
        return o;
    }

    // ---- state changes ----

    /**
     * {emp_id, site_id, po_id, department_id, next_state_id, store_id, freight, freight_gst, freight_type, total_amount}:
     * approve role (9) for the department 403; closed 400; next_state_id must be the PO's next state 400.
     */
    JsonObject changeState(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id");
        JsonObject refused = refuseUser(empId, id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject po = po(body);
        if (po == null) return StubReply.rpcFail(404, "Purchase order not found.");
        if (!hasRole(empId, id(po, "site_id"), id(po, "department_id"), 9)) return StubReply.rpcFail(403, "You don't have permission to approve this po.");
        if (isClosed(po)) return StubReply.rpcFail(400, "Po is already closed.");
        int next = id(state(id(po, "state_id")), "next_state_id");
        if (id(body, "next_state_id") != next) {
            return StubReply.rpcFail(400, "Po can only move to its next state: " + Json.str(state(next), "name") + " (" + next + ").");
        }
        po.addProperty("state_id", next);
        addTrail(po, empId, Json.str(state(next), "name"), "");
        return StubReply.rpcOk("Po moved to " + Json.str(state(next), "name") + ".");
    }

    /** {emp_id, po_id, comment}: a PO of the employee's sites; empty comment 400; closed 400. */
    JsonObject reject(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id");
        JsonObject po = store.find(POS, "po_id", id(body, "po_id"));
        if (po == null) return StubReply.rpcFail(404, "Purchase order not found.");
        JsonObject refused = refuseUser(empId, id(po, "site_id"));
        if (refused != null) return refused;
        String comment = Json.str(body, "comment").trim();
        if (comment.isEmpty()) return StubReply.rpcFail(400, "Please give a reason to reject.");
        if (isClosed(po)) return StubReply.rpcFail(400, "Po is already closed.");
        po.addProperty("state_id", REJECTED);
        addTrail(po, empId, "Rejected", comment);
        return StubReply.rpcOk("Po rejected.");
    }

    // ---- edit ----

    /**
     * {emp_id, site_id, po_id, items[{id, quantity, price, discount, p_and_f, gst}], extra_taxes[{id, operator, tax_name,
     * tax_amount, is_new_entry}], tcs_amount, freight{is_known_freight, freight_gst, freight_type_id, freight_amount (without
     * GST)}}. The extra taxes sent replace the PO's. Refused: closed PO 400, unknown item / freight type 404, quantity not
     * above 0, a negative price or a percentage outside 0–100 400.
     */
    JsonObject update(JsonObject body, StubRequest request) {
        JsonObject refused = refuseUser(id(body, "emp_id"), id(body, "site_id"));
        if (refused != null) return refused;
        JsonObject po = po(body);
        if (po == null) return StubReply.rpcFail(404, "Purchase order not found.");
        if (isClosed(po)) return StubReply.rpcFail(400, "A closed po can't be edited.");
        int poId = id(po, "po_id");
        JsonArray items = Json.arr(body, "items");
        if (items != null) for (JsonElement e : items) {
            JsonObject u = e.getAsJsonObject();
            JsonObject item = store.find(ITEMS, "id", id(u, "id"));
            if (item == null || id(item, "po_id") != poId) return StubReply.rpcFail(404, "Item " + id(u, "id") + " is not in this po.");
            if (!(Json.num(u, "quantity") > 0)) return StubReply.rpcFail(400, "Quantity must be more than 0.");
            if (!(Json.num(u, "price") >= 0)) return StubReply.rpcFail(400, "Price can't be negative.");
            for (String k : new String[]{"discount", "p_and_f", "gst"}) {
                double v = zeroIfNaN(Json.num(u, k));
                if (v < 0 || v > 100) return StubReply.rpcFail(400, "Percentages must be from 0 to 100.");
            }
        }
        JsonArray taxes = Json.arr(body, "extra_taxes");
        if (taxes != null) for (JsonElement e : taxes) {
            JsonObject t = e.getAsJsonObject();
            if (Json.str(t, "tax_name").trim().isEmpty() || Double.isNaN(Json.num(t, "tax_amount"))) return StubReply.rpcFail(400, "Each extra tax needs a name and an amount.");
        }
        JsonObject freight = Json.obj(body, "freight");
        double freightAmount = freight == null ? 0 : zeroIfNaN(Json.num(freight, "freight_amount"));
        double freightGst = freight == null ? 0 : zeroIfNaN(Json.num(freight, "freight_gst"));
        if (freight != null && store.find(FREIGHTS, "freight_type_id", id(freight, "freight_type_id")) == null) return StubReply.rpcFail(404, "Freight type not found.");
        if (freightAmount < 0 || freightGst < 0 || freightGst > 100) return StubReply.rpcFail(400, "Freight can't be negative and its GST must be from 0 to 100.");
        if (items != null) for (JsonElement e : items) {
            JsonObject u = e.getAsJsonObject();
            JsonObject item = store.find(ITEMS, "id", id(u, "id"));
            item.addProperty("quantity", Json.num(u, "quantity"));
            item.addProperty("rate", Json.num(u, "price"));
            item.addProperty("discount", zeroIfNaN(Json.num(u, "discount")));
            item.addProperty("p_and_f", zeroIfNaN(Json.num(u, "p_and_f")));
            item.addProperty("gst", zeroIfNaN(Json.num(u, "gst")));
        }
        if (taxes != null) {
            store.table(TAXES).removeIf(t -> id(t, "po_id") == poId);
            for (JsonElement e : taxes) {
                JsonObject t = e.getAsJsonObject();
                store.table(TAXES).add(Json.of("id", store.nextId(TAXES, "id"), "po_id", poId, "tax_name", Json.str(t, "tax_name").trim(),
                        "operator", "+".equals(Json.str(t, "operator")) ? "+" : "-", "tax_amount", Json.num(t, "tax_amount")));
            }
        }
        if (freight != null) {
            po.addProperty("freight_type_id", id(freight, "freight_type_id"));
            po.addProperty("freight_gst", freightGst);
            po.addProperty("freight", round2(freightAmount * (100 + freightGst) / 100d));
        }
        po.addProperty("tcs_amount", zeroIfNaN(Json.num(body, "tcs_amount")));
        return StubReply.rpcOk("Po details updated.");
    }
}
