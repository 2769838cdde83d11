package com.gardavik.viewmodel.trip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model2.task.DetailModel;
import com.gardavik.model2.task.KeyedModel;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model2.CodedLabel;
import com.gardavik.task.TaskRepository;

import java.util.ArrayList;

/**
 * Final and stateless. All results live in the TaskRepository passed through Factory, so they last
 * only as long as that repository.
 */
public final class AddTaskViewModel extends ViewModel {

    private final TaskRepository repository;

    public AddTaskViewModel(TaskRepository addTaskRepo) {
        this.repository = addTaskRepo;
    }

    public final void saveTask(DetailModel createTaskModel, boolean performSync) {
        // The middle argument is always 0 from here; performSync is forwarded as given.
        repository.uploadDocuments(createTaskModel, 0, performSync);
    }

    public final MutableLiveData<CodedLabel> getStatus() {
        return repository.getStatusResult();
    }

    public final void searchTasks(String searchText) {
        repository.searchUsers(searchText);
    }

    public final MutableLiveData<ArrayList<BaseTaskModel>> getTaskList() {
        return repository.getUsers();
    }

    /**
     * index is passed to loadTaskLists as is, with no bounds check here.
     */
    public final void deleteTask(int index) {
        repository.loadTaskLists(index);
    }

    public final MutableLiveData<Integer> getTaskCount() {
        return repository.getMonthDays();
    }

    public final void refreshTasks() {
        repository.loadPriorities();
    }

    /**
     * Forwarded in this order to loadRepetitions. All three are Strings, so swapping two of them
     * still compiles.
     */
    public final void filterTasks(
            String startDate,
            String endDate,
            String status
    ) {
        repository.loadRepetitions(startDate, endDate, status);
    }

    public final MutableLiveData<ArrayList<KeyedModel>> getCategories() {
        return repository.getProjects();
    }

    public final void clearTasks() {
        repository.loadProjects();
    }

    /**
     * Forwarded in the same order to updateTask. All five are Strings, so swapping fromDate and
     * toDate still compiles.
     */
    public final void exportTasks(
            String status,
            String fromDate,
            String toDate,
            String searchText,
            String exportFormat
    ) {
        repository.updateTask(status, fromDate, toDate, searchText, exportFormat);
    }

    public final MutableLiveData<ArrayList<DescriptionModel>> getFilteredTasks() {
        return repository.getWeekDays();
    }

    public final MutableLiveData<ArrayList<KeyedModel>> getVehicles() {
        return repository.getTaskList();
    }

    public final MutableLiveData<ArrayList<DescriptionModel>> getDrivers() {
        return repository.getRepetitions();
    }

    public final MutableLiveData<ArrayList<DescriptionModel>> getArchive() {
        return repository.getPriorities();
    }

    /**
     * Only request AddTaskViewModel.class. modelClass is ignored and the unchecked cast fails at
     * the caller for any other type.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        private final TaskRepository repository;

        public Factory(TaskRepository addTaskRepo) {
            this.repository = addTaskRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new AddTaskViewModel(repository);
        }
    }
}
