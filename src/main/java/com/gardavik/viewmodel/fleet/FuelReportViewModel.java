/*
 * Presents gatepass lists and details to a screen by forwarding to the GatepassListViewModel given
 * through Factory. Open and closed data sit in separate LiveData, and filters drive list loading
 * through refresh or setFilter; the class stores nothing but the repository.
 */
package com.gardavik.viewmodel.fleet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.VersionedItem;
import com.gardavik.network.FileEntry;
import com.gardavik.transfer.TransferModel;
import com.gardavik.transfer.TransferViewModel;
import com.gardavik.workflow.GatepassListViewModel;

import java.util.List;

public class FuelReportViewModel extends ViewModel {

    private GatepassListViewModel repository;

    public FuelReportViewModel(GatepassListViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<VersionedItem> getAppDetails() {
        return repository.getAppDetails();
    }

    public MutableLiveData<FileEntry> getToasts() {
        return repository.getToasts();
    }

    public MutableLiveData<TransferViewModel> getClosedGatepassDetails() {
        return repository.getClosedDetails();
    }

    public MutableLiveData<TransferViewModel> getOpenGatepassDetails() {
        return repository.getOpenDetails();
    }

    public void refresh(SearchFilter filters) {
        repository.refresh(filters);
    }

    /**
     * setFilter does not store the filter; it passes it to loadList, while refresh passes it to
     * the repository's refresh.
     */
    public void setFilter(SearchFilter filters) {
        repository.loadList(filters);
    }

    public MutableLiveData<List<TransferModel>> getClosedGatepasses() {
        return repository.getClosedGatepasses();
    }

    public MutableLiveData<List<TransferModel>> getOpenGatepasses() {
        return repository.getOpenGatepasses();
    }

    /**
     * gatepassId and typeOpen reach loadDetails unchanged, with no range check here.
     */
    public void loadDetails(int gatepassId, boolean typeOpen) {
        repository.loadDetails(gatepassId, typeOpen);
    }

    /**
     * Every ViewModel built by one Factory shares the repository passed to it.
     */
    public static final class Factory implements ViewModelProvider.Factory {

        private GatepassListViewModel repository;

        public Factory(GatepassListViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            // modelClass is ignored and the cast is unchecked, so asking this factory for another
            // class fails with a ClassCastException where the caller uses the result.
            return (T) new FuelReportViewModel(repository);
        }
    }
}
