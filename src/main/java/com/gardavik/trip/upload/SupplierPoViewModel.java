/*
 * Backs a three-level pick list of suppliers, then one supplier's purchase orders, then one
 * order's items. loadSuppliers fetches suppliers for a search filter and blanks the lower levels;
 * loadPos takes an index into the supplier list and fetches that supplier's orders. loadItems and
 * selectItem take an index into the order list, so they are only meaningful after loadPos has
 * filled it. Each response's data array is parsed by a loader whose callback fills the backing
 * list and posts it, and selectItem hands the chosen order and item to MaterialTripManager.create
 * for the trip form.
 */
package com.gardavik.trip.upload;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.base.BaseViewModel;
import com.gardavik.loader.workflow.list.PoListLoader;
import com.gardavik.loader.workflow.list.SupplierListLoader;
import com.gardavik.model2.SearchFilter;
import com.gardavik.network.ApiClient;
import com.gardavik.supplier.SupplierItemModel;
import com.gardavik.supplier.SupplierModel;
import com.gardavik.supplier.SupplierPoModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplierPoViewModel extends BaseViewModel {

    /**
     * The same list objects are posted to LiveData, so observers hold references that later clears
     * and additions change in place.
     */
    private ArrayList<SupplierModel> suppliers;
    private ArrayList<SupplierPoModel> purchaseOrders;

    /**
     * Receives an order's own item list, not a copy, or a new empty list when the levels above
     * change.
     */
    private MutableLiveData<ArrayList<SupplierItemModel>> itemsLiveData;
    private MutableLiveData<ArrayList<SupplierModel>> suppliersLiveData;
    private MutableLiveData<ArrayList<SupplierPoModel>> posLiveData;
    
    public SupplierPoViewModel() {
        resetLiveData();
        suppliers = new ArrayList<>();
        purchaseOrders = new ArrayList<>();
        suppliersLiveData = new MutableLiveData<>();
        posLiveData = new MutableLiveData<>();
        itemsLiveData = new MutableLiveData<>();
    }

    private JSONObject buildSupplierRequest(SearchFilter searchFilter) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("REQUEST_TYPE_SENT", "GET_SUPPLIERS");
            jsonObject.put("site_id", searchFilter.getSiteId());
            jsonObject.put("search", searchFilter.getComment());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject buildPoRequest(SupplierModel supplierModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("REQUEST_TYPE_SENT", "GET_TRIPS_FOR_PO");
            jsonObject.put("site_id", AppHelper.getSiteId());
            jsonObject.put("supplier_id", supplierModel.getSupplierId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public MutableLiveData<ArrayList<SupplierItemModel>> getItemsLiveData() {
        return itemsLiveData;
    }

    public MutableLiveData<ArrayList<SupplierModel>> getSuppliersLiveData() {
        return suppliersLiveData;
    }

    public MutableLiveData<ArrayList<SupplierPoModel>> getPosLiveData() {
        return posLiveData;
    }

    public void loadSuppliers(SearchFilter searchFilter) {
        // Both lists are cleared and empty values posted before the request, so orders and items
        // from an earlier supplier vanish at once.
        this.suppliers.clear();
        this.purchaseOrders.clear();
        posLiveData.postValue(purchaseOrders);
        itemsLiveData.postValue(new ArrayList<SupplierItemModel>());
        getApiClient().postServicesWithAppContext(buildSupplierRequest(searchFilter), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError apiError) {
                postError(apiError);
            }

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response, true);
                if (response.has("data")) {
                    JSONArray jsonArray = response.optJSONArray("data");
                    // Only a non-empty array goes to the loader; anything else falls through to
                    // show the server's message and post the cleared list so observers get a
                    // value.
                    if (!DeviceUtils.isEmptyArray(jsonArray)) {
                        // Parse the supplier list in the background
                        new SupplierListLoader((isSuccess, items) -> {
                            // A null result shows a fixed text and leaves suppliersLiveData
                            // without a new value.
                            if (items == null) {
                                showText("No suppliers found!");
                            } else {
                                suppliers.addAll(items);
                                suppliersLiveData.postValue(suppliers);
                            }
                        }).execute(jsonArray.toString());
                        // Skips the fallback below; the list is posted later from the loader
                        // callback.
                        return;
                    }
                }
                showText(response.optString("message"));
                suppliersLiveData.postValue(suppliers);
            }
        }, false);
    }

    /**
     * parentIndex indexes purchaseOrders and childIndex that order's items, e.g. selectItem(1, 0)
     * passes the second order and its first item; an index out of range throws.
     */
    public void selectItem(int parentIndex, int childIndex) {
        MaterialTripManager.create(purchaseOrders.get(parentIndex), purchaseOrders.get(parentIndex).getPoItemModels().get(childIndex));
    }

    /**
     * Posts the order's own item list, so edits to it show through the LiveData.
     */
    public void loadItems(int parentIndex) {
        itemsLiveData.postValue(purchaseOrders.get(parentIndex).getPoItemModels());
    }

    public void loadPos(int parentIndex) {
        // suppliers is kept so the index passed here stays valid; observers still holding the old
        // order list see it emptied, though no new value is posted until the response.
        purchaseOrders.clear();
        itemsLiveData.postValue(new ArrayList<SupplierItemModel>());
        getApiClient().postServicesWithAppContext(buildPoRequest(suppliers.get(parentIndex)), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError apiError) {
                postError(apiError);
            }

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response, true);
                if (response.has("data")) {
                    JSONArray jsonArray = response.optJSONArray("data");
                    if (!DeviceUtils.isEmptyArray(jsonArray)) {
                        // Parse the purchase order list in the background
                        new PoListLoader((isSuccess, items) -> {
                            if (items == null) {
                                showText("No pos found!");
                            } else {
                                purchaseOrders.addAll(items);
                                posLiveData.postValue(purchaseOrders);
                            }
                        }).execute(jsonArray.toString());
                        return;
                    }
                }
                showText(response.optString("message"));
                posLiveData.postValue(purchaseOrders);
            }
        }, false);
    }


}
