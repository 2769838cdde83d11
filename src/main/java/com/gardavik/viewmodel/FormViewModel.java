/*
 * Drives a multi-step filter form. It wraps an editor for the incoming SearchFilter, routes each
 * selection into that editor's setters, and builds the finished filter. Lookup lists such as
 * sites, departments, categories, states and types come from LookupViewModel LiveData, and the
 * trigger methods under various names start the matching LookupViewModel fetch. Progress is posted
 * through setProgress and read back through getFocusedFilter. The step and type are fixed at
 * construction and decide which selection and build methods can be called.
 */
package com.gardavik.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.base.LookupViewModel;
import com.gardavik.model.step.NamedItem;
import com.gardavik.model2.Builder;
import com.gardavik.model2.FilterEditor;
import com.gardavik.model2.SearchFilter;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.model2.equipment.Branch;
import com.gardavik.model2.equipment.MachineryCategory;
import com.gardavik.service.task.ActiveType;
import com.gardavik.service.task.LabeledValue;
import com.gardavik.service.task.TaskFlagModel;

import java.util.List;

/**
 * Holds one form's filter editor. Step 1 uses generalEditor. Step 2 uses serviceEditor for type 15 or pnmEditor
 * for type 14. Only that one is created and the others stay null, so a setter for another editor
 * throws NullPointerException.
 */
public class FormViewModel extends ViewModel{
    private FilterEditor serviceEditor;
    private int step;
    private int type;
    /**
     * Posted by setProgress and returned by getFocusedFilter.
     */
    private MutableLiveData<Integer> progress;
    private Builder pnmEditor;
    /**
     * Kept unchanged from the factory and only returned by getIds.
     */
    private int[] ids;
    private SearchFilter.FilterBuilder  generalEditor;
    private LookupViewModel manager;

    /**
     * Any step other than 1 or 2, or step 2 with a type other than 14 or 15, leaves all three
     * editors null.
     */
    public FormViewModel(int step, int type, int[] ids, SearchFilter filter, LookupViewModel manager) {
        this.step = step;
        this.type = type;
        this.ids = ids;
        this.manager = manager;
        progress = new MutableLiveData<>();
        // The editor in use depends on the step and, in step 2, on the type
        if (this.step == 1) {
            generalEditor = SearchFilter.FilterBuilder.forFilter(filter);
        } else if (this.step == 2) {
            if (type == 15) {
                serviceEditor = FilterEditor.forFilter(filter);
            }else if (type==14) {
                pnmEditor = Builder.fromOptions(filter);
            }
        }
    }

    /**
     * Fetches the session items that getSites exposes. Nothing from the editors is written here.
     */
    public void save() {
        manager.loadSessionItems();
    }

    public void setFromDate(long date) {
        // Step 1 only, because it needs generalEditor.
        generalEditor.setFromDate(date);
    }

    /**
     * Sets the id as the sort order and the text as the filter on pnmEditor, so it works only in
     * step 2 with type 14.
     */
    public void selectPnmCategory(int id, String site) {
        pnmEditor.setSortOrder(id);
        pnmEditor.setFilter(site);
    }

    /**
     * On serviceEditor, the id goes to setStateCode and the text to setRequest. Step 2, type 15
     * only.
     */
    public void selectServiceRequest(int id, String site) {
        serviceEditor.setStateCode(id);
        serviceEditor.setRequest(site);
    }


    /**
     * The id goes to setRequestCode and the value to setStartState on serviceEditor.
     */
    public void selectServiceState(int id, String value) {
        serviceEditor.setRequestCode(id);
        serviceEditor.setStartState(value);
    }

    /**
     * Sets the type code and type label on serviceEditor. Step 2, type 15 only.
     */
    public void selectServiceType(int id, String value) {
        serviceEditor.setTypeCode(id);
        serviceEditor.setType(value);
    }

    /**
     * Routes by type. Type 14 writes priority and title on pnmEditor, type 15 writes end-state
     * code and label on serviceEditor, and any other type does nothing.
     */
    public void selectPnmState(int id, String value) {
        if (type == 14) {
            pnmEditor.setPriority(id);
            pnmEditor.setTitle(value);
        }
        else if (type == 15) {
            serviceEditor.setEndStateCode(id);
            serviceEditor.setEndState(value);
        }
    }


    /**
     * Step 1 only. Sets the department id and name on generalEditor.
     */
    public void selectDepartment(int id, String site) {
        generalEditor.setDepartmentId(id);
        generalEditor.setDepartment(site);
    }


    /**
     * Step 1 only. Sets the site id and name on generalEditor.
     */
    public void selectSite(int id, String value) {
        generalEditor.setSiteId(id);
        generalEditor.setSite(value);
    }


    /**
     * Step 1 only, like setFromDate.
     */
    public void setToDate(long date) {
        generalEditor.setToDate(date);
    }

    /**
     * postValue can be called off the main thread. If several posts land before the main thread
     * runs, observers see only the latest percentage.
     */
    public void setProgress(int percentage) {
        progress.postValue(percentage);
    }
    /**
     * Marks the service filter active before returning it. getServiceFilter returns the same
     * filter without setting the flag.
     */
    public SearchFilter buildServiceFilter() {
        serviceEditor.setActive(true);
        return this.serviceEditor.getFilter();
    }

    /**
     * Applies setCopyDefaults(true) before returning the options. getPnmFilter skips this.
     */
    public SearchFilter buildPnmFilter() {
        pnmEditor.setCopyDefaults(true);
        return this.pnmEditor.getOptions();
    }

    /**
     * Marks the general filter active before returning it, unlike getGeneralFilter.
     */
    public SearchFilter buildGeneralFilter() {
        generalEditor.setActive(true);
        return this.generalEditor.getFilter();
    }


    /**
     * Reads the filter without changing its active flag.
     */
    public SearchFilter getServiceFilter() {
        return this.serviceEditor.getFilter();
    }

    public SearchFilter getPnmFilter() {
        return this.pnmEditor.getOptions();
    }

    public SearchFilter getGeneralFilter() {
        return this.generalEditor.getFilter();
    }

    public int getType() {
        return this.type;
    }

    public void submit() {
        // Needs pnmEditor (step 2, type 14). Loads categories for the site id held in its options.
        manager.loadMachineryCategories(pnmEditor.getOptions().getSiteId());
    }

    /**
     * Filled after submit() calls loadMachineryCategories.
     */
    public MutableLiveData<List<MachineryCategory>> getPnmCategories() {
        return manager.getMachineryCategories();
    }

    public MutableLiveData<List<ActiveType>> getServiceRequests() {
        return manager.getServiceOptions();
    }

    /**
     * Loads service options, which arrive through getServiceRequests.
     */
    public void cancel() {
        manager.loadServiceOptions();
    }

    public MutableLiveData<List<LabeledValue>> getServiceStates() {
        return manager.getServiceStates();
    }

    /**
     * Loads service states for getServiceStates. No editor state is discarded.
     */
    public void clearDraft() {
        manager.loadServiceStates();
    }

    public MutableLiveData<List<TaskFlagModel>> getServiceTypes() {
        return manager.getServiceTypes();
    }

    /**
     * Loads service types for getServiceTypes.
     */
    public void reopen() {
        manager.loadServiceTypes();
    }

    public MutableLiveData<List<Branch>> getPnmStates() {
        return manager.getEquipmentStates();
    }

    public void finish() {
        // Type 15 reads the applied flag from serviceEditor's filter. Any other type reads pnmEditor's
        // options, which exist only for type 14.
        manager.loadEquipmentStates(type == 15? this.serviceEditor.getFilter().isApplied() :  this.pnmEditor.getOptions().isApplied());
    }

    public int getStep() {
        return step;
    }

    public MutableLiveData<Integer> getFocusedFilter()
    {
        return progress;
    }

    public int[] getIds() {
        return ids;
    }

    public MutableLiveData<List<DepartmentItem>> getDepartments() {
        return manager.getRecordItems();
    }

    /**
     * Loads record items for this form's type and the given position. The results arrive through
     * getDepartments.
     */
    public void setStatus(int position) {
        manager.loadRecordItems(type, position);
    }
    /**
     * Filled after save() calls loadSessionItems.
     */
    public MutableLiveData<List<NamedItem>> getSites() {
        return manager.getSessionItems();
    }

    /**
     * Holds the constructor arguments, passed in the order the constructor expects.
     */
    public static final class FormViewModelFactory implements ViewModelProvider.Factory {
        private int step;
        private int type;
        private int[] ids;
        private SearchFilter filter;
        private LookupViewModel manager;

        public FormViewModelFactory(int step, int type, int[] ids, SearchFilter filter, LookupViewModel manager) {
            this.step = step;
            this.type = type;
            this.ids = ids;
            this.filter = filter;
            this.manager = manager;
        }

        /**
         * Ignores modelClass and always returns a FormViewModel.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new FormViewModel(step, type, ids, filter, manager);
        }
    }
}
