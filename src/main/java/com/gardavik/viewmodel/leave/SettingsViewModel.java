/*
 * Forwards leave-summary requests for a month, year and leave type to a LeaveSummaryViewModel, and
 * returns its LiveData for the screen to observe. The factory gives each instance it creates the
 * repository it was built with.
 */
package com.gardavik.viewmodel.leave;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.leave.LeaveSummaryViewModel;
import com.gardavik.model2.leave.LeaveBalance;
import com.gardavik.model2.leave.LeaveRecord;

import java.util.List;

/**
 * Exposes leave balances, leave records and error text from LeaveSummaryViewModel. loadLeaveSummary() starts
 * the fetch that fills them.
 */
public class SettingsViewModel extends ViewModel {
    LeaveSummaryViewModel repository;

    public SettingsViewModel(LeaveSummaryViewModel repository)
    {
        this.repository = repository;
    }

    public MutableLiveData<List<LeaveBalance>> getBalances() {
        return this.repository.getBalancesLiveData();
    }

    /**
     * Month, year and leaveTypeId pass to fetchLeaveSummary unchanged and in the same order.
     * Failures are reported on getError rather than thrown here.
     */
    public void loadLeaveSummary(int month, int year, String leaveTypeId) {
        repository.fetchLeaveSummary(month, year, leaveTypeId);
    }

    public MutableLiveData<List<LeaveRecord>> getLeaves() {
        return repository.getLeavesLiveData();
    }

    public MutableLiveData<String> getError() {
        return this.repository.getErrorLiveData();
    }

    /**
     * Holds one LeaveSummaryViewModel and passes it to each SettingsViewModel it creates.
     */
    public static class SettingsViewModelFactory implements ViewModelProvider.Factory {
        private LeaveSummaryViewModel repository;

        public SettingsViewModelFactory(LeaveSummaryViewModel repository)
        {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns a SettingsViewModel whatever modelClass is.
            @SuppressWarnings("unchecked")
            T t = (T) new SettingsViewModel(this.repository);
            return t;
        }
    }
}
