/*
 * Creates and edits tasks and loads the reference data that task forms need, such as projects,
 * task lists, priorities, repetition options and users. Each request is built from the session's
 * company, user and site ids and sent through the shared ApiClient. Results arrive later in
 * callbacks and are published to LiveData holders reached through getters. Creating or editing
 * runs in a fixed order: uploadDocuments uploads each document that has no file id, one at a time,
 * and then calls submitTask. submitTask, the upload failure paths and updateTask all report into
 * the same statusResult holder. Checked exceptions raised while building a request are rethrown
 * unchecked.
 */
package com.gardavik.task;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.CodeItem;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model2.task.DetailModel;
import com.gardavik.model2.task.KeyedModel;
import com.gardavik.model2.task.SubItemModel;
import com.gardavik.network.ApiClient;
import com.gardavik.download.FileUploadTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRepository {
    private final Context context;
    private final MutableLiveData<ArrayList<KeyedModel>> projects;
    private final MutableLiveData<ArrayList<KeyedModel>> taskList;
    /**
     * Shared outcome holder for submitTask, uploadDocuments and updateTask, so an observer cannot
     * tell which of them produced a given label.
     */
    private final MutableLiveData<CodedLabel> statusResult;
    private final MutableLiveData<ArrayList<DescriptionModel>> priorities;
    private final MutableLiveData<ArrayList<DescriptionModel>> weekDays;
    private final MutableLiveData<ArrayList<DescriptionModel>> repetitions;
    /**
     * Number of days in a month for repetition choices, taken from the repetition response. It is
     * posted as null when that response has no data object.
     */
    private final MutableLiveData<Integer> monthDays;
    private final MutableLiveData<ArrayList<BaseTaskModel>> users;

    public TaskRepository(Context context) {
        this.context=context;
        projects=new MutableLiveData<>();
        taskList=new MutableLiveData<>();
        statusResult=new MutableLiveData<>();
        priorities=new MutableLiveData<>();
        repetitions=new MutableLiveData<>();
        weekDays=new MutableLiveData<>();
        monthDays=new MutableLiveData<>();
        users=new MutableLiveData<>();
    }

    /**
     * Serialises the whole DetailModel into the add or edit request. Users, followers and document
     * users are sent as id arrays rather than objects. Documents should already have file ids from
     * uploadDocuments, so this is normally reached through that method rather than called first.
     */
    public final void submitTask(final DetailModel createTaskModel, boolean isEdit) {
        JSONObject body=new JSONObject();
        try {
            // The buffer time is always sent as 0, and remarks and progress as empty strings,
            // whatever the model holds.
            body.put("bufferTime", 0);
            body.put("companyId", AppHelper.getCompanyId());
            body.put("userId", AppHelper.getUserId());
            body.put("siteId", AppHelper.getSiteId());
            JSONArray assignedTo = new JSONArray();
            ArrayList<BaseTaskModel> users = createTaskModel.getAssignedTo();
            for (BaseTaskModel emp : users) {
                assignedTo.put(emp.getId());
            }
            body.put("assignedTo", assignedTo);
            body.put("stateId", createTaskModel.getStateId());
            body.put("priority", createTaskModel.getPriority());
            body.put("hours", createTaskModel.getHours());
            body.put("minutes", createTaskModel.getMinutes());
            body.put("name", createTaskModel.getName());
            body.put("description", createTaskModel.getDescription());
            // The model keeps dates in day/month/year form, and the server receives them
            // reformatted to the year-first timestamp pattern given here.
            body.put("taskEndDate", DateUtils.convertDateFormat(createTaskModel.getEndDate(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss"));
            body.put("taskStartDate", DateUtils.convertDateFormat(createTaskModel.getStartDate(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss"));
            body.put("taskListId", createTaskModel.getTaskListId());
            body.put("repeationOn", createTaskModel.getRepeatOn());
            body.put("repeationType", createTaskModel.getRepeatType());
            body.put("remarks", "");
            body.put("projectId", createTaskModel.getProjectId());
            body.put("progress", "");
            body.put("id", createTaskModel.getId());
            JSONArray tagArray = new JSONArray();
            ArrayList<String> tags = createTaskModel.getTags();
            for (String tag : tags) {
                tagArray.put(tag);
            }
            body.put("tags", tagArray);
            JSONArray followers = new JSONArray();
            ArrayList<BaseTaskModel> followerList = createTaskModel.getFollowers();
            for (BaseTaskModel emp : followerList) {
                followers.put(emp.getId());
            }
            body.put("followerList", followers);
            // Documents whose url starts with "http" are left out of this array. Each remaining
            // entry carries its file id, file name and the ids of the users it is shared with.
            JSONArray documents = new JSONArray();
            ArrayList<SubItemModel> documentList = createTaskModel.getDocuments();
            for (SubItemModel document : documentList) {
                String url = document.getUrl();
                // Only documents that are not yet hosted remotely are sent with their file id
                if (!url.startsWith("http")) {
                    JSONObject documentObj = new JSONObject();
                    documentObj.put("fileId", document.getFileId());
                    documentObj.put("fileName", document.getFileName());
                    JSONArray userId = new JSONArray();
                    for (BaseTaskModel employee : document.getUsers()) {
                        userId.put(employee.getId());
                    }
                    documentObj.put("userId", userId);
                    documents.put(documentObj);
                }
            }
            body.put("document", documents);
            // isEdit picks the endpoint, edit or add, and the body is the same for both.
            AppHelper.getApiClient().postJsonWithToken(context,
                    isEdit ? "https://services.taskapp.example:81/api/taskmgmt/editTask"
                            : "https://services.taskapp.example:81/api/taskmgmt/addTask", StringUtils.requestTag, body, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    getStatusResult().postValue(new CodedLabel(400, "Failed!"));
                }

                @Override
                public void onResponse(JSONObject response) {
                    // Code 200 carries the server message. Any other body status, or a transport
                    // error, is reported as 400.
                    if (response.optInt("status") == 200) {
                        getStatusResult().postValue(new CodedLabel(200, response.optString("message")));
                    } else {
                        getStatusResult().postValue(new CodedLabel(400, response.optString("message")));
                    }
                }
            }, false);
        } catch (Throwable th) {
            // JSON building throws checked exceptions. This lets them escape unchanged without the
            // method declaring them.
            throw rethrowUnchecked(th);
        }
    }

    // Uploads the documents without a file id one after another, then submits the task.
    public final void uploadDocuments(final DetailModel createTaskModel, final int index, final boolean edit) {
        // index is the next document to look at, so callers start at 0. Each call handles at most
        // one upload before handing over to the next index.
        ArrayList<SubItemModel> documents = createTaskModel.getDocuments();
        Integer num = null;
        if (documents != null) {
            num = Integer.valueOf(documents.size());
        }
        // A null document list is treated as a hard error rather than as an empty list.
        if (num == null) {
            throw new NullPointerException();
        }
        if (num.intValue() > index) {
            SubItemModel nextObj = documents.get(index);
            // Null entries and documents that already have a non-zero file id are skipped
            // synchronously by recursing straight to the next index.
            if (nextObj == null || nextObj.getFileId() != 0) {
                uploadDocuments(createTaskModel, index + 1, edit);
                return;
            }
            Hashtable<String, String> params = new Hashtable<>();
            params.put("companyId", String.valueOf(AppHelper.getCompanyId()));
            params.put("createdBy", String.valueOf(AppHelper.getUserId()));
            params.put("name", nextObj.getFileName());
            params.put("siteId", String.valueOf(AppHelper.getSiteId()));
            // The local file at the document's url is sent as the "file" part, with company,
            // creator, name and site as form fields. The chain continues only from this callback,
            // so uploads run one after another.
            new FileUploadTask(context, "https://services.taskapp.example:81/api/hrm_master/files", nextObj.getUrl(), params, "file", StringUtils.requestTag, false, new FileUploadTask.UploadCallback() {
                @Override
                public void onComplete(String result) {
                    System.out.println(result);
                    // A null result or an unparsable reply stops the chain and posts a 400
                    // failure, so submitTask is never called and later documents are not uploaded.
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            ArrayList<SubItemModel> documents = createTaskModel.getDocuments();
                            if (documents != null) {
                                SubItemModel document = documents.get(index);
                                if (document != null) {
                                    // The new file id is read from the reply's "data" field and
                                    // stored on the same list entry. Once every document has an
                                    // id, submitTask sends it.
                                    document.setFileId(json.optInt("data"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getStatusResult().postValue(new CodedLabel(400, "Failed!"));
                            return;
                        }
                    } else {
                        getStatusResult().postValue(new CodedLabel(400, "Failed!"));
                        return;
                    }
                    uploadDocuments(createTaskModel, index + 1, edit);
                }
            }).execute(new Void[0]);
            return;
        }
        // Reached once index passes the last document, including at once when the list is empty.
        submitTask(createTaskModel, edit);
    }

    public final MutableLiveData<CodedLabel> getStatusResult() {
        return statusResult;
    }

    /**
     * Searches users by keyword and publishes the matches. On a transport error nothing is posted,
     * so observers keep their previous list.
     */
    public final void searchUsers(String searchKey) {
        String keyword;
        try {
            // The keyword goes into the query string, so it is URL-encoded first. If UTF-8 were
            // unsupported, the raw text is used instead.
            keyword = URLEncoder.encode(searchKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            keyword = searchKey;
        }
        AppHelper.getApiClient().getRequestWithBearer(context, "https://services.taskapp.example:81/api/mess/MessUserController/getUser?companyId=" + AppHelper.getCompanyId() + "&searchKeyword=" + keyword + "&siteId=" + AppHelper.getSiteId(), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onResponse(JSONObject response) {
                CodeItem baseModel = JsonMapper.parseResponse(response);
                if (baseModel.getStatus() == 200) {
                    ArrayList<BaseTaskModel> userList = JsonMapper.parseEmployees(response.optJSONArray("data"));
                    getUsers().postValue(userList);
                } else {
                    // A failed search clears the list with setValue, unlike the success path,
                    // which uses postValue.
                    getUsers().setValue(new ArrayList<>());
                }
            }
        }, false, false, StringUtils.requestTag);
    }

    public final MutableLiveData<ArrayList<BaseTaskModel>> getUsers() {
        return users;
    }

    public final MutableLiveData<Integer> getMonthDays() {
        return monthDays;
    }

    /**
     * Fetches the projects visible to the user as an approver. A transport error posts an empty
     * list, but a non-200 body status posts nothing.
     */
    public final void loadProjects() {
        JSONObject body=new JSONObject();
        try {
            body.put("currentSiteId", AppHelper.getSiteId());
            body.put("companyId", AppHelper.getCompanyId());
            body.put("userType", "APPROVER");
            body.put("userId", AppHelper.getUserId());
            AppHelper.getApiClient().postJsonWithToken(context, "https://services.taskapp.example:81/api/taskmgmt/project/", StringUtils.requestTag, body, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    getProjects().postValue(new ArrayList());
                }

                @Override
                public void onResponse(JSONObject response) {
                    ArrayList<KeyedModel> projectList;
                    JSONArray projects;
                    if (response.optInt("status") == 200) {
                        JSONObject data=response.optJSONObject("data");
                        projects = null;
                        if (data!=null) {
                             // The projects sit under data.dataList. If either level is missing,
                             // an empty list is posted.
                             projects=data.optJSONArray("dataList");
                        }
                        projectList=new ArrayList<>();
                        if (projects != null) {
                            for (int i = 0, count = projects.length(); i < count; i++) {
                                JSONObject project = projects.optJSONObject(i);
                                if (project != null) {
                                    // Each non-null project becomes a KeyedModel of id, name,
                                    // description and the isGlobal flag. Null entries are dropped.
                                    projectList.add(new KeyedModel(project.optInt("id"), project.optString("name"), project.optString("description"), project.optBoolean("isGlobal")));
                                }
                            }

                        }
                        getProjects().postValue(projectList);
                    }
                }
            }, false);
        }catch (Throwable t){
            throw rethrowUnchecked(t);
        }
    }

    public final MutableLiveData<ArrayList<KeyedModel>> getProjects() {
        return projects;
    }

    public final MutableLiveData<ArrayList<DescriptionModel>> getRepetitions() {
        return repetitions;
    }

    /**
     * Loads the task lists of one project. It follows the same approver request and error rules as
     * loadProjects, but reads data.dtoObjectList.
     */
    public final void loadTaskLists(int projectId) {
        try {
            JSONObject body = new JSONObject();
            body.put("currentSiteId", AppHelper.getSiteId());
            body.put("companyId", AppHelper.getCompanyId());
            body.put("userType", "APPROVER");
            body.put("userId", AppHelper.getUserId());
            body.put("projectId", projectId);
            AppHelper.getApiClient().postJsonWithToken(context, "https://services.taskapp.example:81/api/taskmgmt/getAllTaskList", StringUtils.requestTag, body, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    getTaskList().postValue(new ArrayList<>());
                }

                @Override
                public void onResponse(JSONObject response) {
                    ArrayList<KeyedModel> categories;
                    JSONArray array;
                    if (response.optInt("status") == 200) {
                        JSONObject data = response.optJSONObject("data");
                        array = null;
                        if (data != null ) {
                            array = data.optJSONArray("dtoObjectList");
                        }
                        categories = new ArrayList<>();
                        if (array != null) {
                            for (int i = 0, sz = array.length(); i < sz; i++) {
                                JSONObject obj = array.optJSONObject(i);
                                if (obj != null) {
                                    // Mask 8 makes the last argument take its default value
                                    categories.add(new KeyedModel(obj.optInt("id"), obj.optString("name"), obj.optString("description"), false));
                                }
                            }
                        }
                        getTaskList().postValue(categories);
                    }
                }
            }, false);
        }catch (Throwable t){
            throw rethrowUnchecked(t);
        }
    }

    public final MutableLiveData<ArrayList<KeyedModel>> getTaskList() {
        return taskList;
    }

    /**
     * Uses the application-wide context from AppHelper rather than the context field. A transport
     * error posts nothing, and a non-200 status or an empty result posts an empty list.
     */
    public final void loadPriorities() {
        AppHelper.getApiClient().getRequestWithBearer(AppHelper.getContext(), "https://services.taskapp.example:81/api/taskmgmt/getPriorityLevel?companyId=" + AppHelper.getCompanyId() + "&siteId=" + AppHelper.getSiteId() + "&userId=" + AppHelper.getUserId(), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("status") == 200) {
                    ArrayList<DescriptionModel> statusList = JsonMapper.parseBoqItems(response.optJSONArray("data"));
                    if (statusList.size() > 0) {
                        getPriorities().postValue(statusList);
                    } else {
                        getPriorities().postValue(new ArrayList<>());
                    }
                } else {
                    getPriorities().postValue(new ArrayList<>());
                }
            }
        }, false, false, StringUtils.requestTag);
    }

    public final MutableLiveData<ArrayList<DescriptionModel>> getPriorities() {
        return priorities;
    }

    /**
     * One request fills three holders: repetition types, week days and month days. Only startDate
     * and taskType go into the query.
     */
    public final void loadRepetitions(String startDate, String endDate, String taskType) {
        AppHelper.getApiClient().getRequestWithBearer(AppHelper.getContext(), "https://services.taskapp.example:81/api/taskmgmt/getTaskRepetation?startDate=" + startDate + "&type=" + taskType, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onResponse(JSONObject response) {
                // A non-200 status, or a transport error, leaves all three holders untouched.
                if (response.optInt("status") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        JSONArray types = data.optJSONArray("repetationType");
                        // Repetition types and week days are each posted only when their array is
                        // present, so a missing array keeps the holder's previous value.
                        if (types != null) {
                            ArrayList<DescriptionModel> typeList = new ArrayList<>();
                            for (int i = 0, sz = types.length(); i < sz; i++) {
                                JSONObject obj = types.optJSONObject(i);
                                DescriptionModel typeObj = new DescriptionModel();
                                typeObj.setId(obj.optString("id"));
                                typeObj.setName(obj.optString("name"));
                                typeObj.setDescription(obj.optString("description"));
                                typeList.add(typeObj);
                            }
                            getRepetitions().postValue(typeList);
                        }
                    }
                    JSONObject weekDayData = response.optJSONObject("data");
                    if (weekDayData != null) {
                        JSONArray days = weekDayData.optJSONArray("weekDay");
                        if (days != null) {
                            ArrayList<DescriptionModel> dayList = new ArrayList<>();
                            for (int i = 0, sz = days.length(); i < sz; i++) {
                                JSONObject obj = days.optJSONObject(i);
                                DescriptionModel dayObj = new DescriptionModel();
                                dayObj.setId(obj.optString("id"));
                                dayObj.setName(obj.optString("name"));
                                dayObj.setDescription(obj.optString("description"));
                                dayList.add(dayObj);
                            }
                            getWeekDays().postValue(dayList);
                        }
                    }
                    MutableLiveData<Integer> monthDaysLiveData = getMonthDays();
                    JSONObject monthDayData = response.optJSONObject("data");
                    // monthDays becomes null without a data object and 0 when data lacks the
                    // field.
                    monthDaysLiveData.postValue(monthDayData == null ? null : Integer.valueOf(monthDayData.optInt("monthDays")));
                }
            }
        }, false, false, StringUtils.requestTag);
    }

    public final MutableLiveData<ArrayList<DescriptionModel>> getWeekDays() {
        return weekDays;
    }

    /**
     * A quick edit of name, state, priority and project through the edit endpoint. Unlike
     * submitTask, the ids and buffer time are sent as strings. The outcome goes to the shared
     * statusResult with the same 200 and 400 convention.
     */
    public final void updateTask(String taskId, String name, String stateId, String priority, String projectId) {
        try {
            JSONObject body = new JSONObject();
            body.put("bufferTime", "0");
            body.put("projectId", projectId);
            body.put("companyId", AppHelper.getCompanyId());
            body.put("userId", AppHelper.getUserId());
            body.put("id", taskId);
            body.put("siteId", AppHelper.getSiteId());
            body.put("stateId", stateId);
            body.put("name", name);
            body.put("priority", priority);
            AppHelper.getApiClient().postJsonWithToken(context, "https://services.taskapp.example:81/api/taskmgmt/editTask", StringUtils.requestTag, body, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    getStatusResult().postValue(new CodedLabel(400, "Failed!"));
                }

                @Override
                public void onResponse(JSONObject response) {
                    if (response.optInt("status") == 200) {
                        getStatusResult().postValue(new CodedLabel(200, response.optString("message")));
                    } else {
                        getStatusResult().postValue(new CodedLabel(400, response.optString("message")));
                    }
                }
            }, false);
        }catch (Throwable t){
            throw rethrowUnchecked(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
