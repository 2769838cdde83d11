/*
 * Exposes an injected PlantEquipmentViewModel to a request detail screen. update fetches plants
 * for a SearchFilter, and select records a chosen Equipment. The screen reads plants, equipments,
 * the selection and toasts from that object's MutableLiveData. The Factory passes that one object
 * into each instance, so instances from the same Factory share its state.
 */
package com.gardavik.viewmodel.requests;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.network.FileEntry;
import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.pnm.Equipment;
import com.gardavik.equipment.PlantEquipmentViewModel;

import java.util.List;

public class RequestDetailViewModel extends ViewModel {
    private PlantEquipmentViewModel repo;

    public RequestDetailViewModel(PlantEquipmentViewModel repo) {
        this.repo = repo;
    }

    public MutableLiveData<FileEntry> getToasts() {
        return repo.getToasts();
    }

    public MutableLiveData<List<Equipment>> getEquipments() {
        return repo.getEquipmentsLiveData();
    }

    public void update(SearchFilter filter) {
        // The results land in getPlants rather than being returned.
        repo.fetchPlants(filter);
    }

    public MutableLiveData<List<Equipment>> getPlants() {
        return repo.getPlantsLiveData();
    }

    public MutableLiveData<Equipment> getSelected() {
        return repo.getSelectedLiveData();
    }

    public void select(Equipment item) {
        // The chosen item is then observed through getSelected.
        repo.selectPlant(item);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private PlantEquipmentViewModel repo;

        public Factory(PlantEquipmentViewModel repo) {
            this.repo = repo;
        }


        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new RequestDetailViewModel(repo);
        }
    }
}
