/*
 * Backs a requisition-creation screen on a RequisitionCreateViewModel supplied through Factory.
 * The screen sets a department and a head of department, lists items through getItemsLiveData,
 * removes them by position and finally calls submit with the attachments. hasHod and hasItems
 * report the repository's state. Several getters here carry names that differ from the repository
 * methods behind them.
 */
package com.gardavik.ui.requisition;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.requisition2.RequisitionCreateViewModel;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.model.workitem.HeadOfDepartment;

import java.util.ArrayList;
import java.util.List;

public class ReaderViewModel extends ViewModel {

    private RequisitionCreateViewModel repository;

    public ReaderViewModel(RequisitionCreateViewModel repository) {
        this.repository = repository;
    }

    public void submit(ArrayList<Attachment> attachments) {
        repository.submit(attachments);
    }

    /**
     * Returns the repository's getLoadingLiveData() under a different name.
     */
    public MutableLiveData<Boolean> getAwaitingApprovalLiveData() {
        return repository.getLoadingLiveData();
    }

    public MutableLiveData<CodedLabel> getStateLiveData() {
        return repository.getMessages();
    }

    public DepartmentItem getDepartment() {
        return repository.getDepartment();
    }

    public MutableLiveData<List<QuantifiedItem>> getItemsLiveData() {
        return repository.getItemsLiveData();
    }

    public MutableLiveData<Boolean> getNonMechanicalLiveData() {
        return repository.getNonMechanicalLiveData();
    }

    /**
     * Returns the repository's getHrMaterialLiveData().
     */
    public MutableLiveData<Boolean> getUnapprovedLiveData() {
        return repository.getHrMaterialLiveData();
    }

    public boolean hasHod() {
        return repository.hasHod();
    }

    public boolean hasItems() {
        return repository.hasItems();
    }

    /**
     * Returns whatever the repository's removeItem gives back for that position.
     */
    public QuantifiedItem removeItem(int index) {
        return repository.removeItem(index);
    }

    public void setDepartment(DepartmentItem department) {
        repository.setDepartment(department);
    }

    public void setHod(HeadOfDepartment hod) {
        repository.setHod(hod);
    }

    public static class Factory implements ViewModelProvider.Factory {

        private RequisitionCreateViewModel repository;

        public Factory(RequisitionCreateViewModel repository) {
            this.repository = repository;
        }

        /**
         * Not final, unlike the list screens' Factories. Like them, it ignores modelClass and
         * gives one repository to every view model it builds.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ReaderViewModel(repository);
        }
    }
}
