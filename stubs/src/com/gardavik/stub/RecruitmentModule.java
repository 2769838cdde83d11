/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Recruitment, written from the app's callers (activities/recruitment/CandidateTrackerActivity,
 * CandidateDetailsActivity, b/candidate/CandidateTrackerAdapter, StatusTrailAdapter, fragments/interview/
 * InterviewScheduleFragment, InterviewStatusDialogFragment, base/AppRepository.fetchRoles, PermissionManager):
 *   POST /api/recruitment/getAllCandidateTracker, /getCandidateTrackerDataById, /saveCandidateTrack;
 *   POST /api/hrm_master/v1/activeInterviewTypes;
 *   GET /api/employee/role_controller/v1/getrolebyemployeeid (the HR roles that decide Home's tiles 510/511/512).
 * The candidate states are workflow_states rows of entity 7, served by TaskModule's POST /api/recruitment/getStates;
 * the interviewers come from TaskModule's GET /api/mess/MessUserController/getUser.
 * Every route needs "Authorization: Bearer <token>" with a token that /authenticate issued (HTTP 401 otherwise).
 *
 * A candidate (candidates) applies to a job opening (job_openings, on a site, with a number of interview rounds);
 * each application is a tracker row (candidate_tracker: its id is the app's formId / the detail's "id", with the
 * status and joining date) with its interview rounds (interview_track). The tracker screens are the HR admins':
 * an employee with the role "Admin" in hr_roles (the role that makes Home show tile 512).
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class RecruitmentModule {
    static final String ROLES = "hr_roles";
    static final String OPENINGS = "job_openings";
    static final String CANDIDATES = "candidates";
    static final String TRACKER = "candidate_tracker";
    static final String TRACK = "interview_track";
    static final String TYPES = "interview_types";
    static final int ENTITY_CANDIDATE = 7;
    /** RequestStatus.REJECTED: the app sends a rejection without an interview entry. */
    static final int REJECTED = 9;

    private final Store store;

    private RecruitmentModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        RecruitmentModule m = new RecruitmentModule(stub.store());
        m.prepareSeed();
        stub.route("POST", "/api/recruitment/getAllCandidateTracker", m::tracker);
        stub.route("POST", "/api/recruitment/getCandidateTrackerDataById", m::detail);
        stub.route("POST", "/api/recruitment/saveCandidateTrack", m::save);
        stub.route("POST", "/api/hrm_master/v1/activeInterviewTypes", m::interviewTypes);
        stub.route("GET", "/api/employee/role_controller/v1/getrolebyemployeeid", m::roles);
    }

    // ---- seed: dates relative to now ----

    private static String stamp(LocalDateTime utc) {
        return AttendanceModule.ROW_TIME.format(utc);
    }

    /** interview_track offset_days + time (HH:mm, UTC) → interview_date; candidate_tracker age_hours → modified_on, doj_offset_days → doj. */
    private void prepareSeed() {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        for (JsonObject t : store.table(TRACK)) {
            if (!t.has("offset_days")) continue;
            LocalTime time = LocalTime.parse(Json.has(t, "time") ? Json.str(t, "time") : "10:00");
            t.addProperty("interview_date", stamp(AttendanceModule.today().plusDays(id(t, "offset_days")).atTime(time)));
            t.remove("offset_days");
            t.remove("time");
        }
        for (JsonObject r : store.table(TRACKER)) {
            if (r.has("age_hours")) {
                r.addProperty("modified_on", stamp(now.minusHours(id(r, "age_hours"))));
                r.remove("age_hours");
            }
            if (r.has("doj_offset_days")) {
                r.addProperty("doj", stamp(AttendanceModule.today().plusDays(id(r, "doj_offset_days")).atStartOfDay()));
                r.remove("doj_offset_days");
            }
        }
    }

    // ---- small lookups ----

    private static int id(JsonObject row, String key) {
        return Json.intOf(row, key, 0);
    }

    /** The employee holds that hr_roles role (ignoring case). */
    static boolean hasRole(Store store, int empId, String roleName) {
        for (JsonObject r : store.where(ROLES, "emp_id", empId)) if (Json.str(r, "role_name").equalsIgnoreCase(roleName)) return true;
        return false;
    }

    private JsonObject state(int stateId) {
        for (JsonObject s : store.where(TaskModule.STATES, "entity_id", ENTITY_CANDIDATE)) if (id(s, "state_id") == stateId) return s;
        return null;
    }

    private List<JsonObject> rounds(JsonObject tracker) {
        List<JsonObject> out = store.where(TRACK, "tracker_id", id(tracker, "id"));
        out.sort(Comparator.comparingInt(t -> id(t, "serial_no")));
        return out;
    }

    private String name(int empId) {
        return CoreModule.fullName(store.employee(empId));
    }

    /** A readable yyyy-MM-dd'T'HH:mm:ss.SSSZ (as the app's DateUtils writes it), else null. */
    private static OffsetDateTime stampOf(String s) {
        try {
            return OffsetDateTime.parse(s.trim(), ReimbursementModule.STAMP);
        } catch (DateTimeParseException e) {
            try {
                return OffsetDateTime.parse(s.trim());
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    /** The id in an {id} object (interviewType, interviewer) or a bare value; 0 when none. */
    private static int nestedId(JsonObject o, String key) {
        JsonObject inner = Json.obj(o, key);
        return inner != null ? id(inner, "id") : id(o, key);
    }

    // ---- who calls ----

    /**
     * Token; userId, companyId (when the route sends it; else the employee's) and siteId checked (Store.checkIds); the
     * tracker routes need an HR admin (403); a write needs userId to be the token's employee (403). Null when fine.
     */
    private StubReply refusal(StubRequest request, JsonObject body, boolean sendsCompany, boolean adminOnly, boolean write) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        int userId = id(body, "userId");
        JsonObject emp = store.employee(userId);
        refused = store.checkIds(emp, sendsCompany ? id(body, "companyId") : id(emp, "company_id"), id(body, "siteId"));
        if (refused != null) return refused;
        if (write && !Integer.valueOf(userId).equals(store.empForToken(request.bearerToken()))) {
            return StubReply.refuse(403, "userId is not the signed-in user.");
        }
        if (adminOnly && !hasRole(store, userId, "Admin")) return StubReply.refuse(403, "Only an HR admin can see the candidate tracker.");
        return null;
    }

    /** The tracker row of candidateId (and openingId, when sent; and id, when sent) on that site and company, or null. */
    private JsonObject findTracker(JsonObject body) {
        for (JsonObject r : store.table(TRACKER)) {
            if (id(r, "candidate_id") != id(body, "candidateId")) continue;
            if (Json.has(body, "id") && id(r, "id") != id(body, "id")) continue;
            if (Json.has(body, "openingId") && id(r, "opening_id") != id(body, "openingId")) continue;
            JsonObject opening = store.find(OPENINGS, "opening_id", id(r, "opening_id"));
            if (opening == null || id(opening, "site_id") != id(body, "siteId")) continue;
            if (Json.has(body, "companyId") && id(opening, "company_id") != id(body, "companyId")) continue;
            return r;
        }
        return null;
    }

    // ---- replies ----

    private JsonObject roundJson(JsonObject t) {
        JsonObject type = store.find(TYPES, "interview_type_id", id(t, "interview_type_id"));
        return Json.of("id", id(t, "track_id"), "serialNo", id(t, "serial_no"), "interviewDate", Json.str(t, "interview_date"),
                "interviewType", Json.of("id", id(t, "interview_type_id"), "name", Json.str(type, "name")),
                "interviewer", Json.of("id", id(t, "interviewer_id"), "name", name(id(t, "interviewer_id"))),
                "remark", Json.str(t, "remark"), "isCleared", Json.bool(t, "is_cleared"));
    }

    /** A tracker row as the list and the detail read it. */
    private JsonObject row(JsonObject r) {
        JsonObject c = store.find(CANDIDATES, "candidate_id", id(r, "candidate_id"));
        JsonObject o = store.find(OPENINGS, "opening_id", id(r, "opening_id"));
        JsonObject s = state(id(r, "status_id"));
        JsonObject dep = store.department(id(o, "department_id"));
        JsonObject des = store.designation(id(o, "designation_id"));
        List<JsonObject> rounds = rounds(r);
        JsonObject last = rounds.isEmpty() ? null : rounds.get(rounds.size() - 1);
        JsonArray track = new JsonArray();
        for (JsonObject t : rounds) track.add(roundJson(t));
        JsonObject lastJson = last == null ? null : roundJson(last);
        return Json.of("id", id(r, "id"), "formId", id(r, "id"), "candidateId", id(r, "candidate_id"),
                "openingId", id(r, "opening_id"), "openingCode", Json.str(o, "opening_code"),
                "name", Json.str(c, "name"), "email", Json.str(c, "email"), "phone", Json.str(c, "phone"),
                "experience", Json.str(c, "experience"), "cctc", Json.str(c, "cctc"), "ectc", Json.str(c, "ectc"),
                "noticePeriod", Json.str(c, "notice_period"), "source", Json.str(c, "source"),
                "positions", id(o, "positions"), "department", Json.str(dep, "department_name"),
                "designation", Json.str(des, "designation_name"),
                "status", Json.str(s, "name"), "statusId", id(r, "status_id"), "rgbCode", Json.str(s, "rgb_code"),
                "interviewCount", id(o, "interview_rounds"),
                "interviewDate", last == null ? "" : Json.str(last, "interview_date"),
                "interviewType", lastJson == null ? "" : Json.str(Json.obj(lastJson, "interviewType"), "name"),
                "interviewer", lastJson == null ? "" : Json.str(Json.obj(lastJson, "interviewer"), "name"),
                "remark", Json.str(r, "remark"), "doj", Json.str(r, "doj"), "modifiedOn", Json.str(r, "modified_on"),
                "interviewTrack", track);
    }

    // ---- routes ----

    /**
     * {pageNo (from 1), pageSize, search, siteId, userId, statusId (optional)} → data{dtoObjectList[row], pageNo, pageSize,
     * totalCount, totalPages}: the applications to openings of that site (and of the user's company), matching search
     * (name, email, phone, opening code or designation, ignoring case) and statusId; last modified first.
     */
    StubReply tracker(StubRequest request) {
        JsonObject body = request.jsonObject();
        StubReply refused = refusal(request, body, false, true, false);
        if (refused != null) return refused;
        int company = id(store.employee(id(body, "userId")), "company_id");
        String search = Json.str(body, "search").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.table(TRACKER)) {
            JsonObject o = store.find(OPENINGS, "opening_id", id(r, "opening_id"));
            if (o == null || id(o, "site_id") != id(body, "siteId") || id(o, "company_id") != company) continue;
            if (Json.has(body, "statusId") && id(r, "status_id") != id(body, "statusId")) continue;
            JsonObject row = row(r);
            String text = String.join("\n", Json.str(row, "name"), Json.str(row, "email"), Json.str(row, "phone"),
                    Json.str(row, "openingCode"), Json.str(row, "designation")).toLowerCase(Locale.ROOT);
            if (search.isEmpty() || text.contains(search)) rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Json.str(row, "modifiedOn")).reversed()
                .thenComparing(row -> id(row, "id")));
        int pageNo = Math.max(1, Json.intOf(body, "pageNo", 1));
        int pageSize = Math.max(1, Json.intOf(body, "pageSize", 20));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) list.add(rows.get(i));
        return StubReply.rest(200, "Success", Json.of("dtoObjectList", list, "pageNo", pageNo, "pageSize", pageSize,
                "totalCount", rows.size(), "totalPages", (rows.size() + pageSize - 1) / pageSize));
    }

    /** {candidateId, companyId, openingId, siteId, userId} → data = the row with its interviewTrack; unknown → 404. */
    StubReply detail(StubRequest request) {
        JsonObject body = request.jsonObject();
        StubReply refused = refusal(request, body, true, true, false);
        if (refused != null) return refused;
        if (!Json.has(body, "candidateId")) return StubReply.refuse(400, "candidateId is required.");
        JsonObject r = findTracker(body);
        if (r == null) return StubReply.refuse(404, "Candidate not found.");
        return StubReply.rest(200, "Success", row(r));
    }

    /**
     * {id (the tracker row, the detail's "id"), candidateId, openingId, siteId, companyId, userId, statusId, doj,
     * interviewTrack[{id, serialNo, interviewDate, interviewType{id}, interviewer{id}, remark, isCleared}]} →
     * data = the row. statusId (a candidate state) becomes the status; doj (yyyy-MM-dd'T'HH:mm:ss.SSSZ) the joining date
     * when sent. A round without id is a new interview (serialNo = the next one): it needs interviewDate, an active
     * interview type of the company and an interviewer of the company working on the site; refused while the last
     * round is not cleared, when all the opening's rounds are recorded, or when the status is closed (Rejected, Offer
     * Accepted). A round with id records its result: isCleared and remark (when sent). HR admin only.
     */
    StubReply save(StubRequest request) {
        JsonObject body = request.jsonObject();
        StubReply refused = refusal(request, body, true, true, true);
        if (refused != null) return refused;
        if (!Json.has(body, "candidateId")) return StubReply.refuse(400, "candidateId is required.");
        JsonObject r = findTracker(body);
        if (r == null) return StubReply.refuse(404, "Candidate not found.");
        if (!Json.has(body, "statusId")) return StubReply.refuse(400, "statusId is required.");
        JsonObject status = state(id(body, "statusId"));
        if (status == null) return StubReply.refuse(400, "Unknown candidate status " + Json.str(body, "statusId") + ".");
        String doj = Json.str(body, "doj").trim();
        if (!doj.isEmpty() && stampOf(doj) == null) return StubReply.refuse(400, "doj must be yyyy-MM-dd'T'HH:mm:ss.SSSZ.");
        JsonObject opening = store.find(OPENINGS, "opening_id", id(r, "opening_id"));
        List<JsonObject> rounds = rounds(r);
        List<JsonObject> added = new ArrayList<>();
        List<JsonObject[]> results = new ArrayList<>();
        JsonArray entries = Json.arr(body, "interviewTrack");
        for (JsonElement e : entries == null ? new JsonArray() : entries) {
            if (!e.isJsonObject()) return StubReply.refuse(400, "interviewTrack entries must be objects.");
            JsonObject t = e.getAsJsonObject();
            if (Json.has(t, "id")) {
                JsonObject old = store.find(TRACK, "track_id", id(t, "id"));
                if (old == null || id(old, "tracker_id") != id(r, "id")) return StubReply.refuse(404, "Interview round not found.");
                results.add(new JsonObject[]{old, t});
                continue;
            }
            int serial = rounds.size() + added.size() + 1;
            JsonObject previous = !added.isEmpty() ? added.get(added.size() - 1) : rounds.isEmpty() ? null : rounds.get(rounds.size() - 1);
            if (Json.bool(state(id(r, "status_id")), "closed")) return StubReply.refuse(400, "The candidate is " + Json.str(state(id(r, "status_id")), "name") + "; no more interviews.");
            if (previous != null && !Json.bool(previous, "is_cleared")) {
                return StubReply.refuse(400, "Round " + id(previous, "serial_no") + " is not cleared yet.");
            }
            if (serial > id(opening, "interview_rounds")) return StubReply.refuse(400, "All " + id(opening, "interview_rounds") + " rounds are recorded.");
            String date = Json.str(t, "interviewDate").trim();
            if (date.isEmpty() || stampOf(date) == null) return StubReply.refuse(400, "interviewDate must be yyyy-MM-dd'T'HH:mm:ss.SSSZ.");
            JsonObject type = store.find(TYPES, "interview_type_id", nestedId(t, "interviewType"));
            if (type == null || !Json.bool(type, "active") || id(type, "company_id") != id(opening, "company_id")) {
                return StubReply.refuse(400, "Select an interview type.");
            }
            int interviewer = nestedId(t, "interviewer");
            JsonObject emp = store.employee(interviewer);
            if (emp == null || id(emp, "company_id") != id(opening, "company_id") || !store.siteIdsOf(interviewer).contains(id(opening, "site_id"))) {
                return StubReply.refuse(400, "Select an interviewer working on this site.");
            }
            added.add(Json.of("track_id", 0, "tracker_id", id(r, "id"), "serial_no", serial, "interview_date", date,
                    "interview_type_id", id(type, "interview_type_id"), "interviewer_id", interviewer,
                    "remark", Json.str(t, "remark").trim(), "is_cleared", Json.bool(t, "isCleared"),
                    "created_by", id(body, "userId")));
        }
        // checks passed: store the rounds, the results and the status
        for (JsonObject a : added) {
            a.addProperty("track_id", store.nextId(TRACK, "track_id"));
            store.table(TRACK).add(a);
        }
        for (JsonObject[] res : results) {
            res[0].addProperty("is_cleared", Json.bool(res[1], "isCleared"));
            if (Json.has(res[1], "remark")) res[0].addProperty("remark", Json.str(res[1], "remark").trim());
            res[0].addProperty("updated_by", id(body, "userId"));
        }
        r.addProperty("status_id", id(status, "state_id"));
        if (!doj.isEmpty()) r.addProperty("doj", doj);
        r.addProperty("modified_on", stamp(LocalDateTime.now(ZoneOffset.UTC).withNano(0)));
        r.addProperty("modified_by", id(body, "userId"));
        return StubReply.rest(200, added.isEmpty() ? "Candidate status updated successfully." : "Interview scheduled successfully.", row(r));
    }

    /** {companyId, siteId, userId} → data[{id, name, description}]: the company's active interview types, by id. */
    StubReply interviewTypes(StubRequest request) {
        JsonObject body = request.jsonObject();
        StubReply refused = refusal(request, body, true, false, false);
        if (refused != null) return refused;
        JsonArray a = new JsonArray();
        for (JsonObject t : store.where(TYPES, "company_id", id(body, "companyId"))) {
            if (Json.bool(t, "active")) {
                a.add(Json.of("id", id(t, "interview_type_id"), "name", Json.str(t, "name"), "description", Json.str(t, "description")));
            }
        }
        return StubReply.rest(200, "Success", a);
    }

    /** GET ?employeeId → data[{roleId, roleName}] (hr_roles); unknown employee 404; another employee than the token's 403. */
    StubReply roles(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        int empId = Json.intOf(Json.of("e", request.query.getOrDefault("employeeId", "")), "e", 0);
        if (store.employee(empId) == null) return StubReply.refuse(404, "Employee not found.");
        if (!Integer.valueOf(empId).equals(store.empForToken(request.bearerToken()))) {
            return StubReply.refuse(403, "employeeId is not the signed-in user.");
        }
        JsonArray a = new JsonArray();
        for (JsonObject r : store.where(ROLES, "emp_id", empId)) {
            a.add(Json.of("roleId", Json.str(r, "role_id"), "roleName", Json.str(r, "role_name")));
        }
        return StubReply.rest(200, "Success", a);
    }
}
