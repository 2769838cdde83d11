/*
 * Connects a service list screen to ServiceListViewModel. setFilter starts a list fetch for a
 * SearchFilter, and loadDetails fetches one item's details. Results come back on separate LiveData
 * for equipment services, plant services, the selected service and toast entries, all taken
 * straight from the repository.
 */
package com.gardavik.viewmodel.service.jobcard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model2.SearchFilter;
import com.gardavik.network.FileEntry;
import com.gardavik.service.ServiceListViewModel;
import com.gardavik.service.task.ServiceEquipment;
import com.gardavik.service.task.ServiceItem;

import java.util.List;

public class ServiceItemViewModel extends ViewModel{
    private ServiceListViewModel repository;

    public ServiceItemViewModel(ServiceListViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<FileEntry> getToasts() {
        return repository.getToasts();
    }

    public MutableLiveData<List<ServiceEquipment>> getEquipmentServices() {
        return repository.getEquipmentServicesLiveData();
    }

    public MutableLiveData<List<ServiceEquipment>> getPlantServices() {
        return repository.getPlantServicesLiveData();
    }

    public MutableLiveData<ServiceItem> getSelectedService() {
        return repository.getServiceDetailsLiveData();
    }

    /**
     * Stores nothing. Each call starts a new fetchServiceList with the given filter.
     */
    public void setFilter(SearchFilter filter) {
        repository.fetchServiceList(filter);
    }

    /**
     * showLoader passes unchanged to fetchServiceDetails. Details arrive through getSelectedService.
     */
    public void loadDetails(ServiceEquipment item, boolean showLoader) {
        repository.fetchServiceDetails(item, showLoader);
    }

    /**
     * Passes one shared ServiceListViewModel to every ServiceItemViewModel it creates.
     */
    public static class ServiceItemViewModelFactory implements ViewModelProvider.Factory {
        private ServiceListViewModel repository;

        public ServiceItemViewModelFactory(ServiceListViewModel repository) {
            this.repository = repository;
        }

        /**
         * Ignores modelClass and returns a ServiceItemViewModel.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new ServiceItemViewModel(repository);
        }
    }
}
