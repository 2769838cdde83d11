/*
 * Loads lookup lists for selection screens and publishes each into its own MutableLiveData. Local
 * lists (service options, permitted modules, user details) are posted directly. Server lists are
 * fetched through the shared ApiClient; their "data" array is handed as a JSON string to a parse
 * task, and the parsed list is then posted. A Volley error or a reply without a "data" array posts
 * null, so observers must read null as a failed load. Callers observe through the getters and
 * trigger loads; each new post replaces the previous value.
 */
package com.gardavik.base;

import android.content.Context;

import com.gardavik.request.model.RequestType;
import com.gardavik.permission.PermissionManager;
import com.gardavik.model2.equipment.Branch;
import com.gardavik.model2.equipment.MachineryCategory;
import com.gardavik.service.task.ActiveType;
import com.gardavik.service.task.LabeledValue;
import com.gardavik.service.task.TaskFlagModel;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.model.step.NamedItem;
import com.gardavik.network.ApiClient;
import com.gardavik.parse.equipment.StateListTask;
import com.gardavik.loader.plant.PlantListTask;
import com.gardavik.parse.equipment.service.StringListTask;
import com.gardavik.parse.equipment.service.ItemListTask;
import com.gardavik.util.AppHelper;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public final class LookupViewModel extends BaseViewModel {
    private androidx.lifecycle.MutableLiveData<List<NamedItem>> sessionItemsLiveData;
    private androidx.lifecycle.MutableLiveData<List<DepartmentItem>> recordItemsLiveData;
    private androidx.lifecycle.MutableLiveData<List<ActiveType>> serviceOptionsLiveData;
    private androidx.lifecycle.MutableLiveData<List<TaskFlagModel>> serviceTypesLiveData;
    private androidx.lifecycle.MutableLiveData<List<LabeledValue>> serviceStatesLiveData;
    private androidx.lifecycle.MutableLiveData<List<Branch>> equipmentStatesLiveData;
    private androidx.lifecycle.MutableLiveData<List<MachineryCategory>> machineryCategoriesLiveData;

    /**
     * resetLiveData comes from the base class and runs before these fields are created; the
     * context argument is not used here.
     */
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
        // postValue lets these loaders run on any thread; LiveData delivers the value on the main
        // thread.
        serviceOptionsLiveData.postValue(RequestType.toSelectionItems());
    }

    public androidx.lifecycle.MutableLiveData<List<LabeledValue>> getServiceStates() {
        return serviceStatesLiveData;
    }

    public void loadServiceStates() {
        getApiClient().getRequestWithAppContext("https://erp.vendor.example/api/planForService/v1/service_state_list", new ApiClient.JsonObjectCallback() {
            // Posts the list exactly as the parse task produced it; the flag is not consulted.
            private void setServiceStates(boolean success, List<LabeledValue> list) {
                serviceStatesLiveData.postValue(list);
            }

            @Override
            public void onError(VolleyError error) {
                serviceStatesLiveData.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                // optJSONArray returns null both when "data" is missing and when it is not an
                // array, so either case posts null instead of parsing.
                if (response.optJSONArray("data") != null) {
                    // The task takes String input, so the array is serialized back into a
                    // one-element String array.
                    new StringListTask((success, list) -> setServiceStates(success, list))
                            .execute(new String[]{response.optJSONArray("data").toString()});
                } else {
                    serviceStatesLiveData.postValue(null);
                }
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<TaskFlagModel>> getServiceTypes() {
        return serviceTypesLiveData;
    }

    public void loadServiceTypes() {
        getApiClient().getRequestWithAppContext("https://erp.vendor.example/api/servicetype/v1/active_servicetypelist", new ApiClient.JsonObjectCallback() {
            private void setServiceTypes(boolean success, List<TaskFlagModel> list) {
                serviceTypesLiveData.postValue(list);
            }

            @Override
            public void onError(VolleyError error) {
                serviceTypesLiveData.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optJSONArray("data") != null) {
                    // Same flow as the service states, but ItemListTask yields TaskFlagModel
                    // items.
                    new ItemListTask((success, list) -> setServiceTypes(success, list))
                            .execute(new String[]{response.optJSONArray("data").toString()});
                } else {
                    serviceTypesLiveData.postValue(null);
                }
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<Branch>> getEquipmentStates() {
        return equipmentStatesLiveData;
    }

    // plant states when the flag is set, equipment states otherwise
    public void loadEquipmentStates(boolean plant) {
        // For example, loadEquipmentStates(true) requests the plant state list and tells
        // StateListTask plant=true; false requests the equipment state list. Both post into the
        // same LiveData, so whichever post arrives later wins.
        getApiClient().getRequestWithAppContext(plant ? "https://erp.vendor.example/api/plant/v1/get_plant_states"
                : "https://erp.vendor.example/api/equipmentstate/v1/active_equipment_state_list", new ApiClient.JsonObjectCallback() {
            private void setEquipmentStates(boolean success, List<Branch> list) {
                equipmentStatesLiveData.postValue(list);
            }

            @Override
            public void onError(VolleyError error) {
                equipmentStatesLiveData.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optJSONArray("data") != null) {
                    // Uses the application context from AppHelper, not the context passed to the
                    // constructor.
                    new StateListTask(AppHelper.getContext(), plant, (success, list) -> setEquipmentStates(success, list))
                            .execute(new String[]{response.optJSONArray("data").toString()});
                } else {
                    equipmentStatesLiveData.postValue(null);
                }
            }
        }, false, true);
    }

    public androidx.lifecycle.MutableLiveData<List<DepartmentItem>> getRecordItems() {
        return recordItemsLiveData;
    }

    public void loadRecordItems(int type, int id) {
        // Modules come synchronously from PermissionManager; type and id are passed through
        // unchanged.
        recordItemsLiveData.postValue(PermissionManager.getInstance().getModules(type, id));
    }

    public androidx.lifecycle.MutableLiveData<List<NamedItem>> getSessionItems() {
        return sessionItemsLiveData;
    }

    public void loadSessionItems() {
        // Posts the details of whatever user model AppHelper currently holds.
        sessionItemsLiveData.postValue(AppHelper.getUserModel().getDetails());
    }

    public void loadMachineryCategories(int equipmentCategoryId) {
        // The category id is appended to the request path, so each id yields its own request.
        getApiClient().getRequestWithAppContext("https://erp.vendor.example/api/equipmentcategory/v1/active_machinery_categories/" + equipmentCategoryId, new ApiClient.JsonObjectCallback() {
            private void setMachineryCategories(boolean success, List<MachineryCategory> list) {
                machineryCategoriesLiveData.postValue(list);
            }

            @Override
            public void onError(VolleyError error) {
                machineryCategoriesLiveData.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optJSONArray("data") != null) {
                    // PlantListTask parses this array into MachineryCategory items.
                    new PlantListTask((success, list) -> setMachineryCategories(success, list))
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

    public androidx.lifecycle.MutableLiveData<List<ActiveType>> getServiceOptions() {
        return serviceOptionsLiveData;
    }
}
