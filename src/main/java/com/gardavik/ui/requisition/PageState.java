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

    private MutableLiveData<Civil> pages;
    private MutableLiveData<Hra> status;
    private MutableLiveData<Lubricant> errors;
    private int pageCount;

    public PageState() {
        this.pages = new MutableLiveData<>();
        this.status = new MutableLiveData<>();
        this.errors = new MutableLiveData<>();
    }

    public MutableLiveData<Civil> getPages() {
        return pages;
    }

    public MutableLiveData<Hra> getStatus() {
        return status;
    }

    public MutableLiveData<Lubricant> getErrors() {
        return errors;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPages(Civil page) {
        this.pages.postValue(page);
    }

    public void setStatus(Hra hra) {
        this.status.postValue(hra);
    }

    public void setErrors(Lubricant lubricant) {
        this.errors.postValue(lubricant);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
