package com.gardavik.ui.sync;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.trip.upload.MaterialTripManager;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.supplier.SupplierItemModel;

import java.util.ArrayList;

/**
 * Holds no state of its own; every call goes to the MaterialTripManager taken from getInstance()
 * when this view model is built.
 */
public class UploadViewModel extends ViewModel {

    private MaterialTripManager repository;

    public UploadViewModel() {
        this.repository = MaterialTripManager.getInstance();
    }

    /**
     * Nothing is parsed or checked here: quantity, unit and rate reach the manager as the strings
     * entered.
     */
    public void submitUpload(String tripNumber, String vehicle, String quantity, String unit, String rate, String branch, ArrayList<Attachment> attachments) {
        repository.addMaterialTrip(tripNumber, vehicle, quantity, unit, rate, branch, attachments);
    }

    public MutableLiveData<CodedLabel> getStatus() {
        return repository.getMessages();
    }

    public SupplierItemModel getSummary() {
        return repository.getItem();
    }

    public void reset() {
        repository.clearMessages();
    }
}
