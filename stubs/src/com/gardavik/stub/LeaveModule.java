/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * HR leave and the pay slip, written from the app's callers:
 *   POST /api/payroll/v1/leave/emp/details (leave/LeaveSummaryViewModel, LeaveStatusActivity, LeaveAdapter,
 *     BalanceLeaveAdapter),
 *   POST /api/payroll/v1/leave/all-emp/details (leave/LeaveListViewModel, HRLeaveRequestActivity, LeaveRequestAdapter),
 *   POST /api/payroll/v1/leave/emp/authorise (LeaveStatusActivity.cancelLeave, ApproveLeaveActivity.authorizeLeave),
 *   POST /api/payroll/v1/leave/emp-leave-trace (LeaveStatusActivity, HRLeaveRequestActivity, LeaveTrailAdapter),
 *   POST /api/payroll/hrm/api/leave_type/v1/all_leave_types and POST /api/payroll/v1/leave/emp/add
 *     (ApplyForLeaveActivity),
 *   GET /api/payroll/paySlip/getEmpPaySlip, getEmpPaySlipPdf, sendEmpPaySlipEmail (activities/hr/PaySlipActivity).
 * Every one of them needs "Authorization: Bearer <token>" with a token that /authenticate issued (HTTP 401 otherwise).
 *
 * Tables (stubs/seed.json): leave_types (per company; days_per_year = the yearly entitlement; paid false =
 * leave without pay, which has no balance), leave_entitlements (emp_id, leave_type_id, days: overrides
 * days_per_year), leave_applications, salary_structures (monthly figures per emp_id); leave_trail and
 * payslip_emails fill at run time. Seeded applications give month_offset (0 = the current month, -1 = the
 * previous one) and from_day/to_day (1-28) instead of dates, so the seed does not go stale; register() turns
 * them into dates and writes their trail.
 *
 * An application is Pending until its one approver (employees.reporting_to of the applicant) moves it to
 * Approved, PartiallyApproved (narrower approved dates) or Rejected, or the applicant moves it to Cancelled;
 * nothing moves after that. Days are calendar days, both ends counted. The days an application holds against
 * the balance: Pending and Approved its applied days, PartiallyApproved its approved days, Rejected and
 * Cancelled none. Approved days are also written to leave_days (the table AttendanceModule's month list reads
 * as "Leave"), and the pay slip counts leave from there.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class LeaveModule {
    static final String TYPES = "leave_types";
    static final String ENTITLEMENTS = "leave_entitlements";
    static final String APPLICATIONS = "leave_applications";
    static final String TRAIL = "leave_trail";
    static final String SALARIES = "salary_structures";
    static final String EMAILS = "payslip_emails";

    /** leaveStatus values, as LeaveAdapter / LeaveRequestAdapter / LeaveTrailAdapter compare them (ignoring case). */
    static final String PENDING = AttendanceModule.PENDING;
    static final String APPROVED = AttendanceModule.APPROVED;
    static final String PARTIALLY_APPROVED = AttendanceModule.PARTIALLY_APPROVED;
    static final String REJECTED = AttendanceModule.REJECTED;
    static final String CANCELLED = "Cancelled";

    /** push_type of the leave notifications (1-6 are the store's, 8 the OD's). */
    static final int PUSH_LEAVE = 9;

    private final Store store;

    private LeaveModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        LeaveModule m = new LeaveModule(stub.store());
        m.prepareSeed();
        stub.route("POST", "/api/payroll/v1/leave/emp/details", m::myLeaves);
        stub.route("POST", "/api/payroll/v1/leave/all-emp/details", m::teamLeaves);
        stub.route("POST", "/api/payroll/v1/leave/emp/authorise", m::authorise);
        stub.route("POST", "/api/payroll/v1/leave/emp-leave-trace", m::trail);
        stub.route("POST", "/api/payroll/hrm/api/leave_type/v1/all_leave_types", m::leaveTypes);
        stub.route("POST", "/api/payroll/v1/leave/emp/add", m::apply);
        stub.route("GET", "/api/payroll/paySlip/getEmpPaySlip", m::paySlip);
        stub.route("GET", "/api/payroll/paySlip/getEmpPaySlipPdf", m::paySlipPdf);
        stub.route("GET", "/api/payroll/paySlip/sendEmpPaySlipEmail", m::paySlipEmail);
    }

    private static String now() {
        return AttendanceModule.TIME.format(LocalDateTime.now(ZoneOffset.UTC).withNano(0));
    }

    // ---- seed ----

    /** Dates from month_offset/from_day/to_day; created_on 3 days before the start (not after now); the trail. */
    private void prepareSeed() {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        for (JsonObject a : store.table(APPLICATIONS)) {
            if (!a.has("from_day")) continue;
            YearMonth ym = YearMonth.from(AttendanceModule.today()).plusMonths(Json.intOf(a, "month_offset", 0));
            LocalDate from = ym.atDay(Json.intOf(a, "from_day", 1));
            LocalDate to = ym.atDay(Json.intOf(a, "to_day", Json.intOf(a, "from_day", 1)));
            for (String k : new String[]{"month_offset", "from_day", "to_day"}) a.remove(k);
            a.addProperty("applied_from", AttendanceModule.DAY.format(from));
            a.addProperty("applied_to", AttendanceModule.DAY.format(to));
            JsonObject emp = store.employee(Json.intOf(a, "emp_id", 0));
            a.addProperty("company_id", Json.intOf(emp, "company_id", 0));
            LocalDateTime created = from.minusDays(3).atTime(9, 0);
            if (created.isAfter(now.minusHours(3))) created = now.minusHours(3);
            a.addProperty("created_on", AttendanceModule.TIME.format(created));
            String status = Json.str(a, "leave_status");
            a.addProperty("leave_status", PENDING);
            addTrail(a, PENDING, Json.intOf(a, "emp_id", 0), Json.str(a, "reason"), AttendanceModule.TIME.format(created));
            if (!status.equals(PENDING)) {
                int by = status.equals(CANCELLED) ? Json.intOf(a, "emp_id", 0) : Json.intOf(a, "authorized_by", 0);
                decide(a, status, by, Json.str(a, "authorize_remarks"), from, to,
                        AttendanceModule.TIME.format(created.plusHours(2)));
            }
        }
    }

    // ---- records ----

    private JsonObject type(int typeId) {
        return store.find(TYPES, "leave_type_id", typeId);
    }

    private static boolean paid(JsonObject type) {
        return type == null || !type.has("paid") || Json.bool(type, "paid");
    }

    private static LocalDate date(JsonObject o, String key) {
        try {
            return LocalDate.parse(Json.str(o, key).trim(), AttendanceModule.DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int days(LocalDate from, LocalDate to) {
        return (int) ChronoUnit.DAYS.between(from, to) + 1;
    }

    /** The dates an application holds (applied; approved when partly approved), or null when it holds none. */
    private static LocalDate[] liveRange(JsonObject a) {
        String s = Json.str(a, "leave_status");
        if (s.equals(PENDING) || s.equals(APPROVED)) return new LocalDate[]{date(a, "applied_from"), date(a, "applied_to")};
        if (s.equals(PARTIALLY_APPROVED)) return new LocalDate[]{date(a, "approved_from"), date(a, "approved_to")};
        return null;
    }

    private static int heldDays(JsonObject a) {
        LocalDate[] r = liveRange(a);
        return r == null ? 0 : days(r[0], r[1]);
    }

    /** leave_entitlements row of the employee and type, else the type's days_per_year. */
    private int entitled(int empId, JsonObject type) {
        int typeId = Json.intOf(type, "leave_type_id", 0);
        for (JsonObject e : store.where(ENTITLEMENTS, "emp_id", empId)) {
            if (Json.intOf(e, "leave_type_id", 0) == typeId) return Json.intOf(e, "days", 0);
        }
        return Json.intOf(type, "days_per_year", 0);
    }

    /** Days the employee's applications of that type starting in that year hold. */
    private int held(int empId, int typeId, int year) {
        int n = 0;
        for (JsonObject a : store.where(APPLICATIONS, "emp_id", empId)) {
            LocalDate from = date(a, "applied_from");
            if (Json.intOf(a, "leave_type_id", 0) == typeId && from != null && from.getYear() == year) n += heldDays(a);
        }
        return n;
    }

    private static boolean overlapsMonth(JsonObject a, YearMonth ym) {
        LocalDate from = date(a, "applied_from");
        LocalDate to = date(a, "applied_to");
        return from != null && to != null && !from.isAfter(ym.atEndOfMonth()) && !to.isBefore(ym.atDay(1));
    }

    /** A row of both lists (LeaveSummaryViewModel and LeaveListViewModel read the keys they need). */
    private JsonObject entry(JsonObject a) {
        JsonObject type = type(Json.intOf(a, "leave_type_id", 0));
        JsonObject emp = store.employee(Json.intOf(a, "emp_id", 0));
        LocalDate from = date(a, "applied_from");
        LocalDate to = date(a, "applied_to");
        return Json.of("id", Json.intOf(a, "leave_id", 0),
                "empId", Json.intOf(a, "emp_id", 0),
                "empName", CoreModule.fullName(emp),
                "empCode", Json.str(emp, "employee_code"),
                "empImageUrl", Json.str(emp, "image_url"),
                "designation", store.designationName(emp),
                "leaveType", Json.str(type, "name"),
                "leaveTypeId", Json.intOf(a, "leave_type_id", 0),
                "leaveTypeName", Json.str(type, "name"),
                "leaveTypeCode", Json.str(type, "code"),
                "appliedFromDate", Json.str(a, "applied_from"),
                "appliedToDate", Json.str(a, "applied_to"),
                "approvedFromDate", Json.str(a, "approved_from"),
                "approvedToDate", Json.str(a, "approved_to"),
                "noOfLeave", from == null || to == null ? 0 : days(from, to),
                "leaveReason", Json.str(a, "reason"),
                "leaveStatus", Json.str(a, "leave_status"),
                "createdOn", Json.str(a, "created_on"));
    }

    private static JsonObject page(List<JsonObject> rows, int pageNo, int pageSize, JsonObject reply) {
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNo * pageSize; i++) list.add(rows.get(i));
        reply.add("paginationDTOList", list);
        reply.addProperty("pageNo", pageNo);
        reply.addProperty("pageSize", pageSize);
        reply.addProperty("totalCount", rows.size());
        reply.addProperty("totalPages", (rows.size() + pageSize - 1) / pageSize);
        return reply;
    }

    private static JsonObject listReply() {
        return Json.of("responseCode", 200, "status", 200, "success", true, "responseDescription", "Success", "message", "Success");
    }

    /** month/year/leaveTypeId: from "filter" (where the app sends them), else top level. */
    private static String filterValue(JsonObject body, String key) {
        JsonObject filter = Json.obj(body, "filter");
        return Json.has(filter, key) ? Json.str(filter, key).trim() : Json.str(body, key).trim();
    }

    /** The month asked for; null when month/year are not 1-12 / a year. */
    private static YearMonth month(JsonObject body) {
        LocalDate today = AttendanceModule.today();
        try {
            String m = filterValue(body, "month");
            String y = filterValue(body, "year");
            return YearMonth.of(y.isEmpty() ? today.getYear() : Integer.parseInt(y), m.isEmpty() ? today.getMonthValue() : Integer.parseInt(m));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A leaveTypeId filter: 0 (all) when empty or not a number. */
    private static int number(String s) {
        try {
            return s.isEmpty() ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject a) -> Json.str(a, "applied_from"))
                .thenComparingInt(a -> Json.intOf(a, "leave_id", 0)).reversed();
    }

    // ---- my leaves and balances ----

    /**
     * {userId, siteId, companyId, pageNo, pageSize, filter{month, year, leaveTypeId}} → success true,
     * paginationDTOList[entry] (the user's applications overlapping that month, of that type when given; newest
     * first; paged), remainingLeaves{leave[{type{id, name, code}, leaveCount}]} and appliedLeaves{leave[…]} per
     * paid leave type of the company for that year.
     */
    StubReply myLeaves(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int userId = Json.intOf(body, "userId", 0);
        JsonObject user = store.employee(userId);
        refused = store.checkIds(user, Json.intOf(body, "companyId", 0), Json.intOf(body, "siteId", 0));
        if (refused != null) return refused;
        YearMonth ym = month(body);
        if (ym == null) return StubReply.refuse(400, "month (1-12) and year must be numbers.");
        int typeId = number(filterValue(body, "leaveTypeId"));

        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : store.where(APPLICATIONS, "emp_id", userId)) {
            if (overlapsMonth(a, ym) && (typeId == 0 || Json.intOf(a, "leave_type_id", 0) == typeId)) mine.add(a);
        }
        mine.sort(newestFirst());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : mine) rows.add(entry(a));

        JsonArray remaining = new JsonArray();
        JsonArray applied = new JsonArray();
        for (JsonObject t : store.where(TYPES, "company_id", Json.intOf(user, "company_id", 0))) {
            if (!paid(t)) continue;
            int id = Json.intOf(t, "leave_type_id", 0);
            JsonObject ref = Json.of("id", id, "name", Json.str(t, "name"), "code", Json.str(t, "code"));
            int held = held(userId, id, ym.getYear());
            remaining.add(Json.of("type", ref, "leaveCount", entitled(userId, t) - held));
            applied.add(Json.of("type", ref.deepCopy(), "leaveCount", held));
        }
        JsonObject reply = page(rows, Math.max(1, Json.intOf(body, "pageNo", 1)), positive(Json.intOf(body, "pageSize", 20)), listReply());
        reply.add("remainingLeaves", Json.of("leave", remaining));
        reply.add("appliedLeaves", Json.of("leave", applied));
        return StubReply.ok(reply);
    }

    private static int positive(int pageSize) {
        return pageSize > 0 ? pageSize : 20;
    }

    // ---- the approver's list ----

    /**
     * {userId, siteId, companyId, pageNo, pageSize, filter{month, year, leaveTypeId, search}} → success true,
     * paginationDTOList[entry]: applications made on that site by the employees whose reporting_to is userId,
     * overlapping that month, of that type when given, whose name or code contains search (ignoring case);
     * newest first; paged.
     */
    StubReply teamLeaves(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int userId = Json.intOf(body, "userId", 0);
        int siteId = Json.intOf(body, "siteId", 0);
        refused = store.checkIds(store.employee(userId), Json.intOf(body, "companyId", 0), siteId);
        if (refused != null) return refused;
        YearMonth ym = month(body);
        if (ym == null) return StubReply.refuse(400, "month (1-12) and year must be numbers.");
        int typeId = number(filterValue(body, "leaveTypeId"));
        String search = filterValue(body, "search").toLowerCase(Locale.ROOT);

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject a : store.table(APPLICATIONS)) {
            JsonObject emp = store.employee(Json.intOf(a, "emp_id", 0));
            if (emp == null || Json.intOf(emp, "reporting_to", 0) != userId || Json.intOf(a, "site_id", 0) != siteId) continue;
            if (!overlapsMonth(a, ym) || (typeId != 0 && Json.intOf(a, "leave_type_id", 0) != typeId)) continue;
            if (!search.isEmpty() && !CoreModule.fullName(emp).toLowerCase(Locale.ROOT).contains(search)
                    && !Json.str(emp, "employee_code").toLowerCase(Locale.ROOT).contains(search)) continue;
            matches.add(a);
        }
        matches.sort(newestFirst());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : matches) rows.add(entry(a));
        return StubReply.ok(page(rows, Math.max(1, Json.intOf(body, "pageNo", 1)), positive(Json.intOf(body, "pageSize", 20)), listReply()));
    }

    // ---- state changes ----

    private void addTrail(JsonObject a, String status, int by, String remarks, String when) {
        boolean applicant = by == Json.intOf(a, "emp_id", 0);
        boolean dated = status.equals(PENDING) || status.equals(APPROVED) || status.equals(PARTIALLY_APPROVED);
        store.table(TRAIL).add(Json.of("trail_id", store.nextId(TRAIL, "trail_id"),
                "leave_id", Json.intOf(a, "leave_id", 0),
                "level_name", applicant ? "Applicant" : "Reporting Manager",
                "level_code", applicant ? "EMP" : "L1",
                "leave_status", status,
                "remarks", remarks,
                "approved_from", !dated ? "" : status.equals(PENDING) ? Json.str(a, "applied_from") : Json.str(a, "approved_from"),
                "approved_to", !dated ? "" : status.equals(PENDING) ? Json.str(a, "applied_to") : Json.str(a, "approved_to"),
                "updated_by", by,
                "created_on", when));
    }

    /** Moves a Pending application to its next state, writes the trail entry and the approved leave_days. */
    private void decide(JsonObject a, String status, int by, String remarks, LocalDate from, LocalDate to, String when) {
        a.addProperty("leave_status", status);
        boolean approved = status.equals(APPROVED) || status.equals(PARTIALLY_APPROVED);
        if (approved) {
            a.addProperty("approved_from", AttendanceModule.DAY.format(from));
            a.addProperty("approved_to", AttendanceModule.DAY.format(to));
        }
        a.addProperty(status.equals(CANCELLED) ? "cancelled_by" : "authorized_by", by);
        a.addProperty("authorize_remarks", remarks);
        a.addProperty("updated_on", when);
        addTrail(a, status, by, remarks, when);
        if (!approved) return;
        JsonObject type = type(Json.intOf(a, "leave_type_id", 0));
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            store.table(AttendanceModule.LEAVES).add(Json.of("leave_id", store.nextId(AttendanceModule.LEAVES, "leave_id"),
                    "emp_id", Json.intOf(a, "emp_id", 0),
                    "date", AttendanceModule.DAY.format(d),
                    "leave_type", Json.str(type, "name"),
                    "leave_type_id", Json.intOf(a, "leave_type_id", 0),
                    "application_id", Json.intOf(a, "leave_id", 0)));
        }
    }

    /**
     * {leaveId, approvedFromDate, approvedToDate (yyyy-MM-dd), remarks, leaveStatus, authorizeBy} → responseCode
     * 200, data{id, leaveStatus, approvedFromDate, approvedToDate}. Only a Pending application moves: to Cancelled
     * by its applicant; to Approved (the applied dates), PartiallyApproved (the approved dates: inside the applied
     * ones and fewer days) or Rejected by the applicant's reporting_to. authorizeBy must be the token's employee.
     * Writes the trail entry and notifies the other party (the applicant, or the approver of a cancellation).
     */
    StubReply authorise(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        JsonObject a = store.find(APPLICATIONS, "leave_id", Json.intOf(body, "leaveId", 0));
        if (a == null) return StubReply.refuse(404, "Leave request not found.");
        int by = Json.intOf(body, "authorizeBy", 0);
        JsonObject actor = store.employee(by);
        if (actor == null) return StubReply.refuse(404, "Employee not found.");
        if (by != store.empForToken(request.bearerToken())) return StubReply.refuse(403, "authorizeBy is not the signed-in user.");
        int empId = Json.intOf(a, "emp_id", 0);
        JsonObject emp = store.employee(empId);
        String wanted = Json.str(body, "leaveStatus").trim().replace(" ", "").replace("_", "");
        String next = null;
        for (String s : new String[]{APPROVED, PARTIALLY_APPROVED, REJECTED, CANCELLED}) if (s.equalsIgnoreCase(wanted)) next = s;
        if (next == null) return StubReply.refuse(400, "leaveStatus must be Approved, PartiallyApproved, Rejected or Cancelled.");
        if (next.equals(CANCELLED) ? by != empId : by != Json.intOf(emp, "reporting_to", 0)) {
            return StubReply.refuse(403, next.equals(CANCELLED) ? "Only the applicant can cancel this leave request."
                    : "You are not the approver of this leave request.");
        }
        String current = Json.str(a, "leave_status");
        if (!current.equals(PENDING)) return StubReply.refuse(400, "Leave request is already " + current + ".");

        LocalDate from = date(a, "applied_from");
        LocalDate to = date(a, "applied_to");
        if (next.equals(PARTIALLY_APPROVED)) {
            LocalDate f = date(body, "approvedFromDate");
            LocalDate t = date(body, "approvedToDate");
            if (f == null || t == null || t.isBefore(f) || f.isBefore(from) || t.isAfter(to) || days(f, t) >= days(from, to)) {
                return StubReply.refuse(400, "approvedFromDate/approvedToDate (yyyy-MM-dd) must lie within " + from + " to " + to
                        + " and cover fewer days.");
            }
            from = f;
            to = t;
        }
        decide(a, next, by, Json.str(body, "remarks"), from, to, now());

        int notify = next.equals(CANCELLED) ? Json.intOf(emp, "reporting_to", 0) : empId;
        int siteId = Json.intOf(a, "site_id", 0);
        String label = next.equals(PARTIALLY_APPROVED) ? "partially approved" : next.toLowerCase(Locale.ROOT);
        if (store.employee(notify) != null) {
            JsonObject site = store.site(siteId);
            store.addNotification(notify, siteId, Json.of("push_type", PUSH_LEAVE,
                    "module", "leave",
                    "id", Json.intOf(a, "leave_id", 0),
                    "no", Json.intOf(a, "leave_id", 0),
                    "last_status", "Leave of " + Json.str(a, "applied_from") + " to " + Json.str(a, "applied_to") + " " + label,
                    "leave_status", next,
                    "department_id", Json.intOf(emp, "department_id", 0),
                    "site_id", siteId,
                    "site_name", Json.str(site, "site_name"),
                    "employee_id", empId,
                    "employee_name", CoreModule.fullName(emp),
                    "status_updated_by_id", by,
                    "status_updated_by_name", CoreModule.fullName(actor),
                    "status_updated_by_designation", store.designationName(actor),
                    "item_details", new JsonArray(),
                    "next_action_party", new JsonArray()));
        }
        return StubReply.rest(200, "Leave request " + label + ".", Json.of("id", Json.intOf(a, "leave_id", 0),
                "leaveStatus", next, "approvedFromDate", Json.str(a, "approved_from"), "approvedToDate", Json.str(a, "approved_to")));
    }

    // ---- trail ----

    /**
     * {userId, siteId, companyId, leaveId, userType USER|ADMIN} → responseCode 200, data{empLeaveTraceData[{id,
     * level{name, code}, leaveStatus, remarks, approvedFromDate, approvedToDate, updatedBy (name), createdOn
     * yyyy-MM-dd HH:mm:ss}]} oldest first. USER: the user's own application; ADMIN: one of an employee whose
     * reporting_to is the user.
     */
    StubReply trail(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int userId = Json.intOf(body, "userId", 0);
        refused = store.checkIds(store.employee(userId), Json.intOf(body, "companyId", 0), Json.intOf(body, "siteId", 0));
        if (refused != null) return refused;
        JsonObject a = store.find(APPLICATIONS, "leave_id", Json.intOf(body, "leaveId", 0));
        if (a == null) return StubReply.refuse(404, "Leave request not found.");
        String userType = Json.str(body, "userType").trim().toUpperCase(Locale.ROOT);
        int empId = Json.intOf(a, "emp_id", 0);
        if (userType.equals("USER") ? empId != userId
                : !userType.equals("ADMIN") || Json.intOf(store.employee(empId), "reporting_to", 0) != userId) {
            return StubReply.refuse(userType.equals("USER") || userType.equals("ADMIN") ? 403 : 400,
                    userType.equals("USER") || userType.equals("ADMIN") ? "This leave request is not yours to see." : "userType must be USER or ADMIN.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : store.where(TRAIL, "leave_id", Json.intOf(a, "leave_id", 0))) {
            list.add(Json.of("id", Json.intOf(t, "trail_id", 0),
                    "level", Json.of("name", Json.str(t, "level_name"), "code", Json.str(t, "level_code")),
                    "leaveStatus", Json.str(t, "leave_status"),
                    "remarks", Json.str(t, "remarks"),
                    "approvedFromDate", Json.str(t, "approved_from"),
                    "approvedToDate", Json.str(t, "approved_to"),
                    "updatedBy", CoreModule.fullName(store.employee(Json.intOf(t, "updated_by", 0))),
                    "createdOn", Json.str(t, "created_on")));
        }
        return StubReply.rest(200, "Success", Json.of("empLeaveTraceData", list));
    }

    // ---- apply ----

    /** {companyId} → responseCode 200, data{dtoObjectList[{id, name, abbreviation}]} of that company. */
    StubReply leaveTypes(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        int companyId = Json.intOf(request.jsonObject(), "companyId", 0);
        JsonArray list = new JsonArray();
        for (JsonObject t : store.where(TYPES, "company_id", companyId)) {
            list.add(Json.of("id", Json.intOf(t, "leave_type_id", 0), "name", Json.str(t, "name"), "abbreviation", Json.str(t, "code")));
        }
        if (list.size() == 0) return StubReply.refuse(404, "Company not found.");
        return StubReply.rest(200, "Success", Json.of("dtoObjectList", list));
    }

    /**
     * {userId, siteId, companyId, fromDate, toDate (yyyy-MM-dd), leaveTypeId, reason} → responseCode 200,
     * responseDescription, data{id, leaveStatus "Pending", noOfLeave}; the first trail entry. Refused: ids (see
     * Store.checkIds), userId not the token's employee, unknown type (or of another company), unreadable dates,
     * toDate before fromDate, no reason, dates overlapping a live application of the user, more days than the
     * type's remaining balance for the year of fromDate (leave without pay has no balance).
     */
    StubReply apply(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int userId = Json.intOf(body, "userId", 0);
        JsonObject emp = store.employee(userId);
        refused = store.checkIds(emp, Json.intOf(body, "companyId", 0), Json.intOf(body, "siteId", 0));
        if (refused != null) return refused;
        if (userId != store.empForToken(request.bearerToken())) return StubReply.refuse(403, "You can only apply for your own leave.");
        JsonObject type = type(Json.intOf(body, "leaveTypeId", 0));
        if (type == null || Json.intOf(type, "company_id", 0) != Json.intOf(emp, "company_id", 0)) {
            return StubReply.refuse(404, "Leave type not found.");
        }
        LocalDate from = date(body, "fromDate");
        LocalDate to = date(body, "toDate");
        if (from == null || to == null) return StubReply.refuse(400, "fromDate and toDate must be yyyy-MM-dd.");
        if (to.isBefore(from)) return StubReply.refuse(400, "From Date should not be after To Date.");
        if (Json.str(body, "reason").trim().isEmpty()) return StubReply.refuse(400, "reason is required.");
        for (JsonObject a : store.where(APPLICATIONS, "emp_id", userId)) {
            LocalDate[] r = liveRange(a);
            if (r != null && !from.isAfter(r[1]) && !to.isBefore(r[0])) {
                return StubReply.refuse(400, "You already have leave from " + r[0] + " to " + r[1] + " (" + Json.str(a, "leave_status") + ").");
            }
        }
        int days = days(from, to);
        int typeId = Json.intOf(type, "leave_type_id", 0);
        if (paid(type)) {
            int remaining = entitled(userId, type) - held(userId, typeId, from.getYear());
            if (days > remaining) return StubReply.refuse(400, "Only " + remaining + " day(s) of " + Json.str(type, "name") + " remaining.");
        }
        JsonObject a = Json.of("leave_id", store.nextId(APPLICATIONS, "leave_id"),
                "emp_id", userId,
                "company_id", Json.intOf(emp, "company_id", 0),
                "site_id", Json.intOf(body, "siteId", 0),
                "leave_type_id", typeId,
                "applied_from", AttendanceModule.DAY.format(from),
                "applied_to", AttendanceModule.DAY.format(to),
                "reason", Json.str(body, "reason").trim(),
                "leave_status", PENDING,
                "created_on", now());
        store.table(APPLICATIONS).add(a);
        addTrail(a, PENDING, userId, Json.str(a, "reason"), Json.str(a, "created_on"));
        return StubReply.rest(200, "Leave applied successfully.",
                Json.of("id", Json.intOf(a, "leave_id", 0), "leaveStatus", PENDING, "noOfLeave", days));
    }

    // ---- pay slip ----

    /** A month's slip (the getEmpPaySlip data) or the refusal (status ≠ 200 and message, what PaySlipActivity shows). */
    private record Slip(JsonObject data, StubReply refusal) {
        static Slip refused(int status, String message) {
            return new Slip(null, StubReply.refuse(status, message));
        }
    }

    /** The slip of ?employeeId&month&year. */
    private Slip slip(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return new Slip(null, refused);
        int empId;
        YearMonth ym;
        try {
            empId = Integer.parseInt(request.query.getOrDefault("employeeId", "").trim());
            ym = YearMonth.of(Integer.parseInt(request.query.getOrDefault("year", "").trim()),
                    Integer.parseInt(request.query.getOrDefault("month", "").trim()));
        } catch (RuntimeException e) {
            return Slip.refused(400, "employeeId, month (1-12) and year are required.");
        }
        JsonObject emp = store.employee(empId);
        if (emp == null) return Slip.refused(404, "Employee not found.");
        if (empId != store.empForToken(request.bearerToken())) return Slip.refused(403, "You can only see your own pay slip.");
        JsonObject salary = store.find(SALARIES, "emp_id", empId);
        LocalDate joined = null;
        try {
            String j = Json.str(emp, "joining_date");
            if (j.length() >= 10) joined = LocalDate.parse(j.substring(0, 10), AttendanceModule.DAY);
        } catch (DateTimeParseException ignored) {
            // no joining date: no lower bound
        }
        String monthName = ym.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + ym.getYear();
        if (salary == null || (joined != null && ym.isBefore(YearMonth.from(joined))) || ym.isAfter(YearMonth.from(AttendanceModule.today()))) {
            return Slip.refused(404, "Pay slip not found for " + monthName + ".");
        }

        // days: leave and leave without pay from leave_days; present = other days with a check-in (not a rejected OD)
        Set<LocalDate> leave = new HashSet<>();
        Set<LocalDate> lwp = new HashSet<>();
        for (JsonObject l : store.where(AttendanceModule.LEAVES, "emp_id", empId)) {
            LocalDate d = date(l, "date");
            if (d == null || !YearMonth.from(d).equals(ym)) continue;
            JsonObject type = Json.has(l, "leave_type_id") ? type(Json.intOf(l, "leave_type_id", 0)) : null;
            (paid(type) ? leave : lwp).add(d);
        }
        leave.removeAll(lwp);
        Set<LocalDate> present = new HashSet<>();
        for (JsonObject p : store.where(AttendanceModule.PUNCHES, "emp_id", empId)) {
            LocalDate d = date(p, "attendance_date");
            if (d == null || !YearMonth.from(d).equals(ym) || Json.intOf(p, "attendance_type", -1) != 0) continue;
            JsonObject od = store.find(AttendanceModule.OD, "od_id", Json.intOf(p, "od_id", 0));
            if (od == null || !REJECTED.equals(Json.str(od, "authorize_status"))) present.add(d);
        }
        leave.removeAll(present);
        lwp.removeAll(present);
        int total = ym.lengthOfMonth();
        int beforeJoining = joined != null && YearMonth.from(joined).equals(ym) ? joined.getDayOfMonth() - 1 : 0;
        int payDays = total - lwp.size() - beforeJoining;
        int elapsed = ym.equals(YearMonth.from(AttendanceModule.today())) ? AttendanceModule.today().getDayOfMonth() : total;
        int absent = Math.max(0, elapsed - beforeJoining - present.size() - leave.size() - lwp.size());

        JsonArray structure = new JsonArray();
        int earning = 0;
        int basic = 0;
        String[][] earnings = {{"basic", "BASIC", "Basic"}, {"hra", "HRA", "House Rent Allowance"},
                {"conveyance", "CONV", "Conveyance Allowance"}, {"special_allowance", "SPL", "Special Allowance"}};
        for (String[] e : earnings) {
            int amount = (int) Math.round(Json.intOf(salary, e[0], 0) * (double) payDays / total);
            if (e[0].equals("basic")) basic = amount;
            earning += amount;
            structure.add(Json.of("amount", amount, "salaryType", Json.of("id", e[1], "description", e[2], "isDeduction", false)));
        }
        int pf = (int) Math.round(basic * Json.intOf(salary, "pf_percent", 12) / 100.0);
        int pt = payDays > 0 ? Json.intOf(salary, "professional_tax", 0) : 0;
        int tds = payDays > 0 ? Json.intOf(salary, "tds", 0) : 0;
        structure.add(Json.of("amount", pf, "salaryType", Json.of("id", "PF", "description", "Provident Fund", "isDeduction", true)));
        structure.add(Json.of("amount", pt, "salaryType", Json.of("id", "PT", "description", "Professional Tax", "isDeduction", true)));

        JsonObject data = Json.of("empDetails", Json.of("id", String.valueOf(empId),
                        "employeeCode", Json.str(emp, "employee_code"),
                        "name", CoreModule.fullName(emp),
                        "designation", store.designationName(emp),
                        "department", Json.str(store.department(Json.intOf(emp, "department_id", 0)), "department_name")),
                "month", ym.getMonthValue(),
                "year", ym.getYear(),
                "totalPayDays", String.valueOf(total),
                "slip", Json.of("payDays", String.valueOf(payDays),
                        "present", String.valueOf(present.size()),
                        "absent", String.valueOf(absent),
                        "leave", String.valueOf(leave.size()),
                        "lwp", String.valueOf(lwp.size()),
                        "halfDay", "0",
                        "totalEarning", earning,
                        "grossSalary", earning,
                        "totalDeductions", pf + pt,
                        "tds", tds,
                        "netSalary", earning - pf - pt - tds,
                        "empPayslipStructure", structure));
        return new Slip(data, null);
    }

    /**
     * ?employeeId&month&year → status 200, data{empDetails{id, employeeCode, name, company, designation,
     * department}, totalPayDays, slip{payDays, present, absent, leave, lwp, halfDay, totalEarning, grossSalary,
     * totalDeductions (without TDS), tds, netSalary, empPayslipStructure[{amount, salaryType{id, description,
     * isDeduction}}]}}. No slip (before the joining month, after the current month, no salary structure) →
     * status 404 with message.
     */
    StubReply paySlip(StubRequest request) {
        Slip s = slip(request);
        return s.refusal() != null ? s.refusal() : StubReply.rest(200, "Success", s.data());
    }

    /** Same query → status 200, data = the slip as a one-page PDF 1.4, Base64 (what PaySlipActivity.SavePdfTask decodes). */
    StubReply paySlipPdf(StubRequest request) {
        Slip s = slip(request);
        if (s.refusal() != null) return s.refusal();
        return StubReply.rest(200, "Success", new JsonPrimitive(Base64.getEncoder().encodeToString(pdf(lines(s.data())))));
    }

    /** Same query → status 200, message; records {emp_id, month, year, email, sent_on} in payslip_emails. */
    StubReply paySlipEmail(StubRequest request) {
        Slip s = slip(request);
        if (s.refusal() != null) return s.refusal();
        JsonObject data = s.data();
        int empId = Integer.parseInt(Json.str(Json.obj(data, "empDetails"), "id"));
        String email = Json.str(store.employee(empId), "email");
        if (email.isEmpty()) return StubReply.refuse(400, "No e-mail address on record.");
        store.table(EMAILS).add(Json.of("id", store.nextId(EMAILS, "id"), "emp_id", empId,
                "month", Json.intOf(data, "month", 0), "year", Json.intOf(data, "year", 0), "email", email, "sent_on", now()));
        return StubReply.rest(200, "Pay slip sent to " + email + ".", null);
    }

    private static List<String> lines(JsonObject data) {
        JsonObject emp = Json.obj(data, "empDetails");
        JsonObject slip = Json.obj(data, "slip");
        YearMonth ym = YearMonth.of(Json.intOf(data, "year", 0), Json.intOf(data, "month", 0));
        List<String> out = new ArrayList<>();
        out.add("Pay slip for " + ym.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + ym.getYear());
        out.add("Employee: " + Json.str(emp, "name") + " (" + Json.str(emp, "employeeCode") + ")");
        out.add("Department: " + Json.str(emp, "department") + "   Designation: " + Json.str(emp, "designation"));
        out.add("Pay days: " + Json.str(slip, "payDays") + " / " + Json.str(data, "totalPayDays") + "   Present: "
                + Json.str(slip, "present") + "   Leave: " + Json.str(slip, "leave") + "   LWP: " + Json.str(slip, "lwp"));
        out.add("");
        for (boolean deduction : new boolean[]{false, true}) {
            out.add(deduction ? "Deductions (INR)" : "Earnings (INR)");
            for (JsonElement e : Json.arr(slip, "empPayslipStructure")) {
                JsonObject t = Json.obj(e.getAsJsonObject(), "salaryType");
                if (Json.bool(t, "isDeduction") == deduction) out.add("    " + Json.str(t, "description") + ": " + Json.str(e.getAsJsonObject(), "amount"));
            }
            if (deduction) out.add("    TDS: " + Json.str(slip, "tds"));
            out.add("Total " + (deduction ? "deductions: " + (Json.intOf(slip, "totalDeductions", 0) + Json.intOf(slip, "tds", 0))
                    : "earnings: " + Json.str(slip, "totalEarning")));
            out.add("");
        }
        out.add("Net pay (INR): " + Json.str(slip, "netSalary"));
        return out;
    }

    /** A one-page PDF 1.4 (A4, Helvetica 11 pt) with the lines; ASCII text, xref offsets counted in bytes. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT\n/F1 11 Tf\n14 TL\n50 790 Td\n");
        for (String line : lines) {
            String ascii = line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(ascii).append(") Tj T*\n");
        }
        text.append("ET");
        String stream = text.toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
