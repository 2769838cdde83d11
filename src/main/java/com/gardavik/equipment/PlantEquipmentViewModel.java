package com.gardavik.equipment;

import android.content.Context;

import androidx.lifecycle.q;

import c.a.a.u;

import com.gardavik.model2.SearchFilter;
import com.gardavik.model.equipment.Equipment;
import com.gardavik.network.ApiClient;
import com.gardavik.network.FileEntry;
import com.gardavik.parse.equipment.EquipmentParseTask;
import com.gardavik.util.AppHelper;
import com.gardavik.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlantEquipmentViewModel extends BaseViewModel {

    public static final Object lock = new Object();
    public static PlantEquipmentViewModel instance;
    private q<List<Equipment>> plantsLiveData;
    private q<List<Equipment>> equipmentsLiveData;
    private List<Equipment> plants;
    private List<Equipment> equipments;
    private q<Equipment> selectedLiveData;

    private PlantEquipmentViewModel(Context context) {
        super();
        resetLiveData();
        plantsLiveData = new q<>();
        equipmentsLiveData = new q<>();
        plants = new ArrayList<>();
        equipments = new ArrayList<>();
        selectedLiveData = new q<>();
    }

    private JSONObject buildPlantRequest(int specifyType, int pageNo, int siteId, String comment) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("specifyType", specifyType);
            postData.put(specifyType == 2 ? "plantPageNo" : "equipmentPageNo", pageNo);
            postData.put(specifyType == 2 ? "plantPageLength" : "equipmentPageLength", 10);
            postData.put("siteId", siteId);
            postData.put("search", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    private JSONObject buildRequestBody(SearchFilter plantFilter) {
        if (plantFilter.isActive()) {
            return buildPlantRequest(
                    plantFilter.isApplied() ? 2 : 1,
                    plantFilter.getLimit(),
                    plantFilter.getSiteId(),
                    plantFilter.getComment()
            );
        } else {
            return buildPlantRequest(
                    plantFilter.isApplied() ? 2 : 1,
                    plantFilter.getLimit(),
                    AppHelper.getSiteId(),
                    plantFilter.getComment()
            );
        }

    }

    public static PlantEquipmentViewModel getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                instance = new PlantEquipmentViewModel(context.getApplicationContext());
            }
        }

        return instance;
    }

    private void publishList(SearchFilter plantFilter) {
        q<List<Equipment>> deliverer =
                plantFilter.isApplied() ? plantsLiveData : equipmentsLiveData;
        List<Equipment> dataList =
                plantFilter.isApplied() ? plants : equipments;

        deliverer.k(dataList);
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Fetch plants or equipments criteria wise
     */
    public void fetchPlants(final SearchFilter plantFilter) {
        if (plantFilter.getSortOrder() == 0) {
            (plantFilter.isApplied() ? plants : equipments).clear();
        }

        getApiClient().postJsonWithAppContextAuth(
                "http://app-server.example/api/equipment/v1/sitewise_equipments_plants",
                buildRequestBody(plantFilter),
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(u error) {
                        publishList(plantFilter);
                        postToast(new FileEntry(error));
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        if (response.has("data")) {
                            new EquipmentParseTask((success, results) -> {
                                if (success) {
                                    q<List<Equipment>> deliverer;
                                    List<Equipment> dataList;
                                    if (plantFilter.isApplied()) {
                                        plants.addAll(results);
                                        deliverer = plantsLiveData;
                                        dataList = plants;
                                    } else {
                                        equipments.addAll(results);
                                        deliverer = equipmentsLiveData;
                                        dataList = equipments;
                                    }

                                    deliverer.k(dataList);
                                } else {
                                    publishList(plantFilter);
                                    postToast(new FileEntry("No plants found!"));
                                }
                            }).execute(
                                    response.optJSONObject("data").optJSONArray(
                                            plantFilter.isApplied() ? "plants" : "equipments"
                                    ).toString()
                            );
                        } else {
                            publishList(plantFilter);
                            postToast(new FileEntry(String.format("%s - %s", plantFilter.isApplied() ? "Plant" : "Equipment",
                                    response.optString("responseDescription"))));
                        }
                    }
                },
                false, true);
    }

    public q<List<Equipment>> getPlantsLiveData() {
        return plantsLiveData;
    }

    public q<Equipment> getSelectedLiveData() {
        return selectedLiveData;
    }

    public void selectPlant(Equipment plant) {
        EquipmentStateViewModel.createInstance(plant.isPlant());
        selectedLiveData.k(plant);
    }

    public q<List<Equipment>> getEquipmentsLiveData() {
        return equipmentsLiveData;
    }
}
