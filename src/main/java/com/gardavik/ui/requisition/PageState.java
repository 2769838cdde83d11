/*
 * Holds a screen's chosen Civil, Hra and Lubricant for observers, plus a request type. Each setter
 * posts to the matching LiveData, so observers receive the value on the main thread after the call
 * rather than during it.
 */
package com.gardavik.ui.requisition;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model.workitem.Civil;
import com.gardavik.model.workitem.Hra;
import com.gardavik.model.workitem.Lubricant;

/**
 * Each LiveData is created in the constructor, so the getters never return null. requestType is a
 * plain int that starts at 0 and cannot be observed.
 */
public class PageState extends ViewModel {

    private MutableLiveData<Civil> civilLiveData;
    private MutableLiveData<Hra> hraLiveData;
    private MutableLiveData<Lubricant> lubricantLiveData;
    private int requestType;

    public PageState() {
        this.civilLiveData = new MutableLiveData<>();
        this.hraLiveData = new MutableLiveData<>();
        this.lubricantLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Civil> getCivil() {
        return civilLiveData;
    }

    public MutableLiveData<Hra> getHra() {
        return hraLiveData;
    }

    public MutableLiveData<Lubricant> getLubricant() {
        return lubricantLiveData;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * postValue can be called from any thread. A getValue() right after it may still return the
     * old value, and several posts before the main thread runs deliver only the last one.
     */
    public void setCivil(Civil civil) {
        this.civilLiveData.postValue(civil);
    }

    public void setHra(Hra hra) {
        this.hraLiveData.postValue(hra);
    }

    public void setLubricant(Lubricant lubricant) {
        this.lubricantLiveData.postValue(lubricant);
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
