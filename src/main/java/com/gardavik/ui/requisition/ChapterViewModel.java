/*
 * Backs a requisition list screen. A SearchFilter goes in through refresh or setFilter, the opened
 * and closed lists come back as LiveData, and loadRequisitionDetails asks for one requisition by
 * id. Two classes named RequisitionViewModel meet here: the repository from the requisition2
 * package and the detail type from the item package. For that reason the detail getters spell the
 * second one out in full.
 */
package com.gardavik.ui.requisition;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.requisition2.RequisitionViewModel;
import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.VersionedItem;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.item.RequisitionModel;
import com.gardavik.network.FileEntry;

import java.util.List;

/**
 * The requisition lists and details live in the repository supplied through Factory.
 * selectedDepartment is the only state kept here, and the repository never sees it.
 */
public class ChapterViewModel extends ViewModel {

    /**
     * Supplied by Factory; one Factory gives the same repository to every ChapterViewModel it
     * creates.
     */
    private RequisitionViewModel repository;

    /**
     * Null until setSelectedDepartment is called; hasSelection() tests exactly this.
     */
    private DepartmentItem selectedDepartment;

    public ChapterViewModel(RequisitionViewModel repository) {
        this.repository = repository;
    }

    /**
     * Calls refreshRequisitions, while setFilter calls the repository's loadRequisitions.
     * Both take the same filter.
     */
    public void refresh(SearchFilter option) {
        repository.refreshRequisitions(option);
    }

    public MutableLiveData<VersionedItem> getVersion() {
        return repository.getAppDetails();
    }

    /**
     * Returns the very DepartmentItem object that was last set.
     */
    public DepartmentItem getSelectedDepartment() {
        return selectedDepartment;
    }

    public MutableLiveData<FileEntry> getToasts() {
        return repository.getToasts();
    }

    /**
     * Fully qualified because the imported RequisitionViewModel names the repository type, not
     * this detail type.
     */
    public MutableLiveData<com.gardavik.item.RequisitionViewModel> getRequisitionDetailsClosed() {
        return repository.getRequisitionDetailsClosed();
    }

    public MutableLiveData<com.gardavik.item.RequisitionViewModel> getRequisitionDetailsOpened() {
        return repository.getRequisitionDetailsOpened();
    }

    public void setFilter(SearchFilter option) {
        repository.loadRequisitions(option);
    }

    public MutableLiveData<List<RequisitionModel>> getClosedRequisitions() {
        return repository.getClosedRequisitions();
    }

    public MutableLiveData<List<RequisitionModel>> getOpenedRequisitions() {
        return repository.getOpenedRequisitions();
    }

    public boolean hasSelection() {
        return selectedDepartment != null;
    }

    /**
     * Accepts null, which makes hasSelection() false again.
     */
    public void setSelectedDepartment(DepartmentItem department) {
        this.selectedDepartment = department;
    }

    /**
     * includeMaterials is passed on unchanged; what it includes is decided by the repository.
     */
    public void loadRequisitionDetails(int reqId, boolean includeMaterials) {
        repository.loadRequisitionDetails(reqId, includeMaterials);
    }

    public static final class Factory implements ViewModelProvider.Factory {

        private RequisitionViewModel repository;

        public Factory(RequisitionViewModel repository) {
            this.repository = repository;
        }

        /**
         * modelClass is ignored. Each call wraps the Factory's repository in a new
         * ChapterViewModel with no department selected.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ChapterViewModel(repository);
        }
    }
}
