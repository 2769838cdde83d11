/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Planning DPRs (port 8080), written from the app's callers: activities/planning/dpr/DprsActivity (siteList),
 * DprHistoryActivity (siteBoqDprHistory, findBoqResourcesForSite), DprAddActivity (fetchSiteAndSiteChainageBySiteId,
 * fetchBoqsByChainageAndSite, findBoqResourcesForSite, saveSiteBoqDpr), DprHistoryDetailsActivity (saveSiteBoqDpr with
 * the filed DPR's id, deleteSiteBoqDprResource); replies parsed by util/JsonMapper
 * (parseProjects, parseDprs, parseSiteChainages, parseBoqList, parseSiteBoq). The app sends no token and the user's id
 * as userLoginId (kept on a filed DPR), so the site id is what is checked. Success is read as responseCode 200, payload "data".
 *
 * A site (planning_sites) has chainages (planning_chainages); a site chainage BOQ (planning_chainage_boqs: siteId,
 * siteChainageId, boqId, totalQuantity, isApproved) is the work of one BOQ (planning_boqs) on one chainage. The
 * site's resources for a BOQ (planning_boq_resources: resourceId = type 0 labour, 1 material, 2 equipment,
 * 3 sub-contractor, 4 mixed design, 5 POL, with its master object) are what a DPR may use. A DPR (planning_dprs)
 * files work done (quantity) on a site chainage BOQ with its resources (planning_dpr_resources: dprId,
 * resourceType, resourceId = the master's id, quantity); a chainage BOQ's work done is the sum of its DPRs'
 * quantities, work approved the sum over approved DPRs.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class PlanningModule {
    static final String SITES = "planning_sites";
    static final String CHAINAGES = "planning_chainages";
    static final String BOQS = "planning_boqs";
    static final String CHAINAGE_BOQS = "planning_chainage_boqs";
    static final String BOQ_RESOURCES = "planning_boq_resources";
    static final String DPRS = "planning_dprs";
    static final String DPR_RESOURCES = "planning_dpr_resources";
    static final String BASE = "/planning/v1/planning/";
    /** The master object's key per resource type code. */
    static final String[] MASTERS = {"labourMaster", "materialMaster", "equipmentsMaster", "subContractors", "mixedDesign", "polMaster"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ROOT).withZone(ZoneOffset.UTC);

    private final Store store;

    private PlanningModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        PlanningModule m = new PlanningModule(stub.store());
        stub.route("GET", BASE + "siteList", r -> StubReply.rest(200, "Success", m.rows(SITES)));
        stub.route("POST", BASE + "siteBoqDprHistory", m::history);
        stub.route("POST", BASE + "fetchSiteAndSiteChainageBySiteId", m::chainages);
        stub.route("POST", BASE + "fetchBoqsByChainageAndSite", m::boqs);
        stub.route("POST", BASE + "findBoqResourcesForSite", m::boqResources);
        stub.route("POST", BASE + "saveSiteBoqDpr", m::save);
        stub.route("POST", BASE + "deleteSiteBoqDprResource", m::deleteResource);
    }

    private JsonArray rows(String table) {
        JsonArray out = new JsonArray();
        for (JsonObject row : store.table(table)) out.add(row.deepCopy());
        return out;
    }

    /** The site named by the body's "id", or null. */
    JsonObject site(JsonObject body) {
        return store.find(SITES, "id", Json.intOf(body, "id", 0));
    }

    /** {id (site)} → the site's DPRs, newest first, with BOQ and chainage names and the filing day. */
    StubReply history(StubRequest request) {
        JsonObject site = site(request.jsonObject());
        if (site == null) return StubReply.refuse(404, "Site not found.");
        List<JsonObject> dprs = store.where(DPRS, "siteId", Json.intOf(site, "id", 0));
        dprs.sort(Comparator.comparingInt((JsonObject d) -> Json.intOf(d, "id", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject d : dprs) {
            JsonObject row = d.deepCopy();
            JsonObject boq = store.find(BOQS, "id", Json.intOf(d, "boqId", 0));
            row.addProperty("boqName", Json.str(boq, "name"));
            row.addProperty("unit_1", Json.str(boq, "unit_1"));
            row.addProperty("chainageName", Json.str(store.find(CHAINAGES, "id", Json.intOf(d, "chainageId", 0)), "chainageName"));
            row.addProperty("dprFilingDate", DAY.format(Instant.ofEpochMilli(d.get("dprFilingDate").getAsLong())));
            out.add(row);
        }
        return StubReply.rest(200, "Success", out);
    }

    /** {id (site)} → the site with its chainages under siteChainages. */
    StubReply chainages(StubRequest request) {
        JsonObject site = site(request.jsonObject());
        if (site == null) return StubReply.refuse(404, "Site not found.");
        JsonObject data = site.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject c : store.where(CHAINAGES, "siteId", Json.intOf(site, "id", 0))) list.add(c.deepCopy());
        data.add("siteChainages", list);
        return StubReply.rest(200, "Success", data);
    }

    /** {id (site), chainageId} → the BOQs worked on that chainage, each with its site chainage BOQ. */
    StubReply boqs(StubRequest request) {
        JsonObject body = request.jsonObject();
        JsonObject site = site(body);
        if (site == null) return StubReply.refuse(404, "Site not found.");
        JsonArray out = new JsonArray();
        for (JsonObject cb : store.where(CHAINAGE_BOQS, "siteId", Json.intOf(site, "id", 0))) {
            if (Json.intOf(cb, "siteChainageId", 0) != Json.intOf(body, "chainageId", -1)) continue;
            JsonObject boq = store.find(BOQS, "id", Json.intOf(cb, "boqId", 0)).deepCopy();
            JsonArray cbs = new JsonArray();
            cbs.add(chainageBoq(cb, false));
            boq.add("siteChainageBoqs", cbs);
            out.add(boq);
        }
        return StubReply.rest(200, "Success", out);
    }

    /** A site chainage BOQ with its names and work totals; with its DPRs and their resources when withDprs. */
    JsonObject chainageBoq(JsonObject cb, boolean withDprs) {
        JsonObject out = cb.deepCopy();
        out.addProperty("boqName", Json.str(store.find(BOQS, "id", Json.intOf(cb, "boqId", 0)), "name"));
        out.addProperty("chainageName", Json.str(store.find(CHAINAGES, "id", Json.intOf(cb, "siteChainageId", 0)), "chainageName"));
        double done = 0, approved = 0;
        JsonArray dprs = new JsonArray();
        for (JsonObject d : store.where(DPRS, "siteChainageBoqId", Json.intOf(cb, "id", 0))) {
            done += Json.num(d, "quantity");
            if (Json.bool(d, "isApproved")) approved += Json.num(d, "quantity");
            JsonObject dpr = d.deepCopy();
            JsonArray resources = new JsonArray();
            for (JsonObject r : store.where(DPR_RESOURCES, "dprId", Json.intOf(d, "id", 0))) {
                JsonObject res = r.deepCopy();
                int type = Json.intOf(r, "resourceType", -1);
                if (type >= 0 && type < MASTERS.length) res.add(MASTERS[type], master(d, type, Json.intOf(r, "resourceId", 0)));
                resources.add(res);
            }
            dpr.add("siteBoqDprResources", resources);
            dprs.add(dpr);
        }
        out.addProperty("totalWorkDone", done);
        out.addProperty("totalWorkApproved", approved);
        if (withDprs) out.add("siteBoqDprs", dprs);
        return out;
    }

    /** The master object of the DPR's site BOQ resource of this type and master id. */
    JsonObject master(JsonObject dpr, int type, int masterId) {
        for (JsonObject r : store.where(BOQ_RESOURCES, "siteId", Json.intOf(dpr, "siteId", 0))) {
            JsonObject m = Json.obj(r, MASTERS[type]);
            if (Json.intOf(r, "boqId", 0) == Json.intOf(dpr, "boqId", 0) && Json.intOf(r, "resourceId", -1) == type
                    && m != null && Json.intOf(m, "id", 0) == masterId) return m.deepCopy();
        }
        return null;
    }

    /** The site chainage BOQ of a site, chainage and BOQ, or null. */
    JsonObject findChainageBoq(int siteId, int chainageId, int boqId) {
        for (JsonObject cb : store.where(CHAINAGE_BOQS, "siteId", siteId)) {
            if (Json.intOf(cb, "siteChainageId", 0) == chainageId && Json.intOf(cb, "boqId", 0) == boqId) return cb;
        }
        return null;
    }

    /**
     * {id (site), chainageId, boqId} → the BOQ with the chainage BOQ's totals (totalQuantity, totalWorkDone,
     * totalWorkApproved), the site's resources for it (siteBoqResources) and the chainage BOQ with its DPRs.
     */
    StubReply boqResources(StubRequest request) {
        JsonObject body = request.jsonObject();
        JsonObject site = site(body);
        if (site == null) return StubReply.refuse(404, "Site not found.");
        int siteId = Json.intOf(site, "id", 0);
        int boqId = Json.intOf(body, "boqId", 0);
        JsonObject cb = findChainageBoq(siteId, Json.intOf(body, "chainageId", 0), boqId);
        if (cb == null) return StubReply.refuse(404, "BoQ not found on this chainage.");
        JsonObject data = store.find(BOQS, "id", boqId).deepCopy();
        JsonObject chainageBoq = chainageBoq(cb, true);
        data.addProperty("totalQuantity", Json.num(cb, "totalQuantity"));
        data.add("totalWorkDone", chainageBoq.get("totalWorkDone"));
        data.add("totalWorkApproved", chainageBoq.get("totalWorkApproved"));
        JsonArray resources = new JsonArray();
        for (JsonObject r : store.where(BOQ_RESOURCES, "siteId", siteId)) {
            if (Json.intOf(r, "boqId", 0) == boqId) resources.add(r.deepCopy());
        }
        data.add("siteBoqResources", resources);
        JsonArray cbs = new JsonArray();
        cbs.add(chainageBoq);
        data.add("siteChainageBoqs", cbs);
        return StubReply.rest(200, "Success", data);
    }

    /**
     * {id (site), userLoginId, siteBoqDprs[{siteChainageBoqId, boqId, quantity, totalWorkDone, totalWorkApproved,
     * dprFilingDate, description, siteBoqDprResources[{resourceType, resourceId, quantity}]}]} → files each DPR
     * (not approved) with its resources. Refused: an unknown site, a chainage BOQ not of the site and BOQ, work done
     * not above 0 or above the chainage BOQ's remaining work.
     */
    StubReply save(StubRequest request) {
        JsonObject body = request.jsonObject();
        JsonObject site = site(body);
        if (site == null) return StubReply.refuse(404, "Site not found.");
        int siteId = Json.intOf(site, "id", 0);
        JsonArray in0 = Json.arr(body, "siteBoqDprs");
        if (in0 == null) return StubReply.error(400, "siteBoqDprs missing");
        JsonArray ids = new JsonArray();
        for (JsonElement e : in0) {
            JsonObject in = e.getAsJsonObject();
            if (Json.has(in, "id")) {
                StubReply refused = update(siteId, in);
                if (refused != null) return refused;
                ids.add(Json.intOf(in, "id", 0));
                continue;
            }
            JsonObject cb = store.find(CHAINAGE_BOQS, "id", Json.intOf(in, "siteChainageBoqId", 0));
            if (cb == null || Json.intOf(cb, "siteId", 0) != siteId || Json.intOf(cb, "boqId", 0) != Json.intOf(in, "boqId", -1)) {
                return StubReply.refuse(404, "BoQ not found on this chainage.");
            }
            double quantity = Json.num(in, "quantity");
            double remaining = Json.num(cb, "totalQuantity") - Json.num(chainageBoq(cb, false), "totalWorkDone");
            if (!(quantity > 0)) return StubReply.refuse(400, "Please enter work done.");
            if (quantity > remaining) return StubReply.refuse(400, "Work done exceeds the remaining work.");
            int dprId = store.nextId(DPRS, "id");
            store.table(DPRS).add(Json.of("id", dprId, "siteId", siteId, "boqId", Json.intOf(cb, "boqId", 0),
                    "chainageId", Json.intOf(cb, "siteChainageId", 0), "siteChainageBoqId", Json.intOf(cb, "id", 0),
                    "quantity", quantity, "totalWorkDone", Json.num(in, "totalWorkDone"),
                    "totalWorkApproved", Json.num(in, "totalWorkApproved"), "isApproved", false,
                    "dprFilingDate", in.get("dprFilingDate").getAsLong(), "description", Json.str(in, "description"),
                    "status", 0, "userLoginId", Json.intOf(body, "userLoginId", 0)));
            JsonArray resources = Json.arr(in, "siteBoqDprResources");
            for (JsonElement re : resources == null ? new JsonArray() : resources) {
                JsonObject r = re.getAsJsonObject();
                store.table(DPR_RESOURCES).add(Json.of("id", store.nextId(DPR_RESOURCES, "id"), "dprId", dprId,
                        "resourceType", Json.intOf(r, "resourceType", -1), "resourceId", Json.intOf(r, "resourceId", 0),
                        "quantity", Json.num(r, "quantity"), "isApproved", 0));
            }
            ids.add(dprId);
        }
        return StubReply.rest(200, "DPR saved successfully.", ids);
    }

    /**
     * A filed DPR edited (a siteBoqDprs entry with its "id"): its quantity and description change, resources with an
     * "id" (of this DPR) get their new quantity, the others are added. Refused: a DPR not of the site 404, a resource
     * not of the DPR 404, work done not above 0 or above the remaining work with this DPR's own quantity given back
     * 400. Null when saved.
     */
    StubReply update(int siteId, JsonObject in) {
        JsonObject dpr = store.find(DPRS, "id", Json.intOf(in, "id", 0));
        if (dpr == null || Json.intOf(dpr, "siteId", 0) != siteId) return StubReply.refuse(404, "DPR not found.");
        int dprId = Json.intOf(dpr, "id", 0);
        JsonObject cb = store.find(CHAINAGE_BOQS, "id", Json.intOf(dpr, "siteChainageBoqId", 0));
        double quantity = Json.num(in, "quantity");
        double remaining = Json.num(cb, "totalQuantity") - Json.num(chainageBoq(cb, false), "totalWorkDone") + Json.num(dpr, "quantity");
        if (!(quantity > 0)) return StubReply.refuse(400, "Please enter work done.");
        if (quantity > remaining) return StubReply.refuse(400, "Work done exceeds the remaining work.");
        JsonArray resources = Json.arr(in, "siteBoqDprResources");
        if (resources == null) resources = new JsonArray();
        for (JsonElement re : resources) {
            JsonObject r = store.find(DPR_RESOURCES, "id", Json.intOf(re.getAsJsonObject(), "id", 0));
            if (Json.has(re.getAsJsonObject(), "id") && (r == null || Json.intOf(r, "dprId", 0) != dprId)) return StubReply.refuse(404, "Resource not found.");
        }
        dpr.addProperty("quantity", quantity);
        dpr.addProperty("description", Json.str(in, "description"));
        for (JsonElement re : resources) {
            JsonObject r = re.getAsJsonObject();
            if (Json.has(r, "id")) {
                store.find(DPR_RESOURCES, "id", Json.intOf(r, "id", 0)).addProperty("quantity", Json.num(r, "quantity"));
                continue;
            }
            store.table(DPR_RESOURCES).add(Json.of("id", store.nextId(DPR_RESOURCES, "id"), "dprId", dprId,
                    "resourceType", Json.intOf(r, "resourceType", -1), "resourceId", Json.intOf(r, "resourceId", 0),
                    "quantity", Json.num(r, "quantity"), "isApproved", 0));
        }
        return null;
    }

    /** {id, resourceType} → removes the DPR resource of that id and type; 404 "Resource not found." when there is none. */
    StubReply deleteResource(StubRequest request) {
        JsonObject body = request.jsonObject();
        JsonObject r = store.find(DPR_RESOURCES, "id", Json.intOf(body, "id", 0));
        if (r == null || Json.intOf(r, "resourceType", -1) != Json.intOf(body, "resourceType", -2)) return StubReply.refuse(404, "Resource not found.");
        store.table(DPR_RESOURCES).remove(r);
        return StubReply.rest(200, "Resource deleted.", null);
    }
}
