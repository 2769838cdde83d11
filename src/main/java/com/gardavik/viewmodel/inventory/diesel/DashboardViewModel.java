package com.gardavik.viewmodel.inventory.diesel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.common.FileEntryHolder;
import com.gardavik.model.DieselIssue;
import com.gardavik.model.Tanker;
import com.gardavik.model2.tracking.FuelReading;
import com.gardavik.repository.inventory.diesel.DieselIssueRepository;

import java.util.List;

/**
 * Merges two repository streams into one state. It shares the instance returned by
 * DieselIssueRepository.getInstance with SearchViewModel.
 */
public class DashboardViewModel extends ViewModel {
    private DieselIssueRepository repo;
    private MediatorLiveData<FileEntryHolder> state;

    public DashboardViewModel() {
        repo = DieselIssueRepository.getInstance();
        state = new MediatorLiveData<>();
        // MediatorLiveData watches a source only while the mediator has active observers. Adding
        // the same source twice with a different observer throws.
        state.addSource(repo.getFileEntryHolder(), this::onCurrent);
        state.addSource(repo.getUpdateStatus(), this::onUpdate);
    }

    /**
     * Both handlers pass the holder on unchanged, so getStateLive shows whichever source emitted
     * last.
     */
    private void onCurrent(FileEntryHolder response) {
        state.postValue(response);
    }

    private void onUpdate(FileEntryHolder response) {
        state.postValue(response);
    }

    public void setItem(DieselIssue issue, boolean status) {
        repo.setIssueFlag(issue, status);
    }

    public LiveData<DieselIssue> getDetails() {
        return repo.getSelectedIssue();
    }

    public void setRange(long status, long issue) {
        repo.setDateRange(status, issue);
    }

    public MutableLiveData<FuelReading> getRecords() {
        return repo.getFuelReading();
    }

    public MediatorLiveData<FileEntryHolder> getStateLive() {
        return state;
    }

    public LiveData<List<Tanker>> getList() {
        return repo.getTankers();
    }

    /**
     * Hands null to the merged state, so readers of getStateLive should allow a null value.
     */
    public void clearState() {
        state.postValue(null);
    }

    public void setAmount(int id, double amount) {
        repo.updateAmount(id, amount);
    }
}
