package com.gardavik.ui.requisition;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.requisition2.MaterialSearchViewModel;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.model.workitem.Asset;
import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Civil;
import com.gardavik.model.workitem.Diesel;
import com.gardavik.model.workitem.HeadOfDepartment;
import com.gardavik.model.workitem.Hra;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.Lubricant;
import com.gardavik.model.workitem.Part;
import com.gardavik.model.workitem.Section;

import java.util.List;

/**
 * Forwards to the MaterialSearchViewModel given by Factory and keeps no selection itself.
 * getRepository() exposes that object, so callers can also reach it directly.
 */
public class SettingsViewModel extends ViewModel {

    private MaterialSearchViewModel repository;

    public SettingsViewModel(MaterialSearchViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<Hra>> getHraLiveData() {
        return repository.getHraLiveData();
    }

    public MutableLiveData<List<Issuer>> getIssuerLiveData() {
        return repository.getIssuerLiveData();
    }

    public MaterialSearchViewModel getRepository() {
        return repository;
    }

    public MutableLiveData<List<Lubricant>> getLubricantsLiveData() {
        return repository.getLubricantsLiveData();
    }

    public MutableLiveData<Integer> getIntLiveData() {
        return repository.getIntLiveData();
    }

    public MutableLiveData<List<Chainage>> getChainageLiveData() {
        return repository.getChainageLiveData();
    }

    /**
     * Each setter from here on hands the chosen item straight to the repository; nothing is cached
     * in this class.
     */
    public void setCategory(Category category) {
        repository.setCategory(category);
    }

    public void setPart(Part part) {
        repository.setPart(part);
    }

    public void setAsset(Asset asset) {
        repository.setAsset(asset);
    }

    public void setSection(Section section) {
        repository.setSection(section);
    }

    public void setCivil(Civil civil) {
        repository.setCivil(civil);
    }

    public void setDiesel(Diesel diesel) {
        repository.setDiesel(diesel);
    }

    public void setHeadOfDepartment(HeadOfDepartment hod) {
        repository.setHeadOfDepartment(hod);
    }

    public void setHra(Hra hra) {
        repository.setHra(hra);
    }

    public void setIssuer(Issuer issuer) {
        repository.setIssuer(issuer);
    }

    public void setLubricant(Lubricant lubricant) {
        repository.setLubricant(lubricant);
    }

    /**
     * Sets only the id, without a Category object, unlike setCategory.
     */
    public void setCategoryId(int categoryId) {
        repository.setCategoryId(categoryId);
    }

    public void setChainage(Chainage chainage) {
        repository.setChainage(chainage);
    }

    public void setFilter(QuantifiedItem filterItem) {
        repository.setFilter(filterItem);
    }

    /**
     * The query is passed on with no null, empty or trim handling here.
     */
    public void searchCategories(String query) {
        repository.searchCategories(query);
    }

    public void searchParts(String query) {
        repository.searchParts(query);
    }

    public void searchEquipments(String query) {
        repository.searchEquipments(query);
    }

    public void searchCivilMaterials(String query) {
        repository.searchCivilMaterials(query);
    }

    public void searchBrands(String query) {
        repository.searchBrands();
    }

    public void searchAssets(String query) {
        repository.searchAssets(query);
    }

    public void searchEquipmentCategories(String query) {
        repository.searchEquipmentCategories(query);
    }

    public void searchHrMaterials(String query) {
        repository.searchHrMaterials(query);
    }

    public void searchDiesel(String query) {
        repository.searchDiesel(query);
    }

    public void searchIssuers(String query) {
        repository.searchIssuers(query);
    }

    public void searchLubricants(String query) {
        repository.searchLubricants(query);
    }

    public void searchChainages(String query) {
        repository.searchChainages(query);
    }

    public MutableLiveData<List<Category>> getCategoriesLiveData() {
        return repository.getCategoriesLiveData();
    }

    public MutableLiveData<List<Part>> getPartsLiveData() {
        return repository.getPartsLiveData();
    }

    public MutableLiveData<List<Asset>> getAssetsLiveData() {
        return repository.getAssetsLiveData();
    }

    public MutableLiveData<List<Section>> getSectionsLiveData() {
        return repository.getSectionsLiveData();
    }

    public MutableLiveData<List<Civil>> getCivilsLiveData() {
        return repository.getCivilsLiveData();
    }

    /**
     * Returns the repository's getStatus LiveData under another name.
     */
    public MutableLiveData<CodedLabel> getState() {
        return repository.getStatus();
    }

    public DepartmentItem getDevice() {
        return repository.getDevice();
    }

    public MutableLiveData<List<Diesel>> getDieselsLiveData() {
        return repository.getDieselsLiveData();
    }

    /**
     * Holds the single selected head of department. getHodsLiveData holds the list to choose from.
     */
    public MutableLiveData<HeadOfDepartment> getHodLiveData() {
        return repository.getHodLiveData();
    }

    public MutableLiveData<List<HeadOfDepartment>> getHodsLiveData() {
        return repository.getHodsLiveData();
    }

    /**
     * The constructor needs the repository, which the default provider factory cannot supply.
     * Every SettingsViewModel it creates shares this one.
     */
    public static class Factory implements ViewModelProvider.Factory {

        private MaterialSearchViewModel repository;

        public Factory(MaterialSearchViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not checked: this always builds a SettingsViewModel.
            return (T) new SettingsViewModel(repository);
        }
    }
}
