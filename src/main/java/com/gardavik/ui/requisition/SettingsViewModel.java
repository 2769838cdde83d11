/*
 * Drives material-search pickers for a requisition. For most kinds of entry (category, part,
 * asset, section, civil, diesel, head of department, Hra, issuer, lubricant, chainage) there is a
 * search method, a list LiveData getter and a select method that hands the choice back to the
 * repository. setRequestCode and getRequestTypeLiveData write and read the repository's search
 * type, and addItem passes a chosen QuantifiedItem on. Names here often differ from the
 * repository's: parts go to setBrand, and assets go to the equipment methods.
 */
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
 * getMaterialSearchViewModel() exposes that object, so callers can also reach it directly.
 */
public class SettingsViewModel extends ViewModel {

    /**
     * Supplied by Factory and also returned by getMaterialSearchViewModel, so changes made here
     * and through that reference land on the same object.
     */
    private MaterialSearchViewModel repository;

    public SettingsViewModel(MaterialSearchViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<Hra>> getHrasLiveData() {
        return repository.getHraListLiveData();
    }

    public MutableLiveData<List<Issuer>> getIssuersLiveData() {
        return repository.getIssuerListLiveData();
    }

    public MaterialSearchViewModel getMaterialSearchViewModel() {
        return repository;
    }

    public MutableLiveData<List<Lubricant>> getLubricantsLiveData() {
        return repository.getLubricantListLiveData();
    }

    /**
     * Backed by the repository's search type; the request type read here and the request code
     * written by setRequestCode are one value under two names.
     */
    public MutableLiveData<Integer> getRequestTypeLiveData() {
        return repository.getSearchTypeLiveData();
    }

    public MutableLiveData<List<Chainage>> getChainagesLiveData() {
        return repository.getChainageListLiveData();
    }

    /**
     * Each select method passes its object straight on; null is not screened here.
     */
    public void selectCategory(Category category) {
        repository.setCategory(category);
    }

    /**
     * A Part is stored through setBrand, and selectAsset stores an Asset through setEquipment.
     */
    public void selectPart(Part part) {
        repository.setBrand(part);
    }

    public void selectAsset(Asset asset) {
        repository.setEquipment(asset);
    }

    public void selectSection(Section section) {
        repository.setSection(section);
    }

    public void selectCivil(Civil civil) {
        repository.setCivil(civil);
    }

    public void selectDiesel(Diesel diesel) {
        repository.setDiesel(diesel);
    }

    public void selectHod(HeadOfDepartment hod) {
        repository.setHod(hod);
    }

    public void selectHra(Hra hra) {
        repository.setHra(hra);
    }

    public void selectIssuer(Issuer issuer) {
        repository.setIssuerSelection(issuer);
    }

    public void selectLubricant(Lubricant lubricant) {
        repository.setLubricant(lubricant);
    }

    /**
     * Sets only the id, without a Category object, unlike selectCategory.
     */
    public void setCategoryId(int categoryId) {
        repository.setCategoryId(categoryId);
    }

    /**
     * Stored with setSearchType, so observers of getRequestTypeLiveData see the new code.
     */
    public void setRequestCode(int requestCode) {
        repository.setSearchType(requestCode);
    }

    public void selectChainage(Chainage chainage) {
        repository.setChainage(chainage);
    }

    /**
     * Hands the item to the repository; this class keeps no copy.
     */
    public void addItem(QuantifiedItem filterItem) {
        repository.addItem(filterItem);
    }

    /**
     * Search queries go to the repository without trimming or null checks, and the matching list
     * LiveData getter is where this class exposes the results.
     */
    public void searchCategories(String query) {
        repository.searchCategories(query);
    }

    public void searchParts(String query) {
        repository.searchParts(query);
    }

    public void searchAssets(String query) {
        repository.searchEquipments(query);
    }

    public void searchCivils(String query) {
        repository.searchCivilMaterials(query);
    }

    public void searchSections(String query) {
        repository.searchBrands();
    }

    public void searchHods(String query) {
        repository.searchHodOfDepartment(query);
    }

    /**
     * Goes to searchEquipmentCategories, a different repository search from searchCategories.
     */
    public void searchCategoryTypes(String query) {
        repository.searchEquipmentCategories(query);
    }

    public void searchHras(String query) {
        repository.searchHrMaterials(query);
    }

    public void searchDiesels(String query) {
        repository.searchNoop(query);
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
        return repository.getPartListLiveData();
    }

    public MutableLiveData<List<Asset>> getAssetsLiveData() {
        return repository.getEquipmentListLiveData();
    }

    public MutableLiveData<List<Section>> getSectionsLiveData() {
        return repository.getSectionListLiveData();
    }

    public MutableLiveData<List<Civil>> getCivilsLiveData() {
        return repository.getCivilListLiveData();
    }

    /**
     * A single messages LiveData from the repository serves the whole search screen.
     */
    public MutableLiveData<CodedLabel> getMessages() {
        return repository.getMessages();
    }

    public DepartmentItem getDepartment() {
        return repository.getDepartment();
    }

    public MutableLiveData<List<Diesel>> getDieselsLiveData() {
        return repository.getDieselListLiveData();
    }

    /**
     * Holds one head of department, while getHodsLiveData holds a list of them.
     */
    public MutableLiveData<HeadOfDepartment> getHodLiveData() {
        return repository.getHodLiveData();
    }

    public MutableLiveData<List<HeadOfDepartment>> getHodsLiveData() {
        return repository.getHodListLiveData();
    }

    public static class Factory implements ViewModelProvider.Factory {

        private MaterialSearchViewModel repository;

        public Factory(MaterialSearchViewModel repository) {
            this.repository = repository;
        }

        /**
         * modelClass is ignored; each call wraps the Factory's single repository.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SettingsViewModel(repository);
        }
    }
}
