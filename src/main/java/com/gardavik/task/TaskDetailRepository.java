/*
 * Loads one task's details from the server and sends a chosen status change back, publishing every
 * outcome through LiveData holders that observers read. loadTaskDetail posts a JSON body built
 * from the session's company, user and site ids plus the task id, then turns the response into a
 * TaskDetail, a list of TaskTrail history entries and a list of NextStep transitions.
 * updateTaskStatus posts the task id, remarks and target state id and reports the server's answer
 * in updateResult. Both methods return at once, and the holders are filled later from the request
 * callbacks with postValue.
 */
package com.gardavik.task;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.CodedLabel;
import com.gardavik.model.step.NextStep;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model2.task.TaskTrail;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskDetailRepository {
    private Context context;
    /**
     * Written only by loadTaskDetail: on a transport error and on a non-200 status, but not when a
     * 200 response lacks its data object.
     */
    private MutableLiveData<CodedLabel> fetchResult;
    /**
     * These four holders are public fields that observers read directly, and every write to them
     * uses postValue.
     */
    public MutableLiveData<TaskDetail> taskDetail;
    public MutableLiveData<ArrayList<NextStep>> taskStates;
    public MutableLiveData<CodedLabel> updateResult;
    public MutableLiveData<ArrayList<TaskTrail>> trail;

    public TaskDetailRepository(Context context) {
        this.context=context;
        this.fetchResult=new MutableLiveData<>();
        this.taskDetail =new MutableLiveData<>();
        this.taskStates =new MutableLiveData<>();
        this.updateResult =new MutableLiveData<>();
        this.trail=new MutableLiveData<>();
    }

    /**
     * Fills taskStates, taskDetail and trail from a single request. Every callback path posts an
     * empty state list and a null detail unless the response carries a data object.
     */
    public void loadTaskDetail(String taskId){
        JSONObject body=new JSONObject();
        try {
            body.put("companyId",AppHelper.getCompanyId());
            body.put("userId",AppHelper.getUserId());
            body.put("id",taskId);
            body.put("siteId",AppHelper.getSiteId());
            body.put("pageNo","1");
            body.put("pageSize","50");
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.taskapp.example:81/api/taskmgmt/getUserTaskByMaster", StringUtils.requestTag, body, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // On a transport error, observers get no transitions, no detail and a label with
                // code 201.
                taskStates.postValue(new ArrayList<>());
                taskDetail.postValue(null);
                fetchResult.postValue( new CodedLabel(201,"Failed!"));
            }

            @Override
            public void onResponse(JSONObject response) {
                // The HTTP call can succeed while the body reports failure, so the body's own
                // status field decides between the parse path and the failure path.
                if (response.optInt("status")==200){
                    JSONObject obj=response.optJSONObject("data");
                    if (obj!=null) {
                        TaskDetail detailModel = new TaskDetail();
                        detailModel.setId(obj.optString("id"));
                        detailModel.setCode(obj.optString("code"));
                        obj.optJSONObject("employee");
                        detailModel.setName(obj.optString("name"));
                        detailModel.setDescription(obj.optString("description"));
                        // Missing numeric fields become 0 and missing text fields become an empty
                        // string, since these are org.json opt lookups.
                        detailModel.setHours(obj.optInt("hour"));
                        detailModel.setMinutes(obj.optInt("minutes"));
                        detailModel.setStartDate(obj.optString("startDate"));

                        JSONObject statusObj = obj.optJSONObject("status");
                        // Status and priority are nested objects. When one is absent, the matching
                        // TaskDetail fields are left unset.
                        if (statusObj != null) {
                            detailModel.setStatusId(statusObj.optInt("id"));
                            detailModel.setStatusName(statusObj.optString("name"));
                            detailModel.setRgbCode(statusObj.optString("rgbCode"));
                        }

                        JSONObject priorityObj = obj.optJSONObject("priority");
                        if (priorityObj != null) {
                            detailModel.setPriorityId(priorityObj.optString("id"));
                            detailModel.setPriorityName(priorityObj.optString("name"));
                        }

                        obj.optJSONObject("createdBy");
                        detailModel.setCompletionHour(obj.optInt("completionHour"));

                        JSONArray trailArray = obj.optJSONArray("trail");
                        ArrayList<TaskTrail> trail = new ArrayList<>();
                        // A missing trail array still yields an empty list, so the trail observer
                        // always receives a non-null list on this path.
                        if (trailArray != null) {
                            for (int i = 0; i < trailArray.length(); i++) {
                                JSONObject trailItem = trailArray.optJSONObject(i);
                                TaskTrail taskTrail = new TaskTrail();
                                taskTrail.setState(trailItem.optString("state"));
                                taskTrail.setDateTime(trailItem.optString("dateTime"));
                                taskTrail.setRemarks(trailItem.optString("remarks"));
                                trail.add(taskTrail);
                            }
                        }

                        JSONArray stateArray = obj.optJSONArray("state");
                        ArrayList<NextStep> nextSteps = new ArrayList<>();
                        if (stateArray != null) {
                            // Only entries holding a nextState object become NextSteps. For
                            // example, three entries of which one lacks nextState produce two
                            // steps. Each step's position is the next state's id, and its label is
                            // that state's buttonText.
                            for (int i = 0; i < stateArray.length(); i++) {
                                JSONObject stateObject = stateArray.optJSONObject(i);
                                JSONObject nextState = stateObject.optJSONObject("nextState");
                                if (nextState != null) {

                                    NextStep nextStep = new NextStep();
                                    nextStep.setPosition(nextState.optInt("id"));
                                    nextStep.setNextLabel(nextState.optString("buttonText"));
                                    nextSteps.add(nextStep);
                                }
                            }
                        }

                        taskStates.postValue(nextSteps);
                        taskDetail.postValue(detailModel);
                        // The qualified name is needed because the local list named trail hides
                        // the field.
                        TaskDetailRepository.this.trail.postValue(trail);
                        return;
                    }
                    // A 200 status without a data object clears states and detail, posts no trail
                    // and sets no fetchResult.
                    taskStates.postValue( new ArrayList<NextStep>());
                    taskDetail.postValue(null);
                    return;
                }
                taskStates.postValue( new ArrayList<NextStep>());
                taskDetail.postValue(null);
                // Carries the server's message so it can be shown to the user.
                fetchResult.postValue( new CodedLabel(200,response.optString("message")));
            }
        },false);

    }

    /**
     * nextStatus is sent as stateId. updateResult gets code 200 with the server message on
     * success, code 400 with the server message on a non-200 status, and code 400 with "Failed!"
     * on a transport error.
     */
    public void updateTaskStatus(String taskId, String remarks, int nextStatus){
        JSONObject body=new JSONObject();
        try {
            body.put("companyId",AppHelper.getCompanyId());
            body.put("userId",AppHelper.getUserId());
            body.put("id",taskId);
            body.put("siteId",AppHelper.getSiteId());
            body.put("remarks",remarks);
            body.put("stateId",nextStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.taskapp.example:81/api/taskmgmt/updateUserTaskStatus", StringUtils.requestTag, body, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                updateResult.postValue(new CodedLabel(400,"Failed!"));
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("status")==200){
                    updateResult.postValue(new CodedLabel(200,response.optString("message")));
                    return;
                }
                updateResult.postValue(new CodedLabel(400,response.optString("message")));
            }
        },false);

    }
}
