package com.gardavik.ui.sync;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.data.repository.supplier.SyncManager;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.po.model.PoItemModel;
import com.gardavik.po.model.PoViewModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds no state of its own; every call is forwarded to the SyncManager obtained from
 * getInstance() when this view model is built.
 */
public class SyncViewModel extends ViewModel {

    private SyncManager repository;

    public SyncViewModel() {
        // Looked up once here, so each method keeps using this same manager for the view model's
        // whole life.
        this.repository = SyncManager.getInstance();
    }

    public void saveSnapshot(JSONObject setting, ArrayList<Attachment> attachments) {
        repository.saveSnapshot(setting, attachments);
    }

    public void saveDelta(JSONObject setting, ArrayList<Attachment> attachments) {
        repository.saveDelta(setting, attachments);
    }

    public MutableLiveData<CodedLabel> getStatus() {
        return repository.getStatus();
    }

    public PoItemModel getConfig() {
        return repository.getConfig();
    }

    public PoViewModel getResult() {
        return repository.getResult();
    }

    public void reset() {
        repository.reset();
    }
}
