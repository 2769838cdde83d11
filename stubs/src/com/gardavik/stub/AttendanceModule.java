/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * HR attendance and outdoor duty (OD), written from the app's callers:
 *   POST /api/payroll/v1/user/attendance/details (activities/hr/attendance/MarkAttendanceActivity,
 *     SupervisorMarkAttendanceActivity),
 *   POST /api/payroll/v1/location_attendance and multipart POST /api/payroll/files
 *     (base/AttendanceViewModel.markAttendance / uploadImage, download/MultipartUploadRequest type 137),
 *   GET /api/payroll/files/{id}/{name}: the uploaded picture, at the path the upload answered (the OD details),
 *   POST /api/employee/v1/getEmployeeByCode (base/AttendanceViewModel.fetchEmployeeByCode),
 *   POST /api/payroll/v1/user/attendance/year/month/details (ViewAttendanceListActivity,
 *     AttendanceAdapter, AttendanceDialogFragment),
 *   POST /api/payroll/v1/user/od-attendance (attendance/AttendanceViewModel.fetchAttendance,
 *     ODStatusActivity, ODRequestListActivity, OdRequestAdapter, OdStatusAdapter),
 *   POST /api/payroll/v1/user/od-attendance/authorize (ODRequestListActivity,
 *     ODRequestDetailsForApproverActivity).
 * Every one of them needs "Authorization: Bearer <token>" with a token that /authenticate issued
 * (HTTP 401 otherwise).
 *
 * Tables (stubs/seed.json): attendance_settings (per emp_id: odallowed, auto_attendance_allowed,
 * shift_name, shift_start), attendance_punches, od_attendance, leave_days; employees.reporting_to
 * names the OD approver; attendance_files is filled at run time. Seed rows of the dated tables give
 * age_days (days before today, UTC) instead of a date; register() turns it into a date of the
 * current month (a date that would fall in the previous month is moved to the 1st), so the seed
 * does not go stale. Seeded OD records get their check-in and check-out punches made here.
 *
 * Times are kept in UTC as "yyyy-MM-dd HH:mm:ss" (what ConfirmCheckInCheckOutActivity and the OD
 * adapters parse as UTC); the month list sends "yyyy-MM-dd'T'HH:mm:ss.SSS+0000" and "dd/MM/yyyy"
 * (what AttendanceAdapter and AttendanceDialogFragment parse). A punch belongs to the UTC date of
 * its createdOn and to the site it was sent with.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AttendanceModule {
    static final String PUNCHES = "attendance_punches";
    static final String OD = "od_attendance";
    static final String SETTINGS = "attendance_settings";
    static final String LEAVES = "leave_days";
    static final String FILES = "attendance_files";

    /** attendanceStatusId values the app sends: office and outdoor duty. */
    static final int OFFICE = 1;
    static final int OUTDOOR = 7;

    /** authorizeStatus values, as OdRequestAdapter / OdStatusAdapter / the detail screens compare them (ignoring case). */
    static final String PENDING = "Pending";
    static final String APPROVED = "Approved";
    static final String PARTIALLY_APPROVED = "PartiallyApproved";
    static final String REJECTED = "Rejected";

    /** AppConstants.RequestStatus sort orders the OD lists send as "status". */
    private static final Map<Integer, String> STATUS_BY_SORT_ORDER = new LinkedHashMap<>();

    static {
        STATUS_BY_SORT_ORDER.put(3, APPROVED);
        STATUS_BY_SORT_ORDER.put(8, PENDING);
        STATUS_BY_SORT_ORDER.put(9, REJECTED);
        STATUS_BY_SORT_ORDER.put(11, PARTIALLY_APPROVED);
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    static final DateTimeFormatter ROW_DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ROOT);
    static final DateTimeFormatter ROW_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'+0000'", Locale.ROOT);

    /** Where the uploaded files are said to be (the host the app uploads to). */
    static final String FILES_URL = "https://api.example:81/api/payroll/files/";

    private final Store store;

    private AttendanceModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        AttendanceModule m = new AttendanceModule(stub.store());
        m.prepareSeed();
        stub.route("POST", "/api/payroll/v1/user/attendance/details", m::dayDetails);
        stub.route("POST", "/api/payroll/v1/location_attendance", m::markAttendance);
        stub.route("POST", "/api/payroll/files", m::uploadFile);
        stub.route("GET", "/api/payroll/files/{id}/{name}", m::downloadFile);
        stub.route("POST", "/api/employee/v1/getEmployeeByCode", m::employeeByCode);
        stub.route("POST", "/api/payroll/v1/user/attendance/year/month/details", m::monthDetails);
        stub.route("POST", "/api/payroll/v1/user/od-attendance", m::odList);
        stub.route("POST", "/api/payroll/v1/user/od-attendance/authorize", m::authorize);
    }

    // ---- seed ----

    static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    /** today − age_days, kept in the current month (a date before the 1st becomes the 1st). */
    static LocalDate seedDate(int ageDays) {
        LocalDate today = today();
        LocalDate d = today.minusDays(Math.max(0, ageDays));
        LocalDate first = today.withDayOfMonth(1);
        return d.isBefore(first) ? first : d;
    }

    private static LocalDateTime at(LocalDate day, String timeOfDay) {
        try {
            return LocalDateTime.of(day, LocalTime.parse(timeOfDay));
        } catch (DateTimeParseException e) {
            throw new IllegalStateException("seed time is not HH:mm:ss: " + timeOfDay);
        }
    }

    /** Turns age_days into dates and makes the punches of seeded OD records; runs once per store. */
    private void prepareSeed() {
        for (JsonObject p : store.table(PUNCHES)) {
            if (!p.has("age_days")) continue;
            LocalDateTime t = at(seedDate(Json.intOf(p, "age_days", 0)), Json.str(p, "time"));
            p.addProperty("punch_time", TIME.format(t));
            p.addProperty("attendance_date", DAY.format(t.toLocalDate()));
            p.remove("age_days");
            p.remove("time");
        }
        for (JsonObject l : store.table(LEAVES)) {
            if (!l.has("age_days")) continue;
            l.addProperty("date", DAY.format(seedDate(Json.intOf(l, "age_days", 0))));
            l.remove("age_days");
        }
        for (JsonObject od : store.table(OD)) {
            if (!od.has("age_days")) continue;
            LocalDate day = seedDate(Json.intOf(od, "age_days", 0));
            od.addProperty("attendance_date", DAY.format(day));
            od.remove("age_days");
            int empId = Json.intOf(od, "emp_id", 0);
            int siteId = Json.intOf(od, "site_id", 0);
            int odId = Json.intOf(od, "od_id", 0);
            LocalDateTime in = at(day, Json.str(od, "check_in"));
            od.addProperty("check_in_time", TIME.format(in));
            od.remove("check_in");
            JsonObject inDetails = detailsOf(od, "check_in_details");
            JsonObject inPunch = seedPunch(empId, siteId, 0, in, inDetails, odId);
            od.addProperty("check_in_punch_id", Json.intOf(inPunch, "punch_id", 0));
            if (Json.has(od, "check_out")) {
                LocalDateTime out = at(day, Json.str(od, "check_out"));
                od.addProperty("check_out_time", TIME.format(out));
                od.addProperty("duration", hhmm(Duration.between(in, out).toMinutes()));
                JsonObject outPunch = seedPunch(empId, siteId, 1, out, detailsOf(od, "check_out_details"), odId);
                od.addProperty("check_out_punch_id", Json.intOf(outPunch, "punch_id", 0));
            }
            od.remove("check_out");
            if (APPROVED.equals(Json.str(od, "authorize_status")) && !Json.has(od, "approved_duration")) {
                od.addProperty("approved_duration", Json.str(od, "duration"));
            }
        }
    }

    private static JsonObject detailsOf(JsonObject od, String key) {
        JsonObject d = Json.obj(od, key);
        if (d == null) {
            d = new JsonObject();
            od.add(key, d);
        }
        if (!d.has("path")) d.addProperty("path", "");
        return d;
    }

    private JsonObject seedPunch(int empId, int siteId, int type, LocalDateTime t, JsonObject details, int odId) {
        JsonObject emp = store.employee(empId);
        JsonObject p = Json.of("punch_id", store.nextId(PUNCHES, "punch_id"),
                "emp_id", empId,
                "company_id", emp == null ? 0 : Json.intOf(emp, "company_id", 0),
                "site_id", siteId,
                "attendance_type", type,
                "attendance_status_id", OUTDOOR,
                "punch_time", TIME.format(t),
                "attendance_date", DAY.format(t.toLocalDate()),
                "latitude", details.has("latitude") ? details.get("latitude") : new JsonPrimitive(0),
                "longitude", details.has("longitude") ? details.get("longitude") : new JsonPrimitive(0),
                "address", Json.str(details, "address"),
                "remarks", Json.str(details, "remarks"),
                "image_name", "",
                "image_path", Json.str(details, "path"),
                "od_id", odId);
        store.table(PUNCHES).add(p);
        return p;
    }

    // ---- helpers (the token and id checks are Store.refuseWithoutToken / Store.checkIds) ----

    private JsonObject settingsOf(int empId) {
        JsonObject s = store.find(SETTINGS, "emp_id", empId);
        return s == null ? new JsonObject() : s;
    }

    private static String statusName(int statusId) {
        return statusId == OUTDOOR ? "Outdoor Duty" : "Present";
    }

    /** The employee's punches on a site and date, in the order they were recorded. */
    private List<JsonObject> punchesOf(int empId, int siteId, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.where(PUNCHES, "emp_id", empId)) {
            if (Json.intOf(p, "site_id", 0) == siteId && Json.str(p, "attendance_date").equals(date)) out.add(p);
        }
        out.sort(Comparator.comparingInt(p -> Json.intOf(p, "punch_id", 0)));
        return out;
    }

    /** The check-in that the day's last punch leaves open, or null. */
    private static JsonObject openCheckIn(List<JsonObject> day) {
        if (day.isEmpty()) return null;
        JsonObject last = day.get(day.size() - 1);
        return Json.intOf(last, "attendance_type", -1) == 0 ? last : null;
    }

    private JsonObject odRecord(int empId, int siteId, String date) {
        for (JsonObject od : store.where(OD, "emp_id", empId)) {
            if (Json.intOf(od, "site_id", 0) == siteId && Json.str(od, "attendance_date").equals(date)) return od;
        }
        return null;
    }

    static String hhmm(long minutes) {
        long m = Math.max(0, minutes);
        return String.format(Locale.ROOT, "%02d:%02d", m / 60, m % 60);
    }

    /** "HH:mm" (or "H:mm") to minutes; -1 when unreadable. */
    static long minutesOf(String hhmm) {
        String[] parts = hhmm == null ? new String[0] : hhmm.trim().split(":");
        if (parts.length < 2) return -1;
        try {
            return Long.parseLong(parts[0].trim()) * 60 + Long.parseLong(parts[1].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static LocalDateTime parseTime(String s) {
        try {
            return LocalDateTime.parse(s, TIME);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    private static String departmentName(Store store, JsonObject emp) {
        JsonObject d = store.department(Json.intOf(emp, "department_id", 0));
        return d == null ? "" : Json.str(d, "department_name");
    }

    // ---- day details ----

    /**
     * {userId, companyId, siteId, attendanceDate yyyy-MM-dd} → responseCode 200, data{firstCheckInTime,
     * lastCheckoutTime, odallowed, checkedIn, autoAttendanceAllowed, lastCheckedInAttendanceStatus{id, name}}
     * from the employee's punches of that date on that site and the employee's attendance_settings row.
     */
    StubReply dayDetails(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int empId = Json.intOf(body, "userId", 0);
        int siteId = Json.intOf(body, "siteId", 0);
        JsonObject emp = store.employee(empId);
        refused = store.checkIds(emp, Json.intOf(body, "companyId", 0), siteId);
        if (refused != null) return refused;
        String date = Json.str(body, "attendanceDate").trim();
        try {
            LocalDate.parse(date, DAY);
        } catch (DateTimeParseException e) {
            return StubReply.refuse(400, "attendanceDate must be yyyy-MM-dd.");
        }

        List<JsonObject> day = punchesOf(empId, siteId, date);
        String firstIn = null;
        String lastOut = null;
        JsonObject lastCheckIn = null;
        for (JsonObject p : day) {
            String t = Json.str(p, "punch_time");
            if (Json.intOf(p, "attendance_type", -1) == 0) {
                if (firstIn == null || t.compareTo(firstIn) < 0) firstIn = t;
                lastCheckIn = p;
            } else if (lastOut == null || t.compareTo(lastOut) > 0) {
                lastOut = t;
            }
        }
        JsonObject settings = settingsOf(empId);
        JsonObject data = Json.of("userId", empId,
                "attendanceDate", date,
                "firstCheckInTime", firstIn,
                "lastCheckoutTime", lastOut,
                "odallowed", Json.bool(settings, "odallowed"),
                "checkedIn", openCheckIn(day) != null,
                "autoAttendanceAllowed", Json.bool(settings, "auto_attendance_allowed"));
        if (lastCheckIn != null) {
            int statusId = Json.intOf(lastCheckIn, "attendance_status_id", OFFICE);
            data.add("lastCheckedInAttendanceStatus", Json.of("id", String.valueOf(statusId), "name", statusName(statusId)));
        }
        return StubReply.rest(200, "Success", data);
    }

    // ---- marking ----

    /**
     * {attendanceType "0" in / "1" out, companyId, latitude, longitude, address, imageName, siteId,
     * userId, attendanceStatusId "1"/"7", createdOn yyyy-MM-dd'T'HH:mm:ss'Z', remarks, forcedCheckout,
     * createdBy} → responseCode 200, data = the new punch id. Refused (no data): unknown employee,
     * company or site, a user marking someone else without createdBy, outdoor duty not allowed, a
     * second check-in, a check-out without an open check-in that day, an OD day already authorised.
     * An outdoor check-in makes (or reopens) that day's OD record, Pending; the check-out that
     * closes an outdoor check-in fills its check-out details and duration.
     */
    StubReply markAttendance(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        int tokenEmp = store.empForToken(request.bearerToken());
        JsonObject body = request.jsonObject();
        int empId = Json.intOf(body, "userId", 0);
        int siteId = Json.intOf(body, "siteId", 0);
        JsonObject emp = store.employee(empId);
        refused = store.checkIds(emp, Json.intOf(body, "companyId", 0), siteId);
        if (refused != null) return refused;

        int createdBy = Json.intOf(body, "createdBy", 0);
        if (Json.has(body, "createdBy")) {
            if (store.employee(createdBy) == null) return StubReply.refuse(404, "Supervisor not found.");
            if (createdBy != tokenEmp) return StubReply.refuse(403, "createdBy is not the signed-in user.");
        } else if (empId != tokenEmp) {
            return StubReply.refuse(403, "You can only mark your own attendance.");
        }

        String type = Json.str(body, "attendanceType").trim();
        if (!type.equals("0") && !type.equals("1")) return StubReply.refuse(400, "attendanceType must be 0 (check-in) or 1 (check-out).");
        boolean checkIn = type.equals("0");
        int statusId = Json.intOf(body, "attendanceStatusId", -1);
        if (statusId != OFFICE && statusId != OUTDOOR) return StubReply.refuse(400, "attendanceStatusId must be 1 or 7.");

        LocalDateTime when = null;
        String createdOn = Json.str(body, "createdOn").trim();
        try {
            if (!createdOn.isEmpty()) when = LocalDateTime.ofInstant(Instant.parse(createdOn), ZoneOffset.UTC);
        } catch (DateTimeParseException ignored) {
            // not ISO: the time of arrival is used
        }
        if (when == null) when = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        String date = DAY.format(when.toLocalDate());
        List<JsonObject> day = punchesOf(empId, siteId, date);
        JsonObject open = openCheckIn(day);

        JsonObject od = null;
        if (checkIn) {
            if (open != null) return StubReply.refuse(400, "Already checked in; check out first.");
            if (statusId == OUTDOOR) {
                if (!Json.bool(settingsOf(empId), "odallowed")) return StubReply.refuse(403, "Outdoor duty is not allowed for this employee.");
                od = odRecord(empId, siteId, date);
                if (od != null && !PENDING.equalsIgnoreCase(Json.str(od, "authorize_status"))) {
                    return StubReply.refuse(400, "Outdoor duty of " + date + " is already " + Json.str(od, "authorize_status") + ".");
                }
            }
        } else {
            if (open == null) return StubReply.refuse(400, "No check-in found for " + date + "; check in first.");
            statusId = Json.intOf(open, "attendance_status_id", OFFICE);   // a check-out closes the open check-in's kind
            if (statusId == OUTDOOR) {
                od = store.find(OD, "od_id", Json.intOf(open, "od_id", 0));
                if (od != null && !PENDING.equalsIgnoreCase(Json.str(od, "authorize_status"))) {
                    return StubReply.refuse(400, "Outdoor duty of " + date + " is already " + Json.str(od, "authorize_status") + ".");
                }
            }
        }

        String time = TIME.format(when);
        JsonObject details = Json.of("latitude", body.has("latitude") ? body.get("latitude") : new JsonPrimitive(0),
                "longitude", body.has("longitude") ? body.get("longitude") : new JsonPrimitive(0),
                "address", Json.str(body, "address"),
                "remarks", Json.str(body, "remarks"),
                "path", "");
        if (statusId == OUTDOOR && checkIn) {
            if (od == null) {
                od = Json.of("od_id", store.nextId(OD, "od_id"), "emp_id", empId, "site_id", siteId,
                        "company_id", Json.intOf(emp, "company_id", 0), "attendance_date", date,
                        "authorize_status", PENDING, "check_in_time", time, "check_in_details", details.deepCopy());
                store.table(OD).add(od);
            } else {
                // a second outdoor check-in the same day reopens the record; the first check-in stays
                od.remove("check_out_time");
                od.remove("check_out_details");
                od.remove("check_out_punch_id");
                od.remove("duration");
            }
        }

        JsonObject punch = Json.of("punch_id", store.nextId(PUNCHES, "punch_id"),
                "emp_id", empId,
                "company_id", Json.intOf(emp, "company_id", 0),
                "site_id", siteId,
                "attendance_type", checkIn ? 0 : 1,
                "attendance_status_id", statusId,
                "punch_time", time,
                "attendance_date", date,
                "latitude", details.get("latitude"),
                "longitude", details.get("longitude"),
                "address", Json.str(body, "address"),
                "remarks", Json.str(body, "remarks"),
                "image_name", Json.str(body, "imageName"),
                "image_path", "",
                "forced_checkout", Json.bool(body, "forcedCheckout"),
                "created_by", Json.has(body, "createdBy") ? createdBy : empId,
                "created_on", createdOn);
        int punchId = Json.intOf(punch, "punch_id", 0);
        if (od != null) {
            punch.addProperty("od_id", Json.intOf(od, "od_id", 0));
            if (checkIn) {
                if (!od.has("check_in_punch_id")) od.addProperty("check_in_punch_id", punchId);
            } else {
                od.addProperty("check_out_time", time);
                od.add("check_out_details", details.deepCopy());
                od.addProperty("check_out_punch_id", punchId);
                LocalDateTime in = parseTime(Json.str(od, "check_in_time"));
                od.addProperty("duration", in == null ? "00:00" : hhmm(Duration.between(in, when).toMinutes()));
            }
        }
        store.table(PUNCHES).add(punch);
        return StubReply.rest(200, checkIn ? "Checked in." : "Checked out.", new JsonPrimitive(punchId));
    }

    // ---- upload ----

    private static StubReply uploadReply(int status, String message, JsonObject data) {
        JsonObject o = Json.of("status", status, "success", status == 200, "message", message);
        if (data != null) o.add("data", data);
        return StubReply.ok(o);
    }

    /**
     * Multipart: part "file" plus text parts attendanceType CHECKIN/CHECKOUT, companyId, userId,
     * imageName, id (the punch id that location_attendance answered) → {status 200, message,
     * data{id, path}}. Keeps the file (table attendance_files, bytes in base64) and links its path
     * to the punch and to the OD record's checkInDetails/checkOutDetails. Unknown punch → status 404;
     * a punch of another employee or company, or of the other kind → 400; no file → 400.
     */
    StubReply uploadFile(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        List<StubRequest.Part> parts = request.multipart();
        Map<String, String> fields = StubRequest.textFields(parts);
        StubRequest.Part file = StubRequest.part(parts, "file");
        int punchId;
        try {
            punchId = Integer.parseInt(fields.getOrDefault("id", "").trim());
        } catch (NumberFormatException e) {
            return uploadReply(404, "Attendance not found.", null);
        }
        JsonObject punch = store.find(PUNCHES, "punch_id", punchId);
        if (punch == null) return uploadReply(404, "Attendance not found.", null);
        if (!String.valueOf(Json.intOf(punch, "emp_id", 0)).equals(fields.getOrDefault("userId", ""))) {
            return uploadReply(400, "This attendance is not of user " + fields.getOrDefault("userId", "") + ".", null);
        }
        if (!String.valueOf(Json.intOf(punch, "company_id", 0)).equals(fields.getOrDefault("companyId", ""))) {
            return uploadReply(400, "This attendance is not of company " + fields.getOrDefault("companyId", "") + ".", null);
        }
        boolean checkIn = Json.intOf(punch, "attendance_type", -1) == 0;
        String kind = fields.getOrDefault("attendanceType", "");
        if (!kind.equalsIgnoreCase(checkIn ? "CHECKIN" : "CHECKOUT")) {
            return uploadReply(400, "attendanceType " + kind + " does not match the attendance (" + (checkIn ? "CHECKIN" : "CHECKOUT") + ").", null);
        }
        if (file == null || file.content.length == 0) return uploadReply(400, "file is required.", null);

        int fileId = store.nextId(FILES, "file_id");
        String name = file.fileName == null || file.fileName.isEmpty() ? fields.getOrDefault("imageName", "image") : file.fileName;
        String path = FILES_URL + fileId + "/" + name;
        store.table(FILES).add(Json.of("file_id", fileId,
                "punch_id", punchId,
                "emp_id", Json.intOf(punch, "emp_id", 0),
                "attendance_type", kind.toUpperCase(Locale.ROOT),
                "name", name,
                "image_name", fields.getOrDefault("imageName", ""),
                "content_type", file.headers.getOrDefault("content-type", ""),
                "size", file.content.length,
                "base64", Base64.getEncoder().encodeToString(file.content),
                "path", path));
        punch.addProperty("image_path", path);
        punch.addProperty("file_id", fileId);
        JsonObject od = store.find(OD, "od_id", Json.intOf(punch, "od_id", 0));
        if (od != null) {
            JsonObject details = Json.obj(od, checkIn ? "check_in_details" : "check_out_details");
            // only the punch that set these details (the first check-in, the last check-out)
            if (details != null && Json.intOf(od, checkIn ? "check_in_punch_id" : "check_out_punch_id", 0) == punchId) {
                details.addProperty("path", path);
            }
        }
        return uploadReply(200, "File uploaded.", Json.of("id", fileId, "path", path));
    }

    /** GET …/files/{id}/{name} (the path the upload answered) → the file's bytes; no token needed; unknown → 404. */
    StubReply downloadFile(StubRequest request) {
        JsonObject file = null;
        try {
            file = store.find(FILES, "file_id", Integer.parseInt(request.pathParams.get("id")));
        } catch (NumberFormatException ignored) {
        }
        if (file == null || !request.pathParams.get("name").equals(Json.str(file, "name"))) return StubReply.error(404, "File not found.");
        String type = Json.str(file, "content_type");
        return StubReply.file(Base64.getDecoder().decode(Json.str(file, "base64")), type.isEmpty() ? "application/octet-stream" : type);
    }

    // ---- employee lookup ----

    /**
     * {siteId, companyId, code} → responseCode 200, data{id, employeeCode, fullName, dob,
     * mobileNumber, email, designation, department, path}. The code is matched ignoring case and
     * surrounding blanks, among the employees of that company who work on that site; otherwise the
     * reply has no data and responseDescription "Employee not found".
     */
    StubReply employeeByCode(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int siteId = Json.intOf(body, "siteId", 0);
        int companyId = Json.intOf(body, "companyId", 0);
        String code = Json.str(body, "code").trim();
        if (store.site(siteId) == null) return StubReply.refuse(404, "Site not found.");
        if (code.isEmpty()) return StubReply.refuse(400, "Employee code is required.");
        for (JsonObject emp : store.table("employees")) {
            if (!Json.str(emp, "employee_code").trim().equalsIgnoreCase(code)) continue;
            int empId = Json.intOf(emp, "emp_id", 0);
            if (Json.intOf(emp, "company_id", 0) != companyId || !store.siteIdsOf(empId).contains(siteId)) break;
            JsonObject data = Json.of("id", empId,
                    "employeeCode", Json.str(emp, "employee_code"),
                    "fullName", CoreModule.fullName(emp),
                    "dob", Json.str(emp, "dob"),
                    "mobileNumber", Json.str(emp, "phone_no"),
                    "email", Json.str(emp, "email"),
                    "designation", store.designationName(emp),
                    "department", departmentName(store, emp),
                    "path", Json.str(emp, "image_url"));
            return StubReply.rest(200, "Success", data);
        }
        return StubReply.refuse(404, "Employee not found");
    }

    // ---- month list ----

    /**
     * {userId, companyId, siteId, year, month} → responseCode 200, data{leaveDetails{presentDays,
     * totalLeave}, attendance[{id, date dd/MM/yyyy, shift, inTime, outTime, workingHours, lateHours,
     * status, statusId}]}: one row per day of that month with punches on that site (first
     * check-in, last check-out, hours between; "Present"/1, "Outdoor Duty"/7, or "Absent"/5 for an
     * outdoor day whose OD was rejected) and one per leave day ("Leave"/2), ordered by date.
     */
    StubReply monthDetails(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int empId = Json.intOf(body, "userId", 0);
        int siteId = Json.intOf(body, "siteId", 0);
        JsonObject emp = store.employee(empId);
        refused = store.checkIds(emp, Json.intOf(body, "companyId", 0), siteId);
        if (refused != null) return refused;
        int year = Json.intOf(body, "year", 0);
        int month = Json.intOf(body, "month", 0);
        if (year < 1 || month < 1 || month > 12) return StubReply.refuse(400, "year and month (1-12) are required.");
        YearMonth ym = YearMonth.of(year, month);

        Map<String, List<JsonObject>> days = new java.util.TreeMap<>();
        for (JsonObject p : store.where(PUNCHES, "emp_id", empId)) {
            if (Json.intOf(p, "site_id", 0) != siteId) continue;
            String date = Json.str(p, "attendance_date");
            if (!date.startsWith(ym.toString())) continue;   // yyyy-MM
            days.computeIfAbsent(date, k -> new ArrayList<>()).add(p);
        }
        JsonObject settings = settingsOf(empId);
        LocalTime shiftStart = null;
        try {
            if (Json.has(settings, "shift_start")) shiftStart = LocalTime.parse(Json.str(settings, "shift_start"));
        } catch (DateTimeParseException ignored) {
            // no lateness without a readable shift start
        }

        Map<String, JsonObject> rows = new java.util.TreeMap<>();
        int present = 0;
        for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) {
            List<JsonObject> punches = e.getValue();
            punches.sort(Comparator.comparingInt(p -> Json.intOf(p, "punch_id", 0)));
            LocalDateTime in = null;
            LocalDateTime out = null;
            boolean outdoor = false;
            JsonObject first = null;
            for (JsonObject p : punches) {
                LocalDateTime t = parseTime(Json.str(p, "punch_time"));
                if (t == null) continue;
                if (Json.intOf(p, "attendance_type", -1) == 0) {
                    if (in == null || t.isBefore(in)) {
                        in = t;
                        first = p;
                    }
                    if (Json.intOf(p, "attendance_status_id", OFFICE) == OUTDOOR) outdoor = true;
                } else if (out == null || t.isAfter(out)) {
                    out = t;
                }
            }
            String status = outdoor ? "Outdoor Duty" : "Present";
            int statusId = outdoor ? OUTDOOR : OFFICE;
            if (outdoor) {
                JsonObject od = odRecord(empId, siteId, e.getKey());
                if (od != null && REJECTED.equalsIgnoreCase(Json.str(od, "authorize_status"))) {
                    status = "Absent";
                    statusId = 5;
                }
            }
            if (statusId != 5) present++;
            String late = "00:00";
            if (in != null && shiftStart != null && in.toLocalTime().isAfter(shiftStart)) {
                late = hhmm(Duration.between(shiftStart, in.toLocalTime()).toMinutes());
            }
            LocalDate d = LocalDate.parse(e.getKey(), DAY);
            rows.put(e.getKey(), Json.of("id", String.valueOf(first != null ? Json.intOf(first, "punch_id", 0) : Json.intOf(punches.get(0), "punch_id", 0)),
                    "date", ROW_DAY.format(d),
                    "shift", Json.str(settings, "shift_name"),
                    "inTime", in == null ? "" : ROW_TIME.format(in),
                    "outTime", out == null ? "" : ROW_TIME.format(out),
                    "workingHours", in != null && out != null && out.isAfter(in) ? hhmm(Duration.between(in, out).toMinutes()) : "NA",
                    "lateHours", late,
                    "status", status,
                    "statusId", statusId));
        }
        int leave = 0;
        for (JsonObject l : store.where(LEAVES, "emp_id", empId)) {
            String date = Json.str(l, "date");
            if (!date.startsWith(ym.toString()) || rows.containsKey(date)) continue;   // a day with punches shows them
            leave++;
            rows.put(date, Json.of("id", "L" + Json.intOf(l, "leave_id", 0),
                    "date", ROW_DAY.format(LocalDate.parse(date, DAY)),
                    "shift", Json.str(settings, "shift_name"),
                    "inTime", "",
                    "outTime", "",
                    "workingHours", "NA",
                    "lateHours", "00:00",
                    "status", "Leave",
                    "statusId", 2,
                    "leaveType", Json.str(l, "leave_type")));
        }
        JsonArray attendance = new JsonArray();
        for (JsonObject r : rows.values()) attendance.add(r);
        JsonObject data = Json.of("leaveDetails", Json.of("presentDays", present, "totalLeave", leave),
                "attendance", attendance);
        return StubReply.rest(200, "Success", data);
    }

    // ---- OD list ----

    private static YearMonth monthOf(String mYyyy) {
        String[] parts = mYyyy == null ? new String[0] : mYyyy.trim().split("-");
        if (parts.length != 2) return null;
        try {
            return YearMonth.of(Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[0].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The authorizeStatus a list's "status" asks for: a RequestStatus sort order or a status name; "" = all. */
    private static String wantedStatus(String status) {
        String s = status.trim();
        if (s.isEmpty() || s.equals("0")) return "";
        try {
            String byOrder = STATUS_BY_SORT_ORDER.get(Integer.parseInt(s));
            return byOrder == null ? "?" : byOrder;
        } catch (NumberFormatException e) {
            String n = s.replace("_", "").replace(" ", "");
            for (String known : STATUS_BY_SORT_ORDER.values()) if (known.equalsIgnoreCase(n)) return known;
            return "?";
        }
    }

    private static JsonObject detailsReply(JsonObject d) {
        return Json.of("latitude", d.has("latitude") ? d.get("latitude") : new JsonPrimitive(0),
                "longitude", d.has("longitude") ? d.get("longitude") : new JsonPrimitive(0),
                "address", Json.str(d, "address"),
                "remarks", Json.str(d, "remarks"),
                "path", Json.str(d, "path"));
    }

    private JsonObject odEntry(JsonObject od) {
        JsonObject e = Json.of("id", Json.intOf(od, "od_id", 0),
                "authorizeStatus", Json.str(od, "authorize_status"),
                "attendanceDate", Json.str(od, "attendance_date"),
                "checkInTime", Json.str(od, "check_in_time"),
                "checkOutTime", Json.str(od, "check_out_time"),
                "duration", Json.str(od, "duration"),
                "approvedDuration", Json.str(od, "approved_duration"),
                "remarks", Json.str(od, "authorize_remarks"));
        JsonObject in = Json.obj(od, "check_in_details");
        if (in != null) e.add("checkInDetails", detailsReply(in));
        JsonObject out = Json.obj(od, "check_out_details");
        if (out != null) e.add("checkOutDetails", detailsReply(out));
        int by = Json.intOf(od, "authorized_by", 0);
        JsonObject approver = by == 0 ? null : store.employee(by);
        if (approver != null) e.add("authorizedBy", Json.of("id", by, "name", CoreModule.fullName(approver)));
        return e;
    }

    /**
     * {userId, siteId, companyId, pageNo, pageSize, from, to (M-yyyy), userType USER|APPROVER,
     * status (RequestStatus sort order: 3 Approved, 8 Pending, 9 Rejected, 11 PartiallyApproved),
     * filter{search}} → success true, paginationDTOList[{employee{employeeId, employeeName,
     * employeeCode, employeeImage, designation}, userAttendance[…]}], pageNo, pageSize, totalCount,
     * totalPages. USER: the user's own OD records; APPROVER: those of the employees whose
     * reporting_to is the user. Filtered by site, status, month range and search (employee name or
     * code, ignoring case); newest first; pageNo counts from 1.
     */
    StubReply odList(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int userId = Json.intOf(body, "userId", 0);
        int siteId = Json.intOf(body, "siteId", 0);
        JsonObject user = store.employee(userId);
        refused = store.checkIds(user, Json.intOf(body, "companyId", 0), siteId);
        if (refused != null) return refused;
        String userType = Json.str(body, "userType").trim().toUpperCase(Locale.ROOT);
        if (!userType.equals("USER") && !userType.equals("APPROVER")) return StubReply.refuse(400, "userType must be USER or APPROVER.");
        String status = wantedStatus(Json.str(body, "status"));
        YearMonth from = Json.has(body, "from") ? monthOf(Json.str(body, "from")) : null;
        YearMonth to = Json.has(body, "to") ? monthOf(Json.str(body, "to")) : null;
        if ((Json.has(body, "from") && from == null) || (Json.has(body, "to") && to == null)) {
            return StubReply.refuse(400, "from and to must be M-yyyy.");
        }
        String search = Json.str(Json.obj(body, "filter"), "search").trim().toLowerCase(Locale.ROOT);
        int pageNo = Math.max(1, Json.intOf(body, "pageNo", 1));
        int pageSize = Json.intOf(body, "pageSize", 20);
        if (pageSize <= 0) pageSize = 20;

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject od : store.table(OD)) {
            if (Json.intOf(od, "site_id", 0) != siteId) continue;
            JsonObject emp = store.employee(Json.intOf(od, "emp_id", 0));
            if (emp == null) continue;
            if (userType.equals("USER") ? Json.intOf(od, "emp_id", 0) != userId
                    : Json.intOf(emp, "reporting_to", 0) != userId) continue;
            if (!status.isEmpty() && !status.equalsIgnoreCase(Json.str(od, "authorize_status"))) continue;
            LocalDate date;
            try {
                date = LocalDate.parse(Json.str(od, "attendance_date"), DAY);
            } catch (DateTimeParseException e) {
                continue;
            }
            YearMonth ym = YearMonth.from(date);
            if (from != null && ym.isBefore(from)) continue;
            if (to != null && ym.isAfter(to)) continue;
            if (!search.isEmpty() && !CoreModule.fullName(emp).toLowerCase(Locale.ROOT).contains(search)
                    && !Json.str(emp, "employee_code").toLowerCase(Locale.ROOT).contains(search)) continue;
            matches.add(od);
        }
        matches.sort(Comparator.comparing((JsonObject od) -> Json.str(od, "attendance_date"))
                .thenComparingInt(od -> Json.intOf(od, "od_id", 0)).reversed());

        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        int start = (pageNo - 1) * pageSize;
        for (int i = start; i < matches.size() && i < start + pageSize; i++) {
            JsonObject od = matches.get(i);
            int empId = Json.intOf(od, "emp_id", 0);
            JsonObject group = groups.get(empId);
            if (group == null) {
                JsonObject emp = store.employee(empId);
                group = Json.of("employee", Json.of("employeeId", empId,
                                "employeeName", CoreModule.fullName(emp),
                                "employeeCode", Json.str(emp, "employee_code"),
                                "employeeImage", Json.str(emp, "image_url"),
                                "designation", store.designationName(emp)),
                        "userAttendance", new JsonArray());
                groups.put(empId, group);
            }
            Json.arr(group, "userAttendance").add(odEntry(od));
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) list.add(g);
        JsonObject reply = Json.of("responseCode", 200, "status", 200, "success", true,
                "responseDescription", "Success", "message", "Success",
                "paginationDTOList", list,
                "pageNo", pageNo, "pageSize", pageSize,
                "totalCount", matches.size(),
                "totalPages", (matches.size() + pageSize - 1) / pageSize);
        return StubReply.ok(reply);
    }

    // ---- authorize ----

    /**
     * {id, userId (the approver), companyId, siteId, remarks, status Approved|PartiallyApproved|Rejected,
     * duration (hours, e.g. "6.5")} → responseCode 200, data{id, authorizeStatus, approvedDuration}.
     * Moves a Pending OD record to that status: Approved keeps the full duration, PartiallyApproved
     * the given one (more than 0, not more than the full duration), Rejected "00:00"; records who
     * and when, and adds a notification to the employee. Refused (responseCode ≠ 200,
     * responseDescription): unknown record (404), approver unknown or not the employee's
     * reporting_to (403), site or company not the record's, record not Pending, no check-out yet,
     * unknown status.
     */
    StubReply authorize(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        JsonObject od = store.find(OD, "od_id", Json.intOf(body, "id", 0));
        if (od == null) return StubReply.refuse(404, "OD request not found.");
        int approverId = Json.intOf(body, "userId", 0);
        JsonObject approver = store.employee(approverId);
        if (approver == null) return StubReply.refuse(404, "Approver not found.");
        int empId = Json.intOf(od, "emp_id", 0);
        JsonObject emp = store.employee(empId);
        if (emp == null || Json.intOf(emp, "reporting_to", 0) != approverId) {
            return StubReply.refuse(403, "You are not the approver of this OD request.");
        }
        if (Json.intOf(body, "companyId", 0) != Json.intOf(od, "company_id", Json.intOf(emp, "company_id", 0))) {
            return StubReply.refuse(404, "Company not found for this OD request.");
        }
        if (Json.intOf(body, "siteId", 0) != Json.intOf(od, "site_id", 0)) {
            return StubReply.refuse(404, "This OD request is not of site " + Json.str(body, "siteId") + ".");
        }
        String current = Json.str(od, "authorize_status");
        if (!PENDING.equalsIgnoreCase(current)) return StubReply.refuse(400, "OD request is already " + current + ".");
        String wanted = Json.str(body, "status").trim().replace("_", "").replace(" ", "");
        String next;
        if (wanted.equalsIgnoreCase(APPROVED)) next = APPROVED;
        else if (wanted.equalsIgnoreCase(PARTIALLY_APPROVED)) next = PARTIALLY_APPROVED;
        else if (wanted.equalsIgnoreCase(REJECTED)) next = REJECTED;
        else return StubReply.refuse(400, "status must be Approved, PartiallyApproved or Rejected.");
        long full = minutesOf(Json.str(od, "duration"));
        if (!Json.has(od, "check_out_time") || full < 0) return StubReply.refuse(400, "OD request has no check-out yet.");

        String approved;
        if (next.equals(APPROVED)) {
            approved = hhmm(full);
        } else if (next.equals(REJECTED)) {
            approved = "00:00";
        } else {
            long minutes;
            String d = Json.str(body, "duration").trim();
            if (d.contains(":")) {
                minutes = minutesOf(d);
            } else {
                try {
                    minutes = Math.round(Double.parseDouble(d) * 60);
                } catch (NumberFormatException e) {
                    minutes = -1;
                }
            }
            if (minutes <= 0) return StubReply.refuse(400, "duration (hours) is required for a partial approval.");
            if (minutes > full) return StubReply.refuse(400, "duration is more than the OD duration (" + hhmm(full) + ").");
            approved = hhmm(minutes);
        }
        od.addProperty("authorize_status", next);
        od.addProperty("approved_duration", approved);
        od.addProperty("authorized_by", approverId);
        od.addProperty("authorized_on", TIME.format(LocalDateTime.now(ZoneOffset.UTC)));
        od.addProperty("authorize_remarks", Json.str(body, "remarks"));

        int siteId = Json.intOf(od, "site_id", 0);
        JsonObject site = store.site(siteId);
        String label = next.equals(PARTIALLY_APPROVED) ? "Partially approved" : next;
        store.addNotification(empId, siteId, Json.of("push_type", 8,
                "module", "od_attendance",
                "id", Json.intOf(od, "od_id", 0),
                "no", Json.intOf(od, "od_id", 0),
                "last_status", "OD of " + Json.str(od, "attendance_date") + " " + label.toLowerCase(Locale.ROOT),
                "authorize_status", next,
                "approved_duration", approved,
                "department_id", Json.intOf(emp, "department_id", 0),
                "site_id", siteId,
                "site_name", site == null ? "" : Json.str(site, "site_name"),
                "employee_id", empId,
                "employee_name", CoreModule.fullName(emp),
                "status_updated_by_id", approverId,
                "status_updated_by_name", CoreModule.fullName(approver),
                "status_updated_by_designation", store.designationName(approver),
                "item_details", new JsonArray(),
                "next_action_party", new JsonArray()));
        return StubReply.rest(200, "OD request " + label.toLowerCase(Locale.ROOT) + ".",
                Json.of("id", Json.intOf(od, "od_id", 0), "authorizeStatus", next, "approvedDuration", approved));
    }
}
