/*
 * Forwards one task's detail, trail, state list and status update to the TaskDetailRepository
 * given through Factory. The getters read the repository's fields taskStates, taskDetail, trail
 * and updateResult directly instead of calling getters, each at the moment of the call.
 */
package com.gardavik.viewmodel.trip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model2.task.TaskTrail;
import com.gardavik.model.step.NextStep;
import com.gardavik.model2.CodedLabel;
import com.gardavik.task.TaskDetailRepository;

import java.util.ArrayList;

public class ReportListViewModel extends ViewModel {

    /**
     * Not final, but only the constructor sets it.
     */
    private TaskDetailRepository repository;

    public ReportListViewModel(TaskDetailRepository repository) {
        this.repository = repository;
    }

    public MutableLiveData<ArrayList<NextStep>> getTaskStates() {
        return repository.taskStates;
    }

    public MutableLiveData<TaskDetail> getTaskDetail() {
        return repository.taskDetail;
    }

    public MutableLiveData<ArrayList<TaskTrail>> getTrail() {
        return repository.trail;
    }

    public MutableLiveData<CodedLabel> getUpdateResult() {

        return repository.updateResult;
    }

    public void loadTaskDetail(String taskId) {
        repository.loadTaskDetail(taskId);
    }

    /**
     * nextStatus is an int passed straight to updateTaskStatus, with no range check here.
     */
    public void updateTaskStatus(String taskId, String remarks, int nextStatus) {
        repository.updateTaskStatus(taskId, remarks, nextStatus);
    }

    /**
     * Every ReportListViewModel from one Factory reads the same repository fields.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private TaskDetailRepository repository;

        public Factory(TaskDetailRepository repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            // modelClass is ignored; the unchecked cast returns a ReportListViewModel whatever
            // type was asked for.
            return (T) new ReportListViewModel(repository);
        }
    }
}
