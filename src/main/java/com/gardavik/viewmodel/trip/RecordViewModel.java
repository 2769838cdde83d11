/*
 * Lets a screen list, search and inspect tasks by forwarding to the TaskViewModel given through
 * Factory. Most fetch methods pair by name with a get method over repository LiveData:
 * fetchTaskHeaders with getTaskHeaders, fetchTasks with getAllTasks, fetchTaskTrail with
 * getTaskTrail, fetchStates with getStates, and addTaskList with getAddTaskListResult. Nothing is
 * stored here besides the repository.
 */
package com.gardavik.viewmodel.trip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model2.task.KeyedModel;
import com.gardavik.model2.task.ParcelModel;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model2.task.TaskHeaderModel;
import com.gardavik.model2.task.TaskTrail;
import com.gardavik.model2.CodedLabel;
import com.gardavik.task.TaskViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards to a shared TaskViewModel. getNextStates reads getNextStates, as
 * TripViewModel.getStatusActions does, so both see the same list for one repository.
 */
public class RecordViewModel extends ViewModel {

    /**
     * Assigned in the constructor; every method forwards to it.
     */
    private TaskViewModel repository;

    public RecordViewModel(TaskViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<ArrayList<DescriptionModel>> getPriorityLevels() {
        return repository.getPriorityLevels();
    }

    public MutableLiveData<ArrayList<DescriptionModel>> getStates() {
        return repository.getStates();
    }

    /**
     * Four Strings go to fetchTaskDetail in this order, the same method TripViewModel.loadTaskDetails
     * calls.
     */
    public void fetchTaskDetail(String userType, String id, String siteId, String taskListId) {
        repository.fetchTaskDetail(userType, id, siteId, taskListId);
    }


    /**
     * projectId is the only int; name and description are both Strings, so their order must match.
     */
    public void addTaskList(String name, String description, int projectId) {
        repository.addTaskList(name, description, projectId);
    }

    public MutableLiveData<CodedLabel> getAddTaskListResult() {
        return repository.getAddTaskListResult();
    }

    /**
     * getTransitionStates and getNextStates are different repository getters, both typed as lists
     * of ParcelModel.
     */
    public MutableLiveData<ArrayList<ParcelModel>> getTransitionStates() {
        return repository.getTransitionStates();
    }

    /**
     * Starts the priority-level load; its LiveData is getPriorityLevels.
     */
    public void fetchPriorityLevels() {
        repository.fetchPriorityLevels();
    }

    public MutableLiveData<CodedLabel> getErrorMessage() {
        return repository.getErrorMessage();
    }

    public MutableLiveData<ArrayList<KeyedModel>> getProjects() {
        return repository.getProjects();
    }

    /**
     * Eight arguments are forwarded in order. pageNo is the only int and isAdd the
     * only boolean; the other six are Strings, so swapping them compiles.
     */
    public void fetchTaskHeaders(
            String userType,
            int pageNo,
            boolean isAdd,
            String searchQuery,
            String startDate,
            String endDate,
            String statusId,
            String priorityId
    ) {
        repository.fetchTaskHeaders(userType, pageNo, isAdd, searchQuery, startDate, endDate, statusId, priorityId);
    }

    /**
     * All eight are Strings, so a swapped pair passes the compiler; the dates here are named
     * fromDate and toDate, where fetchTaskHeaders calls them startDate and endDate.
     */
    public void fetchTasks(
            String userType,
            String siteId,
            String taskListId,
            String search,
            String fromDate,
            String toDate,
            String statusId,
            String priorityId
    ) {
        repository.fetchTasks(userType, siteId, taskListId, search, fromDate, toDate, statusId, priorityId);
    }

    /**
     * id comes before siteId, both Strings.
     */
    public void fetchTaskTrail(String id, String siteId) {
        repository.fetchTaskTrail(id, siteId);
    }

    public void fetchStates() {
        repository.fetchStates();
    }

    public MutableLiveData<List<TaskHeaderModel>> getTaskHeaders() {
        return repository.getTaskHeaders();
    }

    public MutableLiveData<List<TaskDetail>> getAllTasks() {
        return repository.getAllTasks();
    }

    public MutableLiveData<ArrayList<TaskTrail>> getTaskTrail() {
        return repository.getTaskTrail();
    }

    public MutableLiveData<ArrayList<ParcelModel>> getNextStates() {
        return repository.getNextStates();
    }

    public MutableLiveData<TaskDetail> getTaskDetail() {
        return repository.getTaskDetail();
    }

    /**
     * Returns the repository's busy flag LiveData as is; this class never sets it.
     */
    public MutableLiveData<Boolean> isBusy() {
        return repository.isBusy();
    }

    public void fetchProjects() {
        repository.fetchProjects();
    }

    /**
     * Each RecordViewModel built by one Factory forwards to the same TaskViewModel, which
     * TripViewModel's Factory can also take.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private TaskViewModel repository;

        public Factory(TaskViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            // modelClass is not checked; the unchecked cast hands a RecordViewModel back for any
            // requested type.
            return (T) new RecordViewModel(repository);
        }
    }
}
