/*
 * Keeps an editable copy of one purchase order's items, extra taxes and freight summary as a
 * singleton, recomputes the order total after every edit, and sends the edited values back to the
 * server. setPo must run first: it clones the PO's lists and summary, turns the stored freight
 * into its GST-exclusive amount, and posts the starting LiveData values with the dirty flag set to
 * false. Each setter marks the copy dirty, changes one value and runs recalculateTotals, which
 * rebuilds the extra-tax and item totals and publishes the new total. savePoDetails writes the
 * copies into one update request.
 */
package com.gardavik.purchaseorder.viewmodel;

import com.android.volley.VolleyError;

import com.gardavik.base.BaseViewModel;
import com.gardavik.network.ApiClient;
import com.gardavik.po.model.PoFreightModel;
import com.gardavik.po.model.PoFreightValueModel;
import com.gardavik.po.model.PoItemModel;
import com.gardavik.po.model.PoTaxModel;
import com.gardavik.po.model.PoViewModel;
import com.gardavik.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoEditViewModel extends BaseViewModel {

    public static final String TAG = "com.gardavik.m.b0.d.e";

    /**
     * Replaced by createInstance, cleared by release, and built on demand by getInstance.
     */
    private static PoEditViewModel instance;
    private static final Object LOCK = new Object();

    /**
     * The PO passed to setPo; after that only its id is read, in savePoDetails.
     */
    private PoViewModel po;
    /**
     * Clone of the PO's freight value model. After setPo its freight holds the GST-exclusive
     * amount, and its total amount is rewritten on every recalculation.
     */
    private PoFreightValueModel summary;
    /**
     * Cloned from the PO in setPo. addExtraTax appends the given object itself, and this same list
     * object is posted to extraTaxesLive each time.
     */
    private List<PoTaxModel> extraTaxes;
    private List<PoItemModel> items;
    private androidx.lifecycle.MutableLiveData<List<PoFreightModel>> freightModelsLive;
    private androidx.lifecycle.MutableLiveData<Double> totalLive;
    private androidx.lifecycle.MutableLiveData<Boolean> dirtyLive;
    private androidx.lifecycle.MutableLiveData<List<PoItemModel>> itemsLive;
    private androidx.lifecycle.MutableLiveData<List<PoTaxModel>> extraTaxesLive;
    /**
     * Cached results of the two recalculate helpers, read only by recalculateTotals right after it
     * refreshes them.
     */
    private double itemsTotal;
    private double extraTaxTotal;


    private PoEditViewModel() {
        resetLiveData();
        freightModelsLive = new androidx.lifecycle.MutableLiveData<>();
        itemsLive = new androidx.lifecycle.MutableLiveData<>();
        extraTaxesLive = new androidx.lifecycle.MutableLiveData<>();
        totalLive = new androidx.lifecycle.MutableLiveData<>();
        dirtyLive = new androidx.lifecycle.MutableLiveData<>();
    }

    public static void release() {
        if (instance != null) {
            instance.cancelRequests();
        }
        instance = null;
    }

    public static PoEditViewModel getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Always cancels the previous instance's requests through release before building a new one,
     * all under LOCK.
     */
    public static void createInstance() {
        synchronized (LOCK) {
            release();
            instance = new PoEditViewModel();
        }
    }

    /**
     * The amount stored on the item is only quantity times rate, so 2 at 50 stores 100; the total
     * computed below also applies discount, P&F and GST. An exception is printed, and the totals
     * are still recalculated.
     */
    private void recalculateItem(int position) {
        PoItemModel item = items.get(position);
        try {
            double amount = item.getQuantity() * item.getRate();
            double discount = item.getDiscount();
            double p_and_f = item.getPAndF();
            double gst_percent = item.getGst();
            items.get(position).setAmount(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recalculateTotals();
    }

    /**
     * Per item, takes the discount off the amount, adds P&F on the discounted amount, then adds
     * GST on that. Quantity 2, rate 50, discount 10, P&F 5 and GST 18 give 100, 90, 94.5 and
     * 111.51. An item that throws is skipped while the rest still count, and an empty list gives
     * 0.
     */
    private void recalculateItemsTotal() {
        double total = 0;
        for (PoItemModel item : items) {
            try {
                double amount = item.getQuantity() * item.getRate();
                double disc = item.getDiscount();
                double disc_amount = (disc * amount) / 100d;
                double amount_after_disc = amount - disc_amount;
                double freight_percent = item.getPAndF();
                double freight_amount = (freight_percent * amount_after_disc) / 100d;
                double amount_after_freight = amount_after_disc + freight_amount;
                double gst_percent = item.getGst();
                double gst_amount = (gst_percent * amount_after_freight) / 100d;
                double amount_after_gst = amount_after_freight + gst_amount;

                total = total + amount_after_gst;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        itemsTotal = total;
    }

    /**
     * Adds amounts whose operator is exactly "+" and subtracts every other one, so +30 and -10
     * give 20; a null operator throws out of this method.
     */
    private void recalculateExtraTaxTotal() {
        double extraTaxTotal = 0;
        for (PoTaxModel extraTax : extraTaxes) {
            if (extraTax.getOperator().equals("+")) {
                extraTaxTotal += extraTax.getTaxAmount();
            } else {
                extraTaxTotal -= extraTax.getTaxAmount();
            }
        }
        this.extraTaxTotal = extraTaxTotal;
    }


    /**
     * Sums freight plus its GST, the extra-tax total, the items total and TCS. Freight 100 at 18%,
     * with 20 and 111.51 from above and TCS 0, gives 118 + 20 + 111.51 = 249.51. LiveData.setValue
     * must be called on the main thread, so every setter that reaches this must be too.
     */
    private void recalculateTotals() {
        recalculateExtraTaxTotal();
        recalculateItemsTotal();
        double total_amount = 0;
        double freight = summary.getFreight();
        double gst_percent = summary.getFreightGst();
        double gst_amount = (gst_percent * freight) / 100d;
        double amount_after_gst = freight + gst_amount;
        total_amount += amount_after_gst;
        total_amount += extraTaxTotal;
        total_amount += itemsTotal;
        total_amount += summary.getTcsAmount();
        summary.setTotalAmount(total_amount);
        totalLive.setValue(total_amount);
    }


    /**
     * position indexes the extraTaxes copy; an index out of range throws after the dirty flag has
     * already been posted.
     */
    public void setExtraTaxAmount(int position, double amount) {
        dirtyLive.postValue(true);
        extraTaxes.get(position).setTaxAmount(amount);
        recalculateTotals();
    }


    public androidx.lifecycle.MutableLiveData<Boolean> getDirtyLive() {
        return dirtyLive;
    }

    public androidx.lifecycle.MutableLiveData<List<PoFreightModel>> getFreightModelsLive() {
        return freightModelsLive;
    }

    public androidx.lifecycle.MutableLiveData<List<PoItemModel>> getItemsLive() {
        return itemsLive;
    }

    public androidx.lifecycle.MutableLiveData<List<PoTaxModel>> getExtraTaxesLive() {
        return extraTaxesLive;
    }

    public PoViewModel getPo() {
        return po;
    }

    public androidx.lifecycle.MutableLiveData<Double> getTotalLive() {
        return totalLive;
    }

    /**
     * Removes by index and reposts the same list object, so observers receive the changed list
     * rather than a new one.
     */
    public void removeExtraTax(int listPosition) {
        dirtyLive.postValue(true);
        extraTaxes.remove(listPosition);
        extraTaxesLive.postValue(extraTaxes);
        recalculateTotals();
    }

    /**
     * Takes a GST-exclusive amount, the form setPo converts the stored freight into, because
     * recalculateTotals adds the GST on top.
     */
    public void setFreightAmount(double amount) {
        dirtyLive.postValue(true);
        summary.setFreight(amount);
        recalculateTotals();
    }

    public void setFreightGst(double gst) {
        dirtyLive.postValue(true);
        summary.setFreightGst(gst);
        recalculateTotals();
    }

    /**
     * Changes only the freight type fields, which the total does not use, so no recalculation
     * happens here.
     */
    public void applyFreightModel(PoFreightModel model) {
        dirtyLive.postValue(true);
        summary.setFreightTypeId(model.getId());
        summary.setFreightType(model.getFreightType());
        summary.setUnknownFreight(model.getKnownFreight());
    }

    public void setPoType(int poType) {
    }


    public void setTcsAmount(double value) {
        dirtyLive.postValue(true);
        summary.setTcsAmount(value);
        recalculateTotals();
    }

    /**
     * Must run before any setter or save, because it creates items, extraTaxes and summary, and
     * the other methods use them without null checks. Edits are then made to the clones, not to
     * the lists of po.
     */
    public void setPo(PoViewModel po) {
        this.po = po;
        extraTaxes = new ArrayList<>();
        items = new ArrayList<>();
        for (PoTaxModel extraTax : po.getPoTaxModels()) {
            extraTaxes.add(extraTax.clone());
        }
        for (PoItemModel item : po.getPoItemModels()) {
            items.add(item.clone());
        }
        summary = po.getPoFreightValueModel().clone();
        double freight = summary.getFreight();
        double gst_percent = summary.getFreightGst();
        // Take the GST share out of the freight amount
        double gross = (freight / (100d + gst_percent)) * 100d;
        // For example, a stored freight of 118 at 18% becomes 100, and recalculateTotals later
        // adds the 18 back.
        summary.setFreight(gross);
        freightModelsLive.postValue(po.getPoAttachmentModels());
        itemsLive.postValue(items);
        extraTaxesLive.postValue(extraTaxes);
        // The starting total is the one stored on the cloned summary; it is recomputed only on the
        // first edit.
        totalLive.postValue(summary.getTotalAmount());
        dirtyLive.postValue(false);
    }

    /**
     * Sends the copies, not the original PO: each item's rate goes out as price, and
     * freight_amount is the GST-exclusive value. The computed total is not sent, and the dirty
     * flag is not cleared here.
     */
    public void savePoDetails() {
        try {
            JSONObject request = new JSONObject();
            request.put("REQUEST_TYPE_SENT", "UPDATE_PO_DETAILS");
            request.put("site_id", AppHelper.getSiteId());
            request.put("emp_id", AppHelper.getUserId());
            request.put("po_id", po.getId());
            JSONArray itemsList = new JSONArray();
            for (PoItemModel item : items) {
                JSONObject itemObj = new JSONObject();
                itemObj.put("id", item.getId());
                itemObj.put("quantity", item.getQuantity());
                itemObj.put("price", item.getRate());
                itemObj.put("discount", item.getDiscount());
                itemObj.put("p_and_f", item.getPAndF());
                itemObj.put("gst", item.getGst());
                itemsList.put(itemObj);
            }
            request.put("items", itemsList);
            JSONArray taxesList = new JSONArray();
            for (PoTaxModel extraTax : extraTaxes) {
                JSONObject obj = new JSONObject();
                obj.put("id", extraTax.getCode());
                obj.put("operator", extraTax.getOperator());
                obj.put("tax_name", extraTax.getTaxName());
                obj.put("tax_amount", extraTax.getTaxAmount());
                obj.put("is_new_entry", extraTax.isNewEntry());
                taxesList.put(obj);
            }
            request.put("extra_taxes", taxesList);
            request.put("tcs_amount", summary.getTcsAmount());
            JSONObject freight = new JSONObject();
            freight.put("is_known_freight", summary.getUnknownFreight());
            freight.put("freight_gst", summary.getFreightGst());
            freight.put("freight_type_id", summary.getFreightTypeId());
            freight.put("freight_amount", summary.getFreight());
            request.put("freight", freight);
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
     * Appends the caller's object without cloning it, so later changes made to it through
     * setExtraTaxAmount also show in the caller's reference.
     */
    public void addExtraTax(PoTaxModel taxModel) {
        dirtyLive.postValue(true);
        extraTaxes.add(taxModel);
        extraTaxesLive.postValue(extraTaxes);
        recalculateTotals();
    }

    /**
     * Cancels by TAG through the shared ApiClient; release calls this before it drops the
     * instance.
     */
    public void cancelRequests() {
        getApiClient().cancelRequest(TAG);
    }


    /**
     * Each item setter posts the dirty flag, writes one field on the cloned item at listPosition,
     * then recalculates that item and all totals.
     */
    public void setItemDiscount(int listPosition, double discount) {
        dirtyLive.postValue(true);
        items.get(listPosition).setDiscount(discount);
        recalculateItem(listPosition);
    }

    public void setItemPrice(int listPosition, double price) {
        dirtyLive.postValue(true);
        items.get(listPosition).setRate(price);
        recalculateItem(listPosition);

    }

    public void setItemGst(int listPosition, double gst) {
        dirtyLive.postValue(true);
        items.get(listPosition).setGst(gst);
        recalculateItem(listPosition);
    }

    public void setItemPackingAndFreight(int listPosition, double pAndF) {
        dirtyLive.postValue(true);
        items.get(listPosition).setPAndF(pAndF);
        recalculateItem(listPosition);
    }


    public void setItemQuantity(int listPosition, double quantity) {
        dirtyLive.postValue(true);
        items.get(listPosition).setQuantity(quantity);
        recalculateItem(listPosition);
    }


}
