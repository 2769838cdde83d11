/*
 * Turns three filter LiveData values into notification queries against NotificationRepository.
 * Each setter posts a new filter value. The matching getter wraps that filter in
 * Transformations.switchMap, so each new value swaps the observed repository LiveData for the
 * result of the matching loader. A getter emits nothing until its filter has been set. refresh
 * asks the repository to fetch notifications again.
 */
package com.gardavik.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.base.NotificationRepository;
import com.gardavik.model.Requisition;
import com.gardavik.model.summary.StatusRecord;

import java.util.List;

public class ListViewModel extends ViewModel{

    private MutableLiveData<Integer> idFilter;
    private MutableLiveData<String> textFilter;
    private MutableLiveData<Integer> numberFilter;
    private NotificationRepository repository;

    public ListViewModel(NotificationRepository repository) {
        this.repository = repository;
        textFilter = new MutableLiveData<>();
        idFilter = new MutableLiveData<>();
        numberFilter = new MutableLiveData<>();
    }

    private LiveData<Requisition> loadById(int input) {
        return repository.getNotification(input);
    }

    private LiveData<List<StatusRecord>> loadByNumber(int input) {
        return repository.getNotificationGroups(input);
    }

    /**
     * A null query lists all notifications. Any other string, including an empty one, goes to
     * searchNotifications.
     */
    private LiveData<List<Requisition>> loadByText(String query) {
        if (query == null) {
            return repository.getNotifications();
        }else {
            return repository.searchNotifications(query);
        }
    }

    /**
     * Each call builds a new switchMap chain, and only the instance being observed receives
     * updates.
     */
    public LiveData<Requisition> getItem() {
        return Transformations.switchMap(idFilter, this::loadById);
    }

    public LiveData<List<Requisition>> getItems() {
        return Transformations.switchMap(textFilter, this::loadByText);
    }

    public LiveData<List<StatusRecord>> getNumberedItems() {
        return Transformations.switchMap(numberFilter, this::loadByNumber);
    }

    public void refresh() {
        repository.fetchNotifications();
    }


    /**
     * postValue delivers on the main thread, so the switchMap reload happens after this returns.
     */
    public void setIdFilter(int requisitionId) {
        idFilter.postValue(requisitionId);
    }

    public void setTextFilter(String keyword) {
        textFilter.postValue(keyword);
    }

    public void setNumberFilter(Integer type) {
        numberFilter.postValue(type);
    }


    /**
     * Passes one shared repository to every ListViewModel it creates.
     */
    public static class ListViewModelFactory implements ViewModelProvider.Factory {
        private NotificationRepository repository;

        public ListViewModelFactory(NotificationRepository repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new ListViewModel(repository);
        }
    }
}
