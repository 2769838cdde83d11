/*
 * Sends a request to cancel a service's job card and reports the result through postMessage. Like
 * EquipmentStateViewModel, it keeps one static instance that createInstance replaces, and
 * ServiceListViewModel.fetchServiceDetails creates a new one before each details load.
 * setServiceDetails must be called before cancelJobCard or isPlant, because serviceDetails starts
 * null. Success posts CodedLabel 2746, and an error or a non-success reply posts 2747 with the
 * error.
 */
package com.gardavik.service;

import com.android.volley.VolleyError;

import com.gardavik.model2.CodedLabel;
import com.gardavik.service.task.ServiceItem;
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.base.BaseViewModel;

import org.json.JSONObject;

public class CancelJobCardViewModel extends BaseViewModel {

    /**
     * Tag passed to ApiClient.cancelRequest when this instance's pending requests are cancelled.
     */
    private static final String TAG = "com.gardavik.m.z.a.c";
    private static final Object lock = new Object();
    /**
     * Null until createInstance and again after clearInstance.
     */
    private static CancelJobCardViewModel instance;
    /**
     * Null until setServiceDetails; isPlant and cancelJobCard dereference it.
     */
    private ServiceItem serviceDetails;


    private CancelJobCardViewModel() {
        super();
        resetLiveData();
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.cancelPendingRequests();
        }

        instance = null;
    }

    public static CancelJobCardViewModel getInstance() {
        return instance;
    }

    /**
     * Cancels and drops any earlier instance inside the lock, so each call returns a new instance
     * with no service details.
     */
    public static CancelJobCardViewModel createInstance() {
        synchronized (lock) {
            if (instance != null) {
                clearInstance();
            }

            instance = new CancelJobCardViewModel();
            return instance;
        }
    }

    public boolean isPlant() {
        return serviceDetails.isPlant();
    }

    public void setServiceDetails(ServiceItem serviceDetails) {
        this.serviceDetails = serviceDetails;
    }

    /**
     * The body carries serviceId, the session user as employeeId, the session site, and
     * serviceDetails.getId() under plantId or equipmentId depending on isPlant. An exception while
     * building it is only printed, and the request is still sent.
     */
    public void cancelJobCard() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("serviceId", serviceDetails.getServiceId());
            postData.put("employeeId", AppHelper.getUserId());
            postData.put("siteId", AppHelper.getSiteId());
            postData.put(isPlant() ? "plantId" : "equipmentId", serviceDetails.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flags true, true are passed to ApiClient unchanged.
        getApiClient().postJsonWithAppContextAuth(
                "https://app-server.example/api/service/v1/cancel_jobcard",
                postData,
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        postMessage(new CodedLabel(2747, error));
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // Success is judged by ErrorMessages.isSuccessResponse; otherwise the
                        // server's description is attached to code 2747.
                        if (ErrorMessages.isSuccessResponse(response)) {
                            postMessage(new CodedLabel(2746));
                        } else {
                            String resError = ErrorMessages.extractResponseDescription(response);
                            postMessage(new CodedLabel(2747, resError));
                        }
                    }
                },
                true, true);
    }

    public void cancelPendingRequests() {
        cancelRequestsByTag(TAG);
    }

    public void cancelRequestsByTag(String requestTag) {
        getApiClient().cancelRequest(requestTag);
    }

    public ServiceItem getServiceDetails() {
        return serviceDetails;
    }
}
