package com.gardavik.ui.purchaseorder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.purchaseorder.viewmodel.PoDetailsViewModel;
import com.gardavik.po.model.PoItemModel;
import com.gardavik.po.model.PoViewModel;

import java.util.List;

public class AlbumViewModel extends ViewModel {

    private PoDetailsViewModel repository;

    public AlbumViewModel() {
        this.repository = PoDetailsViewModel.getInstance();
    }

    /**
     * Allowed only for department 1. In mode 1 the PO must also have status code 4. For
     * example, department 1 in mode 1 with status 2 gives false, and department 1 in mode 0 gives
     * true.
     */
    public boolean canAddMrnTrip() {

        if (repository.getPo().getDepartmentId() != 1) return false;
        if (repository.getPosition() == 1 && repository.getPo().getStatus() != 4)
            return false;
        return true;
    }

    public MutableLiveData<List<PoItemModel>> getItemsLive() {
        return repository.getItemsLive();
    }

    public PoViewModel getPo() {
        return repository.getPo();
    }
}
