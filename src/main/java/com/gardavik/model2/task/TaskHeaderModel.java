/*
 * Node of a two-level grouping of tasks: a header id and name, a sub-header id and name, nested
 * nodes of the same type and the tasks under it. The checked and expanded flags are mutable and
 * left out of equals, hashCode and toString, so toggling them never changes how a node compares or
 * hashes. The task list can be replaced through setTaskList and is part of equality, so replacing
 * it changes the hash of a node already held in a hash-based collection.
 */
package com.gardavik.model2.task;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaskHeaderModel {

    private boolean checked;
    private boolean expanded;
    private final String taskHeaderId;
    private final String taskSubHeaderId;
    private final String taskHeaderName;
    private final String taskSubHeaderName;
    /**
     * Nested nodes; equals, hashCode and toString recurse into each of them, so their cost grows
     * with the whole subtree.
     */
    private final List<TaskHeaderModel> taskSubHeaderList;
    private List<? extends TaskDetail> taskList;

    public TaskHeaderModel(String taskHeaderId, String taskSubHeaderId, String taskHeaderName,
            String taskSubHeaderName, List<TaskHeaderModel> taskSubHeaderList,
            List<? extends TaskDetail> taskList) {
        this.taskHeaderId = taskHeaderId;
        this.taskSubHeaderId = taskSubHeaderId;
        this.taskHeaderName = taskHeaderName;
        this.taskSubHeaderName = taskSubHeaderName;
        this.taskSubHeaderList = taskSubHeaderList;
        this.taskList = taskList;
    }

    public final boolean getExpanded() {
        return this.expanded;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final String getTaskHeaderId() {
        return this.taskHeaderId;
    }

    public final String getTaskHeaderName() {
        return this.taskHeaderName;
    }

    @SuppressWarnings("unchecked")
    public final List<TaskDetail> getTaskList() {
        // The cast is unchecked: if the stored list was declared over a subtype of TaskDetail,
        // adding a plain TaskDetail through this view raises no error but leaves a wrongly typed
        // element for that list's other holders.
        return (List<TaskDetail>) this.taskList;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TaskHeaderModel) {
                TaskHeaderModel other = (TaskHeaderModel) o;
                if (Intrinsics.areEqual(this.taskHeaderId, other.taskHeaderId)
                        && Intrinsics
                        .areEqual(this.taskSubHeaderId, other.taskSubHeaderId)
                        && Intrinsics.areEqual(this.taskHeaderName, other.taskHeaderName)
                        && Intrinsics
                        .areEqual(this.taskSubHeaderName, other.taskSubHeaderName)
                        && Intrinsics
                        .areEqual(this.taskSubHeaderList, other.taskSubHeaderList)
                        && Intrinsics.areEqual(this.taskList, other.taskList)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public final String getTaskSubHeaderId() {
        return this.taskSubHeaderId;
    }

    public final List<TaskHeaderModel> getTaskSubHeaderList() {
        return this.taskSubHeaderList;
    }

    public final String getTaskSubHeaderName() {
        return this.taskSubHeaderName;
    }

    @Override
    public int hashCode() {
        String taskHeaderId = this.taskHeaderId;
        // Each field is folded in with a factor of 31 and nulls count as 0; the int math wraps, so
        // a header id of "a" (hash 97) with all else null gives 97 * 31^5, which overflows to
        // -1517939649.
        int result = (taskHeaderId != null ? taskHeaderId.hashCode() : 0) * 31;
        String taskSubHeaderId = this.taskSubHeaderId;
        result = (result + (taskSubHeaderId != null ? taskSubHeaderId.hashCode() : 0)) * 31;
        String taskHeaderName = this.taskHeaderName;
        result = (result + (taskHeaderName != null ? taskHeaderName.hashCode() : 0)) * 31;
        String taskSubHeaderName = this.taskSubHeaderName;
        result = (result + (taskSubHeaderName != null ? taskSubHeaderName.hashCode() : 0)) * 31;
        List<TaskHeaderModel> taskSubHeaderList = this.taskSubHeaderList;
        result = (result + (taskSubHeaderList != null ? taskSubHeaderList.hashCode() : 0)) * 31;
        List<? extends TaskDetail> taskList = this.taskList;
        return result + (taskList != null ? taskList.hashCode() : 0);
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setTaskList(List<? extends TaskDetail> taskList) {
        // Stores the given list as is; because the list takes part in equals and hashCode,
        // replacing it changes both for this node.
        this.taskList = taskList;
    }

    @Override
    public String toString() {
        return "TaskHeaderModel(taskHeaderId=" + this.taskHeaderId + ", taskSubHeaderId="
                + this.taskSubHeaderId + ", taskHeaderName=" + this.taskHeaderName
                + ", taskSubHeaderName=" + this.taskSubHeaderName + ", taskSubHeaderList="
                + this.taskSubHeaderList + ", taskList=" + this.taskList + ")";
    }
}
