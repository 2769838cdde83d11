/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Core operations, written from the app's callers:
 *   Services/V1 SERVICE_USER_LOGIN, UPDATE_DEVICE_TOKEN, USER_SIGNOUT, GET_ROLES
 *     (base/AppRepository, base/DeviceTokenRegistrar, remote/UserDataTask), CHANGE_PASSWORD
 *     (activities/PasswordActivity), GET_ADDRESS_BOOK (activities/AddressBookActivity, JsonMapper),
 *     GET_NOTIFICATION_LIST, GET_NOTIFICATION_BY_ID (base/NotificationRepository,
 *     remote/NotificationSyncTask);
 *   REST POST /authenticate (util/AppHelper.login, base/AppRepository, base/AttendanceViewModel),
 *     POST /api/employee/v1/employee/profile (activities/UserProfileActivity),
 *     POST /api/permission/v1/get_employee_permissions/{empId} (base/AppRepository),
 *     POST /api/authority/authentication/v1/role_authorities (base/AppRepository.fetchAuthority).
 * Tables used (stubs/seed.json): users, employees, sites, departments, designations, roles,
 * offices, notifications, pnm_permissions, role_authorities; device_tokens is filled at run time.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class CoreModule {
    private final Store store;

    private CoreModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        CoreModule m = new CoreModule(stub.store());
        stub.rpc("SERVICE_USER_LOGIN", m::login);
        stub.rpc("UPDATE_DEVICE_TOKEN", m::updateDeviceToken);
        stub.rpc("USER_SIGNOUT", m::signOut);
        stub.rpc("GET_ROLES", m::roles);
        stub.rpc("CHANGE_PASSWORD", m::changePassword);
        stub.rpc("GET_ADDRESS_BOOK", m::addressBook);
        stub.rpc("GET_NOTIFICATION_LIST", m::notificationList);
        stub.rpc("GET_NOTIFICATION_BY_ID", m::notificationById);
        stub.route("POST", "/authenticate", m::authenticate);
        stub.route("POST", "/api/employee/v1/employee/profile", m::profile);
        stub.route("POST", "/api/permission/v1/get_employee_permissions/{empId}", m::employeePermissions);
        stub.route("POST", "/api/authority/authentication/v1/role_authorities", m::roleAuthorities);
    }

    // ---- shared ----

    static final String BLOCKED_MESSAGE = "Sorry! You have been blocked by admin.";

    /**
     * The app sends the password as typed to Services/V1, and through StringUtils.encrypt /
     * encodePassword to /authenticate. Those are not written yet and nothing tells their encoding,
     * so /authenticate accepts the password as typed or Base64-encoded (standard or URL-safe, with
     * or without padding and line breaks).
     */
    static boolean passwordMatches(String stored, String given) {
        if (given == null) return false;
        if (given.equals(stored)) return true;
        String compact = given.replaceAll("\\s", "");
        if (compact.isEmpty()) return false;
        for (Base64.Decoder decoder : new Base64.Decoder[]{Base64.getDecoder(), Base64.getUrlDecoder()}) {
            try {
                if (new String(decoder.decode(compact), StandardCharsets.UTF_8).equals(stored)) return true;
            } catch (IllegalArgumentException ignored) {
                // not this alphabet
            }
        }
        return false;
    }

    static String fullName(JsonObject emp) {
        StringBuilder sb = new StringBuilder();
        for (String key : new String[]{"first_name", "middle_name", "last_name"}) {
            String part = Json.str(emp, key).trim();
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }

    private String departmentName(int id) {
        JsonObject d = store.department(id);
        return d == null ? "" : Json.str(d, "department_name");
    }

    private String designationName(int id) {
        JsonObject d = store.designation(id);
        return d == null ? "" : Json.str(d, "designation_name");
    }

    private String siteName(int id) {
        JsonObject s = store.site(id);
        return s == null ? "" : Json.str(s, "site_name");
    }

    private JsonArray rolesFor(int empId, int siteId) {
        JsonArray roles = new JsonArray();
        for (JsonObject r : store.where("roles", "emp_id", empId)) {
            if (Json.intOf(r, "site_id", -1) != siteId) continue;
            roles.add(Json.of("action_id", Json.intOf(r, "action_id", 0),
                    "department_id", Json.intOf(r, "department_id", 0),
                    "controller_id", Json.intOf(r, "controller_id", 0)));
        }
        return roles;
    }

    /** The SERVICE_USER_LOGIN result_data: user_data, roles (for the user's own site) and sites. */
    private JsonObject userModel(JsonObject user) {
        int empId = Json.intOf(user, "emp_id", 0);
        JsonObject emp = store.employee(empId);
        if (emp == null) emp = new JsonObject();
        int siteId = Json.intOf(emp, "site_id", 0);
        int departmentId = Json.intOf(emp, "department_id", 0);
        int designationId = Json.intOf(emp, "designation_id", 0);

        JsonObject userData = Json.of(
                "company_id", Json.intOf(emp, "company_id", 0),
                "site_id", siteId,
                "site_name", siteName(siteId),
                "department_id", departmentId,
                "department_name", departmentName(departmentId),
                "emp_id", empId,
                "employee_name", fullName(emp),
                "designation_id", designationId,
                "designation_name", designationName(designationId),
                "user", Json.str(user, "user"),
                "email", Json.str(user, "email"),
                "traccar_username", Json.str(user, "traccar_username"),
                "traccar_password", Json.str(user, "traccar_password"));

        JsonArray sites = new JsonArray();
        JsonArray siteIds = Json.arr(user, "sites");
        if (siteIds != null) {
            for (JsonElement e : siteIds) {
                JsonObject s = store.site(e.getAsInt());
                if (s == null) continue;
                sites.add(Json.of("site_id", Json.intOf(s, "site_id", 0),
                        "site_name", Json.str(s, "site_name"),
                        "total_requisition", Json.intOf(s, "total_requisition", 0),
                        "total_indent", Json.intOf(s, "total_indent", 0),
                        "total_po", Json.intOf(s, "total_po", 0),
                        "total_mrn", Json.intOf(s, "total_mrn", 0)));
            }
        }
        return Json.of("user_data", userData, "roles", rolesFor(empId, siteId), "sites", sites);
    }

    // ---- Services/V1 ----

    /** {email, password, app_version, mobile_device_id, companyToken} → result_data = user model. */
    JsonObject login(JsonObject body, StubRequest request) {
        JsonObject user = store.userByEmail(Json.str(body, "email"));
        if (user == null || !Json.str(body, "password").equals(Json.str(user, "password"))) {
            return StubReply.rpcFail(401, "Invalid email or password.");
        }
        if (Json.bool(user, "blocked")) {
            return StubReply.rpcFail(400, BLOCKED_MESSAGE);
        }
        user.addProperty("last_app_version", Json.str(body, "app_version"));
        user.addProperty("last_device_id", Json.str(body, "mobile_device_id"));
        user.addProperty("last_login", System.currentTimeMillis() / 1000L);
        return StubReply.rpcOk("Login successful.", "result_data", userModel(user));
    }

    /** {device_type, user_id, device_token}: keeps the token for pushes to that user. */
    JsonObject updateDeviceToken(JsonObject body, StubRequest request) {
        int userId = Json.intOf(body, "user_id", 0);
        if (store.user(userId) == null) return StubReply.rpcFail(404, "User not found.");
        String token = Json.str(body, "device_token");
        if (token.isEmpty()) return StubReply.rpcFail(400, "device_token is required.");
        List<JsonObject> tokens = store.table("device_tokens");
        tokens.removeIf(t -> Json.str(t, "device_token").equals(token));
        tokens.add(Json.of("user_id", userId, "device_type", Json.str(body, "device_type"), "device_token", token));
        return StubReply.rpcOk("Device token updated.");
    }

    /** {device_type, user_id, device_token}: forgets that device token (all of the user's when none is given). */
    JsonObject signOut(JsonObject body, StubRequest request) {
        int userId = Json.intOf(body, "user_id", 0);
        if (store.user(userId) == null) return StubReply.rpcFail(404, "User not found.");
        String token = Json.str(body, "device_token");
        store.table("device_tokens").removeIf(t -> Json.intOf(t, "user_id", 0) == userId
                && (token.isEmpty() || Json.str(t, "device_token").equals(token)));
        return StubReply.rpcOk("Signed out successfully.");
    }

    /** {emp_id, site_id} → result_data[{action_id, department_id, controller_id}]. */
    JsonObject roles(JsonObject body, StubRequest request) {
        int empId = Json.intOf(body, "emp_id", 0);
        int siteId = Json.intOf(body, "site_id", 0);
        if (store.user(empId) == null) return StubReply.rpcFail(404, "User not found.");
        if (store.site(siteId) == null) return StubReply.rpcFail(404, "Site not found.");
        if (!store.siteIdsOf(empId).contains(siteId)) {
            return StubReply.rpcFail(403, "You are not assigned to this site.");
        }
        return StubReply.rpcOk("Roles fetched.", "result_data", rolesFor(empId, siteId));
    }

    /** {emp_id, old_password, new_password}: response_code 200 on success (PasswordActivity). */
    JsonObject changePassword(JsonObject body, StubRequest request) {
        JsonObject user = store.user(Json.intOf(body, "emp_id", 0));
        if (user == null) return StubReply.rpcFail(404, "User not found.");
        if (!Json.str(body, "old_password").equals(Json.str(user, "password"))) {
            return StubReply.rpcFail(401, "Old password is incorrect.");
        }
        String newPassword = Json.str(body, "new_password");
        if (newPassword.isEmpty()) return StubReply.rpcFail(400, "New password is required.");
        user.addProperty("password", newPassword);
        return StubReply.rpcOk("Password changed successfully.");
    }

    /**
     * {site_id, department_id, designation_id, offset, limit, employee_name} →
     * result_data{address_list[{id, employee_name, email_id, phone_no, department_name, name, site_name}], total}.
     * Empty filters match everyone; employee_name matches any part of the name, ignoring case; rows
     * are ordered by name and paged by offset/limit (limit 10 when not given).
     */
    JsonObject addressBook(JsonObject body, StubRequest request) {
        int siteId = Json.intOf(body, "site_id", 0);
        int departmentId = Json.intOf(body, "department_id", 0);
        int designationId = Json.intOf(body, "designation_id", 0);
        int offset = Math.max(0, Json.intOf(body, "offset", 0));
        int limit = Json.intOf(body, "limit", 10);
        if (limit <= 0) limit = 10;
        String keyword = Json.str(body, "employee_name").trim().toLowerCase(Locale.ROOT);

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject emp : store.table("employees")) {
            if (siteId != 0 && Json.intOf(emp, "site_id", 0) != siteId) continue;
            if (departmentId != 0 && Json.intOf(emp, "department_id", 0) != departmentId) continue;
            if (designationId != 0 && Json.intOf(emp, "designation_id", 0) != designationId) continue;
            if (!keyword.isEmpty() && !fullName(emp).toLowerCase(Locale.ROOT).contains(keyword)) continue;
            matches.add(emp);
        }
        matches.sort(Comparator.comparing(e -> fullName(e).toLowerCase(Locale.ROOT)));

        JsonArray list = new JsonArray();
        for (int i = offset; i < matches.size() && i < offset + limit; i++) {
            JsonObject emp = matches.get(i);
            int dep = Json.intOf(emp, "department_id", 0);
            int des = Json.intOf(emp, "designation_id", 0);
            int site = Json.intOf(emp, "site_id", 0);
            list.add(Json.of("id", Json.intOf(emp, "emp_id", 0),
                    "employee_name", fullName(emp),
                    "email_id", Json.str(emp, "email"),
                    "phone_no", Json.str(emp, "phone_no"),
                    "department_id", dep,
                    "department_name", departmentName(dep),
                    "designation_id", des,
                    "name", designationName(des),
                    "site_id", site,
                    "site_name", siteName(site)));
        }
        return StubReply.rpcOk("Address book fetched.", "result_data",
                Json.of("address_list", list, "total", matches.size()));
    }

    /** A notification as the list and the detail send it: the record fields go as a JSON string under "payload". */
    private static JsonObject notificationEntry(JsonObject n) {
        return Json.of("notification_id", Json.intOf(n, "notification_id", 0),
                "site_id", Json.intOf(n, "site_id", 0),
                "is_read", Json.bool(n, "is_read"),
                "payload", Json.write(Json.obj(n, "payload")));
    }

    /** {user_id, site_id} → status 200, data[{notification_id, is_read, payload}] newest first (site_id 0 = every site). */
    JsonObject notificationList(JsonObject body, StubRequest request) {
        int userId = Json.intOf(body, "user_id", 0);
        int siteId = Json.intOf(body, "site_id", 0);
        if (store.user(userId) == null) return StubReply.rpcFail(404, "User not found.");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : store.where("notifications", "user_id", userId)) {
            if (siteId == 0 || Json.intOf(n, "site_id", 0) == siteId) mine.add(n);
        }
        mine.sort(Comparator.comparingLong((JsonObject n) -> timestamp(n)).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject n : mine) data.add(notificationEntry(n));
        return StubReply.rpcOk("Notifications fetched.", "data", data);
    }

    private static long timestamp(JsonObject n) {
        JsonObject p = Json.obj(n, "payload");
        return p != null && p.has("timestamp_millis") ? p.get("timestamp_millis").getAsLong() : 0L;
    }

    /** {notification_id, emp_id} → status 200, data{notification_id, is_read, payload}; marks it read. */
    JsonObject notificationById(JsonObject body, StubRequest request) {
        int id = Json.intOf(body, "notification_id", 0);
        int empId = Json.intOf(body, "emp_id", 0);
        JsonObject n = store.find("notifications", "notification_id", id);
        if (n == null || Json.intOf(n, "user_id", 0) != empId) {
            return StubReply.rpcFail(404, "Notification not found.");
        }
        n.addProperty("is_read", true);
        n.addProperty("read_on", System.currentTimeMillis() / 1000L);
        return StubReply.rpcOk("Notification fetched.", "data", notificationEntry(n));
    }

    // ---- REST ----

    /**
     * {username, password, isHrm, companyToken} → token, userId, attendnaceCheck (sic, as the app
     * reads it), siteAddressDTOList[{siteId, storeName, deliveryAddress, latitude, longitude,
     * distance}] for the user's sites. A refusal is HTTP 200 without "token" and with "message",
     * which is what the app's callers show.
     */
    StubReply authenticate(StubRequest request) {
        JsonObject body = request.jsonObject();
        JsonObject user = store.userByEmail(Json.str(body, "username"));
        if (user == null || !passwordMatches(Json.str(user, "password"), Json.str(body, "password"))) {
            return StubReply.ok(Json.of("status", 401, "success", false, "message", "Invalid username or password."));
        }
        if (Json.bool(user, "blocked")) {
            return StubReply.ok(Json.of("status", 400, "success", false, "message", BLOCKED_MESSAGE));
        }
        int empId = Json.intOf(user, "emp_id", 0);
        List<Integer> siteIds = store.siteIdsOf(empId);
        JsonArray offices = new JsonArray();
        for (JsonObject office : store.table("offices")) {
            if (siteIds.contains(Json.intOf(office, "siteId", 0))) offices.add(office.deepCopy());
        }
        return StubReply.ok(Json.of("token", store.issueToken(empId),
                "userId", empId,
                "attendnaceCheck", Json.bool(user, "attendance_check"),
                "siteAddressDTOList", offices));
    }

    /** {companyId, miniProfile, siteId, userId} → responseCode 200, data{…} (see UserProfileActivity). */
    StubReply profile(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        JsonObject emp = store.employee(Json.intOf(body, "userId", 0));
        if (emp == null) return StubReply.rest(404, "Employee not found.", null);
        int dep = Json.intOf(emp, "department_id", 0);
        int des = Json.intOf(emp, "designation_id", 0);
        JsonObject data = Json.of("id", Json.intOf(emp, "emp_id", 0),
                "employeeCode", Json.str(emp, "employee_code"),
                "firstName", Json.str(emp, "first_name"),
                "middleName", Json.str(emp, "middle_name"),
                "lastName", Json.str(emp, "last_name"),
                "fullName", fullName(emp),
                "designation", Json.of("id", des, "name", designationName(des)),
                "department", Json.of("id", dep, "name", departmentName(dep)),
                "imageUrl", Json.str(emp, "image_url"),
                "email", Json.str(emp, "email"),
                "mobileNo", Json.str(emp, "phone_no"),
                "siteId", Json.intOf(emp, "site_id", 0),
                "companyId", Json.intOf(emp, "company_id", 0));
        if (!Json.bool(body, "miniProfile")) {
            data.addProperty("joiningDate", Json.str(emp, "joining_date"));
            data.addProperty("aadharNumber", Json.str(emp, "aadhar_number"));
            JsonArray addresses = new JsonArray();
            JsonObject a = Json.obj(emp, "address");
            if (a != null) {
                addresses.add(Json.of("address", Json.str(a, "address"),
                        "city", Json.of("name", Json.str(a, "city"), "stateName", Json.str(a, "state")),
                        "pincode", Json.str(a, "pincode")));
            }
            data.add("employeeAddress", addresses);
        }
        return StubReply.rest(200, "Success", data);
    }

    /**
     * {moduleId, companyId, siteId} with the Bearer token → status 200, data[{entityId,
     * authority{view}}]: the signed-in employee's authorities on the module at the site (entity 22
     * viewable = attendance supervisor, which Home reads).
     */
    StubReply roleAuthorities(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject body = request.jsonObject();
        JsonObject emp = store.employee(store.empForToken(request.bearerToken()));
        refused = store.checkIds(emp, Json.intOf(body, "companyId", 0), Json.intOf(body, "siteId", 0));
        if (refused != null) return refused;
        JsonArray data = new JsonArray();
        for (JsonObject a : store.where("role_authorities", "emp_id", Json.intOf(emp, "emp_id", 0))) {
            if (Json.intOf(a, "module_id", 0) == Json.intOf(body, "moduleId", 0)
                    && Json.intOf(a, "site_id", 0) == Json.intOf(body, "siteId", 0)) {
                data.add(Json.of("entityId", Json.intOf(a, "entity_id", 0), "authority", Json.of("view", Json.bool(a, "view"))));
            }
        }
        return StubReply.rest(200, "Success", data);
    }

    /**
     * Body: JSON array of site ids → JSON array [{employeeId, siteId, permissions[]}] (the P&M
     * permissions of the employee on each site asked for). Basic credentials, when sent, must be
     * the user's email and password.
     */
    StubReply employeePermissions(StubRequest request) {
        int empId;
        try {
            empId = Integer.parseInt(request.pathParams.get("empId"));
        } catch (NumberFormatException e) {
            throw new StubRequest.BadRequest("Employee id is not a number");
        }
        JsonObject user = store.user(empId);
        if (user == null) return StubReply.error(404, "Employee not found.");
        String[] basic = request.basicCredentials();
        if (basic != null && !(basic[0].equalsIgnoreCase(Json.str(user, "email"))
                && passwordMatches(Json.str(user, "password"), basic[1]))) {
            return StubReply.error(401, "Unauthorized");
        }
        JsonElement body = request.json();
        if (!body.isJsonArray()) throw new StubRequest.BadRequest("Body must be a JSON array of site ids");
        JsonArray out = new JsonArray();
        for (Iterator<JsonElement> it = body.getAsJsonArray().iterator(); it.hasNext(); ) {
            JsonElement e = it.next();
            int siteId;
            try {
                siteId = e.getAsInt();
            } catch (RuntimeException ex) {
                throw new StubRequest.BadRequest("Site id is not a number: " + e);
            }
            JsonArray permissions = new JsonArray();
            for (JsonObject p : store.where("pnm_permissions", "emp_id", empId)) {
                if (Json.intOf(p, "site_id", -1) == siteId && Json.arr(p, "permissions") != null) {
                    permissions.addAll(Json.arr(p, "permissions"));
                }
            }
            out.add(Json.of("employeeId", empId, "siteId", siteId, "permissions", permissions));
        }
        return StubReply.ok(out);
    }
}
