/*
 * Exposes the shared RequisitionRepository singleton to a diesel dashboard screen and forwards
 * most calls straight to it. The constructor merges the repository's toast stream and its
 * sync-status stream into one MediatorLiveData. The screen therefore observes a single FileEntry
 * through getStateLive. Whichever source emitted last wins, and clearState resets the state to
 * null.
 */
package com.gardavik.viewmodel.inventory.diesel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model.DieselIssue;
import com.gardavik.model.Tanker;
import com.gardavik.model2.tracking.FuelReading;
import com.gardavik.network.FileEntry;
import com.gardavik.requisition.RequisitionRepository;

import java.util.List;

public class DashboardViewModel extends ViewModel {
    private RequisitionRepository repo;
    private MediatorLiveData<FileEntry> state;

    public DashboardViewModel() {
        repo = RequisitionRepository.getInstance();
        state = new MediatorLiveData<>();
        // Both handlers repost the value unchanged, so an observer cannot tell from the state
        // alone which of the two sources produced it.
        state.addSource(repo.getToasts(), this::onCurrent);
        state.addSource(repo.getSyncStatus(), this::onUpdate);
    }

    private void onCurrent(FileEntry response) {
        state.postValue(response);
    }

    private void onUpdate(FileEntry response) {
        state.postValue(response);
    }

    public void processRequisition(DieselIssue issue, boolean online) {
        repo.submitOrReject(issue, online);
    }

    public LiveData<DieselIssue> getSelectedRequisition() {
        return repo.getSelectedRequisition();
    }

    public void updateLocation(long equipmentId, long gpsDeviceId) {
        repo.updateLocation(equipmentId, gpsDeviceId);
    }

    public MutableLiveData<FuelReading> getLocation() {
        return repo.getLocationLiveData();
    }

    public MediatorLiveData<FileEntry> getStateLive() {
        return state;
    }

    public LiveData<List<Tanker>> getTankers() {
        return repo.getTankerList();
    }

    public void clearState() {
        // postValue dispatches on the main thread later, so a source value posted just before this
        // may be superseded by the null.
        state.postValue(null);
    }

    public void updateTankerLevel(int tankerId, double stock) {
        repo.updateTankerLevel(tankerId, stock);
    }
}
