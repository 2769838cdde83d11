/*
 * Pages through a site's plants or equipments, keeps each kind's pages in its own list, publishes
 * them, and records which item the user selected. One instance is created lazily in getInstance
 * with double-checked locking on a volatile field and shared from then on. SearchFilter drives
 * each fetch: isApplied picks plants (specifyType 2) or equipments (1) and with them the list and
 * LiveData used, getLimit is the page number, where 1 empties that list first, and isActive picks
 * the filter's site or the session site. EquipmentParseTask parses each page, and the whole list
 * built up so far is then posted. Error paths post the current list again along with a toast.
 */
package com.gardavik.equipment;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.pnm.Equipment;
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
    /**
     * Volatile so the unlocked check in getInstance never sees an object that is only partly
     * built.
     */
    public static volatile PlantEquipmentViewModel instance;
    private MutableLiveData<List<Equipment>> plantsLiveData;
    private MutableLiveData<List<Equipment>> equipmentsLiveData;
    /**
     * Pages are appended here; a list is emptied only when fetchPlants is asked for page 1 of its
     * kind.
     */
    private List<Equipment> plants;
    private List<Equipment> equipments;
    /**
     * Set by selectPlant with the item the user chose.
     */
    private MutableLiveData<Equipment> selectedLiveData;

    private PlantEquipmentViewModel(Context context) {
        super();
        resetLiveData();
        plantsLiveData = new MutableLiveData<>();
        equipmentsLiveData = new MutableLiveData<>();
        plants = new ArrayList<>();
        equipments = new ArrayList<>();
        selectedLiveData = new MutableLiveData<>();
    }

    /**
     * A specifyType of 2 uses the plant page keys and any other value uses the equipment ones;
     * page length is fixed at 10. For example, (2, 3, 5, "pump") gives
     * {"specifyType":2,"plantPageNo":3,"plantPageLength":10,"siteId":5,"search":"pump"}.
     */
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

    /**
     * Both branches send the same type, page and search; they differ only in the site: the
     * filter's site when isActive, otherwise the session site from AppHelper.
     */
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

    /**
     * Only the first call's context reaches the constructor; later calls return the existing
     * instance whatever context they pass.
     */
    public static PlantEquipmentViewModel getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PlantEquipmentViewModel(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Posts the list already held again, so observers get an update even when a fetch added
     * nothing.
     */
    private void publishList(SearchFilter plantFilter) {
        MutableLiveData<List<Equipment>> liveData =
                plantFilter.isApplied() ? plantsLiveData : equipmentsLiveData;
        List<Equipment> dataList =
                plantFilter.isApplied() ? plants : equipments;

        liveData.postValue(dataList);
    }

    /**
     * Drops the reference without cancelling requests; the next getInstance builds a new instance
     * with empty lists.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Fetch plants or equipments criteria wise
     */
    public void fetchPlants(final SearchFilter plantFilter) {
        // Page 1 starts a new listing, so its list is emptied before the request; later pages
        // append. Fetching pages 1, 2 and 3 of 10 items each leaves 30 items.
        if (plantFilter.getLimit() == 1) {
            (plantFilter.isApplied() ? plants : equipments).clear();
        }

        getApiClient().postJsonWithAppContextAuth(
                "https://app-server.example/api/equipment/v1/sitewise_equipments_plants",
                buildRequestBody(plantFilter),
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        publishList(plantFilter);
                        postToast(new FileEntry(error));
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        // The array under data.plants or data.equipments, chosen by isApplied, is
                        // passed to EquipmentParseTask as a string.
                        if (response.has("data")) {
                            new EquipmentParseTask((success, results) -> {
                                // On success the parsed page is appended and the whole list is
                                // posted, not just the new page.
                                if (success) {
                                    MutableLiveData<List<Equipment>> liveData;
                                    List<Equipment> dataList;
                                    if (plantFilter.isApplied()) {
                                        plants.addAll(results);
                                        liveData = plantsLiveData;
                                        dataList = plants;
                                    } else {
                                        equipments.addAll(results);
                                        liveData = equipmentsLiveData;
                                        dataList = equipments;
                                    }

                                    liveData.postValue(dataList);
                                } else {
                                    // On a parse failure the list stays as it was and is posted
                                    // again along with a toast.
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
                            // The toast names the kind, such as "Plant - " followed by the
                            // server's responseDescription.
                            postToast(new FileEntry(String.format("%s - %s", plantFilter.isApplied() ? "Plant" : "Equipment",
                                    response.optString("responseDescription"))));
                        }
                    }
                },
                false, true);
    }

    public MutableLiveData<List<Equipment>> getPlantsLiveData() {
        return plantsLiveData;
    }

    public MutableLiveData<Equipment> getSelectedLiveData() {
        return selectedLiveData;
    }

    /**
     * A new EquipmentStateViewModel is created before the selection is posted; it has no equipment
     * yet, so setEquipment must be called on it before its states are loaded.
     */
    public void selectPlant(Equipment plant) {
        EquipmentStateViewModel.createInstance(plant.isPlant());
        selectedLiveData.postValue(plant);
    }

    public MutableLiveData<List<Equipment>> getEquipmentsLiveData() {
        return equipmentsLiveData;
    }
}
