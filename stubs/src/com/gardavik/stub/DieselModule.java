/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 *
 * Store diesel, written from the app's callers: requisition/RequisitionRepository.syncFromServer
 * (GET_DAILY_REQUISITION; rows parsed by loader/requisition/RequisitionListTask, the tanker by TankerStockTask from the
 * reply's top level and tanker_detail), requisition/IssueSlipSync and DieselIssueActivity.sendIssueSlip
 * (DAILY_ISSUE_SLIP: data[] of issue items, or of reject items whose REQUEST_TYPE_SENT is REJECT_REQUISITION;
 * multipart DAILY_ISSUE_SLIP_FILES type 145, issue_slip_id + files[]). Success is read as status 200 (res_code 200 for
 * the dialog); the reply's data[] rows (issue_slip_id, equipment_id, issue_to, the two kind flags, date_on) close the
 * app's local rows.
 *
 * A daily requisition (diesel_requisitions) of a site and a day (age_days, 0 = today) is for an equipment, a tanker's
 * stock (for_tanker_stock), a contractor or an employee (issue_to_id). It is open until a slip issues it or a reject
 * closes it (status 5). An issue takes its quantity from the site's tanker (diesel_tankers.diesel_stock).
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

final class DieselModule {
    static final String REQS = "diesel_requisitions";
    static final String TANKERS = "diesel_tankers";
    static final String SLIPS = "diesel_issue_slips";
    static final String FILES = "diesel_slip_files";
    static final String FILE_BASE = "http://erp.example/uploads/diesel/";

    private final Store store;

    private DieselModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        DieselModule m = new DieselModule(stub.store());
        stub.rpc("GET_DAILY_REQUISITION", m::list);
        stub.rpc("DAILY_ISSUE_SLIP", m::slips);
        stub.rpc("DAILY_ISSUE_SLIP_FILES", m::files);
    }

    private static int id(JsonObject o, String key) {
        return Json.intOf(o, key, 0);
    }

    /** The number, 0 when missing (the app's JSON reader refuses NaN). */
    private static double num(JsonObject o, String key) {
        double v = Json.num(o, key);
        return Double.isNaN(v) ? 0 : v;
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    private String name(int empId) {
        JsonObject e = store.employee(empId);
        return e == null ? "" : CoreModule.fullName(e);
    }

    /** Unknown employee 404, site not the employee's 403; null when fine. */
    private JsonObject refuseUser(int empId, int siteId) {
        if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        if (!store.siteIdsOf(empId).contains(siteId)) return StubReply.rpcFail(403, "You are not assigned to this site.");
        return null;
    }

    private static String day(JsonObject r) {
        return LocalDate.now().minusDays(id(r, "age_days")).toString();
    }

    private JsonObject tankerOf(int siteId) {
        return store.find(TANKERS, "site_id", siteId);
    }

    /** {site_id, driver_id, date (yyyy-MM-dd), last_recharge_timestamp, app_version} → data[rows of that site and day] + the site's tanker. */
    JsonObject list(JsonObject body, StubRequest request) {
        int siteId = id(body, "site_id");
        JsonObject refused = refuseUser(id(body, "driver_id"), siteId);
        if (refused != null) return refused;
        String date = Json.str(body, "date").trim();
        JsonArray rows = new JsonArray();
        for (JsonObject r : store.where(REQS, "site_id", siteId)) {
            if (!date.isEmpty() && !day(r).equals(date)) continue;
            rows.add(row(r));
        }
        JsonObject o = StubReply.rpcOk(rows.size() == 0 ? "No requisitions for the day." : "Requisitions fetched.", "data", rows);
        JsonObject t = tankerOf(siteId);
        if (t != null) {
            o.addProperty("tanker_id", id(t, "tanker_id"));
            o.addProperty("diesel_stock", num(t, "diesel_stock"));
            o.addProperty("stock_till_timestamp", System.currentTimeMillis() / 1000);
            o.add("tanker_detail", Json.of("tanker_id", id(t, "tanker_id"), "diesel_stock", num(t, "diesel_stock"),
                    "asset_code", Json.str(t, "asset_code"), "reg_no", Json.str(t, "reg_no")));
        }
        return o;
    }

    private JsonObject row(JsonObject r) {
        JsonObject eq = store.find("store_equipment", "equipment_id", id(r, "equipment_id"));
        boolean km = "Km".equals(Json.str(eq, "unit_name"));
        int site = id(r, "site_id"), dep = id(r, "department_id");
        JsonObject o = Json.of("requisition_id", id(r, "requisition_id"), "created_on", day(r) + " " + Json.str(r, "time"),
                "registered_on", day(r), "site_id", site, "site_name", Json.str(store.site(site), "site_name"),
                "department_id", dep, "department_name", Json.str(store.department(dep), "department_name"),
                "hod_id", id(r, "hod_id"), "hod_name", name(id(r, "hod_id")), "prepared_by_id", id(r, "prepared_by_id"),
                "prepared_by_name", name(id(r, "prepared_by_id")), "approved_by_id", id(r, "hod_id"),
                "approved_by_name", name(id(r, "hod_id")), "is_approved", 1, "status", id(r, "status"),
                "is_daily_requisition", 1, "quantity", num(r, "quantity"),
                "for_tanker_stock", id(r, "for_tanker_stock"),
                "is_diesel_requisition_for_contractor", id(r, "for_contractor"),
                "is_diesel_requisition_for_employee", id(r, "for_employee"),
                "issue_to_id", id(r, "issue_to_id"), "issues_to_name", id(r, "for_employee") == 1 ? name(id(r, "issue_to_id")) : Json.str(r, "issue_to_name"),
                "issue_type", id(r, "for_employee") == 1 ? 2 : id(r, "for_contractor") == 1 ? 1 : 0);
        if (eq != null) {
            Json.put(o, "equipment_id", id(eq, "equipment_id"));
            Json.put(o, "asset_code", Json.str(eq, "asset_code"));
            Json.put(o, "registration_no", km ? Json.str(eq, "reg_no") : "");
            Json.put(o, "nature", Json.str(eq, "specification"));
            Json.put(o, "chassis_no", Json.str(eq, "chassis_no"));
            Json.put(o, "engine_no", Json.str(eq, "engine_no"));
            Json.put(o, "serial_no", Json.str(eq, "serial_no"));
            Json.put(o, "driver_id", id(r, "driver_id"));
            Json.put(o, "driver_name", name(id(r, "driver_id")));
            Json.put(o, "min_running", num(r, "min_running"));
            Json.put(o, "max_running", num(r, "max_running"));
            Json.put(o, "equipment_current_reading", num(eq, "last_reading"));
            Json.put(o, "gps_device_id", id(eq, "gps_device_id"));
        }
        JsonObject s = store.find(SLIPS, "requisition_id", id(r, "requisition_id"));
        if (id(r, "status") == 5 && s != null) {
            List<String> names = new ArrayList<>(), paths = new ArrayList<>();
            for (JsonObject f : store.where(FILES, "issue_slip_id", id(s, "issue_slip_id"))) {
                names.add(Json.str(f, "original_name"));
                paths.add(FILE_BASE + Json.str(f, "file"));
            }
            for (String k : new String[]{"issue_slip_id", "issue_slip_no", "running_threshold_enum", "is_odometer_damage", "reason"}) Json.put(o, k, id(s, k));
            for (String k : new String[]{"quantity_issued", "current_reading", "last_reading", "fuel_meter_reading", "distance_covered", "equipment_tanker_distance"}) Json.put(o, k, num(s, k));
            Json.put(o, "date_on", Json.has(s, "date_on") ? Json.str(s, "date_on") : day(r) + " " + Json.str(s, "time"));
            Json.put(o, "feedback", Json.str(s, "feedback"));
            Json.put(o, "is_rejected_by_driver", id(s, "rejected"));
            Json.put(o, "is_file_uploaded", flag(!names.isEmpty()));
            Json.put(o, "file_name", String.join(",", paths));
            Json.put(o, "file_real_name", String.join(",", names));
        }
        return o;
    }

    /** The open requisition of that kind and key (equipment, or the person for contractor / employee rows), or null. */
    private JsonObject openRequisition(JsonObject item, int siteId) {
        boolean contractor = Json.bool(item, "is_diesel_requisition_for_contractor");
        boolean employee = Json.bool(item, "is_diesel_requisition_for_employee");
        for (JsonObject r : store.table(REQS)) {
            if (id(r, "status") == 5 || !day(r).equals(LocalDate.now().toString())) continue;
            if (siteId != 0 && id(r, "site_id") != siteId) continue;
            if (id(r, "for_tanker_stock") != id(item, "is_for_tanker")) continue;
            if (id(r, "for_contractor") != flag(contractor) || id(r, "for_employee") != flag(employee)) continue;
            boolean match = contractor || employee ? id(r, "issue_to_id") == id(item, "issue_to") : id(r, "equipment_id") == id(item, "equipment_id");
            if (match) return r;
        }
        return null;
    }

    /**
     * {data[issue items {site_id, tanker_id, driver_id, is_for_tanker, the kind flags, local_requisition_id, equipment_id,
     * issue_to, readings, required_quantity, issue_quantity, latitude, longitude, address, timestamp, date_on}, or reject
     * items {REQUEST_TYPE_SENT REJECT_REQUISITION, emp_id, reason_id 1..3, feedback, …}]} → data[slips]. An item sent again
     * (same local_requisition_id, or a reject of a requisition already closed by that reject) gets its first slip back. Refused
     * (nothing saved): unknown employee 404, site 403, no such open requisition 404, a quantity of 0 or above the requested
     * one or above the tanker's stock 400, a reject reason outside 1..3 400.
     */
    JsonObject slips(JsonObject body, StubRequest request) {
        JsonArray items = Json.arr(body, "data");
        if (items == null || items.size() == 0) return StubReply.rpcFail(400, "No issue slip was sent.");
        List<JsonObject[]> todo = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean reject = "REJECT_REQUISITION".equals(Json.str(item, "REQUEST_TYPE_SENT"));
            int empId = id(item, reject ? "emp_id" : "driver_id");
            if (store.employee(empId) == null) return StubReply.rpcFail(404, "Employee not found.");
            JsonObject sent = sentBefore(item, reject);
            if (sent != null) {
                out.add(reply(sent));
                continue;
            }
            int siteId = id(item, "site_id");
            if (!reject) {
                JsonObject refused = refuseUser(empId, siteId);
                if (refused != null) return refused;
            }
            JsonObject r = openRequisition(item, reject ? 0 : siteId);
            if (r == null) return StubReply.rpcFail(404, "No open requisition for this equipment today.");
            if (reject) {
                int reason = id(item, "reason_id");
                if (reason < 1 || reason > 3) return StubReply.rpcFail(400, "reason_id must be 1, 2 or 3.");
            } else {
                double q = num(item, "issue_quantity");
                JsonObject t = store.find(TANKERS, "tanker_id", id(item, "tanker_id"));
                if (!(q > 0)) return StubReply.rpcFail(400, "Issue quantity must be above 0.");
                if (q > num(r, "quantity")) return StubReply.rpcFail(400, "Issue quantity cannot exceed the requested quantity.");
                if (t != null && q > num(t, "diesel_stock")) return StubReply.rpcFail(400, "Not enough diesel in tanker " + Json.str(t, "asset_code") + ".");
            }
            todo.add(new JsonObject[]{item, r});
        }
        for (JsonObject[] p : todo) out.add(reply(save(p[0], p[1])));
        return StubReply.rpcOk(out.size() + " slip(s) saved.", "data", out);
    }

    private JsonObject sentBefore(JsonObject item, boolean reject) {
        for (JsonObject s : store.table(SLIPS)) {
            if (reject && id(s, "rejected") == 1 && id(s, "local_id") == id(item, "requisition_id")
                    && id(s, "equipment_id") == id(item, "equipment_id") && id(s, "issue_to") == id(item, "issue_to")) return s;
            if (!reject && Json.has(item, "local_requisition_id") && Json.str(s, "local_requisition_id").equals(Json.str(item, "local_requisition_id"))
                    && id(s, "equipment_id") == id(item, "equipment_id") && id(s, "issue_to") == id(item, "issue_to")) return s;
        }
        return null;
    }

    private JsonObject save(JsonObject item, JsonObject r) {
        boolean reject = "REJECT_REQUISITION".equals(Json.str(item, "REQUEST_TYPE_SENT"));
        int slipId = store.nextId(SLIPS, "issue_slip_id");
        JsonObject s = Json.of("issue_slip_id", slipId, "issue_slip_no", 7000 + slipId, "requisition_id", id(r, "requisition_id"),
                "site_id", id(r, "site_id"), "equipment_id", id(item, "equipment_id"), "issue_to", id(item, "issue_to"),
                "for_contractor", id(r, "for_contractor"), "for_employee", id(r, "for_employee"), "rejected", flag(reject),
                "date_on", Json.str(item, "date_on"), "latitude", num(item, "latitude"), "longitude", num(item, "longitude"));
        if (reject) {
            Json.put(s, "local_id", id(item, "requisition_id"));
            Json.put(s, "emp_id", id(item, "emp_id"));
            Json.put(s, "reason", id(item, "reason_id"));
            Json.put(s, "feedback", Json.str(item, "feedback"));
        } else {
            for (String k : new String[]{"local_requisition_id", "tanker_id", "driver_id", "running_threshold_enum", "is_odometer_damage"}) Json.put(s, k, Json.str(item, k));
            Json.put(s, "quantity_issued", num(item, "issue_quantity"));
            Json.put(s, "current_reading", num(item, "current_reading"));
            Json.put(s, "last_reading", num(item, "last_reading"));
            Json.put(s, "fuel_meter_reading", num(item, "fuel_meter_reading"));
            Json.put(s, "distance_covered", num(item, "distance_covered"));
            Json.put(s, "equipment_tanker_distance", num(item, "equipment_tanker_distance"));
            JsonObject t = store.find(TANKERS, "tanker_id", id(item, "tanker_id"));
            if (t != null) t.addProperty("diesel_stock", num(t, "diesel_stock") - num(item, "issue_quantity"));
            JsonObject eq = store.find("store_equipment", "equipment_id", id(item, "equipment_id"));
            if (eq != null && num(item, "current_reading") > 0) eq.addProperty("last_reading", num(item, "current_reading"));
        }
        store.table(SLIPS).add(s);
        r.addProperty("status", 5);
        return s;
    }

    private static JsonObject reply(JsonObject s) {
        return Json.of("issue_slip_id", id(s, "issue_slip_id"), "issue_slip_no", id(s, "issue_slip_no"), "equipment_id", id(s, "equipment_id"),
                "issue_to", id(s, "issue_to"), "is_diesel_requisition_for_contractor", id(s, "for_contractor"),
                "is_diesel_requisition_for_employee", id(s, "for_employee"), "date_on", Json.str(s, "date_on"));
    }

    /** Multipart (type 145): REQUEST_TYPE_SENT, issue_slip_id, files[] → path (the last file's); unknown slip 404, no file 400. */
    JsonObject files(JsonObject body, StubRequest request) {
        JsonObject s = store.find(SLIPS, "issue_slip_id", id(body, "issue_slip_id"));
        if (s == null) return StubReply.rpcFail(404, "Issue slip not found.");
        String type = request.header("Content-Type");
        String path = null;
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            for (StubRequest.Part p : request.multipart()) {
                if (p.fileName == null || !p.name.startsWith("files")) continue;
                int fileId = store.nextId(FILES, "file_id");
                String stored = fileId + "_" + p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                store.table(FILES).add(Json.of("file_id", fileId, "issue_slip_id", id(s, "issue_slip_id"), "original_name", p.fileName,
                        "file", stored, "size", p.content.length, "base64", Base64.getEncoder().encodeToString(p.content)));
                path = FILE_BASE + stored;
            }
        }
        if (path == null) return StubReply.rpcFail(400, "No file was uploaded.");
        JsonObject o = StubReply.rpcOk("Files uploaded.");
        o.addProperty("path", path);
        return o;
    }
}
