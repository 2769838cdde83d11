/*
 * Backs a diesel requisition search screen with four list-and-count pairs that all depend on one
 * shared keyword LiveData. Whenever search posts a keyword, each switchMap getter re-runs its
 * selector and swaps to a repository query filtered by that keyword. When StringUtils.isEmpty
 * reports the keyword empty, it swaps to an unfiltered query instead. Because keyword starts with
 * no value, these derived streams emit nothing until search has been called at least once. The
 * remaining methods forward sync, selection, submission and count calls to the
 * RequisitionRepository singleton.
 */
package com.gardavik.viewmodel.inventory.diesel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.gardavik.model.DieselIssue;
import com.gardavik.model.Tanker;
import com.gardavik.model2.VersionedItem;
import com.gardavik.network.FileEntry;
import com.gardavik.requisition.RequisitionRepository;
import com.gardavik.util.StringUtils;

import java.util.List;

public class SearchViewModel extends ViewModel {
    private RequisitionRepository repo;
    private MutableLiveData<String> keyword;

    public SearchViewModel() {
        repo = RequisitionRepository.getInstance();
        keyword = new MutableLiveData<>();
    }

    /**
     * Each selector returns a repository LiveData rather than a list, which lets switchMap move
     * its observer to the new query. For example, searchPending with "" yields getRequisitionList,
     * while "X1" yields getRequisitionsByGroup("X1").
     */
    private LiveData<List<DieselIssue>> searchPending(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getRequisitionList();
        return repo.getRequisitionsByGroup(keyword);
    }

    private LiveData<List<DieselIssue>> searchApproved(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getAllRequisitions();
        return repo.getRequisitionsForSite(keyword);
    }

    private LiveData<List<DieselIssue>> searchRejected(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getTodaysResults();
        return repo.getRejectedRequisitionsForSite(keyword);
    }


    private LiveData<List<DieselIssue>> searchAll(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getRejectedRequisitions();
        return repo.getRequisitionListForSite(keyword);
    }

    public LiveData<Integer> getOpenModePendingCount() {
        return repo.getTotalCount();
    }

    public LiveData<List<Tanker>> getTankers() {
        return repo.getTankerList();
    }

    public boolean isLoadFinished() {
        // This is a snapshot of the repository's syncing flag at call time, not an observable, so
        // callers have to check it again to see a change.
        return !repo.isSyncing();
    }

    public void syncFromServer() {
        repo.syncFromServer();
    }

    public void refresh() {
        repo.syncFromServer();
    }

    public void search(String keyword) {
        // postValue lets search be called off the main thread. If several keywords are posted
        // before the main thread runs, only the last one reaches the switchMap selectors.
        this.keyword.postValue(keyword);
    }

    public void setSelectedId(int selectedId) {
        repo.setSelectedId(selectedId);
    }

    public void syncPendingIssueSlips() {
        repo.syncPendingIssueSlips();
    }

    public void syncIssueSlips() {
        repo.syncIssueSlips();
    }

    public void processRequisition(DieselIssue record, boolean online) {
        repo.submitOrReject(record, online);
    }

    public LiveData<Integer> getClosedModePendingCount() {
        return repo.getEquipmentCount();
    }

    public LiveData<Integer> getApprovedCount() {
        return repo.getIssueCount();
    }

    public LiveData<Integer> getRejectedCount() {
        return repo.getCountForAll();
    }

    public MutableLiveData<VersionedItem> getAppDetails() {
        return repo.getAppDetails();
    }

    public LiveData<Integer> getOpenModeOpenCount() {
        // Every call builds a fresh switchMap LiveData. A screen should obtain it once and keep
        // observing that instance rather than calling the getter on each refresh.
        return Transformations.switchMap(keyword, this::countFor);
    }


    public LiveData<Integer> countFor(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getDraftCount();
        return repo.getCountForDriver(keyword);
    }

    public LiveData<List<DieselIssue>> getOpenModeOpenList() {
        SearchViewModel store = this;
        // This pairs with getOpenModeOpenCount. Both follow the same keyword, so the list and its
        // count switch queries together.
        return Transformations.switchMap(keyword, store::searchPending);
    }

    public LiveData<Integer> getOpenModeClosedCount() {
        return Transformations.switchMap(keyword, this::countSearch);
    }

    public LiveData<Integer> countSearch(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getPendingCount();
        return repo.getCountForSite(keyword);
    }

    public LiveData<List<DieselIssue>> getOpenModeClosedList() {
        SearchViewModel store = this;
        return Transformations.switchMap(keyword, store::searchApproved);
    }

    public MutableLiveData<FileEntry> getToasts() {
        return repo.getToasts();
    }

    public LiveData<Integer> getClosedModeOpenCount() {
        return Transformations.switchMap(keyword, this::countApproved);
    }

    public LiveData<Integer> countApproved(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getRejectedCount();
        return repo.getRejectedCountForSite(keyword);
    }

    public LiveData<List<DieselIssue>> getClosedModeOpenList() {
        SearchViewModel store = this;
        return Transformations.switchMap(keyword, store::searchRejected);
    }

    public LiveData<Integer> getClosedModeClosedCount() {
        return Transformations.switchMap(keyword, this::countRejected);
    }

    public LiveData<Integer> countRejected(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getSyncedCount();
        return repo.getCountForEquipment(keyword);
    }

    public LiveData<List<DieselIssue>> getClosedModeClosedList() {
        SearchViewModel store = this;
        // This pairs with getClosedModeClosedCount. With an empty keyword, the list comes from
        // getRejectedRequisitions and the count comes from getSyncedCount.
        return Transformations.switchMap(keyword, store::searchAll);
    }

    public LiveData<Integer> getEmptyState() {
        return repo.getDraftRequisitionCount();
    }
}
