/*
 * Forwards a task detail screen's reads and writes to the TaskViewModel given through Factory,
 * often under different names. Reads come from repository LiveData such as getTaskDetail,
 * getComments and getTimeLogs; writes go out through loadTaskDetails, updateStatus, updateTask and
 * uploadFiles, with results exposed by getUpdateResult and getAttachResult.
 */
package com.gardavik.viewmodel.trip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model2.task.CommentModel;
import com.gardavik.model2.task.ParcelModel;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model2.task.TaskLog;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.task.TaskViewModel;

import java.util.ArrayList;

/**
 * Stateless wrapper over a shared TaskViewModel, under the names TaskDetailsActivity calls; for
 * example, getErrorResult returns getErrorMessage.
 */
public class TripViewModel extends ViewModel {

    private TaskViewModel repository;

    /**
     * Stored as given, with no null check.
     */
    public TripViewModel(TaskViewModel repository) {
        this.repository = repository;
    }

    /**
     * getStatusActions reads the repository's getNextStates.
     */
    public MutableLiveData<ArrayList<ParcelModel>> getStatusActions() {
        return repository.getNextStates();
    }

    public MutableLiveData<TaskDetail> getTaskDetail() {
        return repository.getTaskDetail();
    }

    /**
     * getTimeLogs reads getTaskLogs.
     */
    public MutableLiveData<ArrayList<TaskLog>> getTimeLogs() {
        return repository.getTaskLogs();
    }

    public MutableLiveData<CodedLabel> getErrorResult() {
        return repository.getErrorMessage();
    }

    public MutableLiveData<ArrayList<CommentModel>> getComments() {
        return repository.getComments();
    }

    public void loadTaskDetails(
            String userType, String id, String siteId, String taskListId
    ) {
        repository.fetchTaskDetail(userType, id, siteId, taskListId);
    }

    /**
     * updateStatus calls editTask, not a status setter; all five are Strings, so title and
     * subTaskState can be swapped without a compile error.
     */
    public void updateStatus(
            String id, String title, String subTaskState, String priorityId, String projectId
    ) {
        repository.editTask(id, title, subTaskState, priorityId, projectId);
    }

    public void updateTask(
            String taskId,
            String remarks,
            String stateId,
            String dependencyId,
            String startDate,
            String endDate,
            String progress,
            boolean isProgress
    ) {
        // Eight values are forwarded in declaration order with isProgress last. All but isProgress
        // are Strings, so a swapped pair still compiles.
        repository.updateTaskState(
                taskId, remarks, stateId, dependencyId, startDate, endDate, progress,
                isProgress
        );
    }

    public void uploadFiles(
            ArrayList<Attachment> attachments, String comment, String siteId, String taskId
    ) {
        // The second argument is always 0 from here.
        repository.uploadFiles(attachments, 0, comment, siteId, taskId);
    }

    /**
     * getAttachResult returns getCommentResult and getUpdateResult returns getEditResult, so trace
     * results under those repository names.
     */
    public MutableLiveData<CodedLabel> getAttachResult() {
        return repository.getCommentResult();
    }

    public MutableLiveData<CodedLabel> getUpdateResult() {
        return repository.getEditResult();
    }

    /**
     * One Factory passes its TaskViewModel to every TripViewModel it creates, so screens built
     * from the same Factory share it.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private TaskViewModel repository;

        public Factory(TaskViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            // modelClass is ignored and the cast unchecked, so a request for another type fails
            // only where the result is used.
            return (T) new TripViewModel(repository);
        }
    }
}
