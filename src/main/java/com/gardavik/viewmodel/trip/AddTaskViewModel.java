/*
 * Forwards task creation, editing and lookup calls to the TaskRepository given through Factory.
 * Each load or search method is paired by name with a get method returning repository LiveData,
 * such as loadPriorities with getPriorities and searchUsers with getUsers; saveTask goes through
 * uploadDocuments and pairs with getStatus.
 */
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

public final class AddTaskViewModel extends ViewModel {

    /**
     * Final, so each instance stays bound to the repository its Factory supplied.
     */
    private final TaskRepository repository;

    public AddTaskViewModel(TaskRepository addTaskRepo) {
        this.repository = addTaskRepo;
    }

    public final void saveTask(DetailModel createTaskModel, boolean isEdit) {
        // The middle argument is always 0 from here; isEdit is forwarded as given.
        repository.uploadDocuments(createTaskModel, 0, isEdit);
    }

    public final MutableLiveData<CodedLabel> getStatus() {
        return repository.getStatusResult();
    }

    /**
     * searchKey goes to searchUsers unchanged, with no trimming or empty check here.
     */
    public final void searchUsers(String searchKey) {
        repository.searchUsers(searchKey);
    }

    public final MutableLiveData<ArrayList<BaseTaskModel>> getUsers() {
        return repository.getUsers();
    }

    /**
     * projectId is passed to loadTaskLists as is, with no bounds check here.
     */
    public final void loadTaskLists(int projectId) {
        repository.loadTaskLists(projectId);
    }

    /**
     * No method here asks the repository to load month days; this only exposes its LiveData.
     */
    public final MutableLiveData<Integer> getMonthDays() {
        return repository.getMonthDays();
    }

    public final void loadPriorities() {
        repository.loadPriorities();
    }

    /**
     * Three Strings forwarded in order; swapping startDate and endDate still compiles.
     */
    public final void loadRepetitions(
            String startDate,
            String endDate,
            String taskType
    ) {
        repository.loadRepetitions(startDate, endDate, taskType);
    }

    public final MutableLiveData<ArrayList<KeyedModel>> getProjects() {
        return repository.getProjects();
    }

    public final void loadProjects() {
        repository.loadProjects();
    }

    /**
     * Forwarded in the same order to updateTask. All five are Strings, so swapping name and
     * stateId still compiles.
     */
    public final void updateTask(
            String taskId,
            String name,
            String stateId,
            String priority,
            String projectId
    ) {
        repository.updateTask(taskId, name, stateId, priority, projectId);
    }

    public final MutableLiveData<ArrayList<DescriptionModel>> getWeekDays() {
        return repository.getWeekDays();
    }

    /**
     * Reads the repository's getTaskList, singular there.
     */
    public final MutableLiveData<ArrayList<KeyedModel>> getTaskLists() {
        return repository.getTaskList();
    }

    public final MutableLiveData<ArrayList<DescriptionModel>> getRepetitions() {
        return repository.getRepetitions();
    }

    public final MutableLiveData<ArrayList<DescriptionModel>> getPriorities() {
        return repository.getPriorities();
    }

    /**
     * create ignores modelClass and casts unchecked, so any requested class receives an
     * AddTaskViewModel sharing this factory's repository.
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
