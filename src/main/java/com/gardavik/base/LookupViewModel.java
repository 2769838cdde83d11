package com.gardavik.base;

import android.content.Context;

import com.gardavik.constants.lookup.service.ServiceConstants;
import com.gardavik.data.LocalStore;
import com.gardavik.model2.equipment.EquipmentState;
import com.gardavik.model2.equipment.MachineryCategory;
import com.gardavik.model2.equipment.service.ServiceOption;
import com.gardavik.model2.equipment.service.ServiceState;
import com.gardavik.model2.equipment.service.ServiceType;
import com.gardavik.model2.record.RecordItem;
import com.gardavik.model2.session.SessionItem;
import com.gardavik.network.ApiClient;
import com.gardavik.remote.lookup.StateParseTask;
import com.gardavik.remote.lookup.equipment.MachineryCategoryParseTask;
import com.gardavik.remote.lookup.service.ServiceStateParseTask;
import com.gardavik.remote.lookup.service.ServiceTypeParseTask;
import com.gardavik.util.AppHelper;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public final class LookupViewModel extends BaseViewModel {
    private androidx.lifecycle.MutableLiveData<List<SessionItem>> sessionItemsLiveData;
    private androidx.lifecycle.MutableLiveData<List<RecordItem>> recordItemsLiveData;
    private androidx.lifecycle.MutableLiveData<List<ServiceOption>> serviceOptionsLiveData;
    private androidx.lifecycle.MutableLiveData<List<ServiceType>> serviceTypesLiveData;
    private androidx.lifecycle.MutableLiveData<List<ServiceState>> serviceStatesLiveData;
    private androidx.lifecycle.MutableLiveData<List<EquipmentState>> equipmentStatesLiveData;
    private androidx.lifecycle.MutableLiveData<List<MachineryCategory>> machineryCategoriesLiveData;

    public LookupViewModel(Context context) {
        resetLiveData();
        this.sessionItemsLiveData = new androidx.lifecycle.MutableLiveData<>();
        this.recordItemsLiveData = new androidx.lifecycle.MutableLiveData<>();
        this.serviceOptionsLiveData = new androidx.lifecycle.MutableLiveData<>();
        this.serviceTypesLiveData = new androidx.lifecycle.MutableLiveData<>();
        this.serviceStatesLiveData = new androidx.lifecycle.MutableLiveData<>();
        this.equipmentStatesLiveData = new androidx.lifecycle.MutableLiveData<>();
        this.machineryCategoriesLiveData = new androidx.lifecycle.MutableLiveData<>();
    }

    public void loadServiceOptions() {
        serviceOptionsLiveData.postValue(ServiceConstants.getServiceOptions());
    }

    public androidx.lifecycle.MutableLiveData<List<ServiceState>> getServiceStates() {
        return serviceStatesLiveData;
    }

    public void loadServiceStates() {
        getApiClient().fetchJson("http://erp.vendor.example/api/planForService/v1/service_state_list", new ApiClient.JsonObjectCallback() {
            private void setServiceStates(boolean success, List<ServiceState> list) {
                serviceStatesLiveData.postValue(list);
            }

            @Override
            public void onError(VolleyError error) {
                serviceStatesLiveData.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.has("data")) {
                    new ServiceStateParseTask((success, list) -> setServiceStates(success, list))
                            .execute(new String[]{response.optJSONArray("data").toString()});
                } else {
                    serviceStatesLiveData.postValue(null);
                }
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<ServiceType>> getServiceTypes() {
        return serviceTypesLiveData;
    }

    public void loadServiceTypes() {
        getApiClient().fetchJson("http://erp.vendor.example/api/servicetype/v1/active_servicetypelist", new ApiClient.JsonObjectCallback() {
            private void setServiceTypes(boolean success, List<ServiceType> list) {
                serviceTypesLiveData.postValue(list);
            }

            @Override
            public void onError(VolleyError error) {
                serviceTypesLiveData.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.has("data")) {
                    new ServiceTypeParseTask((success, list) -> setServiceTypes(success, list))
                            .execute(new String[]{response.optJSONArray("data").toString()});
                } else {
                    serviceTypesLiveData.postValue(null);
                }
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<EquipmentState>> getEquipmentStates() {
        return equipmentStatesLiveData;
    }

    // plant states when the flag is set, equipment states otherwise
    public void loadEquipmentStates(boolean plant) {
        getApiClient().fetchJson(plant ? "http://erp.vendor.example/api/plant/v1/get_plant_states"
                : "http://erp.vendor.example/api/equipmentstate/v1/active_equipment_state_list", new ApiClient.JsonObjectCallback() {
            private void setEquipmentStates(boolean success, List<EquipmentState> list) {
                equipmentStatesLiveData.postValue(list);
            }

            @Override
            public void onError(VolleyError error) {
                equipmentStatesLiveData.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.has("data")) {
                    new StateParseTask(AppHelper.getContext(), plant, (success, list) -> setEquipmentStates(success, list))
                            .execute(new String[]{response.optJSONArray("data").toString()});
                } else {
                    equipmentStatesLiveData.postValue(null);
                }
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<RecordItem>> getRecordItems() {
        return recordItemsLiveData;
    }

    public void loadRecordItems(int type, int id) {
        recordItemsLiveData.postValue(LocalStore.getInstance().getItems(type, id));
    }

    public androidx.lifecycle.MutableLiveData<List<SessionItem>> getSessionItems() {
        return sessionItemsLiveData;
    }

    public void loadSessionItems() {
        sessionItemsLiveData.postValue(AppHelper.getSession().getItems());
    }

    public void loadMachineryCategories(int equipmentCategoryId) {
        getApiClient().fetchJson("http://erp.vendor.example/api/equipmentcategory/v1/active_machinery_categories/" + equipmentCategoryId, new ApiClient.JsonObjectCallback() {
            private void setMachineryCategories(boolean success, List<MachineryCategory> list) {
                machineryCategoriesLiveData.postValue(list);
            }

            @Override
            public void onError(VolleyError error) {
                machineryCategoriesLiveData.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.has("data")) {
                    new MachineryCategoryParseTask((success, list) -> setMachineryCategories(success, list))
                            .execute(new String[]{response.optJSONArray("data").toString()});
                } else {
                    machineryCategoriesLiveData.postValue(null);
                }
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<MachineryCategory>> getMachineryCategories() {
        return machineryCategoriesLiveData;
    }

    public androidx.lifecycle.MutableLiveData<List<ServiceOption>> getServiceOptions() {
        return serviceOptionsLiveData;
    }
}
