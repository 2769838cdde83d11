/*
 * Holds the purchase order shown on a detail screen as a process-wide singleton, and sends the
 * reject and state-change requests for it. fetchPoDetails or the list screen replace the instance
 * through createInstance, which first cancels the old instance's requests. A PO fetched here is
 * handed to setPo, which fills four LiveData holders. rejectPo and changePoState read the stored
 * po, so setPo must have run before either is called. Replies to those two go to the base class's
 * postError and postResponseError.
 */
package com.gardavik.purchaseorder.viewmodel;

import android.content.Context;

import com.android.volley.VolleyError;

import com.gardavik.callback.ToggleListener;
import com.gardavik.loader.workflow.po.PoDetailLoader;
import com.gardavik.base.BaseViewModel;
import com.gardavik.network.ApiClient;
import com.gardavik.po.model.PoDetailModel;
import com.gardavik.po.model.PoItemModel;
import com.gardavik.po.model.PoTrailModel;
import com.gardavik.po.model.PoViewModel;
import com.gardavik.trip.upload.TripUploadManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoDetailsViewModel extends BaseViewModel {

    public static final String TAG = "com.gardavik.m.b0.d.d";
    /**
     * Shared by every caller: createInstance replaces it, release clears it, and getInstance
     * builds it on demand.
     */
    private static PoDetailsViewModel instance;
    private static final Object LOCK = new Object();

    /**
     * Set by PoListViewModel.loadPoDetails to the tab the detail was opened from; it is only
     * stored here and read back through getPosition.
     */
    private int position;
    private PoViewModel po;

    private androidx.lifecycle.MutableLiveData<List<PoItemModel>> itemsLive;
    private androidx.lifecycle.MutableLiveData<List<PoTrailModel>> trailsLive;
    private androidx.lifecycle.MutableLiveData<PoDetailModel> stateLive;
    private androidx.lifecycle.MutableLiveData<PoViewModel> poLive;

    /**
     * Private, so instances come only from createInstance; resetLiveData from the base class runs
     * before the four holders are built.
     */
    private PoDetailsViewModel() {
        resetLiveData();
        poLive = new androidx.lifecycle.MutableLiveData<>();
        itemsLive = new androidx.lifecycle.MutableLiveData<>();
        trailsLive = new androidx.lifecycle.MutableLiveData<>();
        stateLive = new androidx.lifecycle.MutableLiveData<>();
    }

    /**
     * Holds LOCK while swapping, so two concurrent calls cannot each install their own instance.
     */
    public static void createInstance() {
        synchronized (LOCK) {
            if (instance != null) {
                release();
            }
            instance = new PoDetailsViewModel();
        }
    }

    /**
     * Cancels the current instance's requests before dropping it; the next getInstance then builds
     * a fresh one with empty LiveData.
     */
    public static void release() {
        if (instance != null) {
            instance.cancelRequests();
        }
        instance = null;
    }

    /**
     * Never returns null, because a released or missing instance is rebuilt here; an object a
     * caller kept from before a release is no longer the current one.
     */
    public static PoDetailsViewModel getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public PoViewModel getPo() {
        return po;
    }

    /**
     * Every outcome reaches listener.onDetailsFetched. It reports false for no network, a
     * transport error, a reply without po_view_list or an empty parse, and true only after setPo
     * has run.
     */
    public static void fetchPoDetails(Context context, int poId, int siteId, int deptId, int empId, ToggleListener listener) {
        if (!ErrorMessages.isNetworkAvailable(context)) {
            listener.onDetailsFetched(false, "Sorry! No network connection to fetch details.");
            return;
        }
        // A fresh instance is made up front and captured as target, so a reply can be compared
        // with whatever instance is current when it arrives.
        PoDetailsViewModel.createInstance();
        final PoDetailsViewModel target = getInstance();
        ApiClient.getInstance(context).postServices(context, buildPoViewRequest(poId, siteId, deptId, empId), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                listener.onDetailsFetched(false, StringUtils.getErrorMessage(error));
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.has("po_view_list")) {
                    new PoDetailLoader((success, po) -> {
                        if (po != null && target == instance) {
                            // The PO is only set on the instance made for this fetch, and only
                            // while that instance is still the current one.
                            target.setPo(po);
                            listener.onDetailsFetched(true, "Po details fetched successfully!");
                        } else {
                            // Reached both for a null PO and for a PO whose instance was replaced
                            // while the fetch ran, so both cases read as not found.
                            listener.onDetailsFetched(false, "Po details not found!");
                        }
                    }).execute(response.toString());
                } else {
                    // A reply without po_view_list is reported using its error_desc text as the
                    // failure message.
                    listener.onDetailsFetched(false, response.optString("error_desc"));
                }
            }
        }, false);
    }

    /**
     * A JSONException is only printed, so the object can lack the later keys and is still returned
     * and sent.
     */
    private static JSONObject buildPoViewRequest(int poId, int siteId, int deptId, int empId) {
        JSONObject request = new JSONObject();
        try {
            request.put("REQUEST_TYPE_SENT", "GET_PO_VIEW");
            request.put("emp_id", empId);
            request.put("site_id", siteId);
            request.put("department_id", deptId);
            request.put("po_id", poId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Needs setPo first: with po null, the NullPointerException is caught by the outer catch and
     * no request goes out.
     */
    public void rejectPo(String comment) {
        try {
            JSONObject request = new JSONObject();
            request.put("REQUEST_TYPE_SENT", "REJECT_PO");
            request.put("emp_id", AppHelper.getUserId());
            request.put("po_id", po.getId());
            request.put("comment", comment);
            getApiClient().postServicesWithAppContext(request, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    postError(error);
                }

                @Override
                public void onResponse(JSONObject response) {
                    postResponseError(response);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * po must be non-null, since its lists are read straight away; postValue may be called from
     * any thread and delivers to observers on the main thread.
     */
    public void setPo(PoViewModel po) {
        TripUploadManager.create(po);
        this.po = po;
        poLive.postValue(po);
        itemsLive.postValue(po.getPoItemModels());
        trailsLive.postValue(po.getPoTrailModels());
        stateLive.postValue(po.getPoStateModel());
    }

    /**
     * Sends the PO's freight figures, with the state model's position as next_state_id. The PO,
     * its freight value model and its state model must all be non-null, or the exception is
     * printed and nothing is sent.
     */
    public void changePoState() {
        try {
            JSONObject request = new JSONObject();
            request.put("REQUEST_TYPE_SENT", "CHANGE_PO_STATE");
            request.put("site_id", AppHelper.getSiteId());
            request.put("emp_id", AppHelper.getUserId());
            request.put("po_id", po.getId());
            request.put("department_id", po.getDepartmentId());
            request.put("total_amount", po.getPoFreightValueModel().getTotalAmount());
            request.put("freight_type", po.getPoFreightValueModel().getFreightTypeId());
            request.put("freight", po.getPoFreightValueModel().getFreight());
            request.put("freight_gst", po.getPoFreightValueModel().getFreightGst());
            request.put("next_state_id", po.getPoStateModel().getPosition());
            request.put("store_id", po.getStoreId());
            getApiClient().postServicesWithAppContext(request, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    postError(error);
                }

                @Override
                public void onResponse(JSONObject response) {
                    postResponseError(response);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels by TAG through the shared ApiClient; release makes this call before it drops the
     * instance.
     */
    public void cancelRequests() {
        getApiClient().cancelRequest(TAG);
    }


    /**
     * Returns what setPosition stored, or 0 if it was never set on this instance.
     */
    public int getPosition() {
        return position;
    }

    public androidx.lifecycle.MutableLiveData<List<PoItemModel>> getItemsLive() {
        return itemsLive;
    }


    public androidx.lifecycle.MutableLiveData<PoDetailModel> getStateLive() {
        return stateLive;
    }


}
