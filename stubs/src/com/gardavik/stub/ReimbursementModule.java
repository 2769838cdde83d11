/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Reimbursement claims and the bill files, written from the app's callers:
 *   POST /api/payroll/getAllUserReimbursement and /api/payroll/getAllReimbursement, POST
 *     /api/payroll/getReimbursementById, POST /api/payroll/getTrailForUser and /api/payroll/getTrailForAdmin
 *     (reimbursement/ReimbursementRepository, UserReimbursementActivity, ApproverReimbursementActivity,
 *     ReimbursementDetailsActivity, ReimbursementListAdapter, TrailAdapter),
 *   POST /api/payroll/getReimbursementType, multipart POST /api/hrm_master/files, POST /api/payroll/applyReimbursement
 *     (reimbursement/ReimbursementApplyRepository, AddReimbursementActivity),
 *   POST /api/payroll/approveReimbursement (fragments/reimbursement/ApproveReimbursementDialog),
 *   POST /api/payroll/rejectReimbursement (ReimbursementDetailsActivity.rejectBill),
 *   GET /api/hrm_master/files/{id}[/{name}]: the uploaded bytes, the url the detail hands the app (WebViewActivity).
 * Every POST needs "Authorization: Bearer <token>" with a token that /authenticate issued (HTTP 401 otherwise);
 * the GET does not (a web view sends no token).
 *
 * Tables (stubs/seed.json): reimbursement_types (type_id, company_id, name, max_amount: the most one bill of the
 * type may claim), reimbursement_claims (claim_id, code, emp_id, company_id, site_id, applied_on, applied_amount,
 * approved_amount, no_of_bills, state, items = the itemDto the app sent, decided_by, remarks), hrm_files (file_id,
 * created_by, company_id, site_id, name, content_type, base64); reimbursement_trail fills at run time. Seeded
 * claims give age_days and time (UTC) instead of applied_on, like the attendance rows (AttendanceModule.seedDate),
 * and their state; register() fills the amounts, code and trail.
 *
 * A claim is Pending until the claimant's reporting_to moves it to Approved (with an approved amount of at most
 * the applied one) or Rejected; nothing moves after that. appliedOn and actionDate are
 * yyyy-MM-dd'T'HH:mm:ss.SSSZ (what the adapters parse); a claim belongs to the month of its appliedOn as sent.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReimbursementModule {
    static final String TYPES = "reimbursement_types";
    static final String CLAIMS = "reimbursement_claims";
    static final String TRAIL = "reimbursement_trail";
    static final String FILES = "hrm_files";

    /** state.name values: ReimbursementListAdapter / the detail screen show them through RequestStatus.labelForCode. */
    static final String PENDING = AttendanceModule.PENDING;
    static final String APPROVED = AttendanceModule.APPROVED;
    static final String REJECTED = AttendanceModule.REJECTED;
    /** state.rgbCode / status.rgbCode: #RRGGBB for Color.parseColor (the app's orange, approved and reject colours). */
    private static final Map<String, String> COLOURS = Map.of(PENDING, "#EF6C00", APPROVED, "#2E7D32", REJECTED, "#D32F2F");

    /** push_type of the reimbursement notifications (8 OD, 9 leave). */
    static final int PUSH_REIMBURSEMENT = 10;

    /** Where the detail says the bill files are: the GET route below, on the host the app uploads to. */
    static final String FILES_URL = "https://services.example:81/api/hrm_master/files/";

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT);
    /** monthYear: the app's DateUtils "MMM-yyyy", e.g. "May-2024". */
    private static final DateTimeFormatter MONTH = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("MMM-yyyy").toFormatter(Locale.ENGLISH);

    private final Store store;

    private ReimbursementModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        ReimbursementModule m = new ReimbursementModule(stub.store());
        m.prepareSeed();
        stub.route("POST", "/api/payroll/getAllUserReimbursement", r -> m.list(r, false));
        stub.route("POST", "/api/payroll/getAllReimbursement", r -> m.list(r, true));
        stub.route("POST", "/api/payroll/getReimbursementType", m::types);
        stub.route("POST", "/api/hrm_master/files", m::upload);
        stub.route("GET", "/api/hrm_master/files/{id}", m::download);
        stub.route("GET", "/api/hrm_master/files/{id}/{name}", m::download);
        stub.route("POST", "/api/payroll/applyReimbursement", m::apply);
        stub.route("POST", "/api/payroll/getReimbursementById", m::detail);
        stub.route("POST", "/api/payroll/getTrailForUser", r -> m.trail(r, false));
        stub.route("POST", "/api/payroll/getTrailForAdmin", r -> m.trail(r, true));
        stub.route("POST", "/api/payroll/approveReimbursement", r -> m.decide(r, APPROVED));
        stub.route("POST", "/api/payroll/rejectReimbursement", r -> m.decide(r, REJECTED));
    }

    private static String stamp(LocalDateTime utc) {
        return STAMP.format(utc.atOffset(ZoneOffset.UTC));
    }

    private static OffsetDateTime parseStamp(String s) {
        try {
            return OffsetDateTime.parse(s.trim(), STAMP);
        } catch (DateTimeParseException e) {
            try {
                return OffsetDateTime.parse(s.trim());
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    /** 1850 → "1850", 12.5 → "12.50". */
    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(Locale.ROOT, "%.2f", amount);
    }

    private static JsonObject state(String name) {
        return Json.of("name", name, "rgbCode", COLOURS.getOrDefault(name, "#616161"));
    }

    private static JsonObject queryObject(Map<String, String> values) {
        JsonObject o = new JsonObject();
        values.forEach(o::addProperty);
        return o;
    }

    // ---- seed ----

    /** applied_on from age_days/time (in the current month, not after now); amounts, code and trail; seeded decisions. */
    private void prepareSeed() {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        LocalDateTime monthStart = AttendanceModule.today().withDayOfMonth(1).atStartOfDay();
        for (JsonObject c : store.table(CLAIMS)) {
            if (!c.has("age_days")) continue;
            LocalDateTime at = AttendanceModule.seedDate(Json.intOf(c, "age_days", 0)).atTime(LocalTime.parse(Json.str(c, "time")));
            if (at.isAfter(now.minusMinutes(10))) at = now.minusMinutes(10);
            if (at.isBefore(monthStart)) at = monthStart;
            c.remove("age_days");
            c.remove("time");
            int empId = Json.intOf(c, "emp_id", 0);
            Items items = items(Json.arr(c, "items"), store.employee(empId));
            if (items.refusal() != null) throw new IllegalStateException("seed claim " + Json.str(c, "claim_id") + ": " + Json.write(items.refusal().body));
            String decided = Json.str(c, "state");
            double approved = Json.num(c, "approved_amount");
            String remarks = Json.str(c, "remarks");
            fill(c, store.employee(empId), items, stamp(at));
            if (!decided.equals(PENDING)) {
                LocalDateTime on = at.plusHours(1).isAfter(now) ? now : at.plusHours(1);
                move(c, decided, Json.intOf(c, "decided_by", 0), approved, remarks, stamp(on));
            }
        }
    }

    // ---- claims ----

    private record Items(JsonArray items, double sum, StubReply refusal) {
        static Items refused(int code, String message) {
            return new Items(null, 0, StubReply.refuse(code, message));
        }
    }

    /**
     * The itemDto of an application, checked and as stored: each typeId a type of the employee's company, amount
     * above 0 and at most the type's max_amount, a billId, each fileDto.fileId a file the employee uploaded; typeName
     * from the type, fileName as sent (else the file's name).
     */
    private Items items(JsonArray sent, JsonObject emp) {
        if (sent == null || sent.size() == 0) return Items.refused(400, "Add at least one bill.");
        JsonArray out = new JsonArray();
        double sum = 0;
        for (JsonElement e : sent) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject type = store.find(TYPES, "type_id", Json.intOf(item, "typeId", 0));
            if (type == null || Json.intOf(type, "company_id", 0) != Json.intOf(emp, "company_id", 0)) {
                return Items.refused(404, "Reimbursement type " + Json.str(item, "typeId") + " not found.");
            }
            String billId = Json.str(item, "billId").trim();
            if (billId.isEmpty()) return Items.refused(400, "billId is required.");
            double amount = Json.num(item, "amount");
            if (!(amount > 0)) return Items.refused(400, "Amount of bill " + billId + " must be more than 0.");
            double max = Json.num(type, "max_amount");
            if (amount > max) {
                return Items.refused(400, Json.str(type, "name") + " bill " + billId + ": " + money(amount) + " is above the limit of " + money(max) + ".");
            }
            JsonArray files = new JsonArray();
            for (JsonElement fe : Json.arr(item, "fileDto") == null ? new JsonArray() : Json.arr(item, "fileDto")) {
                JsonObject fd = fe.isJsonObject() ? fe.getAsJsonObject() : new JsonObject();
                JsonObject file = store.find(FILES, "file_id", Json.intOf(fd, "fileId", 0));
                if (file == null || Json.intOf(file, "created_by", 0) != Json.intOf(emp, "emp_id", 0)) {
                    return Items.refused(400, "File " + Json.str(fd, "fileId") + " of bill " + billId + " was not uploaded.");
                }
                files.add(Json.of("fileId", Json.intOf(file, "file_id", 0),
                        "fileName", Json.has(fd, "fileName") ? Json.str(fd, "fileName") : Json.str(file, "name")));
            }
            sum += amount;
            out.add(Json.of("typeId", Json.intOf(type, "type_id", 0), "typeName", Json.str(type, "name"), "billId", billId,
                    "amount", amount, "description", Json.str(item, "description").trim(), "fileDto", files));
        }
        return new Items(out, sum, null);
    }

    /** Makes c a Pending claim of those items, applied on appliedOn; the first trail entry. */
    private void fill(JsonObject c, JsonObject emp, Items items, String appliedOn) {
        int id = Json.intOf(c, "claim_id", 0);
        c.addProperty("code", String.format(Locale.ROOT, "RMB-%04d", id));
        c.addProperty("company_id", Json.intOf(emp, "company_id", 0));
        c.addProperty("applied_on", appliedOn);
        c.addProperty("applied_amount", items.sum());
        c.addProperty("approved_amount", 0);
        c.addProperty("no_of_bills", items.items().size());
        c.add("items", items.items());
        c.addProperty("state", PENDING);
        c.addProperty("remarks", "");
        addTrail(c, PENDING, Json.intOf(emp, "emp_id", 0),
                "Applied for " + money(items.sum()) + " (" + items.items().size() + " bill(s))", appliedOn);
    }

    /** Moves a Pending claim to Approved (with the approved amount) or Rejected; the trail entry. */
    private void move(JsonObject c, String next, int by, double approved, String remarks, String when) {
        c.addProperty("state", next);
        c.addProperty("approved_amount", next.equals(APPROVED) ? approved : 0);
        c.addProperty("decided_by", by);
        c.addProperty("decided_on", when);
        c.addProperty("remarks", remarks);
        addTrail(c, next, by, remarks, when);
    }

    private void addTrail(JsonObject c, String state, int by, String remarks, String when) {
        store.table(TRAIL).add(Json.of("trail_id", store.nextId(TRAIL, "trail_id"), "claim_id", Json.intOf(c, "claim_id", 0),
                "state", state, "by", by, "remarks", remarks, "action_date", when));
    }

    private static YearMonth monthOf(JsonObject c) {
        OffsetDateTime on = parseStamp(Json.str(c, "applied_on"));
        return on == null ? null : YearMonth.from(on);
    }

    private int approverOf(JsonObject c) {
        return Json.intOf(store.employee(Json.intOf(c, "emp_id", 0)), "reporting_to", 0);
    }

    /** A row of both lists; the detail adds itemDto and isFinal. */
    private JsonObject row(JsonObject c) {
        JsonObject emp = store.employee(Json.intOf(c, "emp_id", 0));
        return Json.of("id", Json.intOf(c, "claim_id", 0),
                "code", Json.str(c, "code"),
                "appliedOn", Json.str(c, "applied_on"),
                "appliedAmount", c.get("applied_amount"),
                "approvedAmount", c.get("approved_amount"),
                "noOfBills", Json.intOf(c, "no_of_bills", 0),
                "appliedByName", CoreModule.fullName(emp),
                "appliedByCode", Json.str(emp, "employee_code"),
                "state", state(Json.str(c, "state")),
                "remarks", Json.str(c, "remarks"));
    }

    // ---- lists ----

    /**
     * {companyId, siteId, userId, userType, monthYear (MMM-yyyy), getPending} → status 200, data{dtoObjectList[row]}:
     * the user's own claims (getAllUserReimbursement) or those of the employees whose reporting_to is the user
     * (getAllReimbursement), made on that site, applied in that month; with getPending true the Pending ones applied
     * in that month or before. Newest first.
     */
    StubReply list(StubRequest request, boolean approver) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int userId = Json.intOf(body, "userId", 0);
        int siteId = Json.intOf(body, "siteId", 0);
        refused = store.checkIds(store.employee(userId), Json.intOf(body, "companyId", 0), siteId);
        if (refused != null) return refused;
        YearMonth ym;
        try {
            ym = YearMonth.parse(Json.str(body, "monthYear").trim(), MONTH);
        } catch (DateTimeParseException e) {
            return StubReply.refuse(400, "monthYear must be MMM-yyyy, e.g. Jan-2024.");
        }
        boolean pending = Json.bool(body, "getPending");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject c : store.table(CLAIMS)) {
            if (Json.intOf(c, "site_id", 0) != siteId) continue;
            if (approver ? approverOf(c) != userId : Json.intOf(c, "emp_id", 0) != userId) continue;
            YearMonth month = monthOf(c);
            if (month == null || (pending ? !PENDING.equals(Json.str(c, "state")) || month.isAfter(ym) : !month.equals(ym))) continue;
            matches.add(c);
        }
        matches.sort(Comparator.comparing((JsonObject c) -> parseStamp(Json.str(c, "applied_on")).toInstant())
                .thenComparingInt(c -> Json.intOf(c, "claim_id", 0)).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject c : matches) list.add(row(c));
        return StubReply.rest(200, "Success", Json.of("dtoObjectList", list));
    }

    // ---- types, files, apply ----

    /** ?companyId&siteId&userId (body {}) → status 200, data[{id, name, maxAmount}]: the types of that company. */
    StubReply types(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject q = queryObject(request.query);
        refused = store.checkIds(store.employee(Json.intOf(q, "userId", 0)), Json.intOf(q, "companyId", 0), Json.intOf(q, "siteId", 0));
        if (refused != null) return refused;
        JsonArray list = new JsonArray();
        for (JsonObject t : store.where(TYPES, "company_id", Json.intOf(q, "companyId", 0))) {
            list.add(Json.of("id", Json.intOf(t, "type_id", 0), "name", Json.str(t, "name"), "maxAmount", t.get("max_amount")));
        }
        return StubReply.rest(200, "Success", list);
    }

    /**
     * Multipart: part "file", text parts companyId, createdBy (emp_id), name, siteId → status 200, data = the new file
     * id (a number). Keeps the bytes (hrm_files). Refused: ids (Store.checkIds on createdBy), createdBy not the token's
     * employee 403, no file 400.
     */
    StubReply upload(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        List<StubRequest.Part> parts = request.multipart();
        JsonObject f = queryObject(StubRequest.textFields(parts));
        int by = Json.intOf(f, "createdBy", 0);
        refused = store.checkIds(store.employee(by), Json.intOf(f, "companyId", 0), Json.intOf(f, "siteId", 0));
        if (refused != null) return refused;
        if (by != store.empForToken(request.bearerToken())) return StubReply.refuse(403, "createdBy is not the signed-in user.");
        StubRequest.Part file = StubRequest.part(parts, "file");
        if (file == null || file.content.length == 0) return StubReply.refuse(400, "file is required.");
        String name = Json.has(f, "name") ? Json.str(f, "name") : file.fileName == null || file.fileName.isEmpty() ? "file" : file.fileName;
        String type = file.headers.getOrDefault("content-type", "").split(";")[0].trim();
        if (type.isEmpty() || type.equalsIgnoreCase("application/octet-stream")) {
            String guessed = URLConnection.guessContentTypeFromName(name);
            type = guessed == null ? "application/octet-stream" : guessed;
        }
        int id = store.nextId(FILES, "file_id");
        store.table(FILES).add(Json.of("file_id", id, "created_by", by, "company_id", Json.intOf(f, "companyId", 0),
                "site_id", Json.intOf(f, "siteId", 0), "name", name, "content_type", type, "size", file.content.length,
                "base64", Base64.getEncoder().encodeToString(file.content),
                "created_on", stamp(LocalDateTime.now(ZoneOffset.UTC))));
        return StubReply.rest(200, "File uploaded.", new JsonPrimitive(id));
    }

    /** GET …/files/{id}[/{name}] → the file's bytes with its Content-Type; no token needed; unknown (or other name) → 404. */
    StubReply download(StubRequest request) {
        JsonObject file = store.find(FILES, "file_id", Json.intOf(queryObject(request.pathParams), "id", 0));
        String name = request.pathParams.get("name");
        if (file == null || (name != null && !name.equals(Json.str(file, "name")))) return StubReply.error(404, "File not found.");
        return StubReply.file(Base64.getDecoder().decode(Json.str(file, "base64")), Json.str(file, "content_type"));
    }

    static String url(JsonObject file) {
        return FILES_URL + Json.intOf(file, "file_id", 0) + "/"
                + URLEncoder.encode(Json.str(file, "name"), StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * {appliedAmount, appliedBy, appliedOn (yyyy-MM-dd'T'HH:mm:ss.SSSZ), companyId, noOfBills, siteId, userId,
     * itemDto[{typeId, billId, typeName, amount, description, fileDto[{fileId, fileName}]}]} → status 200, data{id,
     * code, state}; a Pending claim and its first trail entry. Refused: ids; userId or appliedBy not the token's
     * employee 403; appliedOn unreadable 400; the item checks (items()); noOfBills not the number of items 400;
     * appliedAmount not the sum of the amounts 400.
     */
    StubReply apply(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        int userId = Json.intOf(body, "userId", 0);
        JsonObject emp = store.employee(userId);
        refused = store.checkIds(emp, Json.intOf(body, "companyId", 0), Json.intOf(body, "siteId", 0));
        if (refused != null) return refused;
        if (userId != store.empForToken(request.bearerToken()) || Json.intOf(body, "appliedBy", userId) != userId) {
            return StubReply.refuse(403, "You can only claim for yourself.");
        }
        OffsetDateTime on = parseStamp(Json.str(body, "appliedOn"));
        if (on == null) return StubReply.refuse(400, "appliedOn must be yyyy-MM-dd'T'HH:mm:ss.SSSZ.");
        Items items = items(Json.arr(body, "itemDto"), emp);
        if (items.refusal() != null) return items.refusal();
        if (Json.intOf(body, "noOfBills", -1) != items.items().size()) {
            return StubReply.refuse(400, "noOfBills " + Json.str(body, "noOfBills") + " is not the number of bills (" + items.items().size() + ").");
        }
        double applied = Json.num(body, "appliedAmount");
        if (!(Math.abs(applied - items.sum()) < 0.005)) {
            return StubReply.refuse(400, "appliedAmount " + Json.str(body, "appliedAmount") + " is not the sum of the bills (" + money(items.sum()) + ").");
        }
        JsonObject c = Json.of("claim_id", store.nextId(CLAIMS, "claim_id"), "emp_id", userId, "site_id", Json.intOf(body, "siteId", 0));
        fill(c, emp, items, STAMP.format(on));
        store.table(CLAIMS).add(c);
        return StubReply.rest(200, "Reimbursement applied successfully.",
                Json.of("id", Json.intOf(c, "claim_id", 0), "code", Json.str(c, "code"), "state", state(PENDING)));
    }

    // ---- one claim: detail, trail, decisions ----

    /** The claim a request names, or the refusal. */
    private record Access(JsonObject claim, StubReply refusal) {
    }

    /**
     * Token; userId, companyId, siteId (Store.checkIds); the claim {id} made on that site (else 404); USER: the
     * user's own claim, APPROVER (approver true): a claim of an employee whose reporting_to is the user (else 403).
     */
    private Access access(StubRequest request, boolean approver) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return new Access(null, refused);
        JsonObject body = request.jsonObject();
        int userId = Json.intOf(body, "userId", 0);
        int siteId = Json.intOf(body, "siteId", 0);
        refused = store.checkIds(store.employee(userId), Json.intOf(body, "companyId", 0), siteId);
        if (refused != null) return new Access(null, refused);
        JsonObject c = store.find(CLAIMS, "claim_id", Json.intOf(body, "id", 0));
        if (c == null || Json.intOf(c, "site_id", 0) != siteId) return new Access(null, StubReply.refuse(404, "Reimbursement not found."));
        if (approver ? approverOf(c) != userId : Json.intOf(c, "emp_id", 0) != userId) {
            return new Access(null, StubReply.refuse(403, approver ? "You are not the approver of this reimbursement." : "This reimbursement is not yours."));
        }
        return new Access(c, null);
    }

    /**
     * {id, companyId, siteId, userId, userType USER|APPROVER} → status 200, data{row…, itemDto[{typeId, typeName,
     * billId, amount, description, fileDto[{fileId, fileName, url}]}], isFinal (APPROVER and the claim still Pending:
     * the detail screen shows approve/reject only then)}. Other userType 400.
     */
    StubReply detail(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        String userType = Json.str(request.jsonObject(), "userType").trim().toUpperCase(Locale.ROOT);
        if (!userType.equals("USER") && !userType.equals("APPROVER")) return StubReply.refuse(400, "userType must be USER or APPROVER.");
        Access a = access(request, userType.equals("APPROVER"));
        if (a.refusal() != null) return a.refusal();
        JsonObject c = a.claim();
        JsonArray items = Json.arr(c, "items").deepCopy();
        for (JsonElement item : items) {
            for (JsonElement fd : Json.arr(item.getAsJsonObject(), "fileDto")) {
                JsonObject file = store.find(FILES, "file_id", Json.intOf(fd.getAsJsonObject(), "fileId", 0));
                fd.getAsJsonObject().addProperty("url", file == null ? "" : url(file));
            }
        }
        JsonObject data = row(c);
        data.add("itemDto", items);
        data.addProperty("isFinal", userType.equals("APPROVER") && PENDING.equals(Json.str(c, "state")));
        return StubReply.rest(200, "Success", data);
    }

    /**
     * {id, companyId, siteId, userId, userType} → status 200, data[{id, name (who acted), status{name, rgbCode},
     * remarks, actionDate}] oldest first. getTrailForUser: the user's own claim; getTrailForAdmin: a claim of an
     * employee reporting to the user.
     */
    StubReply trail(StubRequest request, boolean admin) {
        Access a = access(request, admin);
        if (a.refusal() != null) return a.refusal();
        JsonArray list = new JsonArray();
        for (JsonObject t : store.where(TRAIL, "claim_id", Json.intOf(a.claim(), "claim_id", 0))) {
            list.add(Json.of("id", Json.intOf(t, "trail_id", 0),
                    "name", CoreModule.fullName(store.employee(Json.intOf(t, "by", 0))),
                    "status", state(Json.str(t, "state")),
                    "remarks", Json.str(t, "remarks"),
                    "actionDate", Json.str(t, "action_date")));
        }
        return StubReply.rest(200, "Success", list);
    }

    /**
     * approveReimbursement {id, approveAmount, remarks, companyId, siteId, userId} / rejectReimbursement {id, remarks,
     * companyId, siteId, userId} → status 200, data{id, state, approvedAmount}: a Pending claim moves to Approved
     * (approvedAmount = approveAmount) or Rejected; the trail entry and a notification to the claimant. Refused: as
     * access() for an approver; userId not the token's employee 403; not Pending 400; approveAmount not above 0 or
     * above the applied amount 400; a rejection without remarks 400.
     */
    StubReply decide(StubRequest request, String next) {
        Access a = access(request, true);
        if (a.refusal() != null) return a.refusal();
        JsonObject body = request.jsonObject();
        JsonObject c = a.claim();
        int by = Json.intOf(body, "userId", 0);
        if (by != store.empForToken(request.bearerToken())) return StubReply.refuse(403, "userId is not the signed-in user.");
        if (!PENDING.equals(Json.str(c, "state"))) return StubReply.refuse(400, "Reimbursement " + Json.str(c, "code") + " is already " + Json.str(c, "state") + ".");
        String remarks = Json.str(body, "remarks").trim();
        double amount = Json.num(body, "approveAmount");
        double applied = Json.num(c, "applied_amount");
        if (next.equals(APPROVED) && !(amount > 0 && amount <= applied + 0.005)) {
            return StubReply.refuse(400, "approveAmount must be more than 0 and at most the applied " + money(applied) + ".");
        }
        if (next.equals(REJECTED) && remarks.isEmpty()) return StubReply.refuse(400, "remarks are required to reject.");
        move(c, next, by, amount, remarks, stamp(LocalDateTime.now(ZoneOffset.UTC)));

        int empId = Json.intOf(c, "emp_id", 0);
        JsonObject emp = store.employee(empId);
        JsonObject actor = store.employee(by);
        int siteId = Json.intOf(c, "site_id", 0);
        String label = next.toLowerCase(Locale.ROOT);
        store.addNotification(empId, siteId, Json.of("push_type", PUSH_REIMBURSEMENT,
                "module", "reimbursement",
                "id", Json.intOf(c, "claim_id", 0),
                "no", Json.intOf(c, "claim_id", 0),
                "last_status", "Reimbursement " + Json.str(c, "code") + " " + label
                        + (next.equals(APPROVED) ? " (" + money(amount) + " of " + money(applied) + ")" : ""),
                "state", next,
                "department_id", Json.intOf(emp, "department_id", 0),
                "site_id", siteId,
                "site_name", Json.str(store.site(siteId), "site_name"),
                "employee_id", empId,
                "employee_name", CoreModule.fullName(emp),
                "status_updated_by_id", by,
                "status_updated_by_name", CoreModule.fullName(actor),
                "status_updated_by_designation", store.designationName(actor),
                "item_details", new JsonArray(),
                "next_action_party", new JsonArray()));
        return StubReply.rest(200, "Reimbursement " + label + ".", Json.of("id", Json.intOf(c, "claim_id", 0),
                "state", state(next), "approvedAmount", c.get("approved_amount")));
    }
}
