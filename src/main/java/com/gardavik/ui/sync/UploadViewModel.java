/*
 * Records material trips through the MaterialTripManager from getInstance(). getItem returns the
 * manager's SupplierItemModel, addMaterialTrip forwards the entered fields and attachments,
 * getStatus exposes its messages LiveData, and reset calls clearMessages.
 */
package com.gardavik.ui.sync;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.trip.upload.MaterialTripManager;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.supplier.SupplierItemModel;

import java.util.ArrayList;

public class UploadViewModel extends ViewModel {

    /**
     * Fetched once in the constructor; an UploadViewModel keeps the instance it got then.
     */
    private MaterialTripManager repository;

    public UploadViewModel() {
        this.repository = MaterialTripManager.getInstance();
    }

    /**
     * Nothing is parsed or checked here: transport name, quantity and challan number reach the manager as the strings
     * entered.
     */
    public void addMaterialTrip(String tripNo, String vehicleNo, String transportName, String quantity, String challanNo, String remarks, ArrayList<Attachment> attachments) {
        repository.addMaterialTrip(tripNo, vehicleNo, transportName, quantity, challanNo, remarks, attachments);
    }

    public MutableLiveData<CodedLabel> getStatus() {
        return repository.getMessages();
    }

    public SupplierItemModel getItem() {
        return repository.getItem();
    }

    /**
     * Clears the same manager messages that getStatus returns.
     */
    public void reset() {
        repository.clearMessages();
    }
}
