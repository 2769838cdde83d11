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
 * Forwards to a shared TaskViewModel. getHistory reads getNextStates, as TripViewModel.getTrips
 * does, so both see the same list for one repository.
 */
public class RecordViewModel extends ViewModel {

    private TaskViewModel repository;

    public RecordViewModel(TaskViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<ArrayList<DescriptionModel>> getTypes() {
        return repository.getPriorityLevels();
    }

    public MutableLiveData<ArrayList<DescriptionModel>> getPending() {
        return repository.getStates();
    }

    /**
     * Four Strings go to fetchTaskDetail in this order, the same method TripViewModel.saveTrip
     * calls.
     */
    public void updateRecord(String priority, String page, String mobile, String countryCode) {
        repository.fetchTaskDetail(priority, page, mobile, countryCode);
    }


    public void saveRecord(String labelColor, String type, int pageNumber) {
        repository.addTaskList(labelColor, type, pageNumber);
    }

    public MutableLiveData<CodedLabel> getSettings() {
        return repository.getAddTaskListResult();
    }

    public MutableLiveData<ArrayList<ParcelModel>> getRecords() {
        return repository.getTransitionStates();
    }

    public void clearSelection() {
        repository.fetchPriorityLevels();
    }

    public MutableLiveData<CodedLabel> getStatus() {
        return repository.getErrorMessage();
    }

    public MutableLiveData<ArrayList<KeyedModel>> getItems() {
        return repository.getProjects();
    }

    /**
     * Eight arguments are forwarded in order. listType is the only int and includeSubprojects the
     * only boolean; the other six are Strings, so swapping them compiles.
     */
    public void addRecord(
            String order,
            int listType,
            boolean includeSubprojects,
            String searchQuery,
            String startDate,
            String endDate,
            String assigneeId,
            String taskStatus
    ) {
        repository.fetchTaskHeaders(order, listType, includeSubprojects, searchQuery, startDate, endDate, assigneeId, taskStatus);
    }

    /**
     * All eight are Strings forwarded in order to fetchTasks, so a swapped pair compiles
     * unnoticed.
     */
    public void editRecord(
            String order,
            String pages,
            String taskId,
            String submittedBy,
            String status,
            String subtaskId,
            String assignedBy,
            String assignedTo
    ) {
        repository.fetchTasks(order, pages, taskId, submittedBy, status, subtaskId, assignedBy, assignedTo);
    }

    public void linkRecords(String priorityId, String statusId) {
        repository.fetchTaskTrail(priorityId, statusId);
    }

    public void clearCache() {
        repository.fetchStates();
    }

    public MutableLiveData<List<TaskHeaderModel>> getRecordList() {
        return repository.getTaskHeaders();
    }

    public MutableLiveData<List<TaskDetail>> getAllRecords() {
        return repository.getAllTasks();
    }

    public MutableLiveData<ArrayList<TaskTrail>> getCategoriesList() {
        return repository.getTaskTrail();
    }

    public MutableLiveData<ArrayList<ParcelModel>> getHistory() {
        return repository.getNextStates();
    }

    public MutableLiveData<TaskDetail> getSummaryList() {
        return repository.getTaskDetail();
    }

    /**
     * Returns the repository's isBusy holder.
     */
    public MutableLiveData<Boolean> getFlags() {
        return repository.isBusy();
    }

    public void resetRecords() {
        repository.fetchProjects();
    }

    /**
     * Only request RecordViewModel.class. modelClass is ignored and the unchecked cast fails at
     * the caller for any other type.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private TaskViewModel repository;

        public Factory(TaskViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            return (T) new RecordViewModel(repository);
        }
    }
}
