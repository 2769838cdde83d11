/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Supplier trips, written from the app's callers: trip/upload/SupplierPoViewModel (GET_SUPPLIERS → data[{supplier_id,
 * name}] parsed by loader/workflow/list/SupplierListLoader; GET_TRIPS_FOR_PO → data[POs with items] parsed by PoListLoader
 * and ItemListLoader; both read through BaseViewModel.handleResponse with the app_details version check),
 * trip/upload/MaterialTripManager (ADD_MATERIAL_TRIP_FOR_SUPPLIER → mrn_trip_id, read with isSuccessResponseSnake; its
 * files then go to UPLOAD_MRN_TRIP_FILES, which ReceiptModule serves) and activities/store/trip/AddQRTripActivity
 * (SCAN_QR_CODE: the scanned trip slip's keys + site_id, emp_id, latitude, longitude, actual_timestamp → message).
 * It reads the purchase orders that PurchaseModule seeds; the trips go into mrn_trips (shared with ReceiptModule).
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SupplierModule {
    static final String POS = ReceiptModule.POS;
    static final String PO_ITEMS = ReceiptModule.PO_ITEMS;
    static final String SUPPLIERS = "suppliers";
    static final String TRIPS = ReceiptModule.TRIPS;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private final Store store;

    private SupplierModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        SupplierModule m = new SupplierModule(stub.store());
        stub.rpc("GET_SUPPLIERS", m::suppliers);
        stub.rpc("GET_TRIPS_FOR_PO", m::purchaseOrders);
        stub.rpc("ADD_MATERIAL_TRIP_FOR_SUPPLIER", m::addTrip);
        stub.rpc("SCAN_QR_CODE", m::scanTrip);
    }

    private static int id(JsonObject o, String key) {
        return Json.intOf(o, key, 0);
    }

    /** The seed's app_details row (the version the app compares with its own). */
    private JsonObject withAppDetails(JsonObject reply) {
        if (!store.table("app_details").isEmpty()) reply.add("app_details", store.table("app_details").get(0).deepCopy());
        return reply;
    }

    /** A PO that still takes deliveries: approved (po_states 4), not force-closed and not fully received. */
    private boolean isOpen(JsonObject po) {
        if (id(po, "state_id") != 4 || Json.bool(po, "forced_closed")) return false;
        for (JsonObject it : store.where(PO_ITEMS, "po_id", id(po, "po_id"))) if (ReceiptModule.pending(it) > 0) return true;
        return false;
    }

    private List<JsonObject> openPos(int siteId, int supplierId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject po : store.where(POS, "site_id", siteId)) {
            if ((supplierId == 0 || id(po, "supplier_id") == supplierId) && isOpen(po)) out.add(po);
        }
        return out;
    }

    private String supplierName(int supplierId) {
        return Json.str(store.find(SUPPLIERS, "supplier_id", supplierId), "name");
    }

    /** {site_id, search} → data[{supplier_id, name}]: the suppliers with open POs on the site whose name holds the search. */
    JsonObject suppliers(JsonObject body, StubRequest request) {
        int siteId = id(body, "site_id");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        String search = Json.str(body, "search").trim().toLowerCase(Locale.ROOT);
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject po : openPos(siteId, 0)) ids.add(id(po, "supplier_id"));
        JsonArray out = new JsonArray();
        for (int supplierId : ids) {
            String name = supplierName(supplierId);
            if (name.toLowerCase(Locale.ROOT).contains(search)) out.add(Json.of("supplier_id", supplierId, "name", name));
        }
        return withAppDetails(StubReply.rpcOk(out.size() == 0 ? "No suppliers found!" : "Suppliers fetched.", "data", out));
    }

    /** {site_id, supplier_id} → data[{po_id, po_number, department_id, department_name, supplier_id, supplier_name, items[…]}]: the supplier's open POs on the site. */
    JsonObject purchaseOrders(JsonObject body, StubRequest request) {
        int siteId = id(body, "site_id");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        int supplierId = id(body, "supplier_id");
        if (store.find(SUPPLIERS, "supplier_id", supplierId) == null) return StubReply.rpcFail(404, "Supplier not found.");
        JsonArray out = new JsonArray();
        for (JsonObject po : openPos(siteId, supplierId)) {
            JsonArray items = new JsonArray();
            for (JsonObject it : store.where(PO_ITEMS, "po_id", id(po, "po_id"))) items.add(item(it));
            int dep = id(po, "department_id");
            out.add(Json.of("po_id", id(po, "po_id"), "po_number", Json.str(po, "po_number"), "department_id", dep,
                    "department_name", Json.str(store.department(dep), "department_name"), "supplier_id", supplierId,
                    "supplier_name", supplierName(supplierId), "items", items));
        }
        return withAppDetails(StubReply.rpcOk(out.size() == 0 ? "No pos found!" : "POs fetched.", "data", out));
    }

    /** A PO line as the supplier-trip screens read it; the chainages come from the indent line it was bought for. */
    private JsonObject item(JsonObject it) {
        JsonObject req = null;
        for (JsonObject r : store.where("indent_items", "indent_id", id(it, "indent_id"))) {
            if (id(r, "material_id") == id(it, "material_id")) req = r;
        }
        return Json.of("item_id", id(it, "id"), "item_name", Json.str(it, "material_name"), "unit_name", Json.str(it, "unit_name"),
                "indent_id", id(it, "indent_id"), "requisition_id", id(it, "requisition_id"), "is_hr_material", id(it, "is_hr_material"),
                "verify_gov_id", id(it, "verify_gov_id"), "from_chainage_id", id(req, "fromChainage"),
                "from_chainage_type", Json.str(req, "from_chainage_type"), "from_chainage_name", Json.str(req, "from_chainage_name"),
                "to_chainage_id", id(req, "toChainage"), "to_chainage_type", Json.str(req, "to_chainage_type"),
                "to_chainage_name", Json.str(req, "to_chainage_name"));
    }

    /** Unknown employee 404, site not the employee's 403; null when fine. */
    private JsonObject refuseUser(int empId, int siteId) {
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        if (!store.siteIdsOf(empId).contains(siteId)) return StubReply.rpcFail(403, "You are not assigned to this site.");
        return null;
    }

    /**
     * Checks a trip against an open PO line of the site and records it; the reply carries mrn_trip_id.
     * Refused: unknown PO / line 404, a closed PO 400, quantity not above 0 400, a line that needs the government
     * (royalty) number without one 400, a challan already brought in for this PO 409.
     */
    private JsonObject record(JsonObject body, String source) {
        int empId = id(body, "emp_id"), siteId = id(body, "site_id");
        JsonObject refused = refuseUser(empId, siteId);
        if (refused != null) return refused;
        JsonObject po = store.find(POS, "po_id", id(body, "po_id"));
        if (po == null || id(po, "site_id") != siteId) return StubReply.rpcFail(404, "PO not found on this site.");
        if (!isOpen(po)) return StubReply.rpcFail(400, "PO " + Json.str(po, "po_number") + " is closed.");
        JsonObject line = store.find(PO_ITEMS, "id", id(body, "item_id"));
        if (line == null || id(line, "po_id") != id(po, "po_id")) return StubReply.rpcFail(404, "Item not found in this PO.");
        if (!(Json.num(body, "quantity") > 0)) return StubReply.rpcFail(400, "Quantity must be more than 0.");
        String govNo = Json.str(body, "government_trip_no").trim();
        if (id(line, "verify_gov_id") == 1 && govNo.isEmpty()) return StubReply.rpcFail(400, "Royalty number is required for this material.");
        String challan = Json.str(body, "challan_no").trim();
        for (JsonObject t : store.where(TRIPS, "po_id", id(po, "po_id"))) {
            if (!challan.isEmpty() && challan.equalsIgnoreCase(Json.str(t, "challan_no"))) {
                return StubReply.rpcFail(409, "Trip with challan " + challan + " has already been added.");
            }
        }
        int tripId = store.nextId(TRIPS, "mrn_trip_id");
        store.table(TRIPS).add(Json.of("mrn_trip_id", tripId, "source", source, "site_id", siteId, "emp_id", empId,
                "po_id", id(po, "po_id"), "department_id", id(po, "department_id"), "supplier_id", id(po, "supplier_id"),
                "item_id", id(line, "id"), "material_id", id(line, "material_id"), "indent_id", id(line, "indent_id"),
                "requisition_id", id(line, "requisition_id"), "government_trip_no", govNo, "truck_no", Json.str(body, "truck_no"),
                "transport_no", Json.str(body, "transport_no"), "challan_no", challan, "quantity", Json.num(body, "quantity"),
                "remarks", Json.str(body, "remarks"), "latitude", Json.num(body, "latitude"), "longitude", Json.num(body, "longitude"),
                "actual_timestamp", id(body, "actual_timestamp"), "created_on", LocalDateTime.now().format(STAMP)));
        JsonObject o = StubReply.rpcOk("Trip added successfully!");
        o.addProperty("mrn_trip_id", tripId);
        return o;
    }

    /** {emp_id, site_id, po_id, supplier_id, department_id, indent_id, requisition_id, item_id, is_hr_material, government_trip_no, truck_no, transport_no, challan_no, quantity, remarks, latitude, longitude, actual_timestamp}. */
    JsonObject addTrip(JsonObject body, StubRequest request) {
        if (Json.str(body, "truck_no").trim().isEmpty()) return StubReply.rpcFail(400, "Vehicle number is required.");
        return record(body, "supplier");
    }

    /** The trip slip's keys (po_id, item_id, truck_no, transport_no, challan_no, quantity, government_trip_no) + the app's site_id, emp_id, latitude, longitude, actual_timestamp. */
    JsonObject scanTrip(JsonObject body, StubRequest request) {
        if (!Json.has(body, "po_id") || !Json.has(body, "item_id")) return StubReply.rpcFail(400, "This QR code is not a trip slip.");
        return record(body, "qr");
    }
}
