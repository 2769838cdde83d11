/*
 * Exposes a LeaveListViewModel's paged leave list and error text to a screen, and forwards load
 * requests to it unchanged. loadLeaves starts the fetch. Results appear on getList and failures on
 * getError, both read from the repository the factory supplied.
 */
package com.gardavik.viewmodel.leave;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.leave.LeaveListViewModel;
import com.gardavik.model2.leave.LeaveRecord;

import java.util.List;

public class NotificationViewModel extends ViewModel {
    LeaveListViewModel repository;

    public NotificationViewModel(LeaveListViewModel repository)
    {
        this.repository = repository;
    }

    public MutableLiveData<String> getError() {
        return this.repository.getErrorLiveData();
    }

    /**
     * All five arguments pass to fetchLeaves in the same order.
     */
    public void loadLeaves(int pageNo, int month, int year, String leaveTypeId, String search) {
        repository.fetchLeaves(pageNo, month, year, leaveTypeId, search);
    }

    public MutableLiveData<List<LeaveRecord>> getList() {
        return this.repository.getLeavesLiveData();
    }

    /**
     * Hands the same LeaveListViewModel to every NotificationViewModel it creates.
     */
    public static class NotificationViewModelFactory implements ViewModelProvider.Factory {
        private LeaveListViewModel repository;

        public NotificationViewModelFactory(LeaveListViewModel repository)
        {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns a NotificationViewModel whatever modelClass is.
            @SuppressWarnings("unchecked")
            T t = (T) new NotificationViewModel(this.repository);
            return t;
        }
    }
}
