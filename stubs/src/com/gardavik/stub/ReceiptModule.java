/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Goods receipt against a purchase order, written from the app's callers: activities/store/mrn/AddMrnActivity
 * (ADD_MATERIAL_RECEIPT, its fields under "data", the item values as parallel arrays) and
 * activities/store/trip/AddMrnTripActivity (ADD_MATERIAL_RECEIPT_TRIP), both sent by trip/upload/TripUploadManager,
 * which then posts the files as multipart UPLOAD_MRN_TRIP_FILES to https://backend.example/Services/V1 (type 147:
 * text field mrn_id; type 146: mrn_trip_id; files[]). The MRN's success is read from the presence of "mrn_id",
 * the trip's and the upload's from res_code 200; a refusal's "message" is shown.
 *
 * The purchase orders and their items are PurchaseModule's tables; an MRN adds its received quantity to the
 * item's received_quantity, so what awaits receipt (quantity - received_quantity) goes down.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;

final class ReceiptModule {
    static final String POS = "purchase_orders";
    static final String PO_KEY = "po_id";
    static final String PO_ITEMS = "purchase_order_items";
    static final String MRNS = "mrns";
    static final String MRN_ITEMS = "mrn_items";
    static final String TRIPS = "mrn_trips";
    static final String FILES = "mrn_files";

    private final Store store;

    private ReceiptModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        ReceiptModule m = new ReceiptModule(stub.store());
        stub.rpc("ADD_MATERIAL_RECEIPT", m::addMrn);
        stub.rpc("ADD_MATERIAL_RECEIPT_TRIP", m::addTrip);
        stub.rpc("UPLOAD_MRN_TRIP_FILES", m::upload);
    }

    private static int id(JsonObject o, String key) {
        return Json.intOf(o, key, 0);
    }

    /** What of the PO item still awaits receipt. */
    static double pending(JsonObject item) {
        double received = Json.num(item, "received_quantity");
        return Json.num(item, "quantity") - (Double.isNaN(received) ? 0 : received);
    }

    private static String first(JsonArray a) {
        return a == null || a.size() == 0 || a.get(0).isJsonNull() ? "" : a.get(0).getAsString().trim();
    }

    private static String at(JsonArray a, int i) {
        return a == null || i >= a.size() || a.get(i).isJsonNull() ? "" : a.get(i).getAsString().trim();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String amount(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** Unknown employee 404, site not the employee's 403; null when fine. */
    private JsonObject refuseUser(int empId, int siteId) {
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        if (!store.siteIdsOf(empId).contains(siteId)) return StubReply.rpcFail(403, "You are not assigned to this site.");
        return null;
    }

    /** The PO of that site and supplier, or a refusal in {@code refused[0]}. */
    private JsonObject po(int poId, int siteId, int supplierId, JsonObject[] refused) {
        JsonObject po = store.find(POS, PO_KEY, poId);
        if (po == null || id(po, "site_id") != siteId) refused[0] = StubReply.rpcFail(404, "Purchase order not found.");
        else if (id(po, "supplier_id") != supplierId) refused[0] = StubReply.rpcFail(400, "The supplier is not the purchase order's supplier.");
        return refused[0] == null ? po : null;
    }

    private JsonObject item(JsonObject po, int materialId) {
        for (JsonObject i : store.where(PO_ITEMS, "po_id", id(po, PO_KEY))) {
            if (id(i, "material_id") == materialId) return i;
        }
        return null;
    }

    /**
     * {data{emp_id, site_id, purchase_order_id, po_department_id, supplier_id, mrn_date, bill_no, bill_date, truck_no,
     * transport_no, inward_no, inward_date, store_keeper, store_incharge, freight, freight_gst, freight_after_gst,
     * material_id[], indent_id[], received_quantity[], accepted_quantity[], price[], discount[], gst[], …}} → mrn_id.
     * Each received quantity must be more than 0 and at most what awaits receipt.
     */
    JsonObject addMrn(JsonObject body, StubRequest request) {
        JsonObject d = Json.obj(body, "data");
        if (d == null) return StubReply.rpcFail(400, "No mrn data.");
        int empId = id(d, "emp_id"), siteId = id(d, "site_id");
        JsonObject refused = refuseUser(empId, siteId);
        if (refused != null) return refused;
        JsonObject[] why = new JsonObject[1];
        JsonObject po = po(id(d, "purchase_order_id"), siteId, id(d, "supplier_id"), why);
        if (po == null) return why[0];
        if (id(d, "po_department_id") != id(po, "department_id")) return StubReply.rpcFail(400, "The department is not the purchase order's department.");
        JsonArray materials = Json.arr(d, "material_id");
        if (materials == null || materials.size() == 0) return StubReply.rpcFail(400, "Please add at least one item.");
        JsonArray received = Json.arr(d, "received_quantity"), accepted = Json.arr(d, "accepted_quantity");
        JsonObject[] items = new JsonObject[materials.size()];
        for (int i = 0; i < materials.size(); i++) {
            items[i] = item(po, (int) number(at(materials, i)));
            if (items[i] == null) return StubReply.rpcFail(404, "The item is not in this purchase order.");
            double q = number(at(received, i));
            String name = Json.str(items[i], "material_name");
            if (Double.isNaN(q) || q <= 0) return StubReply.rpcFail(400, "Please add the received quantity of " + name + ".");
            if (q > pending(items[i])) {
                return StubReply.rpcFail(400, "Received quantity of " + name + " (" + amount(q) + ") is more than the "
                        + amount(pending(items[i])) + " awaiting receipt.");
            }
        }
        int mrnId = store.nextId(MRNS, "mrn_id");
        store.table(MRNS).add(Json.of("mrn_id", mrnId, "mrn_no", "MRN-" + (5000 + mrnId), "po_id", id(po, PO_KEY),
                "site_id", siteId, "department_id", id(po, "department_id"), "supplier_id", id(po, "supplier_id"), "created_by", empId,
                "mrn_date", Json.str(d, "mrn_date"), "bill_no", Json.str(d, "bill_no"), "bill_date", Json.str(d, "bill_date"),
                "truck_no", Json.str(d, "truck_no"), "transport_no", Json.str(d, "transport_no"), "inward_no", Json.str(d, "inward_no"),
                "inward_date", Json.str(d, "inward_date"), "store_keeper", id(d, "store_keeper"), "store_incharge", id(d, "store_incharge"),
                "freight", Json.str(d, "freight"), "freight_gst", Json.str(d, "freight_gst"), "freight_after_gst", Json.str(d, "freight_after_gst")));
        for (int i = 0; i < items.length; i++) {
            double q = number(at(received, i));
            double a = number(at(accepted, i));
            store.table(MRN_ITEMS).add(Json.of("mrn_id", mrnId, "po_item_id", id(items[i], "id"), "material_id", id(items[i], "material_id"),
                    "received_quantity", q, "accepted_quantity", Double.isNaN(a) ? q : a));
            double before = Json.num(items[i], "received_quantity");
            items[i].addProperty("received_quantity", (Double.isNaN(before) ? 0 : before) + q);
        }
        JsonObject reply = StubReply.rpcOk("Mrn created successfully.");
        reply.addProperty("mrn_id", mrnId);
        return reply;
    }

    /**
     * {emp_id, site_id, po_id, department_id, supplier_id, mrn_date, bill_number, bill_date, truck_no, transport_name,
     * latitude, longitude, timestamp, material_id[1], indent_id[1], remarks[1], government_trip_no[1]} → mrn_trip_id.
     * The government trip number is needed where the item verifies it (verify_gov_id).
     */
    JsonObject addTrip(JsonObject body, StubRequest request) {
        int empId = id(body, "emp_id"), siteId = id(body, "site_id");
        JsonObject refused = refuseUser(empId, siteId);
        if (refused != null) return refused;
        JsonObject[] why = new JsonObject[1];
        JsonObject po = po(id(body, "po_id"), siteId, id(body, "supplier_id"), why);
        if (po == null) return why[0];
        if (id(body, "department_id") != id(po, "department_id")) return StubReply.rpcFail(400, "The department is not the purchase order's department.");
        JsonObject item = item(po, (int) number(first(Json.arr(body, "material_id"))));
        if (item == null) return StubReply.rpcFail(404, "The item is not in this purchase order.");
        if (Json.str(body, "truck_no").trim().isEmpty()) return StubReply.rpcFail(400, "Please add vehicle number.");
        String govId = first(Json.arr(body, "government_trip_no"));
        if (Json.bool(item, "verify_gov_id") && govId.isEmpty()) return StubReply.rpcFail(400, "Please add government issued id number.");
        int tripId = store.nextId(TRIPS, "mrn_trip_id");
        store.table(TRIPS).add(Json.of("mrn_trip_id", tripId, "po_id", id(po, PO_KEY), "site_id", siteId,
                "department_id", id(po, "department_id"), "supplier_id", id(po, "supplier_id"), "material_id", id(item, "material_id"),
                "indent_id", (int) number(first(Json.arr(body, "indent_id"))), "created_by", empId, "mrn_date", Json.str(body, "mrn_date"),
                "truck_no", Json.str(body, "truck_no"), "transport_name", Json.str(body, "transport_name"),
                "government_trip_no", govId, "remarks", first(Json.arr(body, "remarks"))));
        JsonObject reply = StubReply.rpcOk("Trip added successfully.");
        reply.addProperty("mrn_trip_id", tripId);
        return reply;
    }

    /** Multipart {REQUEST_TYPE_SENT, mrn_id (147) or mrn_trip_id (146), files[]} → data[{id, original_name}]. */
    JsonObject upload(JsonObject body, StubRequest request) {
        boolean mrn = Json.has(body, "mrn_id");
        String key = mrn ? "mrn_id" : "mrn_trip_id";
        int ownerId = id(body, key);
        if (store.find(mrn ? MRNS : TRIPS, key, ownerId) == null) return StubReply.rpcFail(404, mrn ? "Mrn not found." : "Trip not found.");
        String type = request.header("Content-Type");
        JsonArray saved = new JsonArray();
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            for (StubRequest.Part p : request.multipart()) {
                if (p.fileName == null || !p.name.startsWith("files")) continue;
                int fileId = store.nextId(FILES, "file_id");
                store.table(FILES).add(Json.of("file_id", fileId, key, ownerId, "original_name", p.fileName, "size", p.content.length,
                        "base64", Base64.getEncoder().encodeToString(p.content)));
                saved.add(Json.of("id", fileId, "original_name", p.fileName));
            }
        }
        if (saved.size() == 0) return StubReply.rpcFail(400, "No file was uploaded.");
        return StubReply.rpcOk("Files uploaded.", "data", saved);
    }
}
