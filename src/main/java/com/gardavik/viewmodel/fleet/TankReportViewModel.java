/*
 * Presents transfer lists and details by forwarding to the TransferListViewModel given through
 * Factory, with open and closed transfers and their details in separate LiveData. Loading is
 * driven by refresh, setFilter and loadDetails; the class keeps only the repository reference.
 */
package com.gardavik.viewmodel.fleet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.VersionedItem;
import com.gardavik.network.FileEntry;
import com.gardavik.transfer.TransferItemModel2;
import com.gardavik.transfer.TransferSummaryModel;
import com.gardavik.workflow.TransferListViewModel;

import java.util.List;

public class TankReportViewModel extends ViewModel {

    /**
     * Set once in the constructor and read by every method.
     */
    private TransferListViewModel repository;

    public TankReportViewModel(TransferListViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<VersionedItem> getAppDetails() {
        return repository.getAppDetails();
    }

    /**
     * This returns the repository's file entry holder.
     */
    public MutableLiveData<FileEntry> getToasts() {
        return repository.getToasts();
    }

    public MutableLiveData<TransferItemModel2> getClosedTransferDetails() {
        return repository.getClosedDetails();
    }

    public MutableLiveData<TransferItemModel2> getOpenTransferDetails() {
        return repository.getOpenDetails();
    }

    public void refresh(SearchFilter filters) {
        repository.refresh(filters);
    }

    /**
     * setFilter keeps nothing; the filter goes straight to loadList, and refresh forwards the same
     * type to the repository's refresh.
     */
    public void setFilter(SearchFilter filters) {
        repository.loadList(filters);
    }

    public MutableLiveData<List<TransferSummaryModel>> getClosedTransfers() {
        return repository.getClosedTransfers();
    }

    public MutableLiveData<List<TransferSummaryModel>> getOpenTransfers() {
        return repository.getOpenTransfers();
    }

    /**
     * transferId and typeOpen reach loadDetails unchanged, with no range check here.
     */
    public void loadDetails(int transferId, boolean typeOpen) {
        repository.loadDetails(transferId, typeOpen);
    }

    /**
     * One Factory passes its single repository to every ViewModel it creates.
     */
    public static final class Factory implements ViewModelProvider.Factory {

        private TransferListViewModel repository;

        public Factory(TransferListViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            // The requested modelClass is never checked; the unchecked cast means a request for
            // any other class returns a TankReportViewModel that fails with ClassCastException at
            // the caller.
            return (T) new TankReportViewModel(repository);
        }
    }
}
