/*
 * Forwards purchase-order list screens to a PoListViewModel. A SearchFilter goes in through
 * refresh or setFilter, loadPoDetails asks for one order by id, and results come back through
 * getters that hand out the repository's own LiveData for the actual, amended and local-purchase
 * groups. Every ListViewModel built by one Factory shares that Factory's repository, so a filter
 * or load from any of them acts on the same data.
 */
package com.gardavik.ui.purchaseorder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.purchaseorder.viewmodel.PoListViewModel;
import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.VersionedItem;
import com.gardavik.po.model.PoModel;
import com.gardavik.po.model.PoViewModel;
import com.gardavik.network.FileEntry;

import java.util.List;

/**
 * Keeps no state and forwards to the PoListViewModel supplied by Factory.
 */
public class ListViewModel extends ViewModel {

    /**
     * Set once in the constructor and read by every method, so a null given to Factory only fails
     * on the first forwarded call.
     */
    private PoListViewModel repository;

    public ListViewModel(PoListViewModel repository) {
        this.repository = repository;
    }

    /**
     * Goes to refreshPoList, whereas setFilter goes to loadPoList; both receive the filter
     * unchanged.
     */
    public void refresh(SearchFilter filter) {
        repository.refreshPoList(filter);
    }

    public MutableLiveData<VersionedItem> getAppDetails() {
        return repository.getAppDetails();
    }

    public MutableLiveData<FileEntry> getToasts() {
        return repository.getToasts();
    }

    /**
     * Returns the repository's LiveData object itself rather than a wrapper, so observers
     * registered here see whatever the repository posts.
     */
    public MutableLiveData<PoViewModel> getActualDetail() {
        return repository.getActualDetail();
    }

    public MutableLiveData<List<PoModel>> getActualPos() {
        return repository.getActualPosLive();
    }

    public MutableLiveData<List<PoModel>> getAmendedPos() {
        return repository.getAmendedPosLive();
    }

    public MutableLiveData<PoViewModel> getAmendedDetail() {
        return repository.getAmendedDetail();
    }

    public MutableLiveData<PoViewModel> getLocalPurchaseDetail() {
        return repository.getLocalPurchaseDetail();
    }

    public MutableLiveData<List<PoModel>> getLocalPurchasePos() {
        return repository.getLocalPurchasePosLive();
    }

    public void setFilter(SearchFilter filter) {
        repository.loadPoList(filter);
    }

    /**
     * The three ints go through in the order poId, departmentId, type.
     */
    public void loadPoDetails(int poId, int departmentId, int type) {
        repository.loadPoDetails(poId, departmentId, type);
    }

    public static final class Factory implements ViewModelProvider.Factory {

        private PoListViewModel repository;

        public Factory(PoListViewModel repository) {
            this.repository = repository;
        }

        /**
         * modelClass is not consulted: each call builds a new ListViewModel around the same
         * repository.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ListViewModel(repository);
        }
    }
}
