/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Scheduled services of plants and machines, written from the app's callers: service/ServiceListViewModel (the
 * open / machine and closed / plant lists, rows parsed by parse/equipment/service/DueTaskParseTask; a service's
 * info, parsed by ServiceParseTask), service/CancelJobCardViewModel (cancel a job card) and base/LookupViewModel
 * (the service filter's service states, parsed by StringListTask, and service types, by ItemListTask; the plants and
 * machines filter's machinery categories, by loader/plant/PlantListTask; the plant and machine states are
 * PlantModule's). These REST calls carry Basic auth from the saved user name and password, checked by
 * PlantModule.basicUser. Success is read as responseCode 200; lists and info only when they have "data".
 *
 * A service (pnm_services) of a plant or machine (PlantModule's pnm_equipments) has a request type (RequestType
 * code), a service type (pnm_service_types), a state (a code of pnm_service_states), its due tasks
 * (pnm_service_tasks, one job card), engineers (pnm_service_engineers: an employee, or an outside one) and files
 * (pnm_service_files). Cancelling the job card moves the service to state Canceled. The plants and machines filter
 * (FormViewModel.submit) asks for the machinery categories (pnm_machinery_categories) of its site.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ServiceModule {
    static final String SERVICES = "pnm_services";
    static final String TYPES = "pnm_service_types";
    static final String STATES = "pnm_service_states";
    static final String TASKS = "pnm_service_tasks";
    static final String ENGINEERS = "pnm_service_engineers";
    static final String FILES = "pnm_service_files";
    static final String CANCELED = "Canceled";

    private final Store store;

    private ServiceModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        ServiceModule m = new ServiceModule(stub.store());
        stub.route("POST", "/api/planForService/v1/mobileScheduledServiceList", m::list);
        stub.route("GET", "/api/service/v1/service_info/{id}", m::info);
        stub.route("POST", "/api/service/v1/cancel_jobcard", m::cancel);
        stub.route("GET", "/api/planForService/v1/service_state_list", m::states);
        stub.route("GET", "/api/servicetype/v1/active_servicetypelist", m::types);
        stub.route("GET", "/api/equipmentcategory/v1/active_machinery_categories/{siteId}", m::categories);
    }

    private JsonObject equipment(JsonObject service) {
        return store.find(PlantModule.EQUIPMENTS, "id", Json.intOf(service, "equipment_id", 0));
    }

    private JsonObject equipmentState(JsonObject e) {
        return store.find(Json.bool(e, "is_plant") ? PlantModule.PLANT_STATES : PlantModule.EQUIPMENT_STATES, "id", Json.intOf(e, "state_id", 0));
    }

    private StubReply refuseSite(JsonObject user, int siteId) {
        if (store.site(siteId) == null) return StubReply.refuse(404, "Site not found.");
        if (!store.siteIdsOf(Json.intOf(user, "emp_id", 0)).contains(siteId)) {
            return StubReply.refuse(403, "Employee is not assigned to this site.");
        }
        return null;
    }

    /**
     * {isPlant, pageNo (from 1), pageSize, siteId, type (request type code), serviceType (id), serviceState (code),
     * equipState (plant / machine state id), name} → data[]: the site's services of plants or machines that fit
     * every given filter and whose service name, plant / machine name or asset code contain the name; one page.
     */
    StubReply list(StubRequest request) {
        JsonObject user = PlantModule.basicUser(store, request);
        if (user == null) return StubReply.error(401, "Unauthorized");
        JsonObject body = request.jsonObject();
        int siteId = Json.intOf(body, "siteId", 0);
        StubReply refused = refuseSite(user, siteId);
        if (refused != null) return refused;
        boolean plants = Json.bool(body, "isPlant");
        String type = Json.str(body, "type");
        int serviceType = Json.intOf(body, "serviceType", 0);
        String state = Json.str(body, "serviceState");
        int equipState = Json.intOf(body, "equipState", 0);
        String name = Json.str(body, "name").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : store.table(SERVICES)) {
            JsonObject e = equipment(s);
            if (Json.bool(e, "is_plant") != plants || Json.intOf(e, "site_id", 0) != siteId) continue;
            if (!type.isEmpty() && !type.equals(Json.str(s, "type"))) continue;
            if (serviceType != 0 && serviceType != Json.intOf(s, "service_type_id", 0)) continue;
            if (!state.isEmpty() && !state.equals(Json.str(s, "state"))) continue;
            if (equipState != 0 && equipState != Json.intOf(e, "state_id", 0)) continue;
            String text = (Json.str(s, "service_name") + " " + Json.str(e, "name") + " " + Json.str(e, "asset_code")).toLowerCase(Locale.ROOT);
            if (!name.isEmpty() && !text.contains(name)) continue;
            found.add(s);
        }
        int page = Math.max(1, Json.intOf(body, "pageNo", 1));
        int size = Math.max(1, Json.intOf(body, "pageSize", 10));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) rows.add(row(found.get(i)));
        return StubReply.rest(200, "Success", rows);
    }

    private JsonObject row(JsonObject s) {
        JsonObject e = equipment(s);
        JsonObject state = equipmentState(e);
        return Json.of("serviceId", Json.intOf(s, "id", 0), "serviceName", Json.str(s, "service_name"),
                "serviceType", Json.str(store.find(TYPES, "id", Json.intOf(s, "service_type_id", 0)), "name"),
                "serviceState", Json.str(s, "state"), "type", Json.str(s, "type"),
                "equipmentId", Json.intOf(e, "id", 0), "assetCode", Json.str(e, "asset_code"), "regNo", Json.str(e, "reg_no"),
                "manufacturer", Json.str(e, "manufacture"), "category", Json.str(e, "category"), "model", Json.str(e, "model"),
                "machineState", Json.of("id", Json.intOf(state, "id", 0), "name", Json.str(state, "name"), "rgbCode", Json.str(state, "rgbCode")),
                "dueDate", (long) Json.num(s, "due_date"), "rescheduledDate", (long) Json.num(s, "rescheduled_date"),
                "recoveryDate", (long) Json.num(s, "recovery_date"), "updateOn", (long) Json.num(s, "update_on"));
    }

    /**
     * GET /{id} → data{id, jobcardNo, comment, dueDate, recoveryDate, modifiedDate, isExternalServiceEngineerRequest,
     * hasSubJobcard, equipment | plant, equipmentStateChangeDataDTO, equipmentServiceDueTasks,
     * serviceEngineerMappingDTOs, serviceFileDTOs} of a service on one of the user's sites.
     */
    StubReply info(StubRequest request) {
        JsonObject user = PlantModule.basicUser(store, request);
        if (user == null) return StubReply.error(401, "Unauthorized");
        JsonObject s = store.find(SERVICES, "id", Json.intOf(Json.of("id", request.pathParams.get("id")), "id", 0));
        if (s == null) return StubReply.refuse(404, "Service not found.");
        JsonObject e = equipment(s);
        StubReply refused = refuseSite(user, Json.intOf(e, "site_id", 0));
        if (refused != null) return refused;
        boolean plant = Json.bool(e, "is_plant");
        boolean external = Json.bool(s, "external_engineer_request");
        JsonObject state = equipmentState(e);
        JsonObject site = store.site(Json.intOf(e, "site_id", 0));
        JsonObject item = Json.of("id", Json.intOf(e, "id", 0), "name", Json.str(e, "name"), "assetCode", Json.str(e, "asset_code"),
                "regNo", Json.str(e, "reg_no"), "isActive", true, "isPlant", plant,
                "manufacture", Json.of("id", 1, "name", Json.str(e, "manufacture")), "model", Json.of("id", 1, "name", Json.str(e, "model")),
                "equipmentcategory", Json.of("id", 1, "name", Json.str(e, "category")),
                "serialNo", Json.str(e, "serial_no"), "chassisNo", Json.str(e, "chassis_no"), "engineNo", Json.str(e, "engine_no"),
                "capacity", Json.str(e, "capacity"), "isOwned", Json.bool(e, "is_owned"), "owner", Json.str(e, "owner"),
                "site", Json.of("id", Json.intOf(e, "site_id", 0), "name", Json.str(site, "site_name")));
        item.add(plant ? "plantState" : "equipmentstate", Json.of("id", Json.intOf(state, "id", 0), "name", Json.str(state, "name"),
                "rgbCode", Json.str(state, "rgbCode")));
        JsonArray tasks = new JsonArray();
        for (JsonObject t : store.where(TASKS, "service_id", Json.intOf(s, "id", 0))) {
            tasks.add(Json.of("id", Json.intOf(t, "id", 0), "name", Json.str(t, "name"), "actionMsg", Json.str(t, "action_msg"),
                    "jobcardNo", Json.intOf(s, "jobcard_no", 0), "taskType", Json.str(t, "task_type"),
                    "partQuantity", Json.num(t, "part_quantity"), "issuedQuantity", Json.num(t, "issued_quantity"),
                    "item", Json.of("itemId", Json.intOf(t, "item_id", 0), "name", Json.str(t, "item_name"), "code", Json.str(t, "item_code"),
                            "type", 1, "useInMechanical", true)));
        }
        JsonArray engineers = new JsonArray();
        for (JsonObject g : store.where(ENGINEERS, "service_id", Json.intOf(s, "id", 0))) {
            if (external) {
                engineers.add(Json.of("id", Json.intOf(g, "id", 0), "name", Json.str(g, "name"), "contactDetails", Json.str(g, "contact"),
                        "companyName", Json.str(g, "company_name"), "companyAddress", Json.str(g, "company_address"),
                        "enggLocalAddress", Json.str(g, "local_address"), "rate", Json.num(g, "rate"), "unit", Json.str(g, "unit"),
                        "siteId", Json.intOf(e, "site_id", 0)));
            } else {
                JsonObject emp = store.employee(Json.intOf(g, "emp_id", 0));
                JsonObject dept = store.department(Json.intOf(emp, "department_id", 0));
                engineers.add(Json.of("id", Json.intOf(g, "id", 0), "employeeName", Json.str(emp, "first_name") + " " + Json.str(emp, "last_name"),
                        "employeeCode", Json.str(emp, "employee_code"), "emailId", Json.str(emp, "email"), "phoneNo", Json.str(emp, "phone_no"),
                        "departmentId", Json.intOf(emp, "department_id", 0), "departmentName", Json.str(dept, "department_name")));
            }
        }
        JsonArray files = new JsonArray();
        for (JsonObject f : store.where(FILES, "service_id", Json.intOf(s, "id", 0))) {
            files.add(Json.of("fileName", Json.str(f, "file_name"), "path", Json.str(f, "path"), "createdOn", (long) Json.num(f, "created_on")));
        }
        JsonObject changedBy = store.employee(Json.intOf(s, "state_changed_by", 0));
        JsonObject data = Json.of("id", Json.intOf(s, "id", 0), "jobcardNo", Json.intOf(s, "jobcard_no", 0), "comment", Json.str(s, "comment"),
                "dueDate", (long) Json.num(s, "due_date"), "recoveryDate", (long) Json.num(s, "recovery_date"),
                "modifiedDate", (long) Json.num(s, "update_on"), "isExternalServiceEngineerRequest", external,
                "hasSubJobcard", false, plant ? "plant" : "equipment", item,
                "equipmentStateChangeDataDTO", Json.of("changedBy", changedBy == null ? null
                        : Json.of("employeeName", Json.str(changedBy, "first_name") + " " + Json.str(changedBy, "last_name")),
                        "description", Json.str(s, "state_change_remark")),
                "equipmentServiceDueTasks", tasks, "serviceEngineerMappingDTOs", engineers, "serviceFileDTOs", files);
        return StubReply.rest(200, "Success", data);
    }

    /**
     * {serviceId, employeeId, siteId, plantId | equipmentId}: the signed-in employee, holding JOBCARD_CANCEL on the
     * site (pnm_permissions), cancels the job card of a service of that plant or machine that is not already
     * cancelled or ready; the service moves to Canceled.
     */
    StubReply cancel(StubRequest request) {
        JsonObject user = PlantModule.basicUser(store, request);
        if (user == null) return StubReply.error(401, "Unauthorized");
        JsonObject body = request.jsonObject();
        int empId = Json.intOf(body, "employeeId", 0);
        if (empId != Json.intOf(user, "emp_id", 0)) return StubReply.refuse(403, "The job card must be cancelled by the signed-in employee.");
        int siteId = Json.intOf(body, "siteId", 0);
        StubReply refused = refuseSite(user, siteId);
        if (refused != null) return refused;
        JsonObject s = store.find(SERVICES, "id", Json.intOf(body, "serviceId", 0));
        JsonObject e = s == null ? null : equipment(s);
        boolean plant = Json.bool(e, "is_plant");
        if (e == null || Json.intOf(e, "site_id", 0) != siteId || Json.intOf(body, plant ? "plantId" : "equipmentId", 0) != Json.intOf(e, "id", 0)) {
            return StubReply.refuse(404, "Service not found for this " + (plant ? "plant" : "equipment") + " on this site.");
        }
        boolean allowed = false;
        for (JsonObject p : store.where("pnm_permissions", "emp_id", empId)) {
            if (Json.intOf(p, "site_id", 0) == siteId && Json.str(p, "permissions").contains("\"JOBCARD_CANCEL\"")) allowed = true;
        }
        if (!allowed) return StubReply.refuse(403, "You may not cancel job cards on this site.");
        String state = Json.str(s, "state");
        if (state.equals(CANCELED) || state.equals("Ready")) return StubReply.refuse(400, "This job card can no longer be cancelled.");
        s.addProperty("state", CANCELED);
        s.addProperty("update_on", System.currentTimeMillis());
        return StubReply.rest(200, "Job card cancelled.", null);
    }

    /** GET → data[] the service state codes, in their order. */
    StubReply states(StubRequest request) {
        if (PlantModule.basicUser(store, request) == null) return StubReply.error(401, "Unauthorized");
        JsonArray out = new JsonArray();
        for (JsonObject s : store.table(STATES)) out.add(Json.str(s, "code"));
        return StubReply.rest(200, "Success", out);
    }

    /** GET → data[{id, name, companyId, isActive}]: the active service types of the user's company. */
    StubReply types(StubRequest request) {
        JsonObject user = PlantModule.basicUser(store, request);
        if (user == null) return StubReply.error(401, "Unauthorized");
        int companyId = Json.intOf(store.employee(Json.intOf(user, "emp_id", 0)), "company_id", 0);
        JsonArray out = new JsonArray();
        for (JsonObject t : store.table(TYPES)) {
            if (Json.bool(t, "isActive") && Json.intOf(t, "companyId", 0) == companyId) out.add(t.deepCopy());
        }
        return StubReply.rest(200, "Success", out);
    }

    /**
     * GET /{siteId} → data[{id, name, isPlant}]: the active categories that the site's plants and machines have (site 0,
     * no site picked in the filter: the user's sites); unknown site 404, not the user's 403.
     */
    StubReply categories(StubRequest request) {
        JsonObject user = PlantModule.basicUser(store, request);
        if (user == null) return StubReply.error(401, "Unauthorized");
        int siteId = Json.intOf(Json.of("id", request.pathParams.get("siteId")), "id", -1);
        List<Integer> sites = store.siteIdsOf(Json.intOf(user, "emp_id", 0));
        if (siteId != 0) {
            StubReply refused = refuseSite(user, siteId);
            if (refused != null) return refused;
            sites = List.of(siteId);
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : store.table("pnm_machinery_categories")) {
            boolean used = false;
            for (JsonObject e : store.table(PlantModule.EQUIPMENTS)) {
                if (sites.contains(Json.intOf(e, "site_id", 0)) && Json.str(e, "category").equals(Json.str(c, "name"))) used = true;
            }
            if (used && Json.bool(c, "isActive")) out.add(Json.of("id", Json.intOf(c, "id", 0), "name", Json.str(c, "name"), "isPlant", Json.bool(c, "isPlant")));
        }
        return StubReply.rest(200, "Success", out);
    }
}
