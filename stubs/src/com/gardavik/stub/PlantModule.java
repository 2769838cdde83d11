/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Plant and machinery states, written from the app's callers: equipment/PlantEquipmentViewModel (the site's plants
 * and machines, parsed by parse/equipment/EquipmentParseTask), equipment/EquipmentStateViewModel (the state lists,
 * parsed by parse/equipment/StateListTask; multipart upload type 148; the state change). These REST calls carry
 * Basic auth from the saved user name and password: checked by basicUser against the seed users (email, password).
 * Success is read as responseCode 200; the list and state replies are read only when they have "data".
 *
 * A plant or machine (pnm_equipments, is_plant) of a site is in one state: pnm_plant_states for plants,
 * pnm_equipment_states for machines (id, name, rgbCode, isActive, companyId). A state change (pnm_state_changes)
 * moves it to the new state; its files are those uploaded before (pnm_files).
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

final class PlantModule {
    static final String EQUIPMENTS = "pnm_equipments";
    static final String PLANT_STATES = "pnm_plant_states";
    static final String EQUIPMENT_STATES = "pnm_equipment_states";
    static final String FILES = "pnm_files";
    static final String CHANGES = "pnm_state_changes";

    private final Store store;

    private PlantModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        PlantModule m = new PlantModule(stub.store());
        stub.route("POST", "/api/equipment/v1/sitewise_equipments_plants", m::list);
        stub.route("GET", "/api/plant/v1/get_plant_states", r -> m.states(r, PLANT_STATES));
        stub.route("GET", "/api/equipmentstate/v1/active_equipment_state_list", r -> m.states(r, EQUIPMENT_STATES));
        stub.route("POST", "/api/sites/v1/upload_files", m::upload);
        stub.route("POST", "/plant/v1/plant_state_mapping", r -> m.changeState(r, true));
        stub.route("POST", "/api/equipment/v1/equipment_state_mapping", r -> m.changeState(r, false));
    }

    /** The seed user whose email and password the request's Basic header carries, or null. */
    static JsonObject basicUser(Store store, StubRequest request) {
        String[] basic = request.basicCredentials();
        if (basic == null) return null;
        JsonObject user = store.userByEmail(basic[0]);
        if (user == null || !CoreModule.passwordMatches(Json.str(user, "password"), basic[1])) return null;
        return user;
    }

    /** HTTP 401 unless the Basic header names a seed user with the right password; null when it does. */
    static StubReply refuseWithoutBasic(Store store, StubRequest request) {
        return basicUser(store, request) == null ? StubReply.error(401, "Unauthorized") : null;
    }

    /**
     * {specifyType 2 plants | 1 machines, plantPageNo|equipmentPageNo (from 1), plantPageLength|equipmentPageLength,
     * siteId, search} → data.plants | data.equipments: the site's items whose name, asset code or reg no contain
     * the search, one page, in id order.
     */
    StubReply list(StubRequest request) {
        JsonObject user = basicUser(store, request);
        if (user == null) return StubReply.error(401, "Unauthorized");
        JsonObject body = request.jsonObject();
        boolean plants = Json.intOf(body, "specifyType", 0) == 2;
        String prefix = plants ? "plant" : "equipment";
        int siteId = Json.intOf(body, "siteId", 0);
        if (store.site(siteId) == null) return StubReply.refuse(404, "Site not found.");
        if (!store.siteIdsOf(Json.intOf(user, "emp_id", 0)).contains(siteId)) {
            return StubReply.refuse(403, "Employee is not assigned to this site.");
        }
        int page = Math.max(1, Json.intOf(body, prefix + "PageNo", 1));
        int length = Math.max(1, Json.intOf(body, prefix + "PageLength", 10));
        String search = Json.str(body, "search").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : store.table(EQUIPMENTS)) {
            if (Json.bool(e, "is_plant") != plants || Json.intOf(e, "site_id", 0) != siteId) continue;
            String text = (Json.str(e, "name") + " " + Json.str(e, "asset_code") + " " + Json.str(e, "reg_no")).toLowerCase(Locale.ROOT);
            if (!search.isEmpty() && !text.contains(search)) continue;
            found.add(e);
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * length; i < Math.min(found.size(), page * length); i++) rows.add(row(found.get(i)));
        return StubReply.rest(200, "Success", Json.of(plants ? "plants" : "equipments", rows, "total", found.size()));
    }

    private JsonObject row(JsonObject e) {
        boolean plant = Json.bool(e, "is_plant");
        JsonObject state = store.find(plant ? PLANT_STATES : EQUIPMENT_STATES, "id", Json.intOf(e, "state_id", 0));
        JsonObject site = store.site(Json.intOf(e, "site_id", 0));
        JsonObject r = Json.of("id", Json.intOf(e, "id", 0), "name", Json.str(e, "name"), "assetCode", Json.str(e, "asset_code"),
                "regNo", Json.str(e, "reg_no"), "isActive", true, "isPlant", plant,
                "manufacture", Json.of("id", 1, "name", Json.str(e, "manufacture")),
                "model", Json.of("id", 1, "name", Json.str(e, "model")),
                "equipmentcategory", Json.of("id", 1, "name", Json.str(e, "category"),
                        "fueltype", Json.of("id", 1, "name", Json.str(e, "fuel_type")),
                        "outputunit", Json.of("id", 1, "name", Json.str(e, "output_unit"), "description", Json.str(e, "output_unit"))),
                "chassisNo", Json.str(e, "chassis_no"), "engineNo", Json.str(e, "engine_no"), "serialNo", Json.str(e, "serial_no"),
                "capacity", Json.str(e, "capacity"), "isOwned", Json.bool(e, "is_owned"), "owner", Json.str(e, "owner"),
                "onBoardingDate", (long) Json.num(e, "on_boarding_date"), "lastReading", Json.num(e, "last_reading"),
                "site", Json.of("id", Json.intOf(e, "site_id", 0), "name", site == null ? "" : Json.str(site, "site_name")));
        r.add(plant ? "plantState" : "equipmentstate", Json.of("id", Json.intOf(state, "id", 0),
                "name", Json.str(state, "name"), "rgbCode", Json.str(state, "rgbCode")));
        return r;
    }

    /** GET → data[{id, name, rgbCode, isActive, companyId}]: the active states of the user's company. */
    StubReply states(StubRequest request, String table) {
        JsonObject user = basicUser(store, request);
        if (user == null) return StubReply.error(401, "Unauthorized");
        int companyId = Json.intOf(store.employee(Json.intOf(user, "emp_id", 0)), "company_id", 0);
        JsonArray out = new JsonArray();
        for (JsonObject s : store.table(table)) {
            if (Json.bool(s, "isActive") && Json.intOf(s, "companyId", 0) == companyId) out.add(s.deepCopy());
        }
        return StubReply.rest(200, "Success", out);
    }

    /** Multipart type 148: files (one part per file), uploadedBy (emp id) → data[] the new file ids. */
    StubReply upload(StubRequest request) {
        JsonObject user = basicUser(store, request);
        if (user == null) return StubReply.error(401, "Unauthorized");
        List<StubRequest.Part> parts = request.multipart();
        int uploadedBy;
        try {
            uploadedBy = Integer.parseInt(StubRequest.textFields(parts).getOrDefault("uploadedBy", ""));
        } catch (NumberFormatException e) {
            throw new StubRequest.BadRequest("uploadedBy is not a number");
        }
        if (uploadedBy != Json.intOf(user, "emp_id", 0)) return StubReply.refuse(403, "Files must be uploaded by the signed-in employee.");
        JsonArray ids = new JsonArray();
        for (StubRequest.Part p : parts) {
            if (!p.name.equals("files") || p.fileName == null) continue;
            int id = store.nextId(FILES, "id");
            store.table(FILES).add(Json.of("id", id, "file", p.fileName, "uploaded_by", uploadedBy,
                    "base64", Base64.getEncoder().encodeToString(p.content)));
            ids.add(id);
        }
        if (ids.size() == 0) return StubReply.refuse(400, "No files uploaded.");
        return StubReply.rest(200, "Files uploaded.", ids);
    }

    /**
     * {plantId|equipmentId, plantStateId|equipmentStateId, description, fileIds[], changedBy, siteId, companyId}:
     * moves the item to the new state and keeps the change with its remark and files.
     */
    StubReply changeState(StubRequest request, boolean plant) {
        JsonObject user = basicUser(store, request);
        if (user == null) return StubReply.error(401, "Unauthorized");
        JsonObject body = request.jsonObject();
        int changedBy = Json.intOf(body, "changedBy", 0);
        if (changedBy != Json.intOf(user, "emp_id", 0)) return StubReply.refuse(403, "The change must be made by the signed-in employee.");
        StubReply refused = store.checkIds(store.employee(changedBy), Json.intOf(body, "companyId", 0), Json.intOf(body, "siteId", 0));
        if (refused != null) return refused;
        JsonObject item = store.find(EQUIPMENTS, "id", Json.intOf(body, plant ? "plantId" : "equipmentId", 0));
        if (item == null || Json.bool(item, "is_plant") != plant || Json.intOf(item, "site_id", 0) != Json.intOf(body, "siteId", 0)) {
            return StubReply.refuse(404, (plant ? "Plant" : "Equipment") + " not found on this site.");
        }
        JsonObject state = store.find(plant ? PLANT_STATES : EQUIPMENT_STATES, "id", Json.intOf(body, plant ? "plantStateId" : "equipmentStateId", 0));
        if (state == null || !Json.bool(state, "isActive")) return StubReply.refuse(404, "State not found.");
        if (Json.str(body, "description").trim().isEmpty()) return StubReply.refuse(400, "Description is required.");
        JsonArray fileIds = Json.arr(body, "fileIds");
        if (fileIds == null || fileIds.size() == 0) return StubReply.refuse(400, "Files are required.");
        for (JsonElement f : fileIds) {
            if (store.find(FILES, "id", f.getAsInt()) == null) return StubReply.refuse(404, "File not found: " + f);
        }
        item.addProperty("state_id", Json.intOf(state, "id", 0));
        store.table(CHANGES).add(Json.of("id", store.nextId(CHANGES, "id"), "equipment_id", Json.intOf(item, "id", 0),
                "state_id", Json.intOf(state, "id", 0), "description", Json.str(body, "description"), "file_ids", fileIds,
                "changed_by", changedBy, "changed_on", System.currentTimeMillis()));
        return StubReply.rest(200, "State updated.", null);
    }
}
