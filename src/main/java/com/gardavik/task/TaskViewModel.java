/*
 * Fetches and changes task-management records over an authenticated JSON API and hands each result
 * to screens through its own MutableLiveData. Every request method builds a JSON body or query
 * string from the signed-in company, user and site ids held by AppHelper, plus its arguments, then
 * sends it through AppHelper's ApiClient with StringUtils.AUTH_TOKEN. The callback parses the
 * reply and posts parsed models, null or an empty list, depending on the method. Posting a comment
 * runs in two stages: uploadFiles sends each attachment in turn, then postComment sends the
 * comment with the returned file ids. fetchTaskDetail fills four LiveData from one reply, and
 * editTask and updateTaskState share one result channel.
 */
package com.gardavik.task;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.task.parsers.TaskListTask;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model2.task.CommentModel;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model2.task.KeyedModel;
import com.gardavik.model2.task.ParcelModel;
import com.gardavik.model2.task.SubItemModel;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model2.task.TaskHeaderModel;
import com.gardavik.model2.task.TaskLog;
import com.gardavik.model2.task.TaskTrail;
import com.gardavik.network.ApiClient.JsonObjectCallback;
import com.gardavik.download.FileUploadTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plain class, not a lifecycle ViewModel, that keeps a Context and one set of LiveData per
 * instance; callers observe the getters first and then trigger the matching fetch or edit method,
 * whose result arrives later from a network callback.
 */
public class TaskViewModel {
    /**
     * Each LiveData is the only outlet for its request kind and keeps just the latest value;
     * errorMessage is written by both fetchTaskDetail and fetchTasks, and editResult by both
     * editTask and updateTaskState.
     */
    private MutableLiveData<List<TaskHeaderModel>> taskHeaders;
    private MutableLiveData<List<TaskDetail>> allTasks;
    private MutableLiveData<CodedLabel> errorMessage;
    private MutableLiveData<TaskDetail> taskDetail;
    private MutableLiveData<CodedLabel> editResult;
    private MutableLiveData<ArrayList<DescriptionModel>> priorityLevels;
    private MutableLiveData<ArrayList<DescriptionModel>> states;
    private MutableLiveData<ArrayList<TaskTrail>> taskTrail;
    private MutableLiveData<ArrayList<TaskLog>> taskLogs;
    private MutableLiveData<Boolean> busy;
    private MutableLiveData<ArrayList<CommentModel>> comments;
    private MutableLiveData<CodedLabel> commentResult;
    private MutableLiveData<ArrayList<ParcelModel>> nextStates;
    private MutableLiveData<CodedLabel> addTaskListResult;
    private MutableLiveData<ArrayList<ParcelModel>> transitionStates;
    private MutableLiveData<ArrayList<KeyedModel>> projects;
    /**
     * Passed to ApiClient and FileUploadTask by most requests; fetchPriorityLevels and fetchStates
     * pass AppHelper.getContext() instead.
     */
    private Context context;
    /**
     * Cleared by fetchTaskHeaders whenever it is called with isAdd false.
     */
    private List<TaskDetail> tasks;

    /**
     * Only creates empty LiveData and sends no request, so observers receive nothing until the
     * first post from a fetch method.
     */
    public TaskViewModel(Context context) {
        this.context = context;
        tasks = new ArrayList<>();
        taskHeaders = new MutableLiveData<>();
        allTasks = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        taskDetail = new MutableLiveData<>();
        editResult = new MutableLiveData<>();
        priorityLevels = new MutableLiveData<>();
        states = new MutableLiveData<>();
        taskTrail = new MutableLiveData<>();
        taskLogs = new MutableLiveData<>();
        busy = new MutableLiveData<>();
        comments = new MutableLiveData<>();
        commentResult = new MutableLiveData<>();
        nextStates = new MutableLiveData<>();
        projects = new MutableLiveData<>();
        addTaskListResult = new MutableLiveData<>();
        transitionStates = new MutableLiveData<>();
    }

    /**
     * Second stage of commenting, reached from uploadFiles once every attachment has a file id; it
     * sends the comment text, the site and task ids, and one file entry per attachment in list
     * order.
     */
    private void postComment(ArrayList<Attachment> fileList, String comment, String siteId, String taskId) {
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("comment", comment);
            nObject.put("companyId", AppHelper.getCompanyId());
            nObject.put("siteId", siteId);
            nObject.put("taskId", taskId);
            nObject.put("userId", AppHelper.getUserId());

            // Each attachment entry repeats the file name as docName and fileName and carries the
            // fileId set by uploadFiles; with an empty list the file array is sent empty.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < fileList.size(); i++) {
                JSONObject jsonAtt = new JSONObject();
                jsonAtt.put("docName", fileList.get(i).getFileName());
                jsonAtt.put("fileId", fileList.get(i).getFileId());
                jsonAtt.put("fileName", fileList.get(i).getFileName());
                jsonAtt.put("url", null);
                jsonArray.put(jsonAtt);
            }

            nObject.put("file", jsonArray);
        } catch (Exception e) {
            // A JSON error while building leaves the body partly filled, and the request below is
            // still sent with it.
            e.printStackTrace();
        }

        // The outcome goes only to commentResult: a transport error posts 201 with "Failed", and
        // any reply that arrives posts 200 with the server's message, whatever its status field
        // says.
        AppHelper.getApiClient().postJsonWithToken(context, "https://services.company.example:81/api/taskmgmt/addComment", StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                Log.d("Comment Error=>", "" + error);
                commentResult.postValue(new CodedLabel(201, "Failed"));
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Comment Response=>", response.toString());
                commentResult.postValue(new CodedLabel(200, response.optString("message")));
            }
        }, false);
    }

    public MutableLiveData<ArrayList<CommentModel>> getComments() {
        return comments;
    }

    /**
     * Loads one task and splits the reply across four LiveData: the TaskDetail itself, its
     * comments, its log entries and the state buttons reachable from its current state.
     */
    public void fetchTaskDetail(String userType, String id, String siteId, String taskListId) {
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("companyId", AppHelper.getCompanyId());
            nObject.put("userId", AppHelper.getUserId());
            nObject.put("currentSiteId", AppHelper.getSiteId());
            nObject.put("id", id);
            nObject.put("siteId", siteId);
            nObject.put("taskListId", taskListId);
            nObject.put("userType", userType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.company.example:81/api/taskmgmt/getByTaskId", StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                taskDetail.postValue(null);
                errorMessage.postValue(new CodedLabel(201, "Failed!"));
            }

            @Override
            public void onResponse(JSONObject response) {
                // optInt yields 0 when status is missing or not numeric, so such a reply takes the
                // failure branch below.
                if (response.optInt("status") == 200) {
                    JSONObject dataObject = response.optJSONObject("data");
                    // A 200 reply without a data object posts a null detail and no error message,
                    // so observers see an empty detail without an explanation.
                    if (dataObject != null) {
                        TaskDetail task = new TaskDetail();
                        // The site and task list ids are copied from the arguments rather than the
                        // reply, so the detail keeps the ids the caller asked with.
                        task.setSiteId(siteId);
                        task.setTaskListId(taskListId);
                        task.setId(dataObject.optString("id"));
                        task.setCode(dataObject.optString("code"));
                        task.setName(dataObject.optString("name"));
                        task.setDescription(dataObject.optString("description"));
                        task.setHours(dataObject.optInt("hours"));
                        task.setMinutes(dataObject.optInt("minutes"));
                        task.setTaskStartDate(dataObject.optString("taskStartDate"));
                        task.setTaskEndDate(dataObject.optString("taskEndDate"));
                        task.setRepeatationText(dataObject.optString("repeatationText"));
                        task.setProgress(dataObject.optInt("progress"));
                        task.setRepeationType(dataObject.optString("repeationType"));
                        task.setRepeationOn(dataObject.optString("repeationOn"));

                        // State and priority are optional objects; when one is missing its setters
                        // are skipped and the TaskDetail keeps its own defaults.
                        JSONObject stateObject = dataObject.optJSONObject("state");
                        if (stateObject != null) {
                            task.setStateId(stateObject.optInt("id"));
                            task.setStateName(stateObject.optString("name"));
                            task.setStateRgbCode(stateObject.optString("rgbCode"));
                        }

                        JSONObject priorityObject = dataObject.optJSONObject("priority");
                        if (priorityObject != null) {
                            task.setPriorityId(priorityObject.optString("id"));
                            task.setPriorityName(priorityObject.optString("name"));
                        }

                        // Assignees and followers share one shape, id and name per entry, and
                        // become empty lists when the array is absent, so the detail never holds
                        // null for them.
                        JSONArray assignedToArr = dataObject.optJSONArray("assignedTo");
                        ArrayList<BaseTaskModel> assignedTo = new ArrayList<>();
                        if (assignedToArr != null) {
                            for (int i = 0; i < assignedToArr.length(); i++) {
                                JSONObject obj = assignedToArr.optJSONObject(i);
                                BaseTaskModel user = new BaseTaskModel();
                                user.setOwnerId(obj.optString("id"));
                                user.setOwnerName(obj.optString("name"));
                                assignedTo.add(user);
                            }
                        }
                        task.setAssignedTo(assignedTo);

                        JSONArray followerArray = dataObject.optJSONArray("followerList");
                        ArrayList<BaseTaskModel> followerList = new ArrayList<>();
                        if (followerArray != null) {
                            for (int i = 0; i < followerArray.length(); i++) {
                                JSONObject obj = followerArray.optJSONObject(i);
                                BaseTaskModel user = new BaseTaskModel();
                                user.setOwnerId(obj.optString("id"));
                                user.setOwnerName(obj.optString("name"));
                                followerList.add(user);
                            }
                        }
                        task.setFollowers(followerList);

                        // Each document fills two lists in step: an Attachment with the file id as
                        // text, name and url, and a SubItemModel with the numeric id, the url in
                        // code, the name, and the employees listed for that file. For fileId 12
                        // with two empList entries, both lists get one element at the same index,
                        // and the SubItemModel holds the two employees.
                        JSONArray docArray = dataObject.optJSONArray("documents");
                        ArrayList<Attachment> docLst = new ArrayList<>();
                        ArrayList<SubItemModel> subItems = new ArrayList<>();

                        if (docArray != null) {
                            for (int i = 0; i < docArray.length(); i++) {
                                JSONObject obj = docArray.optJSONObject(i);

                                Attachment doc = new Attachment();
                                // optInt gives 0 for a missing or non-numeric fileId, and that 0
                                // becomes "0" in the Attachment below.
                                int id = obj.optInt("fileId");
                                String fileName = obj.optString("fileName");
                                String url = obj.optString("url");

                                JSONArray usersArr = obj.optJSONArray("empList");
                                ArrayList<BaseTaskModel> empList = new ArrayList<>();
                                if (usersArr != null) {
                                    for (int j = 0; j < usersArr.length(); j++) {
                                        JSONObject user = usersArr.optJSONObject(j);
                                        BaseTaskModel model = new BaseTaskModel();
                                        model.setOwnerId(user.optString("id"));
                                        model.setOwnerName(user.optString("name"));
                                        empList.add(model);
                                    }
                                }

                                doc.setFileId("" + id);
                                doc.setFileName(fileName);
                                doc.setUrl(url);
                                docLst.add(doc);

                                SubItemModel itemModel = new SubItemModel();
                                itemModel.setId(id);
                                itemModel.setCode(url);
                                itemModel.setName(fileName);
                                itemModel.setAttachments(empList);

                                subItems.add(itemModel);
                            }
                        }

                        task.setDocuments(docLst);
                        task.setDocumentDetails(subItems);

                        JSONArray tagArray = dataObject.optJSONArray("tags");
                        ArrayList<String> tags = new ArrayList<>();
                        if (tagArray != null) {
                            for (int i = 0; i < tagArray.length(); i++) {
                                tags.add(tagArray.optString(i));
                            }
                        }
                        task.setTags(tags);

                        // Read as an int, so a missing completionHour yields 0.
                        task.setCompletionHour(dataObject.optInt("completionHour"));


                        // Logs are not stored on the TaskDetail; they only reach observers through
                        // the taskLogs LiveData posted at the end.
                        JSONArray logArray = dataObject.optJSONArray("logs");
                        ArrayList<TaskLog> taskLogs = new ArrayList<>();

                        if (logArray != null) {
                            for (int i = 0; i < logArray.length(); i++) {
                                JSONObject obj = logArray.optJSONObject(i);

                                TaskLog taskLog = new TaskLog();
                                taskLog.setName(obj.optString("name"));
                                taskLog.setRemarks(obj.optString("remarks"));
                                taskLog.setProgress(obj.optInt("progress"));
                                taskLog.setStart(obj.optString("start"));
                                taskLog.setEnd(obj.optString("end"));
                                taskLog.setCreatedBy(obj.optString("createdBy"));
                                taskLog.setCreatedOn(obj.optString("createdOn"));

                                taskLogs.add(taskLog);
                            }
                        }

                        JSONArray commentArray = dataObject.optJSONArray("comments");
                        ArrayList<CommentModel> comments = new ArrayList<>();
                        if (commentArray != null) {
                            for (int i = 0; i < commentArray.length(); i++) {
                                JSONObject obj = commentArray.optJSONObject(i);
                                JSONObject created = obj.optJSONObject("createdBy");
                                // A comment without a createdBy object keeps commenter id 0 and an
                                // empty name instead of being dropped.
                                int commenterId = 0;
                                String commenterName = "";
                                if (created != null) {
                                    commenterId = created.optInt("id");
                                    commenterName = created.optString("name");
                                }
                                String comment = obj.optString("comment");
                                String createdOn = obj.optString("createdOn");

                                ArrayList<Attachment> attachments = new ArrayList<>();
                                JSONArray attArray = obj.optJSONArray("file");
                                if (attArray != null) {
                                    for (int j = 0; j < attArray.length(); j++) {
                                        JSONObject fileObject = attArray.optJSONObject(j);

                                        Attachment attachment = new Attachment();
                                        attachment.setFileId(fileObject.optString("fileId"));
                                        attachment.setFileName(fileObject.optString("fileName"));
                                        attachment.setUrl(fileObject.optString("url"));
                                        attachments.add(attachment);
                                    }
                                }

                                comments.add(new CommentModel(commenterId, commenterName, comment, createdOn, attachments));
                            }
                        }

                        // Each stateTransition element wraps its target in nextState; elements
                        // without one are skipped. The button text becomes the model's name and
                        // the colour code its label.
                        JSONArray nextStatesArr = dataObject.optJSONArray("stateTransition");
                        ArrayList<ParcelModel> nextStates = new ArrayList<>();
                        if (nextStatesArr != null) {
                            for (int i = 0; i < nextStatesArr.length(); i++) {
                                JSONObject obj = nextStatesArr.optJSONObject(i);
                                obj = obj.optJSONObject("nextState");
                                if (obj != null) {
                                    ParcelModel model = new ParcelModel();
                                    model.setId(obj.optInt("id"));
                                    model.setName(obj.optString("buttonText"));
                                    model.setLabel(obj.optString("rgbColorCode"));
                                    nextStates.add(model);
                                }
                            }
                        }
                        // The qualified names are needed because the locals above shadow these
                        // fields. setValue delivers nextStates at once, while the three postValue
                        // calls are dispatched later on the main thread, so nextStates observers
                        // run before the detail, comments and logs arrive.
                        TaskViewModel.this.nextStates.setValue(nextStates);
                        TaskViewModel.this.comments.postValue(comments);
                        TaskViewModel.this.taskDetail.postValue(task);
                        TaskViewModel.this.taskLogs.postValue(taskLogs);
                    } else {
                        taskDetail.postValue(null);
                    }
                } else {
                    // A reply with another status posts a null detail and the server's message on
                    // errorMessage, tagged 200; transport errors above use 201 with a fixed text.
                    taskDetail.postValue(null);
                    errorMessage.postValue(new CodedLabel(200, response.optString("message")));
                }
            }
        }, false);
    }

    public MutableLiveData<TaskDetail> getTaskDetail() {
        return taskDetail;
    }

    /**
     * Loads the task lists the user can see, grouped by site, plus the state buttons for the list
     * screen; pageNo and isAdd let a caller request further pages.
     */
    public void fetchTaskHeaders(String userType, int pageNo, boolean isAdd, String search, String fromDate
            , String toDate, String statusId, String priorityId) {

        if (!isAdd) {
            // The reset runs before the request is sent, so it happens even when the request then
            // fails.
            tasks.clear();
        }

        JSONObject nObject = new JSONObject();
        try {
            nObject.put("companyId", AppHelper.getCompanyId());
            nObject.put("userId", AppHelper.getUserId());
            nObject.put("currentSiteId", AppHelper.getSiteId());
            nObject.put("pageNo", pageNo);
            nObject.put("search", search);
            nObject.put("fromDate", fromDate);
            nObject.put("toDate", toDate);
            nObject.put("statusId", statusId);
            nObject.put("priorityId", priorityId);
            // Page size is fixed at 20 and sent as text, while pageNo is sent as a number.
            nObject.put("pageSize", "20");
            nObject.put("userType", userType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.company.example:81/api/taskmgmt/getAllTaskHeader", StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                taskHeaders.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                // Both a 200 status and a data key are required; anything else posts a null header
                // list and leaves transitionStates unchanged.
                if (response.optInt("status") == 200 && response.has("data")) {
                    // Transition states are posted first and independently of the list below, so
                    // they update even when the list turns out to be missing.
                    JSONArray stateArray = response.optJSONObject("data").optJSONArray("stateTransition");
                    ArrayList<ParcelModel> models = new ArrayList<>();
                    if (stateArray != null) {
                        for (int i = 0; i < stateArray.length(); i++) {
                            JSONObject obj = stateArray.optJSONObject(i).optJSONObject("nextState");
                            if (obj != null) {
                                ParcelModel model = new ParcelModel();
                                model.setId(obj.optInt("id"));
                                model.setName(obj.optString("buttonText"));
                                model.setLabel(obj.optString("rgbColorCode"));
                                models.add(model);
                            }
                        }
                    }
                    transitionStates.postValue(models);

                    // Builds a two-level tree: each data.list element is one site, and each entry
                    // in its headerList becomes a child. A site with three headerList entries
                    // yields one parent model holding three children that share its site id and
                    // name.
                    JSONArray dataArray = response.optJSONObject("data").optJSONArray("list");
                    if (dataArray != null) {
                        ArrayList<TaskHeaderModel> sites = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject siteObject = dataArray.optJSONObject(i);
                            String siteId = siteObject.optString("siteId");
                            String siteName = siteObject.optString("siteName");

                            JSONArray tListArray = siteObject.optJSONArray("headerList");

                            ArrayList<TaskHeaderModel> taskLists = new ArrayList<>();
                            // headerList must be present on every site element, and each of its
                            // entries must hold a taskList object, or this loop throws before
                            // anything is posted.
                            for (int j = 0; j < tListArray.length(); j++) {

                                JSONObject taskListObj = tListArray.optJSONObject(j);
                                JSONObject tListObject = taskListObj.optJSONObject("taskList");
                                String taskListId = tListObject.optString("id");
                                String taskListName = tListObject.optString("name");

                                // Children carry both site and task list ids and have no children
                                // of their own.
                                taskLists.add(new TaskHeaderModel(siteId, taskListId, siteName, taskListName, null, null));
                            }
                            // The parent has an empty task list id and name and holds the children
                            // built above.
                            sites.add(new TaskHeaderModel(siteId, "", siteName, "", taskLists, null));
                        }
                        taskHeaders.postValue(sites);
                    } else {
                        taskHeaders.postValue(null);
                    }
                } else {
                    taskHeaders.postValue(null);
                }
            }
        }, false);
    }

    public MutableLiveData<List<TaskHeaderModel>> getTaskHeaders() {
        return taskHeaders;
    }

    /**
     * Loads the tasks of one task list with the given filters; parsing the returned array happens
     * in TaskListTask, not in this callback.
     */
    public void fetchTasks(String userType, String siteId, String taskListId, String search,
                           String fromDate, String toDate, String statusId, String priorityId) {

        JSONObject nObject = new JSONObject();
        try {
            nObject.put("taskListId", taskListId);
            nObject.put("companyId", AppHelper.getCompanyId());
            nObject.put("userId", AppHelper.getUserId());
            nObject.put("currentSiteId", AppHelper.getSiteId());
            nObject.put("siteId", siteId);
            // Always requests page 0, sent as text, with no page size.
            nObject.put("pageNo", "0");
            nObject.put("search", search);
            nObject.put("fromDate", fromDate);
            nObject.put("toDate", toDate);
            nObject.put("statusId", statusId);
            nObject.put("priorityId", priorityId);
            nObject.put("userType", userType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.company.example:81/api/taskmgmt/getAllTask", StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                allTasks.postValue(null);
                errorMessage.postValue(new CodedLabel(201, "Failed!"));
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("status") == 200) {
                    if (response.has("data")) {
                        JSONObject obj = response.optJSONObject("data");
                        // When data is present it must be a JSON object; a null or non-object
                        // value makes requireNonNull throw, and nothing is posted.
                        Objects.requireNonNull(obj);
                        JSONArray dataArray = obj.optJSONArray("taskResDTO");
                        // The array is passed on as JSON text together with userType, siteId and
                        // taskListId, and the parsed result comes back through handleTasks rather
                        // than from onResponse.
                        if (dataArray != null) {
                            // Task list is parsed in the background; the result is posted when done
                            new TaskListTask(userType, siteId, taskListId, (success, list) -> handleTasks(success, list)).execute(dataArray.toString());
                        } else {
                            allTasks.postValue(null);
                        }
                    } else {
                        allTasks.postValue(null);
                    }
                } else {
                    allTasks.postValue(null);
                    errorMessage.postValue(new CodedLabel(200, response.optString("message")));
                }
            }

            // Receives TaskListTask's result: on success the list is posted as is, even when
            // empty; on failure a null list and a 201 error are posted.
            private void handleTasks(boolean success, List list) {
                if (success) {
                    allTasks.postValue(list);
                } else {
                    allTasks.postValue(null);
                    errorMessage.postValue(new CodedLabel(201, "Failed!"));
                }
            }
        }, false);
    }

    public MutableLiveData<List<TaskDetail>> getAllTasks() {
        return allTasks;
    }

    /**
     * Sends a GET with company, site and user ids in the query string and a bearer token. Every
     * path posts a list, empty on error, so observers never get null from here.
     */
    public void fetchPriorityLevels() {
        AppHelper.getApiClient().getRequestWithBearer(AppHelper.getContext(), "https://services.company.example:81/api/taskmgmt/getPriorityLevel?companyId=" + AppHelper.getCompanyId() + "&siteId=" + AppHelper.getSiteId() + "&userId=" + AppHelper.getUserId(), new JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.optInt("status") == 200) {
                        ArrayList<DescriptionModel> priorities = JsonMapper.parseBoqItems(response.optJSONArray("data"));
                        if (priorities.size() > 0) {
                            priorityLevels.postValue(priorities);
                        } else {
                            priorityLevels.postValue(new ArrayList<>());
                        }
                    } else {
                        priorityLevels.postValue(new ArrayList<>());
                    }

                } catch (Exception e) {
                    // An exception while parsing posts nothing, so observers keep whatever
                    // priority list they last had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                priorityLevels.postValue(new ArrayList<>());
            }
        }, false, false, StringUtils.AUTH_TOKEN);
    }

    /**
     * Posts an empty JSON body; all parameters travel in the query string. Success is judged
     * through JsonMapper.parseResponse, and every other outcome, including an empty result, posts
     * an empty list.
     */
    public void fetchStates() {
        JSONObject nObject = new JSONObject();
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://services.company.example:81/api/recruitment/getStates?companyId=" +
                        AppHelper.getCompanyId() + "&entityId=8&siteId=" + AppHelper.getSiteId() + "&userId=" + AppHelper.getUserId(),
                StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        states.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (JsonMapper.parseResponse(response).getStatus() == 200) {
                            ArrayList<DescriptionModel> departmentModels = JsonMapper.parseStates(response.optJSONArray("data"));
                            if (departmentModels.size() > 0) {
                                states.postValue(departmentModels);
                            } else {
                                states.postValue(new ArrayList<>());
                            }
                        } else {
                            states.postValue(new ArrayList<>());
                        }
                    }
                }, false);
    }

    public MutableLiveData<ArrayList<DescriptionModel>> getStates() {
        return states;
    }

    public MutableLiveData<ArrayList<TaskLog>> getTaskLogs() {
        return taskLogs;
    }

    /**
     * Loads a task's state history; unlike fetchTaskDetail it always sends userType "USER" and an
     * empty task list id.
     */
    public void fetchTaskTrail(String id, String siteId) {
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("id", id);
            nObject.put("companyId", AppHelper.getCompanyId());
            nObject.put("currentSiteId", AppHelper.getSiteId());
            nObject.put("userType", "USER");
            nObject.put("userId", AppHelper.getUserId());
            nObject.put("taskListId", "");
            nObject.put("siteId", siteId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.company.example:81/api/taskmgmt/getTaskTrail", StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                taskTrail.postValue(new ArrayList<>());
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                // On a 200 reply, data must be an array, and each element must hold a state
                // object, or requireNonNull throws and no trail is posted.
                if (response.optInt("status") == 200) {
                    JSONArray dataArray = response.optJSONArray("data");
                    ArrayList<TaskTrail> trails = new ArrayList<>();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject object = dataArray.optJSONObject(i);
                        TaskTrail trail = new TaskTrail();
                        JSONObject obj = object.optJSONObject("state");
                        Objects.requireNonNull(obj);
                        trail.setStateName(obj.optString("name"));
                        obj = object.optJSONObject("state");
                        Objects.requireNonNull(obj);
                        trail.setStateRgbCode(obj.optString("rgbCode"));
                        // Creation time and remarks come from the trail element itself, while name
                        // and colour come from its nested state.
                        trail.setCreatedOn(object.optString("createdOn"));
                        trail.setRemarks(object.optString("remarks"));
                        trails.add(trail);
                    }
                    taskTrail.postValue(trails);
                } else {
                    taskTrail.postValue(new ArrayList<>());
                }
            }
        }, false);
    }

    public MutableLiveData<ArrayList<TaskTrail>> getTaskTrail() {
        return taskTrail;
    }

    public MutableLiveData<CodedLabel> getEditResult() {
        return editResult;
    }

    /**
     * Renames a task and changes its project, priority and, optionally, its state; the result goes
     * to editResult with 200 on success and 400 otherwise.
     */
    public void editTask(String id, String title, String subTaskState, String priorityId, String projectId) {
        JSONObject nObject = new JSONObject();
        try {
            // bufferTime is always sent as "0", and siteId is the current site from AppHelper, not
            // a per-task value.
            nObject.put("bufferTime", "0");
            nObject.put("projectId", projectId);
            nObject.put("companyId", AppHelper.getCompanyId());
            nObject.put("userId", AppHelper.getUserId());
            nObject.put("id", id);
            nObject.put("siteId", AppHelper.getSiteId());
            // stateId is left out of the body when it is null, empty or "0", so only a real state
            // id is sent.
            if (subTaskState != null && !subTaskState.isEmpty() && !subTaskState.equalsIgnoreCase("0")) {
                nObject.put("stateId", subTaskState);
            }
            nObject.put("name", title);
            nObject.put("priority", priorityId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.company.example:81/api/taskmgmt/editTask", StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                editResult.postValue(new CodedLabel(400, "Failed!"));
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("status") == 200) {
                    editResult.postValue(new CodedLabel(200, response.optString("message")));
                } else {
                    editResult.postValue(new CodedLabel(400, response.optString("message")));
                }

            }
        }, false);
    }

    /**
     * Records a state or progress change on a user task. It posts to the same editResult as
     * editTask, so a screen that calls both in a row cannot tell which call a given result came
     * from.
     */
    public void updateTaskState(String userTaskId, String remarks, String stateId, String dependencyId, String startDate,
                                String endDate, String progress, boolean isProgress) {
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("companyId", AppHelper.getCompanyId());
            nObject.put("userId", AppHelper.getUserId());
            nObject.put("id", userTaskId);
            nObject.put("siteId", AppHelper.getSiteId());
            nObject.put("remarks", remarks);
            // Same rule as in editTask: a null, empty or "0" state id is left out of the body.
            if (stateId != null && !stateId.isEmpty() && !stateId.equalsIgnoreCase("0")) {
                nObject.put("stateId", stateId);
            }
            nObject.put("dependencyId", dependencyId);
            nObject.put("progress", progress);
            // progress is sent as the caller's text, and progressUpdt carries the boolean that
            // marks this call as a progress update.
            nObject.put("progressUpdt", isProgress);
            nObject.put("startDate", startDate);
            nObject.put("endDate", endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.company.example:81/api/taskmgmt/updateUserTaskState", StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                editResult.postValue(new CodedLabel(400, "Failed!"));
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("status") == 200) {
                    editResult.postValue(new CodedLabel(200, response.optString("message")));
                } else {
                    editResult.postValue(new CodedLabel(400, response.optString("message")));
                }
            }
        }, false);
    }

    // Uploads the attachments one after another, then posts the comment with their file ids
    public void uploadFiles(ArrayList<Attachment> attachments, int position, String comment, String siteId, String taskId) {
        // position indexes the next file to upload, and the method calls itself once per file.
        // With two attachments, position 0 uploads the first, its callback calls position 1 for
        // the second, and position 2 falls through to postComment. An empty list goes straight to
        // postComment.
        if (attachments.size() > position) {
            Attachment attachment = attachments.get(position);
            String fileName = attachment.getFileName();
            // Form fields sent with each upload: company, uploader, the attachment's file name and
            // the current site; the file itself is taken from the attachment's url value under the
            // part name "file".
            Hashtable<String, String> hashtable = new Hashtable<>();
            hashtable.put("companyId", "" + AppHelper.getCompanyId());
            hashtable.put("createdBy", "" + AppHelper.getUserId());
            hashtable.put("name", fileName);
            hashtable.put("siteId", "" + AppHelper.getSiteId());

            new FileUploadTask(context, "https://services.company.example:81/api/hrm_master/files", attachment.getUrl(), hashtable,
                    "file", StringUtils.AUTH_TOKEN, false, new FileUploadTask.UploadCallback() {
                @Override
                public void onComplete(String response) {
                    Log.d("Response", "" + response);
                    // A null upload response posts a 201 failure and ends the chain, so later
                    // files are not uploaded and the comment is never posted.
                    if (response != null) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (response != null) {
                                // The upload reply's data field is used as the file id and written
                                // back into the shared list, which is where postComment reads it.
                                String id = object.optString("data");
                                attachments.get(position).setFileId(id);
                            }
                        } catch (Exception e) {
                            // A reply that is not valid JSON also ends the chain with a 201
                            // failure on commentResult.
                            e.printStackTrace();
                            commentResult.postValue(new CodedLabel(201, "Failed"));
                            return;
                        }
                    } else {
                        commentResult.postValue(new CodedLabel(201, "Failed"));
                        return;
                    }
                    // The next upload starts only from this completion callback, so files go up
                    // one at a time in list order.
                    uploadFiles(attachments, position + 1, comment, siteId, taskId);
                }
            }).execute();
        } else {
            postComment(attachments, comment, siteId, taskId);
        }
    }

    /**
     * Creates a task list under a project; the project id is sent under the key "id", and the user
     * name comes from AppHelper's user model.
     */
    public void addTaskList(String name, String description, int projectId) {
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("siteId", AppHelper.getSiteId());
            nObject.put("companyId", AppHelper.getCompanyId());
            nObject.put("userName", AppHelper.getUserModel().getUserName());
            nObject.put("userId", AppHelper.getUserId());
            nObject.put("name", name);
            nObject.put("description", description);
            nObject.put("id", projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(context, "https://services.company.example:81/api/taskmgmt/addTaskList", StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                addTaskListResult.postValue(new CodedLabel(400, "Something went wrong"));
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("status") == 200) {
                    // Success posts the fixed text "Success" rather than the server's message;
                    // server and transport failures both post 400.
                    addTaskListResult.postValue(new CodedLabel(200, "Success"));
                } else {
                    addTaskListResult.postValue(new CodedLabel(400, response.optString("message")));
                }
            }
        }, false);
    }

    public MutableLiveData<CodedLabel> getAddTaskListResult() {
        return addTaskListResult;
    }

    public MutableLiveData<ArrayList<ParcelModel>> getTransitionStates() {
        return transitionStates;
    }

    public MutableLiveData<ArrayList<ParcelModel>> getNextStates() {
        return nextStates;
    }

    public MutableLiveData<CodedLabel> getCommentResult() {
        return commentResult;
    }

    public MutableLiveData<ArrayList<DescriptionModel>> getPriorityLevels() {
        return priorityLevels;
    }

    /**
     * Loads the projects visible with userType "APPROVER". A non-200 reply posts nothing, so
     * observers keep their previous list, while a transport error posts an empty one.
     */
    public void fetchProjects() {
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("currentSiteId", AppHelper.getSiteId());
            nObject.put("companyId", AppHelper.getCompanyId());
            nObject.put("userType", "APPROVER");
            nObject.put("userId", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.company.example:81/api/taskmgmt/project/", StringUtils.AUTH_TOKEN, nObject, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                projects.postValue(new ArrayList<>());
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("status") == 200) {
                    // On a 200 reply, data must be an object, or this line throws; a missing
                    // dataList just yields an empty list.
                    JSONArray dataArray = response.optJSONObject("data").optJSONArray("dataList");
                    ArrayList<KeyedModel> models = new ArrayList<>();
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = dataArray.optJSONObject(i);
                            // optBoolean gives false when isGlobal is missing, and optInt gives 0
                            // for a missing id.
                            KeyedModel model = new KeyedModel(obj.optInt("id"), obj.optString("name"),
                                    obj.optString("description"), obj.optBoolean("isGlobal"));
                            models.add(model);
                        }
                    }
                    projects.postValue(models);
                }
            }
        }, false);
    }

    public MutableLiveData<ArrayList<KeyedModel>> getProjects() {
        return projects;
    }

    public MutableLiveData<Boolean> isBusy() {
        return busy;
    }

    /**
     * Written by fetchTaskDetail and fetchTasks; 201 marks transport or parsing failures with a
     * fixed text, and 200 carries a message from the server.
     */
    public MutableLiveData<CodedLabel> getErrorMessage() {
        return errorMessage;
    }
}
