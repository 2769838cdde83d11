/*
 * Backs a screen that creates an MRN or adds a trip. Each action takes a JSON request plus
 * attachments and goes to the TripUploadManager. The manager's selected item and request are
 * exposed as the PO context, and its messages are read through getStatus.
 */
package com.gardavik.ui.sync;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.trip.upload.TripUploadManager;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.po.model.PoItemModel;
import com.gardavik.po.model.PoViewModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds no state of its own; every call is forwarded to the TripUploadManager obtained from
 * getInstance() when this view model is built.
 */
public class SyncViewModel extends ViewModel {

    private TripUploadManager repository;

    public SyncViewModel() {
        this.repository = TripUploadManager.getInstance();
    }

    public void createMrn(JSONObject request, ArrayList<Attachment> attachments) {
        repository.createMrn(request, attachments);
    }

    public void addTrip(JSONObject request, ArrayList<Attachment> attachments) {
        repository.addTrip(request, attachments);
    }

    public MutableLiveData<CodedLabel> getStatus() {
        return repository.getMessages();
    }

    public PoItemModel getPoItem() {
        return repository.getSelectedItem();
    }

    /**
     * Returns the manager's getRequest(), typed as a PoViewModel.
     */
    public PoViewModel getPo() {
        return repository.getRequest();
    }

    /**
     * Calls clearMessages on the manager and does nothing else here.
     */
    public void reset() {
        repository.clearMessages();
    }
}
