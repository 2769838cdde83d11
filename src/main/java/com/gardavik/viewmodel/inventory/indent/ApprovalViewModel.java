/*
 * Wraps a supplied IndentListViewModel for an indent approval screen and forwards load calls to
 * it. It hands back that object's LiveData for the pending and open indent lists, their details,
 * app details and toasts. Results arrive through those LiveData after the load calls, not as
 * return values. The nested Factory lets a ViewModelProvider build it with that object injected.
 */
package com.gardavik.viewmodel.inventory.indent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.network.FileEntry;
import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.VersionedItem;
import com.gardavik.model.step.indent.IndentModel;
import com.gardavik.model.step.indent.IndentViewModel;
import com.gardavik.indent.IndentListViewModel;

import java.util.List;

public class ApprovalViewModel extends ViewModel {
    private IndentListViewModel repo;


    /**
     * The same object is shared by every ApprovalViewModel made by one Factory, so their loads
     * update the same LiveData.
     */
    public ApprovalViewModel(IndentListViewModel repo) {
        this.repo = repo;
    }

    /**
     * setFilter and reloadIndents both load the list of the filter's type. Each call passes the
     * filter as given.
     */
    public void setFilter(SearchFilter filter) {
        repo.loadIndents(filter);
    }

    public MutableLiveData<VersionedItem> getAppDetails() {
        return repo.getAppDetails();
    }

    public MutableLiveData<FileEntry> getToasts() {
        return repo.getToasts();
    }

    public MutableLiveData<IndentViewModel> getOpenIndentDetails() {
        return repo.getOpenIndentDetailLiveData();
    }

    public MutableLiveData<IndentViewModel> getPendingIndentDetails() {
        return repo.getPendingIndentDetailLiveData();
    }

    public void reloadIndents(SearchFilter filter) {
        repo.fetchIndents(filter);
    }

    public MutableLiveData<List<IndentModel>> getPendingIndents() {
        return repo.getPendingIndentListLiveData();
    }

    public MutableLiveData<List<IndentModel>> getOpenIndents() {
        return repo.getOpenIndentListLiveData();
    }


    /**
     * The indent id is passed through unchecked.
     */
    public void loadIndentDetails(final int indentId, boolean isOpened) {
        repo.fetchIndentDetail(indentId, isOpened);
    }


    public static final class Factory implements ViewModelProvider.Factory {
        private IndentListViewModel repo;

        public Factory(IndentListViewModel repo) {
            this.repo = repo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored: an ApprovalViewModel is returned for any request, and the
            // unchecked cast only fails when the caller uses the result as another type.
            return (T) new ApprovalViewModel(repo);
        }
    }
}
