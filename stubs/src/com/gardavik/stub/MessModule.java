/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Mess, written from the app's callers (activities/mess/MessAdminActivity, MessUserActivity, ui/messplates/
 * MessPlateAdapter, util/JsonMapper parseMesses / parseTotalPlates, base/AppRepository.fetchApprovedMess):
 *   GET /api/mess/MessController/getApprovedMess, /api/mess/messAttendance/getTotalDayPlates,
 *   /api/mess/messAttendance/getEmployeeAttendance; POST /api/mess/messAttendance/addEmployeeAttendance.
 * (GET /api/mess/MessUserController/getUser, the employees of a site, is TaskModule's.)
 * Every route needs "Authorization: Bearer <token>" with a token that /authenticate issued (HTTP 401 otherwise).
 *
 * A mess (messes) of a company on a site serves the meals of its meal slots (meal_slots: name, code and a time of
 * day start_time–end_time, HH:mm:ss). A meal eaten (mess_attendance) is one plate: an employee, a mess, a date and
 * the slot whose times hold the meal's time; one per employee, mess, date and slot. Plates are recorded by a mess
 * admin (an employee with the hr_roles role "Admin", which makes Home show the Scan Meal tile 510) working on the
 * mess's site, who scans the QR code that the eater's Mark Meal screen shows.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MessModule {
    static final String MESSES = "messes";
    static final String SLOTS = "meal_slots";
    static final String PLATES = "mess_attendance";
    /** getTotalDayPlates ?Date= (MessAdminActivity: dd-MM-yyyy). */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ROOT);
    /** getEmployeeAttendance ?MMM-YYYY= (DeviceUtils.getMonthName + "-" + year, e.g. "May-2025"). */
    private static final DateTimeFormatter MONTH = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("MMM-uuuu").toFormatter(Locale.ENGLISH);

    private final Store store;

    private MessModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        MessModule m = new MessModule(stub.store());
        m.prepareSeed();
        stub.route("GET", "/api/mess/MessController/getApprovedMess", m::approvedMesses);
        stub.route("GET", "/api/mess/messAttendance/getTotalDayPlates", m::dayPlates);
        stub.route("POST", "/api/mess/messAttendance/addEmployeeAttendance", m::addPlate);
        stub.route("GET", "/api/mess/messAttendance/getEmployeeAttendance", m::monthPlates);
    }

    // ---- seed: dates relative to today ----

    /** mess_attendance: age_days (days before today, UTC) or month_offset + day (a day of an earlier month) → date. */
    private void prepareSeed() {
        LocalDate today = AttendanceModule.today();
        for (JsonObject p : store.table(PLATES)) {
            if (p.has("age_days")) {
                p.addProperty("date", today.minusDays(id(p, "age_days")).toString());
                p.remove("age_days");
            } else if (p.has("month_offset")) {
                YearMonth ym = YearMonth.from(today).plusMonths(id(p, "month_offset"));
                p.addProperty("date", ym.atDay(Math.min(Math.max(1, id(p, "day")), ym.lengthOfMonth())).toString());
                p.remove("month_offset");
                p.remove("day");
            }
        }
    }

    // ---- small lookups ----

    private static int id(JsonObject row, String key) {
        return Json.intOf(row, key, 0);
    }

    private static JsonObject query(StubRequest request) {
        JsonObject o = new JsonObject();
        request.query.forEach(o::addProperty);
        return o;
    }

    private boolean isAdmin(int empId) {
        return RecruitmentModule.hasRole(store, empId, "Admin");
    }

    /** An approved mess, or null. */
    private JsonObject approvedMess(int messId) {
        JsonObject m = store.find(MESSES, "mess_id", messId);
        return m != null && Json.str(m, "status").equalsIgnoreCase("Approved") ? m : null;
    }

    private List<JsonObject> slots(JsonObject mess) {
        List<JsonObject> out = store.where(SLOTS, "mess_id", id(mess, "mess_id"));
        out.sort(Comparator.comparing(s -> Json.str(s, "start_time")));
        return out;
    }

    /** The slot whose start_time ≤ time < end_time (an end of 23:59:59 takes the rest of the day), or null. */
    private JsonObject slotAt(JsonObject mess, LocalTime time) {
        for (JsonObject s : slots(mess)) {
            LocalTime start = LocalTime.parse(Json.str(s, "start_time"));
            LocalTime end = LocalTime.parse(Json.str(s, "end_time"));
            if (!time.isBefore(start) && (time.isBefore(end) || end.equals(LocalTime.of(23, 59, 59)))) return s;
        }
        return null;
    }

    /** One entry per slot of the mess: {entity{id, name, code, startTime, endTime} (the meal slot), name, totalPlates}. */
    private JsonArray perSlot(JsonObject mess, List<JsonObject> plates) {
        JsonArray a = new JsonArray();
        for (JsonObject s : slots(mess)) {
            long n = plates.stream().filter(p -> id(p, "slot_id") == id(s, "slot_id")).count();
            a.add(Json.of("entity", Json.of("id", id(s, "slot_id"), "name", Json.str(s, "name"), "code", Json.str(s, "code"),
                    "startTime", Json.str(s, "start_time"), "endTime", Json.str(s, "end_time")), "name", Json.str(s, "name"), "totalPlates", n));
        }
        return a;
    }

    /**
     * Token and the ids of a mess request: userId a known employee (404); the mess approved (404) and of a site the
     * employee works on (403); adminOnly: a mess admin (403). Null when fine.
     */
    private StubReply refusal(StubRequest request, int userId, JsonObject mess, boolean adminOnly) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        if (store.employee(userId) == null) return StubReply.refuse(404, "Employee not found.");
        if (mess == null) return StubReply.refuse(404, "Mess not found.");
        if (!store.siteIdsOf(userId).contains(id(mess, "site_id"))) return StubReply.refuse(403, "Employee is not assigned to this mess's site.");
        if (adminOnly && !isAdmin(userId)) return StubReply.refuse(403, "Only a mess admin can do this.");
        return null;
    }

    // ---- routes ----

    /** GET ?companyId&siteId&userId → data[{id, messName, siteId, companyId}]: the approved messes of that company on that site. */
    StubReply approvedMesses(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject q = query(request);
        refused = store.checkIds(store.employee(id(q, "userId")), id(q, "companyId"), id(q, "siteId"));
        if (refused != null) return refused;
        JsonArray a = new JsonArray();
        for (JsonObject m : store.where(MESSES, "site_id", id(q, "siteId"))) {
            if (id(m, "company_id") != id(q, "companyId") || approvedMess(id(m, "mess_id")) == null) continue;
            a.add(Json.of("id", id(m, "mess_id"), "messName", Json.str(m, "mess_name"), "siteId", id(m, "site_id"),
                    "companyId", id(m, "company_id")));
        }
        return StubReply.rest(200, "Success", a);
    }

    /** GET ?Date (dd-MM-yyyy)&messId&userId → data = perSlot of that day's plates in the mess. Mess admin only. */
    StubReply dayPlates(StubRequest request) {
        JsonObject q = query(request);
        JsonObject mess = approvedMess(id(q, "messId"));
        StubReply refused = refusal(request, id(q, "userId"), mess, true);
        if (refused != null) return refused;
        LocalDate day;
        try {
            day = LocalDate.parse(Json.str(q, "Date").trim(), DAY);
        } catch (DateTimeParseException e) {
            return StubReply.refuse(400, "Date must be dd-MM-yyyy.");
        }
        List<JsonObject> plates = new ArrayList<>();
        for (JsonObject p : store.where(PLATES, "mess_id", id(mess, "mess_id"))) if (Json.str(p, "date").equals(day.toString())) plates.add(p);
        return StubReply.rest(200, "Success", perSlot(mess, plates));
    }

    /**
     * {companyId, createdBy, empId, empType "1", messId, siteId, attendanceDate (yyyy-MM-dd'T'HH:mm:ss, then anything)} →
     * data{id, empId, messId, date, meal, code}: one plate for empId in the slot holding attendanceDate's time of day
     * (the app writes the device's clock time with a literal Z, so the time is taken as written). The token's
     * employee is the mess admin who scans (403 otherwise); empId must be of companyId and work on siteId
     * (Store.checkIds); the mess approved, of that company and site (404). Refused: empType other than "1" (400), no
     * readable attendanceDate (400), a time outside every slot (400), a second plate of that slot that day (409).
     */
    StubReply addPlate(StubRequest request) {
        JsonObject body = request.jsonObject();
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        int admin = store.empForToken(request.bearerToken());
        JsonObject mess = approvedMess(id(body, "messId"));
        refused = refusal(request, admin, mess, true);
        if (refused != null) return refused;
        JsonObject emp = store.employee(id(body, "empId"));
        refused = store.checkIds(emp, id(body, "companyId"), id(body, "siteId"));
        if (refused != null) return refused;
        if (id(mess, "site_id") != id(body, "siteId") || id(mess, "company_id") != id(body, "companyId")) {
            return StubReply.refuse(404, "Mess not found on this site.");
        }
        if (!Json.str(body, "empType").trim().equals("1")) return StubReply.refuse(400, "empType must be 1 (employee).");
        LocalDateTime at;
        try {
            String s = Json.str(body, "attendanceDate").trim();
            // The app writes it with android.text.format.DateFormat, which leaves "SSS" as it is: up to the seconds.
            at = LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s);
        } catch (DateTimeParseException e) {
            return StubReply.refuse(400, "attendanceDate must start with yyyy-MM-dd'T'HH:mm:ss.");
        }
        JsonObject slot = slotAt(mess, at.toLocalTime());
        if (slot == null) return StubReply.refuse(400, "No meal is served at " + at.toLocalTime().withNano(0) + ".");
        String date = at.toLocalDate().toString();
        String name = CoreModule.fullName(emp);
        for (JsonObject p : store.where(PLATES, "emp_id", id(emp, "emp_id"))) {
            if (id(p, "mess_id") == id(mess, "mess_id") && id(p, "slot_id") == id(slot, "slot_id") && Json.str(p, "date").equals(date)) {
                return StubReply.refuse(409, name + " has already had " + Json.str(slot, "name") + " on " + date + ".");
            }
        }
        JsonObject p = Json.of("attendance_id", store.nextId(PLATES, "attendance_id"), "mess_id", id(mess, "mess_id"),
                "emp_id", id(emp, "emp_id"), "emp_type", 1, "slot_id", id(slot, "slot_id"), "date", date,
                "time", at.toLocalTime().withNano(0).toString(), "created_by", id(body, "createdBy"), "recorded_by", admin);
        store.table(PLATES).add(p);
        return StubReply.rest(200, Json.str(slot, "name") + " recorded for " + name + ".", Json.of("id", id(p, "attendance_id"),
                "empId", id(emp, "emp_id"), "messId", id(mess, "mess_id"), "date", date, "meal", Json.str(slot, "name"), "code", Json.str(slot, "code")));
    }

    /**
     * GET ?MMM-YYYY (e.g. May-2025)&empId&messId&userId → data{totalPlatesDto (perSlot of the employee's plates in that
     * mess that month), month, year, empId, messId, totalPlates, plates[{date, meal, time}]}. userId must be the token's
     * employee (403); another employee's plates only for a mess admin (403).
     */
    StubReply monthPlates(StubRequest request) {
        JsonObject q = query(request);
        JsonObject mess = approvedMess(id(q, "messId"));
        int userId = id(q, "userId");
        StubReply refused = refusal(request, userId, mess, false);
        if (refused != null) return refused;
        if (!Integer.valueOf(userId).equals(store.empForToken(request.bearerToken()))) return StubReply.refuse(403, "userId is not the signed-in user.");
        int empId = Json.has(q, "empId") ? id(q, "empId") : userId;
        if (store.employee(empId) == null) return StubReply.refuse(404, "Employee not found.");
        if (empId != userId && !isAdmin(userId)) return StubReply.refuse(403, "Only a mess admin can see another employee's plates.");
        YearMonth month;
        try {
            month = YearMonth.parse(Json.str(q, "MMM-YYYY").trim(), MONTH);
        } catch (DateTimeParseException e) {
            return StubReply.refuse(400, "MMM-YYYY must be a month such as May-2025.");
        }
        List<JsonObject> plates = new ArrayList<>();
        for (JsonObject p : store.where(PLATES, "emp_id", empId)) {
            if (id(p, "mess_id") == id(mess, "mess_id") && YearMonth.from(LocalDate.parse(Json.str(p, "date"))).equals(month)) plates.add(p);
        }
        plates.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "date")).thenComparing(p -> Json.str(p, "time")));
        JsonArray list = new JsonArray();
        for (JsonObject p : plates) {
            JsonObject slot = store.find(SLOTS, "slot_id", id(p, "slot_id"));
            list.add(Json.of("date", Json.str(p, "date"), "meal", Json.str(slot, "name"), "time", Json.str(p, "time")));
        }
        return StubReply.rest(200, "Success", Json.of("totalPlatesDto", perSlot(mess, plates), "month", month.getMonthValue(),
                "year", month.getYear(), "empId", empId, "messId", id(mess, "mess_id"), "totalPlates", plates.size(), "plates", list));
    }
}
