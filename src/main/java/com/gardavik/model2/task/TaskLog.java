package com.gardavik.model2.task;

/**
 * One time log of a task, as the task detail's logs give it: who logged it (name, shown as the
 * user name), the start and end (also its start and end time), the progress reached, the remarks,
 * who created it and when (the creation time is the log date).
 */
public class TaskLog {

    private String name;
    private String remarks;
    private int progress;
    private String start;
    private String end;
    private String createdBy;
    private String createdOn;

    public String getUserName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getStartTime() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEndTime() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getLogDate() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
