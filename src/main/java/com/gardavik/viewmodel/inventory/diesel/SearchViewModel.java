package com.gardavik.viewmodel.inventory.diesel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.gardavik.common.FileEntryHolder;
import com.gardavik.model.DieselIssue;
import com.gardavik.model.Tanker;
import com.gardavik.model2.VersionedItem;
import com.gardavik.repository.inventory.diesel.DieselIssueRepository;
import com.gardavik.util.StringUtils;

import java.util.List;

/**
 * Each list and count follows the keyword through switchMap. Nothing is emitted until setKeyword
 * has been called once.
 */
public class SearchViewModel extends ViewModel {
    private DieselIssueRepository repo;
    private MutableLiveData<String> keyword;

    public SearchViewModel() {
        repo = DieselIssueRepository.getInstance();
        keyword = new MutableLiveData<>();
    }

    /**
     * An empty keyword selects the unfiltered pending query. Any other keyword runs the search
     * query. The other search helpers follow the same rule.
     */
    private LiveData<List<DieselIssue>> searchPending(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getPendingIssues();
        return repo.searchPendingIssues(keyword);
    }

    private LiveData<List<DieselIssue>> searchApproved(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getApprovedIssues();
        return repo.searchApprovedIssues(keyword);
    }

    private LiveData<List<DieselIssue>> searchRejected(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getRejectedIssues();
        return repo.searchRejectedIssues(keyword);
    }


    private LiveData<List<DieselIssue>> searchAll(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getAllIssues();
        return repo.searchAllIssues(keyword);
    }

    /**
     * This differs from getTotalCountLive, which reads getCurrentCount.
     */
    public LiveData<Integer> getTotalCount() {
        return repo.getTotalCount();
    }

    public LiveData<List<Tanker>> getEmployees() {
        return repo.getTankers();
    }

    public boolean isNotEmpty() {
        return !repo.isEmpty();
    }

    public void clearAll() {
        repo.clearAll();
    }

    public void refresh() {
        repo.refresh();
    }

    public void setKeyword(String keyword) {
        this.keyword.postValue(keyword);
    }

    public void setPage(int page) {
        repo.setPage(page);
    }

    public void nextPage() {
        repo.nextPage();
    }

    public void previousPage() {
        repo.previousPage();
    }

    public void setFlag(DieselIssue record, boolean action) {
        repo.setIssueFlag(record, action);
    }

    public LiveData<Integer> getSubmittedCount() {
        return repo.getSubmittedCount();
    }

    public LiveData<Integer> getApprovedCount() {
        return repo.getApprovedCount();
    }

    public LiveData<Integer> getRejectedCount() {
        return repo.getRejectedCount();
    }

    public MutableLiveData<VersionedItem> getSelectedItem() {
        return repo.getVersionedItem();
    }

    /**
     * Each call builds a new switchMap LiveData, so call it once per observer. It tracks pending
     * counts.
     */
    public LiveData<Integer> getKeywordCountLive() {
        return Transformations.switchMap(keyword, this::countFor);
    }


    public LiveData<Integer> countFor(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getPendingIssueCount();
        return repo.searchPendingIssueCount(keyword);
    }

    /**
     * This pairs with getKeywordCountLive: both follow the pending queries.
     */
    public LiveData<List<DieselIssue>> searchItems() {
        SearchViewModel store = this;
        return Transformations.switchMap(keyword, store::searchPending);
    }

    /**
     * This pairs with searchPendingList: both follow the approved queries.
     */
    public LiveData<Integer> getSearchCountLive() {
        return Transformations.switchMap(keyword, this::countSearch);
    }

    public LiveData<Integer> countSearch(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getApprovedIssueCount();
        return repo.searchApprovedIssueCount(keyword);
    }

    public LiveData<List<DieselIssue>> searchPendingList() {
        SearchViewModel store = this;
        return Transformations.switchMap(keyword, store::searchApproved);
    }

    public MutableLiveData<FileEntryHolder> getCategory() {
        return repo.getFileEntryHolder();
    }

    /**
     * This pairs with searchRejectedList: both follow the rejected queries.
     */
    public LiveData<Integer> getApprovedCountLive() {
        return Transformations.switchMap(keyword, this::countApproved);
    }

    public LiveData<Integer> countApproved(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getRejectedIssueCount();
        return repo.searchRejectedIssueCount(keyword);
    }

    public LiveData<List<DieselIssue>> searchRejectedList() {
        SearchViewModel store = this;
        return Transformations.switchMap(keyword, store::searchRejected);
    }

    /**
     * This pairs with searchAllList: both follow the all-issues queries.
     */
    public LiveData<Integer> getRejectedCountLive() {
        return Transformations.switchMap(keyword, this::countRejected);
    }

    public LiveData<Integer> countRejected(String keyword) {
        if (StringUtils.isEmpty(keyword))
            return repo.getAllIssueCount();
        return repo.searchAllIssueCount(keyword);
    }

    public LiveData<List<DieselIssue>> searchAllList() {
        SearchViewModel store = this;
        return Transformations.switchMap(keyword, store::searchAll);
    }

    public LiveData<Integer> getTotalCountLive() {
        return repo.getCurrentCount();
    }
}
