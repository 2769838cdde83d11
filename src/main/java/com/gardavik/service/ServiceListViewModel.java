/*
 * Pages through the session site's scheduled services, kept in separate plant and equipment lists,
 * and loads one service's details. It shares one lazily created instance, with the same
 * double-checked locking as PlantEquipmentViewModel. fetchServiceList builds its body from
 * SearchFilter, where isApplied sets isPlant and picks the list, getLimit is the page number, and
 * isActive decides whether type and state filters are sent. It then parses the reply with
 * DueTaskParseTask and appends the result. fetchServiceDetails first creates a new
 * CancelJobCardViewModel, then parses the reply with ServiceParseTask and posts to
 * serviceDetailsLiveData, posting null on any failure.
 */
package com.gardavik.service;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.SearchFilter;
import com.gardavik.service.task.ServiceEquipment;
import com.gardavik.service.task.ServiceItem;
import com.gardavik.network.ApiClient;
import com.gardavik.network.FileEntry;
import com.gardavik.parse.equipment.service.DueTaskParseTask;
import com.gardavik.parse.equipment.service.ServiceParseTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListViewModel extends BaseViewModel {

    public static final Object lock = new Object();

    /**
     * Volatile so the unlocked check in getInstance never sees an object that is only partly
     * built.
     */
    public static volatile ServiceListViewModel instance;


    private MutableLiveData<ServiceItem> serviceDetailsLiveData;
    private MutableLiveData<List<ServiceEquipment>> plantServicesLiveData;
    private MutableLiveData<List<ServiceEquipment>> equipmentServicesLiveData;
    /**
     * Pages are appended here; each list is emptied only when page 1 of its kind is requested.
     */
    private List<ServiceEquipment> plantServices;
    private List<ServiceEquipment> equipmentServices;


    private ServiceListViewModel(Context context) {
        super();
        resetLiveData();
        plantServicesLiveData = new MutableLiveData<>();
        equipmentServicesLiveData = new MutableLiveData<>();
        plantServices = new ArrayList<>();
        equipmentServices = new ArrayList<>();
        serviceDetailsLiveData = new MutableLiveData<>();
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * When isActive, the filter's type, type code, start state and end state code are forwarded;
     * otherwise null and 0 are passed, and buildRequestJson leaves those out of the body.
     */
    private JSONObject buildRequestBody(SearchFilter serviceFilter) {
        if (serviceFilter.isActive()) {

            return buildRequestJson(
                    serviceFilter.isApplied(),
                    serviceFilter.getLimit(), serviceFilter.getRequest(),
                    serviceFilter.getTypeCode(),
                    serviceFilter.getStartState(),
                    serviceFilter.getEndStateCode(),
                    serviceFilter.getComment()
            );
        } else {
            return buildRequestJson(
                    serviceFilter.isApplied(),
                    serviceFilter.getLimit(),
                    null, 0, null, 0,
                    serviceFilter.getComment()
            );
        }

    }

    /**
     * A null value makes JSONObject.put drop the key, so empty or "None" strings and zero codes
     * are left out. For example, (true, 2, "None", 0, "A", 5, "gen") gives isPlant true, pageNo 2,
     * pageSize 10, the session siteId, serviceState "A", equipState 5 and name "gen", with no type
     * or serviceType.
     */
    private JSONObject buildRequestJson(boolean isPlant, int pageNo, String type, int serviceType, String serviceState, int equipState, String search) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("isPlant", isPlant);
            postData.put("pageNo", pageNo);
            postData.put("pageSize", 10);
            postData.put("siteId", AppHelper.getSiteId());
            postData.put("type", StringUtils.isEmpty(type) || type.equals("None") ? null : type);
            postData.put("serviceType", serviceType == 0 ? null : serviceType);
            postData.put("serviceState", StringUtils.isEmpty(serviceState) || serviceState.equals("None") ? null : serviceState);
            postData.put("equipState", equipState == 0 ? null : equipState);
            postData.put("name", search);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }
    /**
     * Only the first call's context reaches the constructor; later calls return the existing
     * instance.
     */
    public static ServiceListViewModel getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceListViewModel(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Posts the list already held again, so observers get an update even when a fetch added
     * nothing.
     */
    private void publishList(SearchFilter serviceFilter) {
        MutableLiveData<List<ServiceEquipment>> deliverer =
                serviceFilter.isApplied() ? plantServicesLiveData : equipmentServicesLiveData;
        List<ServiceEquipment> dataList =
                serviceFilter.isApplied() ? plantServices : equipmentServices;

        deliverer.postValue(dataList);
    }


    /**
     * Posting null clears the details; observers of serviceDetailsLiveData must handle null.
     */
    private void clearServiceDetails() {
        serviceDetailsLiveData.postValue(null);
    }


    public MutableLiveData<List<ServiceEquipment>> getEquipmentServicesLiveData() {
        return equipmentServicesLiveData;
    }

    public MutableLiveData<List<ServiceEquipment>> getPlantServicesLiveData() {
        return plantServicesLiveData;
    }

    public MutableLiveData<ServiceItem> getServiceDetailsLiveData() {
        return serviceDetailsLiveData;
    }

    /**
     * Fetch scheduled service list
     */
    public void fetchServiceList(final SearchFilter listFilter) {
        // Page 1 starts a new listing and empties the matching list; later pages append to it.
        if (listFilter.getLimit() == 1) {
            (listFilter.isApplied() ? plantServices : equipmentServices).clear();
        }

        getApiClient().postJsonWithAppContextAuth(
                "https://app-server.example/api/planForService/v1/mobileScheduledServiceList",
                buildRequestBody(listFilter),
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        publishList(listFilter);
                        postToast(new FileEntry(error));
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        // The "data" array is passed to DueTaskParseTask as a string; if it is
                        // missing, the current list is posted again with a toast.
                        if (response.optJSONArray("data") != null) {
                            new DueTaskParseTask((success, result) -> {
                                // Only a null result counts as failure; the success flag is not
                                // checked, and an empty result appends nothing but still posts the
                                // list.
                                if (result == null) {
                                    publishList(listFilter);
                                    postToast(new FileEntry("No job services found!"));
                                } else {
                                    MutableLiveData<List<ServiceEquipment>> deliverer;
                                    List<ServiceEquipment> dataList;
                                    if (listFilter.isApplied()) {
                                        plantServices.addAll(result);
                                        deliverer = plantServicesLiveData;
                                        dataList = plantServices;
                                    } else {
                                        equipmentServices.addAll(result);
                                        deliverer = equipmentServicesLiveData;
                                        dataList = equipmentServices;
                                    }

                                    deliverer.postValue(dataList);
                                }
                            }).execute(response.optJSONArray("data").toString());
                        } else {
                            publishList(listFilter);
                            // The toast names the kind, such as "Equipment - " followed by the
                            // server's responseDescription.
                            postToast(new FileEntry(String.format("%s - %s", listFilter.isApplied() ? "Plant" : "Equipment",
                                    response.optString("responseDescription"))));
                        }
                    }
                },
                false, true);
    }

    /**
     * Fetch service details
     */
    public void fetchServiceDetails(final ServiceEquipment serviceDetails, boolean showLoader) {
        // A new cancel instance is created before the request, so no earlier service stays
        // attached to it; its service details are not set here.
        CancelJobCardViewModel.createInstance();
        // The service id is appended to the URL path; the showLoader argument is not passed on.
        getApiClient().getRequestWithAppContext(
                "https://app-server.example/api/service/v1/service_info/" + serviceDetails.getId(),
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        clearServiceDetails();
                        postToast(new FileEntry(error));
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        if (response.has("data")) {
                            // ServiceParseTask gets the chosen ServiceEquipment together with the
                            // "data" object as a string; a null result clears the details.
                            new ServiceParseTask(serviceDetails, (success, result) -> {
                                if (result != null) {
                                    serviceDetailsLiveData.postValue(result);
                                } else {
                                    clearServiceDetails();
                                    postToast(new FileEntry("Service details not found!"));
                                }
                            }).execute(response.optJSONObject("data").toString());
                        } else {
                            clearServiceDetails();
                            // This reply uses the "error_desc" key for its message, unlike the
                            // list request, which reads responseDescription.
                            postToast(new FileEntry(response.optString("error_desc")));
                        }
                    }
                },
                false, true);
    }

}
