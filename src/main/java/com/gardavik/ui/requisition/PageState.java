package com.gardavik.ui.requisition;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model.workitem.Civil;
import com.gardavik.model.workitem.Hra;
import com.gardavik.model.workitem.Lubricant;

/**
 * Each LiveData is created in the constructor, so the getters never return null. pageCount is a
 * plain int that starts at 0 and cannot be observed.
 */
public class PageState extends ViewModel {

    private MutableLiveData<Civil> civilLiveData;
    private MutableLiveData<Hra> hraLiveData;
    private MutableLiveData<Lubricant> lubricantLiveData;
    private int pageCount;

    public PageState() {
        this.civilLiveData = new MutableLiveData<>();
        this.hraLiveData = new MutableLiveData<>();
        this.lubricantLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Civil> getPages() {
        return civilLiveData;
    }

    public MutableLiveData<Hra> getStatus() {
        return hraLiveData;
    }

    public MutableLiveData<Lubricant> getErrors() {
        return lubricantLiveData;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPages(Civil civil) {
        this.civilLiveData.postValue(civil);
    }

    public void setStatus(Hra hra) {
        this.hraLiveData.postValue(hra);
    }

    public void setErrors(Lubricant lubricant) {
        this.lubricantLiveData.postValue(lubricant);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
