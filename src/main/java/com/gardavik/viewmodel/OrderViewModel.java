/*
 * Gives screens application-scoped access to AppRepository for sign-in, roles, sites, messes,
 * permissions and sync counters. Most methods either return a repository LiveData or start a
 * repository fetch whose result lands in one. The Application is kept so that reset can replace
 * the repository, and calls made after reset go through the new instance.
 */
package com.gardavik.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.base.AppRepository;
import com.gardavik.callback.ActionListener;
import com.gardavik.callback.FlagsListener;
import com.gardavik.model.step.NamedItem;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.mess.Mess;
import com.gardavik.model2.employee.RoleInfo;
import com.gardavik.model2.site.OfficeLocation;
import com.gardavik.permission.PermissionManager;

import java.util.ArrayList;

public class  OrderViewModel extends AppViewModel {
    /**
     * Held so that reset can recreate the repository.
     */
    private Application application;
    private AppRepository repository;


    public OrderViewModel(Application application) {
        super(application);
        this.application = application;
        repository = AppRepository.getInstance(application);
    }

    /**
     * Both counters are read from the repository's settings object.
     */
    public LiveData<Integer> getPendingCount() {
        return repository.getSettings().getPendingCount();
    }

    public LiveData<Integer> getFailedCount() {
        return repository.getSettings().getFailedCount();
    }

    public void fetchAuthority() {
        repository.fetchAuthority();
    }

    public MutableLiveData<ArrayList<OfficeLocation>> getSiteList() {
        return repository.getSiteList();
    }

    public MutableLiveData<CodedLabel> getLogoutResult() {
        return repository.getSignOutResult();
    }

    public void fetchApprovedMess() {
        repository.fetchApprovedMess();
    }

    public MutableLiveData<ArrayList<Mess>> getMessList() {
        return repository.getMessList();
    }

    public MutableLiveData<ArrayList<RoleInfo>> getRoleList() {
        return repository.getRoleList();
    }

    public MutableLiveData<CodedLabel> getSiteSelectionResult() {
        return repository.getRolesResult();
    }

    public MutableLiveData<Boolean> getViewAuthority() {
        return repository.getViewAuthority();
    }

    public void authenticateUser() {
        repository.authenticateUser();
    }

    public void fetchRoles() {
        repository.fetchRoles();
    }

    /**
     * Makes four repository calls in order for the chosen site: roles for its id with false, user
     * permissions, then the permission-loaded and permissions-saved calls.
     */
    public void selectSite(NamedItem item) {
        repository.fetchRolesForSite(item.getId(), false);
        repository.fetchUserPermissions(item);
        repository.onPermissionLoaded(item);
        repository.onPermissionsSaved(item);
    }

    /**
     * Only clears the repository's cached data. Nothing is fetched here.
     */
    public void loadPermissions() {
        repository.clearCachedData();
    }

    /**
     * Answered by the PermissionManager singleton, not by the repository.
     */
    public boolean isDashboardOnly() {
        return PermissionManager.getInstance().isDashboardOnly();
    }


    public void clearDatabase(ActionListener listener) {
        repository.clearDatabase(listener);
    }

    public void login(String username, String password, FlagsListener listener) {
        repository.login(username, password, listener);
    }

    /**
     * Calls exportData on the repository. The sign-out result is exposed separately through
     * getLogoutResult.
     */
    public void logout() {
        repository.exportData();
    }

    /**
     * Replaces the held repository. Any LiveData fetched through the getters before this call came
     * from the previous instance.
     */
    public void reset() {
        repository= AppRepository.recreateInstance(this.application);
    }

}
