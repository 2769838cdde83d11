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
 * Reads the PoDetailsViewModel from getInstance(). getProfiles, getAvatars and getPreferences
 * return that repository's status, files and detail LiveData under other names.
 */
public class ProfileViewModel extends ViewModel {

    private PoDetailsViewModel repository;

    public ProfileViewModel() {
        this.repository = PoDetailsViewModel.getInstance();
    }

    public void refresh() {
        repository.changePoState();
    }

    /**
     * Checks site permission 9 against the account's department. getAccount() must not return
     * null, or this throws.
     */
    public boolean isEnabled() {
        return PermissionManager.hasSiteAccess(repository.getPo().getDepartmentId(), 9);
    }

    public boolean isLocked() {
        return false;
    }

    public void setNickname(String nickname) {

    }

    public String getNickname() {
        return repository.getPo().getContent();
    }

    public MutableLiveData<CodedLabel> getProfiles() {
        return repository.getMessages();
    }

    public MutableLiveData<FileEntry> getAvatars() {
        return repository.getToasts();
    }

    public MutableLiveData<PoDetailModel> getPreferences() {
        return repository.getStateLive();
    }

    public PoViewModel getAccount() {
        return repository.getPo();
    }

    /**
     * Premium means a status code above 9, or exactly 3 or 7. For example, 10 and 7 qualify, while
     * 4 and 9 do not.
     */
    public boolean isPremium() {
        return repository.getPo().getStatus() > 9 || repository.getPo().getStatus() == 3 || repository.getPo().getStatus() == 7;
    }

    public void setEmail(String comment) {
        repository.rejectPo(comment);
    }
}
