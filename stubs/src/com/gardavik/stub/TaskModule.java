/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Task management, written from the app's callers (task/TaskViewModel, task/TaskRepository,
 * task/TaskDetailRepository, task/parsers/TaskListTask, util/JsonMapper parseStates / parseBoqItems /
 * parseEmployees / parseNamedItems, activities/taskmanagement/**, fragments/addtask/**):
 *   POST /api/taskmgmt/getAllTaskHeader, /getAllTask, /getByTaskId, /getTaskTrail, /updateUserTaskState, /addComment,
 *   /project/, /getAllTaskList, /addTaskList, /addTask, /editTask, /getUserTaskByMaster, /updateUserTaskStatus;
 *   GET /api/taskmgmt/getPriorityLevel, /getTaskDependency, /getTaskRepetation;
 *   POST /api/recruitment/getStates (workflow_states of any entity; tasks are entity 8);
 *   GET /api/mess/MessUserController/getUser (employees of a company on a site).
 * Files go through ReimbursementModule's POST /api/hrm_master/files (hrm_files). Every route needs
 * "Authorization: Bearer <token>" with a token that /authenticate issued (HTTP 401 otherwise).
 *
 * A task (tasks) belongs to a task list (task_lists, the app's "header") of a project (task_projects) on a site, and
 * has one record per assignee (task_users) that carries that user's state and progress. State ids are the app's
 * AppConstants.RequestStatus sort orders, which its screens compare (26 ASSIGNED, 27 IN_PROCESS, 28 COMPLETED,
 * 34 PAUSE, 37 RESUME, 1 DRAFT, 3 APPROVED, 9 REJECTED, 22 Updated). task_transitions is the workflow: a row
 * {user_type USER|ADMIN, from_state (0 = creating the task), action_id (the stateId the app sends and
 * nextState.id it reads), button_text, rgb_color_code, to_state (absent: the action opens the editor and moves
 * nothing), set_progress, needs_remarks}. The state an admin sees for a task is the least advanced (lowest rank) of
 * its records' states. Task admins (task_admins) are per site; the app lets anyone open its admin screen, so the
 * admin view (userType ADMIN or APPROVER) is refused (403) to others.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TaskModule {
    static final String STATES = "workflow_states";
    static final String TRANSITIONS = "task_transitions";
    static final String ADMINS = "task_admins";
    static final String PRIORITIES = "task_priorities";
    static final String PROJECTS = "task_projects";
    static final String LISTS = "task_lists";
    static final String TASKS = "tasks";
    static final String RECORDS = "task_users";
    static final String TRAIL = "task_trail";
    static final String LOGS = "task_logs";
    static final String COMMENTS = "task_comments";

    static final int ENTITY_TASK = 8;
    /** RequestStatus.DRAFT: not shown to assignees. */
    static final int DRAFT = 1;
    /** RequestStatus.IN_PROCESS: the state in which progress and time are logged (TaskDetailsActivity shows the button then). */
    static final int IN_PROGRESS = 27;
    private static final String[] REPETITIONS = {"ONCE", "DAILY", "WEEKLY", "MONTHLY"};
    private static final DateTimeFormatter START_DATE = DateTimeFormatter.ofPattern("M/d/yyyy", Locale.ROOT);

    private final Store store;

    private TaskModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        TaskModule m = new TaskModule(stub.store());
        m.prepareSeed();
        String p = "/api/taskmgmt/";
        stub.route("POST", p + "getAllTaskHeader", m::headers);
        stub.route("POST", p + "getAllTask", m::tasks);
        stub.route("GET", p + "getPriorityLevel", m::priorities);
        stub.route("POST", "/api/recruitment/getStates", m::states);
        stub.route("GET", "/api/mess/MessUserController/getUser", m::users);
        stub.route("POST", p + "getByTaskId", m::detail);
        stub.route("POST", p + "updateUserTaskState", m::userState);
        stub.route("POST", p + "getTaskTrail", m::trail);
        stub.route("GET", p + "getTaskDependency", m::dependencies);
        stub.route("POST", p + "addComment", m::comment);
        stub.route("POST", p + "project/", m::projects);
        stub.route("POST", p + "getAllTaskList", m::taskLists);
        stub.route("POST", p + "addTaskList", m::addTaskList);
        stub.route("GET", p + "getTaskRepetation", m::repetition);
        stub.route("POST", p + "addTask", r -> m.save(r, false));
        stub.route("POST", p + "editTask", r -> m.save(r, true));
        stub.route("POST", p + "getUserTaskByMaster", m::userRecords);
        stub.route("POST", p + "updateUserTaskStatus", m::adminState);
    }

    // ---- seed: dates relative to now ----

    private static String stamp(LocalDateTime utc) {
        return AttendanceModule.ROW_TIME.format(utc);
    }

    private static String now() {
        return stamp(LocalDateTime.now(ZoneOffset.UTC).withNano(0));
    }

    /** start_offset_days / end_offset_days → start_date / end_date (midnight UTC); age_hours → created_on (logs: start / end). */
    private void prepareSeed() {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        for (String table : new String[]{TASKS, TRAIL, LOGS, COMMENTS}) {
            for (JsonObject row : store.table(table)) {
                if (row.has("start_offset_days")) {
                    row.addProperty("start_date", stamp(AttendanceModule.today().plusDays(Json.intOf(row, "start_offset_days", 0)).atStartOfDay()));
                    row.addProperty("end_date", stamp(AttendanceModule.today().plusDays(Json.intOf(row, "end_offset_days", 0)).atStartOfDay()));
                    row.remove("start_offset_days");
                    row.remove("end_offset_days");
                }
                if (row.has("age_hours")) {
                    LocalDateTime at = now.minusHours(Json.intOf(row, "age_hours", 0));
                    row.addProperty("created_on", stamp(at));
                    if (row.has("duration_minutes")) {
                        row.addProperty("start", stamp(at));
                        row.addProperty("end", stamp(at.plusMinutes(Json.intOf(row, "duration_minutes", 0))));
                        row.remove("duration_minutes");
                    }
                    row.remove("age_hours");
                }
            }
        }
        for (JsonObject t : store.table(TASKS)) {
            if (!t.has("code")) t.addProperty("code", String.format(Locale.ROOT, "TSK-%04d", Json.intOf(t, "task_id", 0)));
        }
    }

    // ---- small lookups ----

    private static List<Integer> ids(JsonObject row, String key) {
        List<Integer> out = new ArrayList<>();
        JsonArray a = Json.arr(row, key);
        if (a != null) for (JsonElement e : a) if (e.isJsonPrimitive()) out.add((int) Double.parseDouble(e.getAsString()));
        return out;
    }

    private static int id(JsonObject row, String key) {
        return Json.intOf(row, key, 0);
    }

    private JsonObject stateRow(int stateId) {
        for (JsonObject s : store.where(STATES, "entity_id", ENTITY_TASK)) if (id(s, "state_id") == stateId) return s;
        return null;
    }

    private String stateName(int stateId) {
        JsonObject s = stateRow(stateId);
        return s == null ? "state " + stateId : Json.str(s, "name");
    }

    private JsonObject stateJson(int stateId) {
        JsonObject s = stateRow(stateId);
        return Json.of("id", stateId, "name", stateName(stateId), "rgbCode", Json.str(s, "rgb_code"));
    }

    private int rank(int stateId) {
        return Json.intOf(stateRow(stateId), "rank", 99);
    }

    private JsonObject person(int empId) {
        return Json.of("id", empId, "name", CoreModule.fullName(store.employee(empId)));
    }

    private JsonArray people(List<Integer> empIds) {
        JsonArray a = new JsonArray();
        for (int e : empIds) a.add(person(e));
        return a;
    }

    private boolean isAdmin(int empId, int siteId) {
        for (JsonObject a : store.where(ADMINS, "emp_id", empId)) if (id(a, "site_id") == siteId) return true;
        return false;
    }

    private List<JsonObject> records(JsonObject task) {
        return store.where(RECORDS, "task_id", id(task, "task_id"));
    }

    private JsonObject record(JsonObject task, int empId) {
        for (JsonObject r : records(task)) if (id(r, "emp_id") == empId) return r;
        return null;
    }

    /** The state an admin sees: the least advanced of the records' states. */
    private int master(JsonObject task) {
        return records(task).stream().map(r -> id(r, "state_id")).min(Comparator.comparingInt(this::rank)).orElse(DRAFT);
    }

    private boolean involved(JsonObject task, int empId) {
        return ids(task, "assigned_to").contains(empId) || ids(task, "followers").contains(empId);
    }

    /** A transition of that user type from that state whose action is actionId, or null. */
    private JsonObject transition(String userType, int from, int actionId) {
        for (JsonObject t : actions(userType, from)) if (id(t, "action_id") == actionId) return t;
        return null;
    }

    private List<JsonObject> actions(String userType, int from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.where(TRANSITIONS, "from_state", from)) if (Json.str(t, "user_type").equals(userType)) out.add(t);
        return out;
    }

    /** stateTransition entries [{nextState{id, name, buttonText, rgbColorCode}}], one per action. */
    private JsonArray transitionsJson(List<JsonObject> transitions) {
        JsonArray a = new JsonArray();
        Map<Integer, JsonObject> byAction = new LinkedHashMap<>();
        for (JsonObject t : transitions) byAction.putIfAbsent(id(t, "action_id"), t);
        for (JsonObject t : byAction.values()) {
            a.add(Json.of("nextState", Json.of("id", id(t, "action_id"), "name", stateName(Json.intOf(t, "to_state", Json.intOf(t, "from_state", 0))),
                    "buttonText", Json.str(t, "button_text"), "rgbColorCode", Json.str(t, "rgb_color_code"))));
        }
        return a;
    }

    /** The admin actions a task offers: those of any of its records. */
    private List<JsonObject> adminActions(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) out.addAll(actions("ADMIN", id(r, "state_id")));
        return out;
    }

    private static String fileUrl(JsonObject file) {
        return file == null ? "" : ReimbursementModule.url(file);
    }

    private static LocalDateTime parseTime(String s) {
        String v = s == null ? "" : s.trim();
        try {
            return OffsetDateTime.parse(v, ReimbursementModule.STAMP).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime();
        } catch (DateTimeParseException e) {
            try {
                return OffsetDateTime.parse(v).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime();
            } catch (DateTimeParseException e2) {
                try {
                    return LocalDateTime.parse(v);
                } catch (DateTimeParseException e3) {
                    return null;
                }
            }
        }
    }

    private static LocalDate day(JsonObject row, String key) {
        LocalDateTime t = parseTime(Json.str(row, key));
        return t == null ? null : t.toLocalDate();
    }

    /** A filter date (yyyy-MM-dd, as TaskFilterFragment sends it); "" = none; unreadable → HTTP 400. */
    private static LocalDate filterDay(JsonObject body, String key) {
        if (!Json.has(body, key)) return null;
        try {
            return LocalDate.parse(Json.str(body, key).trim());
        } catch (DateTimeParseException e) {
            throw new StubRequest.BadRequest(key + " must be yyyy-MM-dd");
        }
    }

    private static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    private static JsonObject query(StubRequest request) {
        JsonObject o = new JsonObject();
        request.query.forEach(o::addProperty);
        return o;
    }

    // ---- who calls ----

    /** userId, siteId (currentSiteId when sent, else siteId); adminView = userType ADMIN/APPROVER; siteAdmin = a task admin there. */
    private record Caller(int userId, int siteId, boolean adminView, boolean siteAdmin, StubReply refusal) {
        static Caller refused(StubReply r) {
            return new Caller(0, 0, false, false, r);
        }
    }

    /**
     * Token; userId, companyId and the site checked (Store.checkIds); userType USER / ADMIN / APPROVER when sent (else
     * 400); the admin view, or an admin-only route (adminOnly), needs a task admin of that site (403); a write
     * (write) needs userId to be the token's employee (403).
     */
    private Caller caller(StubRequest request, JsonObject body, boolean adminOnly, boolean write) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return Caller.refused(refused);
        int userId = id(body, "userId");
        int siteId = Json.has(body, "currentSiteId") ? id(body, "currentSiteId") : id(body, "siteId");
        refused = store.checkIds(store.employee(userId), id(body, "companyId"), siteId);
        if (refused != null) return Caller.refused(refused);
        String type = Json.str(body, "userType").trim().toUpperCase(Locale.ROOT);
        if (!type.isEmpty() && !List.of("USER", "ADMIN", "APPROVER").contains(type)) {
            return Caller.refused(StubReply.refuse(400, "userType must be USER or ADMIN."));
        }
        boolean adminView = adminOnly || type.equals("ADMIN") || type.equals("APPROVER");
        boolean siteAdmin = isAdmin(userId, siteId);
        if (adminView && !siteAdmin) return Caller.refused(StubReply.refuse(403, "You are not a task admin of this site."));
        if (write && userId != store.empForToken(request.bearerToken())) {
            return Caller.refused(StubReply.refuse(403, "userId is not the signed-in user."));
        }
        return new Caller(userId, siteId, adminView, siteAdmin, null);
    }

    /** The task {id} on the caller's site that the caller may see (involved, or a task admin of the site). */
    private record Found(JsonObject task, JsonObject record, StubReply refusal) {
    }

    /**
     * id = a task id, or a user-task record id (task_users.user_task_id, from 1001); record = the record named, else
     * the caller's own record of the task (null when none). A siteId / taskListId sent must be the task's.
     */
    private Found find(Caller c, JsonObject body) {
        int id = id(body, "id");
        JsonObject rec = store.find(RECORDS, "user_task_id", id);
        JsonObject task = rec != null ? store.find(TASKS, "task_id", id(rec, "task_id")) : store.find(TASKS, "task_id", id);
        if (task == null || id(task, "site_id") != c.siteId()
                || (Json.has(body, "siteId") && id(body, "siteId") != id(task, "site_id"))
                || (Json.has(body, "taskListId") && id(body, "taskListId") != id(task, "task_list_id"))) {
            return new Found(null, null, StubReply.refuse(404, "Task not found."));
        }
        if (!c.siteAdmin() && !involved(task, c.userId())) return new Found(null, null, StubReply.refuse(403, "This task is not assigned to you."));
        if (!c.siteAdmin() && rec != null && id(rec, "emp_id") != c.userId()) {
            return new Found(null, null, StubReply.refuse(403, "This task record is not yours."));
        }
        return new Found(task, rec != null ? rec : record(task, c.userId()), null);
    }

    // ---- lists ----

    /** The state a list row shows: USER with a record of the task: that record's; otherwise the task's (master). */
    private int shownState(JsonObject task, Caller c) {
        JsonObject r = c.adminView() ? null : record(task, c.userId());
        return r == null ? master(task) : id(r, "state_id");
    }

    private int shownProgress(JsonObject task, Caller c) {
        JsonObject r = c.adminView() ? null : record(task, c.userId());
        if (r != null) return id(r, "progress");
        return (int) Math.round(records(task).stream().mapToInt(x -> id(x, "progress")).average().orElse(0));
    }

    /** Filters of getAllTaskHeader / getAllTask; empty = none. */
    private boolean filtered(JsonObject body) {
        return Json.has(body, "search") || id(body, "priorityId") != 0 || id(body, "statusId") != 0
                || Json.has(body, "fromDate") || Json.has(body, "toDate");
    }

    /**
     * The caller's site's tasks that the lists show (USER: assigned to or followed by the user, not Draft; admin view:
     * all) and that match search (name, code or description, ignoring case), priorityId, statusId (the shown state)
     * and fromDate–toDate (the task's dates overlap them); newest first.
     */
    private List<JsonObject> listed(Caller c, JsonObject body) {
        String search = Json.str(body, "search").trim().toLowerCase(Locale.ROOT);
        int priority = id(body, "priorityId");
        int status = id(body, "statusId");
        LocalDate from = filterDay(body, "fromDate");
        LocalDate to = filterDay(body, "toDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.table(TASKS)) {
            if (id(t, "site_id") != c.siteId()) continue;
            if (!c.adminView() && (!involved(t, c.userId()) || master(t) == DRAFT)) continue;
            String text = (Json.str(t, "name") + "\n" + Json.str(t, "code") + "\n" + Json.str(t, "description")).toLowerCase(Locale.ROOT);
            if (!search.isEmpty() && !text.contains(search)) continue;
            if (priority != 0 && id(t, "priority_id") != priority) continue;
            if (status != 0 && shownState(t, c) != status) continue;
            if (from != null && day(t, "end_date").isBefore(from)) continue;
            if (to != null && day(t, "start_date").isAfter(to)) continue;
            out.add(t);
        }
        out.sort(Comparator.comparingInt((JsonObject t) -> id(t, "task_id")).reversed());
        return out;
    }

    /** A task as TaskListTask reads it (and the detail starts from). */
    private JsonObject row(JsonObject t, Caller c) {
        JsonObject priority = store.find(PRIORITIES, "priority_id", id(t, "priority_id"));
        return Json.of("id", id(t, "task_id"), "code", Json.str(t, "code"), "name", Json.str(t, "name"),
                "description", Json.str(t, "description"), "hours", id(t, "hours"), "minutes", id(t, "minutes"),
                "startDate", Json.str(t, "start_date"), "endDate", Json.str(t, "end_date"),
                "assignedTo", people(ids(t, "assigned_to")), "state", stateJson(shownState(t, c)),
                "priority", priority == null ? null : Json.of("id", id(priority, "priority_id"), "name", Json.str(priority, "name")),
                "progress", shownProgress(t, c), "siteId", id(t, "site_id"), "projectId", id(t, "project_id"), "taskListId", id(t, "task_list_id"));
    }

    /**
     * {companyId, currentSiteId, userId, userType, pageNo (from 1), pageSize, search, fromDate, toDate, priorityId,
     * statusId} → data{list[{siteId, siteName, headerList[{id, name, projectId, projectName, taskCount,
     * taskList{id, name, description, projectId}}]}], stateTransition (admin view: the creation actions), pageNo,
     * pageSize, totalCount, totalPages}: the site's task lists holding a listed task (admin view without filters:
     * every task list of the site), paged.
     */
    StubReply headers(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, false, false);
        if (c.refusal() != null) return c.refusal();
        List<JsonObject> tasks = listed(c, body);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject l : store.where(LISTS, "site_id", c.siteId())) {
            long n = tasks.stream().filter(t -> id(t, "task_list_id") == id(l, "task_list_id")).count();
            if (n > 0 || (c.adminView() && !filtered(body))) shown.add(Json.of("list", l, "n", n));
        }
        int pageNo = Math.max(1, Json.intOf(body, "pageNo", 1));
        int pageSize = Math.max(1, Json.intOf(body, "pageSize", 20));
        JsonArray headerList = new JsonArray();
        for (JsonObject h : page(shown, pageNo, pageSize)) {
            JsonObject l = Json.obj(h, "list");
            JsonObject project = store.find(PROJECTS, "project_id", id(l, "project_id"));
            headerList.add(Json.of("id", id(l, "task_list_id"), "name", Json.str(l, "name"), "projectId", id(l, "project_id"),
                    "projectName", Json.str(project, "name"), "taskCount", h.get("n"),
                    "taskList", Json.of("id", id(l, "task_list_id"), "name", Json.str(l, "name"),
                            "description", Json.str(l, "description"), "projectId", id(l, "project_id"))));
        }
        JsonArray list = new JsonArray();
        if (headerList.size() > 0) {
            list.add(Json.of("siteId", c.siteId(), "siteName", Json.str(store.site(c.siteId()), "site_name"), "headerList", headerList));
        }
        return StubReply.rest(200, "Success", Json.of("list", list,
                "stateTransition", transitionsJson(c.adminView() ? actions("ADMIN", 0) : List.of()),
                "pageNo", pageNo, "pageSize", pageSize, "totalCount", shown.size(), "totalPages", (shown.size() + pageSize - 1) / pageSize));
    }

    /**
     * {taskListId, companyId, userId, currentSiteId, siteId, pageNo ("0" = all), pageSize, search, fromDate, toDate,
     * statusId, priorityId, userType} → data{taskResDTO[row], totalCount}: the listed tasks of that task list.
     */
    StubReply tasks(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, false, false);
        if (c.refusal() != null) return c.refusal();
        JsonObject l = store.find(LISTS, "task_list_id", id(body, "taskListId"));
        if (l == null || id(l, "site_id") != c.siteId() || (Json.has(body, "siteId") && id(body, "siteId") != c.siteId())) {
            return StubReply.refuse(404, "Task list not found on this site.");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : listed(c, body)) if (id(t, "task_list_id") == id(l, "task_list_id")) rows.add(t);
        int pageNo = id(body, "pageNo");
        List<JsonObject> shown = pageNo < 1 ? rows : page(rows, pageNo, Math.max(1, Json.intOf(body, "pageSize", 20)));
        JsonArray a = new JsonArray();
        for (JsonObject t : shown) a.add(row(t, c));
        return StubReply.rest(200, "Success", Json.of("taskResDTO", a, "totalCount", rows.size()));
    }

    // ---- lookups: priorities, states, users, dependencies, projects, task lists, repetition ----

    /** GET ?companyId&siteId&userId → data[{id, name, description}] of the company. */
    StubReply priorities(StubRequest request) {
        JsonObject q = query(request);
        Caller c = caller(request, q, false, false);
        if (c.refusal() != null) return c.refusal();
        JsonArray a = new JsonArray();
        for (JsonObject p : store.where(PRIORITIES, "company_id", id(q, "companyId"))) {
            a.add(Json.of("id", id(p, "priority_id"), "name", Json.str(p, "name"), "description", Json.str(p, "name")));
        }
        return StubReply.rest(200, "Success", a);
    }

    /** POST ?companyId&entityId&siteId&userId → data[{stateId, stateName, id, name, rgbCode, companyId}] by rank; no states → 404. */
    StubReply states(StubRequest request) {
        JsonObject q = query(request);
        Caller c = caller(request, q, false, false);
        if (c.refusal() != null) return c.refusal();
        List<JsonObject> rows = store.where(STATES, "entity_id", id(q, "entityId"));
        if (rows.isEmpty()) return StubReply.refuse(404, "No states for entity " + Json.str(q, "entityId") + ".");
        JsonArray a = new JsonArray();
        rows.stream().sorted(Comparator.comparingInt(s -> Json.intOf(s, "rank", 99))).forEach(s -> a.add(Json.of(
                "stateId", id(s, "state_id"), "stateName", Json.str(s, "name"), "id", id(s, "state_id"), "name", Json.str(s, "name"),
                "rgbCode", Json.str(s, "rgb_code"), "companyId", id(q, "companyId"))));
        return StubReply.rest(200, "Success", a);
    }

    /**
     * GET ?companyId&searchKeyword&siteId → data[{empId, empName, phoneNumber, employeeCode, designation}]: employees of
     * that company working on that site whose name or code contains the keyword (ignoring case), by name. The token's
     * employee is checked against companyId and siteId (Store.checkIds).
     */
    StubReply users(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject q = query(request);
        int siteId = id(q, "siteId");
        refused = store.checkIds(store.employee(store.empForToken(request.bearerToken())), id(q, "companyId"), siteId);
        if (refused != null) return refused;
        String key = Json.str(q, "searchKeyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : store.table("employees")) {
            if (id(e, "company_id") != id(q, "companyId") || !store.siteIdsOf(id(e, "emp_id")).contains(siteId)) continue;
            if ((CoreModule.fullName(e) + "\n" + Json.str(e, "employee_code")).toLowerCase(Locale.ROOT).contains(key)) found.add(e);
        }
        found.sort(Comparator.comparing(CoreModule::fullName));
        JsonArray a = new JsonArray();
        for (JsonObject e : found) {
            a.add(Json.of("empId", id(e, "emp_id"), "empName", CoreModule.fullName(e), "phoneNumber", Json.str(e, "phone_no"),
                    "employeeCode", Json.str(e, "employee_code"), "designation", store.designationName(e)));
        }
        return StubReply.rest(200, "Success", a);
    }

    /**
     * GET ?compId&userId → data[{id, name, description (code), code, companyId, siteId, state}]: the company's tasks on
     * the sites the user works on whose state is not closed (workflow_states.closed), not Draft; by id.
     */
    StubReply dependencies(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        JsonObject q = query(request);
        int userId = id(q, "userId");
        JsonObject emp = store.employee(userId);
        if (emp == null) return StubReply.refuse(404, "Employee not found.");
        if (id(q, "compId") != id(emp, "company_id")) return StubReply.refuse(404, "Company not found for this employee.");
        JsonArray a = new JsonArray();
        for (JsonObject t : store.table(TASKS)) {
            if (id(t, "company_id") != id(emp, "company_id") || !store.siteIdsOf(userId).contains(id(t, "site_id"))) continue;
            if (master(t) == DRAFT || Json.bool(stateRow(master(t)), "closed")) continue;
            a.add(Json.of("id", id(t, "task_id"), "name", Json.str(t, "name"), "description", Json.str(t, "code"),
                    "code", Json.str(t, "code"), "companyId", id(t, "company_id"), "siteId", id(t, "site_id"), "state", stateJson(master(t))));
        }
        return StubReply.rest(200, "Success", a);
    }

    private boolean projectOnSite(JsonObject p, int companyId, int siteId) {
        return p != null && id(p, "company_id") == companyId && (Json.bool(p, "is_global") || id(p, "site_id") == siteId);
    }

    /**
     * {companyId, currentSiteId, userId, userType} → data{dataList[{id, name, description, isGlobal, siteId}]}: the
     * company's projects global or of that site.
     */
    StubReply projects(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, false, false);
        if (c.refusal() != null) return c.refusal();
        JsonArray a = new JsonArray();
        for (JsonObject p : store.table(PROJECTS)) {
            if (!projectOnSite(p, id(body, "companyId"), c.siteId())) continue;
            a.add(Json.of("id", id(p, "project_id"), "name", Json.str(p, "name"), "description", Json.str(p, "description"),
                    "isGlobal", Json.bool(p, "is_global"), "siteId", id(p, "site_id")));
        }
        return StubReply.rest(200, "Success", Json.of("dataList", a));
    }

    /**
     * {companyId, currentSiteId, userId, userType, projectId} → data{dtoObjectList[{id, name, description, projectId,
     * siteId}]}: the project's task lists on that site; unknown project 404.
     */
    StubReply taskLists(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, false, false);
        if (c.refusal() != null) return c.refusal();
        JsonObject p = store.find(PROJECTS, "project_id", id(body, "projectId"));
        if (!projectOnSite(p, id(body, "companyId"), c.siteId())) return StubReply.refuse(404, "Project not found.");
        JsonArray a = new JsonArray();
        for (JsonObject l : store.where(LISTS, "project_id", id(p, "project_id"))) {
            if (id(l, "site_id") != c.siteId()) continue;
            a.add(Json.of("id", id(l, "task_list_id"), "name", Json.str(l, "name"), "description", Json.str(l, "description"),
                    "projectId", id(l, "project_id"), "siteId", id(l, "site_id")));
        }
        return StubReply.rest(200, "Success", Json.of("dtoObjectList", a));
    }

    /**
     * {id (the project), name, description, companyId, siteId, userId, userName} → data{id, name, projectId}: a new
     * task list of the project on that site. Admin only; unknown project 404; empty name 400; a list of that name in
     * the project on the site 400.
     */
    StubReply addTaskList(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, true, true);
        if (c.refusal() != null) return c.refusal();
        JsonObject p = store.find(PROJECTS, "project_id", id(body, "id"));
        if (!projectOnSite(p, id(body, "companyId"), c.siteId())) return StubReply.refuse(404, "Project not found.");
        String name = Json.str(body, "name").trim();
        if (name.isEmpty()) return StubReply.refuse(400, "name is required.");
        for (JsonObject l : store.where(LISTS, "project_id", id(p, "project_id"))) {
            if (id(l, "site_id") == c.siteId() && Json.str(l, "name").equalsIgnoreCase(name)) {
                return StubReply.refuse(400, "Task list " + name + " already exists.");
            }
        }
        int listId = store.nextId(LISTS, "task_list_id");
        store.table(LISTS).add(Json.of("task_list_id", listId, "project_id", id(p, "project_id"), "site_id", c.siteId(), "name", name,
                "description", Json.str(body, "description").trim(), "created_by", c.userId(), "created_on", now()));
        return StubReply.rest(200, "Task list added.", Json.of("id", listId, "name", name, "projectId", id(p, "project_id")));
    }

    /**
     * GET ?startDate (M/d/yyyy as TaskScheduleFragment builds it, or yyyy-MM-dd)&type (not used: the app sends its
     * siteId field there) → data{repetationType[{id, name, description}] ONCE / DAILY / WEEKLY / MONTHLY,
     * weekDay[{id MONDAY…, name, description}] from the start date's weekday on, monthDays (days in the start date's
     * month), startWeekDay, startDay}; unreadable startDate 400.
     */
    StubReply repetition(StubRequest request) {
        StubReply refused = store.refuseWithoutToken(request);
        if (refused != null) return refused;
        String s = request.query.getOrDefault("startDate", "").trim();
        LocalDate start;
        try {
            start = s.contains("/") ? LocalDate.parse(s, START_DATE) : LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            return StubReply.refuse(400, "startDate must be MM/dd/yyyy.");
        }
        String weekday = start.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        String[] texts = {"Once on " + start, "Every day from " + start, "Every " + weekday, "Every month on day " + start.getDayOfMonth()};
        JsonArray types = new JsonArray();
        for (int i = 0; i < REPETITIONS.length; i++) types.add(Json.of("id", REPETITIONS[i], "name", REPETITIONS[i], "description", texts[i]));
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            DayOfWeek d = start.getDayOfWeek().plus(i);
            String name = d.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            days.add(Json.of("id", d.name(), "name", name, "description", "Every " + name));
        }
        return StubReply.rest(200, "Success", Json.of("repetationType", types, "weekDay", days, "monthDays", start.lengthOfMonth(),
                "startWeekDay", start.getDayOfWeek().name(), "startDay", start.getDayOfMonth()));
    }

    // ---- one task: detail, trail, comments ----

    private static String repetitionText(JsonObject t) {
        String on = Json.str(t, "repeation_on");
        switch (Json.str(t, "repeation_type")) {
            case "DAILY":
                return "Every day";
            case "WEEKLY":
                return "Every " + (on.isEmpty() ? "week" : on.charAt(0) + on.substring(1).toLowerCase(Locale.ROOT));
            case "MONTHLY":
                return "Every month on day " + on;
            default:
                return "Once";
        }
    }

    private long loggedMinutes(JsonObject t) {
        long m = 0;
        for (JsonObject l : store.where(LOGS, "task_id", id(t, "task_id"))) {
            m += Duration.between(parseTime(Json.str(l, "start")), parseTime(Json.str(l, "end"))).toMinutes();
        }
        return m;
    }

    /**
     * {companyId, userId, currentSiteId, id, siteId, taskListId, userType} → data{row…, taskStartDate, taskEndDate,
     * repeationType, repeationOn, repeatationText, progress, followerList, tags, documents[{fileId, fileName, url,
     * empList}], completionHour, totalTimeLog (seconds), logs[{id, name, remarks, progress, start, end, createdBy,
     * createdOn}], comments[{id, comment, createdOn, createdBy{id, name}, file[{fileId, fileName, docName, url}]}],
     * stateTransition / nextState (USER: the actions of the user's record; admin view: of any record), empList (the
     * records: {id, empId, name, state, progress}), projectName, taskListName, siteName, createdBy}.
     */
    StubReply detail(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, false, false);
        if (c.refusal() != null) return c.refusal();
        Found f = find(c, body);
        if (f.refusal() != null) return f.refusal();
        JsonObject t = f.task();
        JsonObject data = row(t, c);
        data.addProperty("taskStartDate", Json.str(t, "start_date"));
        data.addProperty("taskEndDate", Json.str(t, "end_date"));
        data.addProperty("repeationType", Json.str(t, "repeation_type"));
        data.addProperty("repeationOn", Json.str(t, "repeation_on"));
        data.addProperty("repeatationText", repetitionText(t));
        data.addProperty("remarks", Json.str(t, "remarks"));
        data.add("followerList", people(ids(t, "followers")));
        data.add("tags", Json.arr(t, "tags") == null ? new JsonArray() : Json.arr(t, "tags"));
        JsonArray docs = new JsonArray();
        for (JsonElement e : Json.arr(t, "documents") == null ? new JsonArray() : Json.arr(t, "documents")) {
            JsonObject d = e.getAsJsonObject();
            docs.add(Json.of("fileId", id(d, "fileId"), "fileName", Json.str(d, "fileName"),
                    "url", fileUrl(store.find(ReimbursementModule.FILES, "file_id", id(d, "fileId"))), "empList", people(ids(d, "userId"))));
        }
        data.add("documents", docs);
        long minutes = loggedMinutes(t);
        data.addProperty("completionHour", minutes / 60);
        data.addProperty("totalTimeLog", minutes * 60);
        JsonArray logs = new JsonArray();
        for (JsonObject l : store.where(LOGS, "task_id", id(t, "task_id"))) {
            String who = CoreModule.fullName(store.employee(id(l, "emp_id")));
            logs.add(Json.of("id", id(l, "log_id"), "name", who, "remarks", Json.str(l, "remarks"), "progress", id(l, "progress"),
                    "start", Json.str(l, "start"), "end", Json.str(l, "end"), "createdBy", who, "createdOn", Json.str(l, "created_on")));
        }
        data.add("logs", logs);
        JsonArray comments = new JsonArray();
        for (JsonObject m : store.where(COMMENTS, "task_id", id(t, "task_id"))) {
            JsonArray files = new JsonArray();
            for (JsonElement e : Json.arr(m, "files")) {
                JsonObject fd = e.getAsJsonObject().deepCopy();
                fd.addProperty("url", fileUrl(store.find(ReimbursementModule.FILES, "file_id", id(fd, "fileId"))));
                files.add(fd);
            }
            comments.add(Json.of("id", id(m, "comment_id"), "comment", Json.str(m, "comment"), "createdOn", Json.str(m, "created_on"),
                    "createdBy", person(id(m, "emp_id")), "file", files));
        }
        data.add("comments", comments);
        JsonArray transitions = transitionsJson(c.adminView() ? adminActions(records(t))
                : f.record() == null ? List.of() : actions("USER", id(f.record(), "state_id")));
        data.add("stateTransition", transitions);
        JsonArray next = new JsonArray();
        for (JsonElement e : transitions) next.add(Json.obj(e.getAsJsonObject(), "nextState"));
        data.add("nextState", next);
        data.add("empList", recordsJson(records(t)));
        data.addProperty("projectName", Json.str(store.find(PROJECTS, "project_id", id(t, "project_id")), "name"));
        data.addProperty("taskListName", Json.str(store.find(LISTS, "task_list_id", id(t, "task_list_id")), "name"));
        data.addProperty("siteName", Json.str(store.site(id(t, "site_id")), "site_name"));
        data.add("createdBy", person(id(t, "created_by")));
        return StubReply.rest(200, "Success", data);
    }

    private JsonArray recordsJson(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) {
            a.add(Json.of("id", id(r, "user_task_id"), "empId", id(r, "emp_id"), "name", CoreModule.fullName(store.employee(id(r, "emp_id"))),
                    "employee", person(id(r, "emp_id")), "state", stateJson(id(r, "state_id")), "progress", id(r, "progress"),
                    "nextState", transitionsJson(actions("ADMIN", id(r, "state_id")))));
        }
        return a;
    }

    /**
     * {id, companyId, currentSiteId, userType, userId, taskListId, siteId} → data[{id, state{id, name, rgbCode},
     * remarks, createdOn, name, createdBy{id, name}, progress}] oldest first.
     */
    StubReply trail(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, false, false);
        if (c.refusal() != null) return c.refusal();
        Found f = find(c, body);
        if (f.refusal() != null) return f.refusal();
        JsonArray a = new JsonArray();
        for (JsonObject e : store.where(TRAIL, "task_id", id(f.task(), "task_id"))) {
            a.add(Json.of("id", id(e, "trail_id"), "state", stateJson(id(e, "state_id")), "remarks", Json.str(e, "remarks"),
                    "createdOn", Json.str(e, "created_on"), "name", CoreModule.fullName(store.employee(id(e, "emp_id"))),
                    "createdBy", person(id(e, "emp_id")), "progress", id(e, "progress")));
        }
        return StubReply.rest(200, "Success", a);
    }

    private void addTrail(JsonObject task, JsonObject record, int by, int stateId, String remarks) {
        store.table(TRAIL).add(Json.of("trail_id", store.nextId(TRAIL, "trail_id"), "task_id", id(task, "task_id"),
                "user_task_id", record == null ? 0 : id(record, "user_task_id"), "emp_id", by, "state_id", stateId,
                "remarks", remarks, "progress", record == null ? 0 : id(record, "progress"), "created_on", now()));
    }

    /**
     * A comment's file[] / a task's document[] as kept: {fileId, fileName (else the file's name), docName, userId[]};
     * null when a fileId is not a file the user uploaded (hrm_files.created_by).
     */
    private JsonArray files(JsonArray sent, int userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent == null ? new JsonArray() : sent) {
            JsonObject d = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject file = store.find(ReimbursementModule.FILES, "file_id", id(d, "fileId"));
            if (file == null || id(file, "created_by") != userId) return null;
            String name = Json.has(d, "fileName") ? Json.str(d, "fileName") : Json.str(file, "name");
            out.add(Json.of("fileId", id(d, "fileId"), "fileName", name, "docName", Json.has(d, "docName") ? Json.str(d, "docName") : name,
                    "userId", Json.arr(d, "userId") == null ? new JsonArray() : Json.arr(d, "userId")));
        }
        return out;
    }

    /**
     * {comment, companyId, siteId, taskId, userId, file[{fileId, fileName, docName, url}]} → data{id}: a comment on a
     * task the user is involved in (or administers); shown in getByTaskId's comments. Empty comment without files 400;
     * a fileId the user did not upload 400.
     */
    StubReply comment(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, false, true);
        if (c.refusal() != null) return c.refusal();
        JsonObject lookup = Json.of("id", id(body, "taskId"));
        Found f = find(c, lookup);
        if (f.refusal() != null) return f.refusal();
        JsonArray files = files(Json.arr(body, "file"), c.userId());
        if (files == null) return StubReply.refuse(400, "A file of the comment was not uploaded.");
        String text = Json.str(body, "comment").trim();
        if (text.isEmpty() && files.size() == 0) return StubReply.refuse(400, "comment is required.");
        int commentId = store.nextId(COMMENTS, "comment_id");
        store.table(COMMENTS).add(Json.of("comment_id", commentId, "task_id", id(f.task(), "task_id"), "emp_id", c.userId(),
                "comment", text, "files", files, "created_on", now()));
        return StubReply.rest(200, "Comment added.", Json.of("id", commentId));
    }

    // ---- state changes ----

    /** A record and the transition it takes. */
    private record Move(JsonObject record, JsonObject transition) {
    }

    /** The move each record makes for that action (records whose state does not offer it are left out); empty = refused. */
    private List<Move> plan(List<JsonObject> records, String userType, int action) {
        List<Move> out = new ArrayList<>();
        for (JsonObject r : records) {
            JsonObject t = transition(userType, id(r, "state_id"), action);
            if (t != null) out.add(new Move(r, t));
        }
        return out;
    }

    /** Null when the plan can run, else the refusal: no record offers the action, it opens the editor, or it needs remarks. */
    private StubReply check(List<Move> plan, JsonObject task, int from, int action, String remarks) {
        if (plan.isEmpty()) {
            return StubReply.refuse(400, Json.str(task, "code") + " is " + stateName(from) + "; it cannot move to " + stateName(action) + ".");
        }
        JsonObject t = plan.get(0).transition();
        if (!t.has("to_state")) return StubReply.refuse(400, Json.str(t, "button_text") + " changes the task through editTask.");
        if (Json.bool(t, "needs_remarks") && remarks.isEmpty()) {
            return StubReply.refuse(400, "remarks are required to " + Json.str(t, "button_text").toLowerCase(Locale.ROOT) + ".");
        }
        return null;
    }

    private void apply(List<Move> plan, JsonObject task, int by, String remarks) {
        for (Move m : plan) {
            JsonObject r = m.record();
            JsonObject t = m.transition();
            r.addProperty("state_id", id(t, "to_state"));
            if (t.has("set_progress")) r.addProperty("progress", id(t, "set_progress"));
            r.addProperty("updated_on", now());
            addTrail(task, r, by, id(t, "to_state"), remarks.isEmpty() ? Json.str(t, "button_text") : remarks);
        }
    }

    /**
     * {id (the task, or the user's record), userId, companyId, siteId, remarks, stateId, dependencyId, startDate,
     * endDate (yyyy-MM-dd'T'HH:mm:ss.SSSZ), progress, progressUpdt} → data{id, userTaskId, state, progress}: the
     * user's own record moves by a USER transition from its state (stateId = the action id; refused 400 when its
     * state offers none); progressUpdt true sets progress (0–100, not below the current one); startDate + endDate add
     * a time log (end after start); progress and time only while In Progress; each change adds a trail entry. A
     * dependencyId sent must be another task of the company (kept on the record). Nothing to change 400.
     */
    StubReply userState(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, false, true);
        if (c.refusal() != null) return c.refusal();
        Found f = find(c, Json.of("id", id(body, "id")));
        if (f.refusal() != null) return f.refusal();
        JsonObject task = f.task();
        JsonObject rec = f.record();
        if (rec == null || id(rec, "emp_id") != c.userId()) return StubReply.refuse(403, "This task is not assigned to you.");
        String remarks = Json.str(body, "remarks").trim();
        int action = id(body, "stateId");
        List<Move> plan = action == 0 ? List.of() : plan(List.of(rec), "USER", action);
        if (action != 0) {
            StubReply refused = check(plan, task, id(rec, "state_id"), action, remarks);
            if (refused != null) return refused;
        }
        int dependency = id(body, "dependencyId");
        JsonObject dep = store.find(TASKS, "task_id", dependency);
        if (dependency != 0 && (dep == null || dep == task || id(dep, "company_id") != id(task, "company_id"))) {
            return StubReply.refuse(400, "dependencyId " + dependency + " is not another task of the company.");
        }
        boolean progressUpdt = Json.bool(body, "progressUpdt");
        LocalDateTime start = parseTime(Json.str(body, "startDate"));
        LocalDateTime end = parseTime(Json.str(body, "endDate"));
        boolean log = Json.has(body, "startDate") || Json.has(body, "endDate");
        if (action == 0 && !progressUpdt && !log) return StubReply.refuse(400, "Nothing to update.");
        int after = plan.isEmpty() ? id(rec, "state_id") : id(plan.get(0).transition(), "to_state");
        int progress = id(rec, "progress");
        if (progressUpdt || log) {
            if (after != IN_PROGRESS) {
                return StubReply.refuse(400, "Progress and time are logged on a task in progress; "
                        + Json.str(task, "code") + " is " + stateName(after) + ".");
            }
            double p = progressUpdt ? Json.num(body, "progress") : progress;
            if (!(p >= progress && p <= 100)) return StubReply.refuse(400, "progress must be from " + progress + " to 100.");
            progress = (int) p;
            if (log && (start == null || end == null || !end.isAfter(start))) {
                return StubReply.refuse(400, "startDate and endDate must be times with the end after the start.");
            }
        }
        if (dependency != 0) rec.addProperty("dependency_id", dependency);
        apply(plan, task, c.userId(), dependency == 0 ? remarks : (remarks + " (depends on " + Json.str(dep, "code") + ")").trim());
        if (progressUpdt || log) {
            rec.addProperty("progress", progress);
            if (log) {
                store.table(LOGS).add(Json.of("log_id", store.nextId(LOGS, "log_id"), "task_id", id(task, "task_id"),
                        "user_task_id", id(rec, "user_task_id"), "emp_id", c.userId(), "remarks", remarks, "progress", progress,
                        "start", stamp(start), "end", stamp(end), "created_on", now()));
            }
            addTrail(task, rec, c.userId(), after, remarks.isEmpty() ? "Progress " + progress + "%" : remarks);
        }
        return StubReply.rest(200, "Task updated.", Json.of("id", id(task, "task_id"), "userTaskId", id(rec, "user_task_id"),
                "state", stateJson(id(rec, "state_id")), "progress", id(rec, "progress")));
    }

    /**
     * {id (a user-task record, or the task: each of its records that offers the action), remarks, stateId, companyId,
     * siteId, userId} → data{id, state (the task's), empList}: the records move by an ADMIN transition (Completed →
     * Approve 3 / Reject 9 (remarks required)). Admin only; refused 400 when no record offers the action.
     */
    StubReply adminState(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, true, true);
        if (c.refusal() != null) return c.refusal();
        int id = id(body, "id");
        Found f = find(c, Json.of("id", id));
        if (f.refusal() != null) return f.refusal();
        JsonObject named = store.find(RECORDS, "user_task_id", id);
        List<JsonObject> targets = named != null ? List.of(named) : records(f.task());
        String remarks = Json.str(body, "remarks").trim();
        int action = id(body, "stateId");
        List<Move> plan = plan(targets, "ADMIN", action);
        StubReply refused = check(plan, f.task(), named != null ? id(named, "state_id") : master(f.task()), action, remarks);
        if (refused != null) return refused;
        apply(plan, f.task(), c.userId(), remarks);
        return StubReply.rest(200, "Task " + stateName(id(plan.get(0).transition(), "to_state")).toLowerCase(Locale.ROOT) + ".",
                Json.of("id", id(f.task(), "task_id"), "state", stateJson(master(f.task())), "empList", recordsJson(targets)));
    }

    /**
     * {id, companyId, siteId, userId, pageNo, pageSize} → data{id (the task), userTaskId, code, name, description,
     * hour, minutes, startDate, appliedDate, status (the record's state, or the task's), priority, employee (the
     * record's), createdBy, completionHour, totalTimeLog, progress, trail[{state (name), dateTime, remarks, name}],
     * state[{nextState{id, buttonText, rgbColorCode}}] (the ADMIN actions), userTaskList (the records, paged), pageNo,
     * pageSize, totalCount}. id = a task, or one user-task record. Admin only.
     */
    StubReply userRecords(StubRequest request) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, true, false);
        if (c.refusal() != null) return c.refusal();
        int id = id(body, "id");
        Found f = find(c, Json.of("id", id));
        if (f.refusal() != null) return f.refusal();
        JsonObject t = f.task();
        JsonObject named = store.find(RECORDS, "user_task_id", id);
        List<JsonObject> all = records(t);
        JsonObject data = row(t, c);
        data.addProperty("userTaskId", named == null ? 0 : id(named, "user_task_id"));
        data.addProperty("hour", id(t, "hours"));
        data.addProperty("appliedDate", Json.str(t, "created_on"));
        data.add("status", stateJson(named == null ? master(t) : id(named, "state_id")));
        if (named != null) {
            data.add("employee", person(id(named, "emp_id")));
            data.addProperty("progress", id(named, "progress"));
        }
        data.add("createdBy", person(id(t, "created_by")));
        long minutes = loggedMinutes(t);
        data.addProperty("completionHour", minutes / 60);
        data.addProperty("totalTimeLog", minutes * 60);
        JsonArray trail = new JsonArray();
        for (JsonObject e : store.where(TRAIL, "task_id", id(t, "task_id"))) {
            if (named != null && id(e, "user_task_id") != 0 && id(e, "user_task_id") != id(named, "user_task_id")) continue;
            trail.add(Json.of("state", stateName(id(e, "state_id")), "dateTime", Json.str(e, "created_on"), "remarks", Json.str(e, "remarks"),
                    "name", CoreModule.fullName(store.employee(id(e, "emp_id")))));
        }
        data.add("trail", trail);
        data.add("state", transitionsJson(adminActions(named == null ? all : List.of(named))));
        int pageNo = Math.max(1, Json.intOf(body, "pageNo", 1));
        int pageSize = Math.max(1, Json.intOf(body, "pageSize", 50));
        data.add("userTaskList", recordsJson(page(all, pageNo, pageSize)));
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalCount", all.size());
        return StubReply.rest(200, "Success", data);
    }

    // ---- create / edit ----

    /**
     * addTask / editTask {id, name, description, companyId, siteId, userId, projectId, taskListId, assignedTo[empId],
     * followerList[empId], tags[], priority, stateId, progress, taskStartDate, taskEndDate (yyyy-MM-dd'T'HH:mm:ss),
     * hours, minutes, bufferTime, repeationType, repeationOn, remarks, document[{fileId, fileName, userId[]}]} →
     * data{id, code, state}; a value sent as "" or null counts as not sent. Admin only. addTask needs name, projectId,
     * taskListId, assignedTo, both dates; stateId is a creation action (1 Save as Draft, 26 Assign; default 26) and
     * every assignee gets a record in that state. editTask
     * changes what is sent (id = the task); new assignees get a record in the task's state (Draft stays Draft, else
     * Open), removed ones lose theirs; a stateId other than the task's moves the records that offer that ADMIN action.
     * Refused 400: empty name, unknown project (404) or a task list not of that project and site, an unknown priority,
     * an assignee or follower not working on the site, unreadable dates or the end before the start, minutes outside
     * 0–59, a repeationType other than ONCE / DAILY / WEEKLY / MONTHLY, a document the user did not upload.
     */
    StubReply save(StubRequest request, boolean edit) {
        JsonObject body = request.jsonObject();
        Caller c = caller(request, body, true, true);
        if (c.refusal() != null) return c.refusal();
        JsonObject old = edit ? store.find(TASKS, "task_id", id(body, "id")) : null;
        if (edit && (old == null || id(old, "site_id") != c.siteId())) return StubReply.refuse(404, "Task not found.");
        JsonObject t = edit ? old.deepCopy() : Json.of("task_id", store.nextId(TASKS, "task_id"), "site_id", c.siteId(),
                "company_id", id(body, "companyId"), "created_by", c.userId(), "created_on", now());
        String[][] keys = {{"name", "name"}, {"description", "description"}, {"projectId", "project_id"}, {"taskListId", "task_list_id"},
                {"assignedTo", "assigned_to"}, {"followerList", "followers"}, {"tags", "tags"}, {"priority", "priority_id"},
                {"hours", "hours"}, {"minutes", "minutes"}, {"bufferTime", "buffer_time"}, {"repeationType", "repeation_type"},
                {"repeationOn", "repeation_on"}, {"remarks", "remarks"}};
        for (String[] k : keys) if (Json.has(body, k[0])) t.add(k[1], body.get(k[0]).deepCopy()); // "" = not sent
        if (!edit && !t.has("repeation_type")) t.addProperty("repeation_type", "ONCE");
        t.addProperty("repeation_type", Json.str(t, "repeation_type").trim().toUpperCase(Locale.ROOT));
        for (String[] d : new String[][]{{"taskStartDate", "start_date"}, {"taskEndDate", "end_date"}}) {
            if (!edit || Json.has(body, d[0])) {
                LocalDateTime at = parseTime(Json.str(body, d[0]));
                if (at == null) return StubReply.refuse(400, d[0] + " must be yyyy-MM-dd'T'HH:mm:ss.");
                t.addProperty(d[1], stamp(at));
            }
        }
        if (Json.str(t, "name").trim().isEmpty()) return StubReply.refuse(400, "name is required.");
        JsonObject project = store.find(PROJECTS, "project_id", id(t, "project_id"));
        if (!projectOnSite(project, id(body, "companyId"), c.siteId())) return StubReply.refuse(404, "Project not found.");
        JsonObject list = store.find(LISTS, "task_list_id", id(t, "task_list_id"));
        if (list == null || id(list, "project_id") != id(project, "project_id") || id(list, "site_id") != c.siteId()) {
            return StubReply.refuse(400, "taskListId is not a task list of that project on this site.");
        }
        if (Json.has(t, "priority_id") && store.find(PRIORITIES, "priority_id", id(t, "priority_id")) == null) {
            return StubReply.refuse(400, "Unknown priority.");
        }
        List<Integer> assignees = ids(t, "assigned_to");
        if (assignees.isEmpty()) return StubReply.refuse(400, "Assign the task to at least one employee.");
        for (int e : concat(assignees, ids(t, "followers"))) {
            JsonObject emp = store.employee(e);
            if (emp == null || id(emp, "company_id") != id(body, "companyId") || !store.siteIdsOf(e).contains(c.siteId())) {
                return StubReply.refuse(400, "Employee " + e + " does not work on this site.");
            }
        }
        if (day(t, "end_date").isBefore(day(t, "start_date"))) return StubReply.refuse(400, "taskEndDate is before taskStartDate.");
        if (id(t, "minutes") < 0 || id(t, "minutes") > 59 || id(t, "hours") < 0) {
            return StubReply.refuse(400, "hours must be 0 or more and minutes 0–59.");
        }
        if (!List.of(REPETITIONS).contains(Json.str(t, "repeation_type"))) {
            return StubReply.refuse(400, "repeationType must be ONCE, DAILY, WEEKLY or MONTHLY.");
        }
        if (body.has("document")) {
            JsonArray docs = files(Json.arr(body, "document"), c.userId());
            if (docs == null) return StubReply.refuse(400, "A document of the task was not uploaded.");
            JsonArray kept = edit && Json.arr(old, "documents") != null ? Json.arr(old, "documents").deepCopy() : new JsonArray();
            kept.addAll(docs);
            t.add("documents", kept);
        }
        int action = id(body, "stateId");
        String remarks = Json.str(body, "remarks").trim();
        int initial;
        if (!edit) {
            JsonObject create = transition("ADMIN", 0, action == 0 ? 26 : action);
            if (create == null) return StubReply.refuse(400, "stateId " + action + " is not a state a task starts in.");
            initial = id(create, "to_state");
        } else {
            initial = master(old) == DRAFT ? DRAFT : 26;
        }
        // the records after the change: the kept ones, and a new one (user_task_id 0 until stored) per new assignee
        List<JsonObject> recs = new ArrayList<>();
        for (int e : assignees) {
            JsonObject r = edit ? record(old, e) : null;
            recs.add(r != null ? r : Json.of("user_task_id", 0, "task_id", id(t, "task_id"), "emp_id", e, "state_id", initial,
                    "progress", 0, "updated_on", now()));
        }
        List<Move> plan = List.of();
        if (edit && action != 0 && action != master(old)) {
            plan = plan(recs, "ADMIN", action);
            StubReply refused = check(plan, old, master(old), action, remarks);
            if (refused != null) return refused;
        }
        // checks passed: store the task, its records (one per assignee) and the trail
        if (edit) store.table(TASKS).set(store.table(TASKS).indexOf(old), t);
        else store.table(TASKS).add(t);
        if (!t.has("code")) t.addProperty("code", String.format(Locale.ROOT, "TSK-%04d", id(t, "task_id")));
        store.table(RECORDS).removeIf(r -> id(r, "task_id") == id(t, "task_id") && !assignees.contains(id(r, "emp_id")));
        for (JsonObject r : recs) {
            if (id(r, "user_task_id") != 0) continue;
            r.addProperty("user_task_id", Math.max(1001, store.nextId(RECORDS, "user_task_id")));
            store.table(RECORDS).add(r);
        }
        if (plan.isEmpty()) addTrail(t, null, c.userId(), master(t), remarks.isEmpty() ? (edit ? "Task edited" : "Task created") : remarks);
        apply(plan, t, c.userId(), remarks);
        return StubReply.rest(200, edit ? "Task updated successfully." : "Task created successfully.",
                Json.of("id", id(t, "task_id"), "code", Json.str(t, "code"), "state", stateJson(master(t))));
    }

    private static List<Integer> concat(List<Integer> a, List<Integer> b) {
        List<Integer> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }
}
