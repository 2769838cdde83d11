/*
 * Parses a JSON array of tasks into TaskDetail objects on a background thread and hands the list
 * to a Callback. The project id and name passed to the constructor are set on every parsed task,
 * rather than read from the JSON. doInBackground skips top-level elements that are not objects,
 * builds each task with parseTask, and returns null if parsing throws. onPostExecute reports null
 * as a failure, and onCancelled reports failure directly.
 */
package com.gardavik.task.parsers;

import android.os.AsyncTask;

import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model2.task.TaskDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskListTask extends AsyncTask<String, Void, List<TaskDetail>> {

    /**
     * Copied onto each TaskDetail by parseTask and the same for every task in one run.
     */
    private String projectId;
    private String projectName;
    private Callback listener;

    public TaskListTask(String ignored, String projectId, String projectName, Callback listener) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.listener = listener;
    }

    private TaskDetail parseTask(JSONObject obj) {
        TaskDetail model = new TaskDetail();
        model.setProjectId(projectId);
        model.setProjectName(projectName);
        model.setId(obj.optString("id"));
        model.setCode(obj.optString("code"));

        // A missing or non-array "assignedTo" still yields an empty assignee list, not null. Each
        // entry becomes a BaseTaskModel with only the owner id and name set. An entry that is not
        // an object makes assigneeObj null and throws, which fails the whole parse.
        JSONArray assignedToArray = obj.optJSONArray("assignedTo");
        ArrayList<BaseTaskModel> assignedTo = new ArrayList<>();
        if (assignedToArray != null) {
            for (int i = 0; i < assignedToArray.length(); i++) {
                JSONObject assigneeObj = assignedToArray.optJSONObject(i);
                BaseTaskModel assignee = new BaseTaskModel();
                assignee.setOwnerId(assigneeObj.optString("id"));
                assignee.setOwnerName(assigneeObj.optString("name"));
                assignedTo.add(assignee);
            }
        }
        model.setAssignees(assignedTo);

        model.setName(obj.optString("name"));
        model.setDescription(obj.optString("description"));
        model.setHours(obj.optInt("hours"));
        model.setMinutes(obj.optInt("minutes"));
        model.setStartDate(obj.optString("startDate"));

        // When "state" is absent, the state setters are not called and the model keeps its own
        // defaults. The same holds for "priority" below, whose id is read as a string while the
        // state id is read as an int.
        JSONObject stateObj = obj.optJSONObject("state");
        if (stateObj != null) {
            model.setStateId(stateObj.optInt("id"));
            model.setStateName(stateObj.optString("name"));
            model.setStateRgbCode(stateObj.optString("rgbCode"));
        }

        JSONObject priorityObj = obj.optJSONObject("priority");
        if (priorityObj != null) {
            model.setPriorityId(priorityObj.optString("id"));
            model.setPriorityName(priorityObj.optString("name"));
        }
        return model;
    }

    @Override
    protected List<TaskDetail> doInBackground(String... strings) {
        List<TaskDetail> models = new ArrayList<>();
        try {
            JSONArray root = new JSONArray(strings[0]);
            for (int i = 0; i < root.length(); i++) {
                JSONObject obj = root.optJSONObject(i);
                // Top-level elements that are not objects are dropped instead of failing the list:
                // for an array of three where the second element is a number, the result holds two
                // tasks.
                if (obj == null) continue;
                TaskDetail model = parseTask(obj);
                models.add(model);
            }
        } catch (Exception e) {
            // On a parse error, failure is reported with a null list.
            e.printStackTrace();
            // A null list, unlike an empty one, tells onPostExecute to report a failure.
            return null;
        }
        return models;
    }

    @Override
    protected void onPostExecute(List<TaskDetail> models) {
        if (listener != null) {
            listener.onResult(models != null, models);
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Callback {
        void onResult(boolean isSuccess, List<TaskDetail> models);
    }
}
