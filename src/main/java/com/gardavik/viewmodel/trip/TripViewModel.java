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

    public TripViewModel(TaskViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<ArrayList<ParcelModel>> getStatusActions() {
        return repository.getNextStates();
    }

    public MutableLiveData<TaskDetail> getTaskDetail() {
        return repository.getTaskDetail();
    }

    public MutableLiveData<ArrayList<TaskLog>> getTimeLogs() {
        return repository.getTaskLogs();
    }

    public MutableLiveData<CodedLabel> getErrorResult() {
        return repository.getErrorMessage();
    }

    public MutableLiveData<ArrayList<CommentModel>> getComments() {
        return repository.getComments();
    }

    /**
     * The same four Strings in the same order as updateStatus, which adds parcelId in front.
     */
    public void loadTaskDetails(
            String taskId, String entityKey, String taskOdo, String fileUrl
    ) {
        repository.fetchTaskDetail(taskId, entityKey, taskOdo, fileUrl);
    }

    public void updateStatus(
            String parcelId, String taskId, String entityKey, String taskOdo, String fileUrl
    ) {
        repository.editTask(parcelId, taskId, entityKey, taskOdo, fileUrl);
    }

    public void updateTask(
            String taskId,
            String stateId,
            String comment,
            String paymentMethod,
            String amount,
            String recipientName,
            String recipientContact,
            boolean validate
    ) {
        // Eight values are forwarded in declaration order with validate last. All but validate are
        // Strings, so a swapped pair still compiles.
        repository.updateTaskState(
                taskId, stateId, comment, paymentMethod, amount, recipientName, recipientContact,
                validate
        );
    }

    public void uploadFiles(
            ArrayList<Attachment> imageItems, String compressionType, String width, String height
    ) {
        // The second argument is always 0 from here. Width and height stay Strings and are
        // forwarded unparsed.
        repository.uploadFiles(imageItems, 0, compressionType, width, height);
    }

    public MutableLiveData<CodedLabel> getAttachResult() {
        return repository.getCommentResult();
    }

    public MutableLiveData<CodedLabel> getUpdateResult() {
        return repository.getEditResult();
    }

    /**
     * Only request TripViewModel.class. modelClass is ignored and the unchecked cast fails at the
     * caller for any other type.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private TaskViewModel repository;

        public Factory(TaskViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            return (T) new TripViewModel(repository);
        }
    }
}
