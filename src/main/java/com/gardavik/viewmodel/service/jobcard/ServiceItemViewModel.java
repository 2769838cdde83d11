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

/**
 * Forwards service list and detail requests to ServiceListViewModel and exposes its LiveData.
 */
public class ServiceItemViewModel extends ViewModel{
    private ServiceListViewModel repository;

    public ServiceItemViewModel(ServiceListViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<FileEntry> getItem() {
        return repository.getToasts();
    }

    public MutableLiveData<List<ServiceEquipment>> getParts() {
        return repository.getEquipmentServicesLiveData();
    }

    public MutableLiveData<List<ServiceEquipment>> getLabels() {
        return repository.getPlantServicesLiveData();
    }

    public MutableLiveData<ServiceItem> getStatus() {
        return repository.getServiceDetailsLiveData();
    }

    /**
     * Returns nothing. Results arrive through the LiveData getters above.
     */
    public void select(SearchFilter filter) {
        repository.fetchServiceList(filter);
    }

    /**
     * The flag passes unchanged to fetchServiceDetails. Details arrive through getStatus.
     */
    public void update(ServiceEquipment item, boolean flag) {
        repository.fetchServiceDetails(item, flag);
    }

    /**
     * Needed because the constructor takes the delegate. Every instance it creates shares it.
     */
    public static class ServiceItemViewModelFactory implements ViewModelProvider.Factory {
        private ServiceListViewModel repository;

        public ServiceItemViewModelFactory(ServiceListViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new ServiceItemViewModel(repository);
        }
    }
}
