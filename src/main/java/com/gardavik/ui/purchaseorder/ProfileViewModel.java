package com.gardavik.ui.purchaseorder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.purchaseorder.viewmodel.PoDetailsViewModel;
import com.gardavik.model2.CodedLabel;
import com.gardavik.po.model.PoDetailModel;
import com.gardavik.po.model.PoViewModel;
import com.gardavik.network.FileEntry;
import com.gardavik.permission.PermissionManager;

/**
 * Reads the PoDetailsViewModel from getInstance().
 */
public class ProfileViewModel extends ViewModel {

    private PoDetailsViewModel repository;

    public ProfileViewModel() {
        this.repository = PoDetailsViewModel.getInstance();
    }

    public void changePoState() {
        repository.changePoState();
    }

    /**
     * Checks site permission 9 against the PO's department. getPo() must not return
     * null, or this throws.
     */
    public boolean isEnabled() {
        return PermissionManager.hasSiteAccess(repository.getPo().getDepartmentId(), 9);
    }

    public boolean isLocked() {
        return false;
    }

    public void forceClose(String reason) {

    }

    public String getContent() {
        return repository.getPo().getContent();
    }

    public MutableLiveData<CodedLabel> getMessages() {
        return repository.getMessages();
    }

    public MutableLiveData<FileEntry> getToasts() {
        return repository.getToasts();
    }

    public MutableLiveData<PoDetailModel> getStateLive() {
        return repository.getStateLive();
    }

    public PoViewModel getPo() {
        return repository.getPo();
    }

    /**
     * Read-only means a status code above 9, or exactly 3 or 7. For example, 10 and 7 qualify, while
     * 4 and 9 do not.
     */
    public boolean isReadOnly() {
        return repository.getPo().getStatus() > 9 || repository.getPo().getStatus() == 3 || repository.getPo().getStatus() == 7;
    }

    public void rejectPo(String comment) {
        repository.rejectPo(comment);
    }
}
