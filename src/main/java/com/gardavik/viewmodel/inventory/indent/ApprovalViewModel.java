package com.gardavik.viewmodel.inventory.indent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.common.FileEntryHolder;
import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.VersionedItem;
import com.gardavik.model.step.indent.IndentModel;
import com.gardavik.model.step.indent.IndentViewModel;
import com.gardavik.indent.IndentListViewModel;

import java.util.List;

/**
 * Forwards to the IndentListViewModel passed in. Create it through Factory, because the
 * constructor needs that argument.
 */
public class ApprovalViewModel extends ViewModel {
    private IndentListViewModel repo;


    public ApprovalViewModel(IndentListViewModel repo) {
        this.repo = repo;
    }

    /**
     * update loads the current indents, while insert loads the history. Each call passes the
     * filter as given.
     */
    public void update(SearchFilter filter) {
        repo.loadIndents(filter);
    }

    public MutableLiveData<VersionedItem> getPrimary() {
        return repo.getVersionedItem();
    }

    public MutableLiveData<FileEntryHolder> getStatus() {
        return repo.getFileEntryHolder();
    }

    public MutableLiveData<IndentViewModel> getDetail() {
        return repo.getIndentDetail();
    }

    public MutableLiveData<IndentViewModel> getSummary() {
        return repo.getIndentSummary();
    }

    public void insert(SearchFilter filter) {
        repo.loadIndentHistory(filter);
    }

    public MutableLiveData<List<IndentModel>> getList() {
        return repo.getIndentList();
    }

    public MutableLiveData<List<IndentModel>> getHistory() {
        return repo.getIndentHistory();
    }


    /**
     * The index is passed through unchecked, so it must match the position the repository uses.
     */
    public void setEnabledAt(final int index, boolean enabled) {
        repo.setIndentEnabled(index, enabled);
    }


    public static final class Factory implements ViewModelProvider.Factory {
        private IndentListViewModel repo;

        public Factory(IndentListViewModel repo) {
            this.repo = repo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored. Request only ApprovalViewModel from this factory, or the
            // unchecked cast fails at the caller.
            return (T) new ApprovalViewModel(repo);
        }
    }
}
