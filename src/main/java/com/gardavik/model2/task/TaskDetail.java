package com.gardavik.model2.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model2.Attachment;

import java.util.ArrayList;

/**
 * A task, as a task list row, the admin view or the task detail gives it. The parsers, lists,
 * screens and add-task steps read the same values under the names they were written with: the id
 * is also the title the add-task steps carry as the id of the task they edit; the code is also the
 * task code and the name the task name; the hours and minutes are also the duration hours and
 * minutes and the hour and minute; the start date (taskStartDate of the detail) is also the
 * applied date, the assigned-on date and the date a time log may start from (taskId); the state's
 * id, name and colour are also the status id, status code and status colour; the priority id is
 * also the remarks sent with a status change and the priority name the priority; the site id is
 * also the project id, the task list id also the project name; the assignees are also the
 * assigned-to list and the total, the followers the created date, the tags the attachments, the
 * documents the files, the document details the sub items; the repetition text is the repeating
 * summary and the completion hour the total time log.
 */
public class TaskDetail implements Parcelable {

    private String id;
    private String code;
    private String name;
    private String description;
    private int hours;
    private int minutes;
    private String startDate;
    private String endDate;
    private String repeatationText;
    private String repeationType;
    private String repeationOn;
    private int progress;
    private int stateId;
    private String stateName;
    private String stateRgbCode;
    private String priorityId;
    private String priorityName;
    private String siteId;
    private String taskListId;
    private int completionHour;
    private ArrayList<BaseTaskModel> assignedTo;
    private ArrayList<BaseTaskModel> followers;
    private ArrayList<Attachment> documents;
    private ArrayList<SubItemModel> documentDetails;
    private ArrayList<String> tags;

    public TaskDetail() {
    }

    protected TaskDetail(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
        description = in.readString();
        hours = in.readInt();
        minutes = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
        repeatationText = in.readString();
        repeationType = in.readString();
        repeationOn = in.readString();
        progress = in.readInt();
        stateId = in.readInt();
        stateName = in.readString();
        stateRgbCode = in.readString();
        priorityId = in.readString();
        priorityName = in.readString();
        siteId = in.readString();
        taskListId = in.readString();
        completionHour = in.readInt();
        assignedTo = in.createTypedArrayList(BaseTaskModel.CREATOR);
        followers = in.createTypedArrayList(BaseTaskModel.CREATOR);
        documents = in.createTypedArrayList(Attachment.CREATOR);
        documentDetails = in.createTypedArrayList(SubItemModel.CREATOR);
        tags = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(hours);
        dest.writeInt(minutes);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(repeatationText);
        dest.writeString(repeationType);
        dest.writeString(repeationOn);
        dest.writeInt(progress);
        dest.writeInt(stateId);
        dest.writeString(stateName);
        dest.writeString(stateRgbCode);
        dest.writeString(priorityId);
        dest.writeString(priorityName);
        dest.writeString(siteId);
        dest.writeString(taskListId);
        dest.writeInt(completionHour);
        dest.writeTypedList(assignedTo);
        dest.writeTypedList(followers);
        dest.writeTypedList(documents);
        dest.writeTypedList(documentDetails);
        dest.writeStringList(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskDetail> CREATOR = new Creator<TaskDetail>() {
        @Override
        public TaskDetail createFromParcel(Parcel in) {
            return new TaskDetail(in);
        }

        @Override
        public TaskDetail[] newArray(int size) {
            return new TaskDetail[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getTaskCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTaskName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHours() {
        return hours;
    }

    public int getDurationHours() {
        return hours;
    }

    public int getHour() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getDurationMinutes() {
        return minutes;
    }

    public int getMinute() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getAppliedDate() {
        return startDate;
    }

    public String getAssignedOn() {
        return startDate;
    }

    public String getTaskId() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTaskStartDate(String taskStartDate) {
        this.startDate = taskStartDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setTaskEndDate(String taskEndDate) {
        this.endDate = taskEndDate;
    }

    public String getRepeatingSummary() {
        return repeatationText;
    }

    public void setRepeatationText(String repeatationText) {
        this.repeatationText = repeatationText;
    }

    public String getRepetationType() {
        return repeationType;
    }

    public void setRepeationType(String repeationType) {
        this.repeationType = repeationType;
    }

    public String getRepetationOn() {
        return repeationOn;
    }

    public void setRepeationOn(String repeationOn) {
        this.repeationOn = repeationOn;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatusId() {
        return stateId;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStatusId(int statusId) {
        this.stateId = statusId;
    }

    public String getStatusCode() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStatusName(String statusName) {
        this.stateName = statusName;
    }

    public String getStatusColor() {
        return stateRgbCode;
    }

    public void setStateRgbCode(String stateRgbCode) {
        this.stateRgbCode = stateRgbCode;
    }

    public void setRgbCode(String rgbCode) {
        this.stateRgbCode = rgbCode;
    }

    public String getPriorityId() {
        return priorityId;
    }

    public String getRemarks() {
        return priorityId;
    }

    public void setPriorityId(String priorityId) {
        this.priorityId = priorityId;
    }

    public String getPriorityName() {
        return priorityName;
    }

    public String getPriority() {
        return priorityName;
    }

    public void setPriorityName(String priorityName) {
        this.priorityName = priorityName;
    }

    public String getProjectId() {
        return siteId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setProjectId(String projectId) {
        this.siteId = projectId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    public void setProjectName(String projectName) {
        this.taskListId = projectName;
    }

    public int getTotalTimeLog() {
        return completionHour;
    }

    public void setCompletionHour(int completionHour) {
        this.completionHour = completionHour;
    }

    public ArrayList<BaseTaskModel> getAssignees() {
        return assignedTo;
    }

    public ArrayList<BaseTaskModel> getTotal() {
        return assignedTo;
    }

    public void setAssignees(ArrayList<BaseTaskModel> assignees) {
        this.assignedTo = assignees;
    }

    public void setAssignedTo(ArrayList<BaseTaskModel> assignedTo) {
        this.assignedTo = assignedTo;
    }

    public ArrayList<BaseTaskModel> getCreatedDate() {
        return followers;
    }

    public void setFollowers(ArrayList<BaseTaskModel> followers) {
        this.followers = followers;
    }

    public ArrayList<Attachment> getFiles() {
        return documents;
    }

    public void setDocuments(ArrayList<Attachment> documents) {
        this.documents = documents;
    }

    public ArrayList<SubItemModel> getSubItems() {
        return documentDetails;
    }

    public void setDocumentDetails(ArrayList<SubItemModel> documentDetails) {
        this.documentDetails = documentDetails;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public ArrayList<String> getAttachments() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
}
