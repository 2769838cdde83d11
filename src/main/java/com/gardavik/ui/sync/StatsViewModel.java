/*
 * Walks suppliers, their purchase orders and those orders' items, all held by a
 * SupplierPoViewModel given through Factory. setFilter loads suppliers, loadPos takes a supplier's
 * position, loadItems takes a PO's position, and selectItem names one item within a PO. The three
 * list getters return the repository's LiveData, and every index is passed on as given, with no
 * range check here.
 */
package com.gardavik.ui.sync;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.trip.upload.SupplierPoViewModel;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.SearchFilter;
import com.gardavik.supplier.SupplierItemModel;
import com.gardavik.supplier.SupplierModel;
import com.gardavik.supplier.SupplierPoModel;

import java.util.ArrayList;

public class StatsViewModel extends ViewModel {

    private SupplierPoViewModel repository;

    public StatsViewModel(SupplierPoViewModel repository) {
        this.repository = repository;
    }

    /**
     * Named getStatus but returns the repository's getMessages() LiveData.
     */
    public MutableLiveData<CodedLabel> getStatus() {
        return repository.getMessages();
    }

    public void loadItems(int poIndex) {
        repository.loadItems(poIndex);
    }

    public void loadPos(int supplierIndex) {
        repository.loadPos(supplierIndex);
    }

    public MutableLiveData<ArrayList<SupplierItemModel>> getItems() {
        return repository.getItemsLiveData();
    }

    public MutableLiveData<ArrayList<SupplierModel>> getSuppliers() {
        return repository.getSuppliersLiveData();
    }

    public MutableLiveData<ArrayList<SupplierPoModel>> getPos() {
        return repository.getPosLiveData();
    }

    public void setFilter(SearchFilter filter) {
        repository.loadSuppliers(filter);
    }

    /**
     * Takes both positions, so an item is chosen within a particular PO rather than by its own
     * index alone.
     */
    public void selectItem(int poIndex, int itemIndex) {
        repository.selectItem(poIndex, itemIndex);
    }

    public static final class Factory implements ViewModelProvider.Factory {

        private SupplierPoViewModel repository;

        public Factory(SupplierPoViewModel repository) {
            this.repository = repository;
        }

        /**
         * modelClass is ignored; every StatsViewModel from one Factory shares its repository.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new StatsViewModel(repository);
        }
    }
}
