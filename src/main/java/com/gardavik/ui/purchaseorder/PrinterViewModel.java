/*
 * Lets a purchase-order edit screen change the order held by the PoEditViewModel from
 * getInstance(). Item setters take a position plus a new discount, price, GST, packing-and-freight
 * or quantity. Order-level setters cover freight, TCS and extra taxes. Reads come back through
 * LiveData getters for items, extra taxes, freight models, the total, a dirty flag and messages,
 * and savePoDetails is forwarded unchanged. Because the repository comes from getInstance() rather
 * than a Factory, the constructor takes no arguments.
 */
package com.gardavik.ui.purchaseorder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.purchaseorder.viewmodel.PoEditViewModel;
import com.gardavik.model2.CodedLabel;
import com.gardavik.po.model.PoFreightModel;
import com.gardavik.po.model.PoItemModel;
import com.gardavik.po.model.PoTaxModel;
import com.gardavik.po.model.PoViewModel;

import java.util.List;

public class PrinterViewModel extends ViewModel {

    /**
     * Taken from getInstance() at construction and never replaced afterwards.
     */
    private PoEditViewModel repository;

    public PrinterViewModel() {
        this.repository = PoEditViewModel.getInstance();
    }

    /**
     * Goes to addExtraTax, so adding one clears no extra taxes already present here.
     */
    public void addExtraTax(PoTaxModel poTax){
        repository.addExtraTax(poTax);
    }

    /**
     * None of the item setters checks the index or the amount here; both values reach the
     * repository exactly as given.
     */
    public void setItemDiscount(int index, double amount) {
        repository.setItemDiscount(index, amount);
    }

    public void setItemPrice(int index, double price) {
        repository.setItemPrice(index, price);
    }

    public void setItemGst(int index, double gst) {
        repository.setItemGst(index, gst);
    }

    public void setItemPackingAndFreight(int index, double packingAndFreight) {
        repository.setItemPackingAndFreight(index, packingAndFreight);
    }

    public void setItemQuantity(int index, double quantity) {
        repository.setItemQuantity(index, quantity);
    }

    public void setExtraTaxAmount(int i, double amount) {
        repository.setExtraTaxAmount(i, amount);
    }

    /**
     * Exposed as getStatus but returns the repository's getMessages() LiveData.
     */
    public MutableLiveData<CodedLabel> getStatus() {
        return repository.getMessages();
    }

    public MutableLiveData<Boolean> getDirtyLive() {
        return repository.getDirtyLive();
    }

    public MutableLiveData<List<PoFreightModel>> getFreightModelsLive() {
        return repository.getFreightModelsLive();
    }

    public MutableLiveData<List<PoItemModel>> getItemsLive() {
        return repository.getItemsLive();
    }

    public MutableLiveData<List<PoTaxModel>> getExtraTaxesLive() {
        return repository.getExtraTaxesLive();
    }

    public PoViewModel getPo() {
        return repository.getPo();
    }

    public MutableLiveData<Double> getTotalLive() {
        return repository.getTotalLive();
    }

    /**
     * Takes a position, like setExtraTaxAmount, rather than the PoTaxModel that addExtraTax
     * receives.
     */
    public void removeExtraTax(int index) {
        repository.removeExtraTax(index);
    }

    public void setFreightAmount(double totalFreight) {
        repository.setFreightAmount(totalFreight);
    }

    public void setFreightGst(double totalFreightGst) {
        repository.setFreightGst(totalFreightGst);
    }

    /**
     * Hands over a whole PoFreightModel through applyFreightModel, while setFreightAmount and
     * setFreightGst pass single totals.
     */
    public void setPoFreight(PoFreightModel freight) {
        repository.applyFreightModel(freight);
    }

    public void setTcsAmount(double amount) {
        repository.setTcsAmount(amount);
    }

    public void savePoDetails() {
        repository.savePoDetails();
    }
}
