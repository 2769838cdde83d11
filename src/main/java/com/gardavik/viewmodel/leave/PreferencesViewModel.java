/*
 * Wraps an AttendanceViewModel so a screen can request pages of OD requests and observe the list
 * and error text that come back. The factory gives each instance it creates the one
 * AttendanceViewModel it was built with.
 */
package com.gardavik.viewmodel.leave;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.attendance.AttendanceViewModel;
import com.gardavik.model.attendance.ODRequest;

import java.util.List;

public class PreferencesViewModel extends ViewModel {
    /**
     * Package-private field set only by the constructor.
     */
    AttendanceViewModel repository;

    public PreferencesViewModel(AttendanceViewModel repository)
    {
        this.repository = repository;
    }

    public MutableLiveData<String> getError() {
        return this.repository.getErrorLiveData();
    }

    /**
     * All six arguments go to fetchAttendance unchanged and in the same order. Results arrive
     * through getList and errors through getError.
     */
    public void loadOdRequests(int pageNo, String startDate, String endDate, String empType, String status, String query) {
        repository.fetchAttendance(pageNo, startDate, endDate, empType, status, query);
    }

    /**
     * Holds the OD requests produced by the latest loadOdRequests fetch.
     */
    public MutableLiveData<List<ODRequest>> getList() {
        return this.repository.getAttendanceLiveData();
    }

    public static class PreferencesViewModelFactory implements ViewModelProvider.Factory {
        private AttendanceViewModel repository;

        public PreferencesViewModelFactory(AttendanceViewModel repository)
        {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns a PreferencesViewModel whatever modelClass is.
            @SuppressWarnings("unchecked")
            T t = (T) new PreferencesViewModel(this.repository);
            return t;
        }
    }
}
