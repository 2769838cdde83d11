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

/**
 * Holds no state of its own. Every getter returns the TransferListViewModel's holder, so instances
 * sharing that repository share the data.
 */
public class TankReportViewModel extends ViewModel {

    private TransferListViewModel repository;

    public TankReportViewModel(TransferListViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<VersionedItem> getReportStatus() {
        return repository.getAppDetails();
    }

    /**
     * This returns the repository's file entry holder, the same object getToasts gives.
     */
    public MutableLiveData<FileEntry> getTanks() {
        return repository.getToasts();
    }

    public MutableLiveData<TransferItemModel2> getTankerRecords() {
        return repository.getClosedDetails();
    }

    public MutableLiveData<TransferItemModel2> getTankRecords() {
        return repository.getOpenDetails();
    }

    public void saveReport(SearchFilter filters) {
        repository.refresh(filters);
    }

    /**
     * Only triggers loadList with the filters.
     */
    public void deleteReport(SearchFilter filters) {
        repository.loadList(filters);
    }

    public MutableLiveData<List<TransferSummaryModel>> getDieselList() {
        return repository.getClosedTransfers();
    }

    public MutableLiveData<List<TransferSummaryModel>> getTankerList() {
        return repository.getOpenTransfers();
    }

    /**
     * dateType and isTanker reach loadDetails unchanged, with no range check here.
     */
    public void setReportFlag(int dateType, boolean isTanker) {
        repository.loadDetails(dateType, isTanker);
    }

    /**
     * Only request TankReportViewModel.class. modelClass is ignored and the cast is unchecked, so
     * any other class fails at the caller's assignment.
     */
    public static final class Factory implements ViewModelProvider.Factory {

        private TransferListViewModel repository;

        public Factory(TransferListViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            return (T) new TankReportViewModel(repository);
        }
    }
}
