/*
 * Each search method builds a JSON request tagged by REQUEST_TYPE_SENT and posts it through
 * getApiClient(). It hands the result_data array to a parsing task and posts the parsed list to
 * its LiveData; on failure it posts null and shows a one-second error. Several requests read
 * earlier selections held here (category, equipment, civil material) or state from
 * RequisitionCreateViewModel.getInstance() (department, id lists, flags), so those must be set
 * before searching. Equipments are fetched once per category and cached, and later keywords filter
 * that cache locally. Category searches clear the equipment and part lists so results tied to an
 * older category are dropped.
 */
package com.gardavik.requisition2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.json.task.BoulderMaterialTask;
import com.gardavik.json.task.BrandTask;
import com.gardavik.json.task.CategoryTask;
import com.gardavik.json.task.ChainageTask;
import com.gardavik.json.task.EmployeeTask;
import com.gardavik.json.task.EquipmentTask;
import com.gardavik.json.task.IssuerLoadTask;
import com.gardavik.json.task.MakeMaterialTask;
import com.gardavik.json.task.MaterialLoadTask;
import com.gardavik.json.task.PartTask;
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
import com.gardavik.network.ApiClient;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ThreadManager;
import com.gardavik.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Backs the material search screens. Each kind of record has a list LiveData filled by a remote
 * search and a single LiveData for the chosen entry.
 */
public class MaterialSearchViewModel extends BaseViewModel {

    /**
     * Requisition state from RequisitionCreateViewModel.getInstance(). Searches read the
     * department, id lists and flags from it, and addItem, setLoading and the flag setters write
     * through to it instead of keeping copies here.
     */
    private RequisitionCreateViewModel filterRepo = RequisitionCreateViewModel.getInstance();
    private MutableLiveData<Lubricant> lubricantLiveData;
    private MutableLiveData<Hra> hraLiveData;
    private MutableLiveData<Issuer> issuerSelectionLiveData;
    private MutableLiveData<HeadOfDepartment> hodLiveData;
    /**
     * Holds the search type posted by setSearchType.
     */
    private MutableLiveData<Integer> searchTypeLiveData;
    private MutableLiveData<Chainage> chainageLiveData;
    /**
     * Selected civil material; searchBrands reads its id as material_id.
     */
    private MutableLiveData<Civil> civilLiveData;
    private MutableLiveData<Section> sectionLiveData;
    private MutableLiveData<Diesel> dieselLiveData;
    /**
     * Selected equipment; searchParts reads its asset id in mechanical mode.
     */
    private MutableLiveData<Asset> equipmentLiveData;
    /**
     * Selected category; searchEquipments and searchParts read only its category id.
     */
    private MutableLiveData<Category> categoryLiveData;
    private MutableLiveData<Part> brandLiveData;
    /**
     * Carries transient error labels: a CodedLabel while an error shows, then null once clearError
     * runs.
     */
    private MutableLiveData<CodedLabel> errorLiveData;

    private MutableLiveData<List<Hra>> hraListLiveData;
    private MutableLiveData<List<Lubricant>> lubricantListLiveData;
    private MutableLiveData<List<HeadOfDepartment>> hodListLiveData;
    private MutableLiveData<List<Issuer>> issuerListLiveData;
    private MutableLiveData<List<Chainage>> chainageListLiveData;
    private MutableLiveData<List<Civil>> civilListLiveData;
    private MutableLiveData<List<Section>> sectionListLiveData;
    private MutableLiveData<List<Category>> categoryListLiveData;
    /**
     * The equipment list shown to observers, which may be the whole cache or a filtered subset of
     * it.
     */
    private MutableLiveData<List<Asset>> equipmentListLiveData;
    /**
     * Part results; category and equipment searches post null here so parts from an older
     * selection are cleared.
     */
    private MutableLiveData<List<Part>> partListLiveData;
    private MutableLiveData<List<Diesel>> dieselListLiveData;

    /**
     * Cache of the last equipment list fetched for the selected category. filterEquipments
     * searches it locally and failed fetches re-post it, so it lasts until the next successful
     * fetch replaces it.
     */
    private List<Asset> equipments;

    public MaterialSearchViewModel(Context context) {
        // BaseViewModel.resetLiveData runs first, then initLiveData creates every LiveData this
        // class exposes. The fields are assigned nowhere else, so the getters return the same
        // instances for the object's whole life and observers need to attach only once.
        resetLiveData();
        initLiveData();
    }

    /**
     * Every LiveData starts with a null value and the cache as an empty list. Because none is
     * re-created later, clearing a list means posting null, as the category searches do.
     */
    private void initLiveData() {
        errorLiveData = new MutableLiveData<>();
        searchTypeLiveData = new MutableLiveData<>();
        hodLiveData = new MutableLiveData<>();
        issuerSelectionLiveData = new MutableLiveData<>();

        chainageLiveData = new MutableLiveData<>();
        civilLiveData = new MutableLiveData<>();
        sectionLiveData = new MutableLiveData<>();
        equipmentLiveData = new MutableLiveData<>();
        categoryLiveData = new MutableLiveData<>();
        brandLiveData = new MutableLiveData<>();
        dieselLiveData = new MutableLiveData<>();
        hraLiveData = new MutableLiveData<>();
        lubricantLiveData = new MutableLiveData<>();

        hodListLiveData = new MutableLiveData<>();
        issuerListLiveData = new MutableLiveData<>();
        chainageListLiveData = new MutableLiveData<>();
        civilListLiveData = new MutableLiveData<>();
        sectionListLiveData = new MutableLiveData<>();
        categoryListLiveData = new MutableLiveData<>();
        equipmentListLiveData = new MutableLiveData<>();
        partListLiveData = new MutableLiveData<>();
        dieselListLiveData = new MutableLiveData<>();
        hraListLiveData = new MutableLiveData<>();
        lubricantListLiveData = new MutableLiveData<>();
        equipments = new ArrayList<>();
    }

    public MutableLiveData<Hra> getHraLiveData() {
        return hraLiveData;
    }

    public MutableLiveData<List<Hra>> getHraListLiveData() {
        return hraListLiveData;
    }

    public MutableLiveData<Lubricant> getLubricantLiveData() {
        return lubricantLiveData;
    }

    public MutableLiveData<List<Lubricant>> getLubricantListLiveData() {
        return lubricantListLiveData;
    }

    public MutableLiveData<HeadOfDepartment> getHodLiveData() {
        return hodLiveData;
    }

    public MutableLiveData<List<HeadOfDepartment>> getHodListLiveData() {
        return hodListLiveData;
    }

    public MutableLiveData<Issuer> getIssuerSelectionLiveData() {
        return issuerSelectionLiveData;
    }

    public MutableLiveData<List<Issuer>> getIssuerListLiveData() {
        return issuerListLiveData;
    }

    public MutableLiveData<Chainage> getChainageLiveData() {
        return chainageLiveData;
    }

    public MutableLiveData<List<Chainage>> getChainageListLiveData() {
        return chainageListLiveData;
    }

    public MutableLiveData<Civil> getCivilLiveData() {
        return civilLiveData;
    }

    public MutableLiveData<List<Civil>> getCivilListLiveData() {
        return civilListLiveData;
    }

    public MutableLiveData<Section> getSectionLiveData() {
        return sectionLiveData;
    }

    public MutableLiveData<List<Section>> getSectionListLiveData() {
        return sectionListLiveData;
    }

    public MutableLiveData<Category> getCategoryLiveData() {
        return categoryLiveData;
    }

    public MutableLiveData<List<Category>> getCategoriesLiveData() {
        return categoryListLiveData;
    }

    public MutableLiveData<Asset> getEquipmentLiveData() {
        return equipmentLiveData;
    }

    public MutableLiveData<List<Asset>> getEquipmentListLiveData() {
        return equipmentListLiveData;
    }

    public MutableLiveData<Part> getBrandLiveData() {
        return brandLiveData;
    }

    public MutableLiveData<List<Part>> getPartListLiveData() {
        return partListLiveData;
    }

    public MutableLiveData<Diesel> getDieselLiveData() {
        return dieselLiveData;
    }

    public MutableLiveData<List<Diesel>> getDieselListLiveData() {
        return dieselListLiveData;
    }

    @Override
    public MutableLiveData<CodedLabel> getMessages() {
        return errorLiveData;
    }

    /**
     * Posting null lets observers tell that the previous error has gone.
     */
    private void clearError() {
        errorLiveData.postValue(null);
    }

    /**
     * Posts a generic label with code 162 and schedules clearError on the main thread 1000 ms
     * later. Example: a failure at t=0 and another at t=500 ms both post the label, but the first
     * clear still nulls it at t=1000, not at t=1500.
     */
    private void showError() {
        errorLiveData.postValue(new CodedLabel(162, "Something went wrong!"));
        ThreadManager.getInstance().runOnMainThreadDelayed(this::clearError, 1000L);
    }

    /**
     * Replaces the cache with a copy of the parsed list, then posts the parsed list itself. The
     * list must be non-null because addAll is called on it. Example: a cache of 5 items and a new
     * list of 3 leave a cache of 3.
     */
    private void setEquipments(List<Asset> equipments) {
        this.equipments.clear();
        this.equipments.addAll(equipments);
        this.equipmentListLiveData.postValue(equipments);
    }

    /**
     * Selection setters use postValue, so any thread may call them. getValue only returns the new
     * value after the main thread has run the post, so a search started right after a setter may
     * still read the earlier selection.
     */
    public void setBrand(@NonNull Part brand) {
        this.brandLiveData.postValue(brand);
    }

    public void setEquipment(@NonNull Asset equipment) {
        this.equipmentLiveData.postValue(equipment);
    }

    public void setSection(@NonNull Section section) {
        this.sectionLiveData.postValue(section);
    }

    public void setCivil(@NonNull Civil material) {
        this.civilLiveData.postValue(material);
    }

    public void setDiesel(@NonNull Diesel material) {
        this.dieselLiveData.postValue(material);
    }

    public void setHra(@NonNull Hra material) {
        this.hraLiveData.postValue(material);
    }

    public void setHod(@NonNull HeadOfDepartment employee) {
        this.hodLiveData.postValue(employee);
    }


    /**
     * Items go straight to the shared requisition, which owns the count exposed by
     * getItemCountLiveData.
     */
    public void addItem(QuantifiedItem item) {
        filterRepo.addItem(item);
    }

    public boolean isNonMechanical() {
        return filterRepo.isNonMechanical();
    }

    public void setIssuerSelection(Issuer issuer) {
        this.issuerSelectionLiveData.postValue(issuer);
    }

    public void setLoading(boolean isLoading) {
        filterRepo.setLoading(isLoading);
    }

    public void setLubricant(Lubricant lubricant) {
        this.lubricantLiveData.postValue(lubricant);
    }

    /**
     * The value passed becomes the shared non-mechanical flag read by searchParts; when that flag
     * is true, searchParts sends no category_id or equipment_id.
     */
    public void setNonMechanical(boolean mechanical) {
        this.filterRepo.setNonMechanical(mechanical);
    }

    public void setHrMaterial(boolean isHrMaterial) {
        this.filterRepo.setHrMaterial(isHrMaterial);
    }

    public MutableLiveData<Integer> getItemCountLiveData() {
        return filterRepo.getItemCountLiveData();
    }

    public void setChainage(@NonNull Chainage chainage) {
        this.chainageLiveData.postValue(chainage);
    }

    /**
     * The search type is posted to searchTypeLiveData, exposed by getSearchTypeLiveData.
     */
    public void setSearchType(int searchType) {
        this.searchTypeLiveData.postValue(searchType);
    }

    public MutableLiveData<Integer> getSearchTypeLiveData() {
        return searchTypeLiveData;
    }

    public void setCategory(@NonNull Category category) {
        this.categoryLiveData.postValue(category);
    }

    /**
     * Builds a Category holding only the id, and its other fields keep their defaults. That is
     * enough for searchEquipments and searchParts, which read only getCategoryId from the
     * selection.
     */
    public void setCategoryId(int categoryId) {
        Category category = new Category();
        category.setCategoryId(categoryId);
        setCategory(category);
    }

    public DepartmentItem getDepartment() {
        return filterRepo.getDepartment();
    }


    ////////////// Repo Search //////////////////

    public void searchHrMaterials(@NonNull String keyword) {
        // A JSON error while filling the request is only printed, so the request still goes out
        // with whichever fields were put before it. The same holds for every request built in this
        // class.
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "SEARCH_HR_MATERIAL");
            obj.put("search_material", keyword);
            obj.put("material_ids", filterRepo.getMaterialIds());
            obj.put("company_id", 1);
            obj.put("emp_id", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {

            @Override
            public void onResponse(JSONObject result) {
                // Only a response carrying result_data is parsed: MakeMaterialTask gets that array
                // as a JSON string and calls postResult with the parsed list. Any other response,
                // and any transport error, shows the timed error and posts null, which empties the
                // list.
                if (result.has("result_data")) {
                    new MakeMaterialTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            // The success flag is ignored, and whatever list the task hands back, null included,
            // is posted as it is.
            private void postResult(boolean result, List<Hra> output) {
                hraListLiveData.postValue(output);
            }
        }, false);
    }

    /**
     * Same flow as searchHrMaterials. The ids from filterRepo.getPartMaterialIds() go out as
     * lubricant_ids, and MaterialLoadTask parses the results into lubricantListLiveData.
     */
    public void searchLubricants(@NonNull String keyword) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "SEARCH_LUBRICANT");
            obj.put("search_lubricant", keyword);
            obj.put("lubricant_ids", filterRepo.getPartMaterialIds());
            obj.put("emp_id", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject result) {
                if (result.has("result_data")) {
                    new MaterialLoadTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            private void postResult(boolean result, List<Lubricant> output) {
                lubricantListLiveData.postValue(output);
            }
        }, false);
    }

    /**
     * Searches issuers within the app's site and the shared department; IssuerLoadTask parses the
     * results into issuerListLiveData.
     */
    public void searchIssuers(@NonNull String keyword) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "SEARCH_ISSUER");
            obj.put("search", keyword);
            obj.put("site_id", AppHelper.getSiteId());
            // A department must be set in the shared requisition. If getDepartment() returns null,
            // the NullPointerException is caught by the catch below and printed, and the request
            // goes out without department_id and emp_id.
            obj.put("department_id", filterRepo.getDepartment().getId());
            obj.put("emp_id", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject result) {
                if (result.has("result_data")) {
                    new IssuerLoadTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            private void postResult(boolean result, List<Issuer> output) {
                issuerListLiveData.postValue(output);
            }
        }, false);
    }

    /**
     * Same request shape and department precondition as searchIssuers; EmployeeTask parses the
     * results into hodListLiveData.
     */
    public void searchHodOfDepartment(@NonNull String keyword) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "GET_HOD_OF_DEPARTMENT");
            obj.put("search", keyword);
            obj.put("site_id", AppHelper.getSiteId());
            obj.put("department_id", filterRepo.getDepartment().getId());
            obj.put("emp_id", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject result) {
                if (result.has("result_data")) {
                    new EmployeeTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            private void postResult(boolean result, List<HeadOfDepartment> output) {
                hodListLiveData.postValue(output);
            }
        }, false);
    }

    /**
     * Scoped only by keyword, site and user; no shared requisition state is read.
     */
    public void searchChainages(@NonNull String keyword) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "SEARCH_CHAINAGE");
            obj.put("search", keyword);
            obj.put("site_id", AppHelper.getSiteId());
            obj.put("emp_id", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject result) {
                if (result.has("result_data")) {
                    new ChainageTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            private void postResult(boolean result, List<Chainage> output) {
                chainageListLiveData.postValue(output);
            }
        }, false);
    }

    /**
     * Sends the ids from filterRepo.getMaterialStockIds() and, as allow_boulder, the shared
     * loading flag set through setLoading. BoulderMaterialTask parses the results into
     * civilListLiveData.
     */
    public void searchCivilMaterials(@NonNull String keyword) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "GET_CIVIL_MATERIAL");
            obj.put("search_material", keyword);
            obj.put("material_ids", filterRepo.getMaterialStockIds());
            obj.put("company_id", 1);
            obj.put("allow_boulder", filterRepo.isLoading());
            obj.put("emp_id", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject result) {
                if (result.has("result_data")) {
                    new BoulderMaterialTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            private void postResult(boolean result, List<Civil> output) {
                civilListLiveData.postValue(output);
            }
        }, false);
    }

    /**
     * Posting null to the equipment and part lists first clears lists tied to an older category
     * before the new categories arrive, even if this search then fails.
     */
    public void searchCategories(@NonNull String keyword) {
        equipmentListLiveData.postValue(null);
        partListLiveData.postValue(null);
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "GET_CATEGORY");
            obj.put("search_category", keyword);
            obj.put("emp_id", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject result) {
                if (result.has("result_data")) {
                    new CategoryTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            private void postResult(boolean result, List<Category> categories) {
                categoryListLiveData.postValue(categories);
            }
        }, false);
    }

    /**
     * Same reset and result target as searchCategories, but sends filterRepo.getCategoryIds() as
     * equipment_id under a different request type. Both searches post to categoryListLiveData, so
     * whichever answers last sets the list.
     */
    public void searchEquipmentCategories(@NonNull String keyword) {
        equipmentListLiveData.postValue(null);
        partListLiveData.postValue(null);
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "SEARCH_EQUIPMENT_CATEGORY");
            obj.put("search_equipment", keyword);
            obj.put("equipment_id", filterRepo.getCategoryIds());
            obj.put("emp_id", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject result) {
                if (result.has("result_data")) {
                    new CategoryTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            private void postResult(boolean result, List<Category> categories) {
                categoryListLiveData.postValue(categories);
            }
        }, false);
    }

    public void searchEquipments(@NonNull String keyword) {
        // Parts depend on the selected equipment, so they are cleared before the equipment list
        // changes.
        partListLiveData.postValue(null);
        // An empty keyword loads the equipments of the selected category, any other keyword filters the cached list
        if (StringUtils.isEmpty(keyword)) {
            // The selected category must be set, and its post delivered, before an empty-keyword
            // search. If getValue returns null, the NullPointerException is caught and printed,
            // and the request goes out without category_id, site_id and emp_id.
            Category category = categoryLiveData.getValue();
            JSONObject obj = new JSONObject();
            try {
                obj.put("REQUEST_TYPE_SENT", "GET_EQUIPMENTS");
                obj.put("category_id", category.getCategoryId());
                obj.put("site_id", AppHelper.getSiteId());
                obj.put("emp_id", AppHelper.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
                @Override
                public void onResponse(JSONObject result) {
                    // Success replaces the cache through setEquipments. On failure the cached list
                    // is re-posted, so observers get back the last equipments fetched
                    // successfully.
                    if (result.has("result_data")) {
                        new EquipmentTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                    } else {
                        showError();
                        equipmentListLiveData.postValue(equipments);
                    }
                }

                @Override
                public void onError(com.android.volley.VolleyError error) {
                    showError();
                    equipmentListLiveData.postValue(equipments);
                }

                // The parameter shadows the cache field, so setEquipments receives the freshly
                // parsed list.
                private void postResult(boolean result, List<Asset> equipments) {
                    setEquipments(equipments);
                }
            }, false);
        } else {
            filterEquipments(keyword);
        }
    }

    /**
     * Filters only the cache, never the server, and leaves the cache unchanged; an empty cache
     * gives an empty list. Example: cached items A, B and C where only B's containsText matches
     * the keyword post the one-item list [B].
     */
    public void filterEquipments(@NonNull String keyword) {

        List<Asset> equipments = new ArrayList<>();
        for (int i = 0; i < this.equipments.size(); i++) {
            Asset equipment = this.equipments.get(i);
            if (equipment.containsText(keyword))
                equipments.add(equipment);
        }

        equipmentListLiveData.postValue(equipments);
    }

    public void searchParts(@NonNull String keyword) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "GET_PART_ID");
            // In mechanical mode a selected category and a selected equipment are both required.
            // If either is null, the exception is caught and printed, and the request carries only
            // its type, losing material_id, non_mechanical, the keyword and emp_id. Non-mechanical
            // mode skips both reads.
            if (!filterRepo.isNonMechanical()) {
                obj.put("category_id", categoryLiveData.getValue().getCategoryId());
                obj.put("equipment_id", equipmentLiveData.getValue().getAssetId());
            }
            obj.put("material_id", filterRepo.getEquipmentMaterialIds());
            obj.put("non_mechanical", filterRepo.isNonMechanical());
            obj.put("search_part", keyword);
            obj.put("emp_id", AppHelper.getUserId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            @Override
            public void onResponse(JSONObject result) {
                if (result.has("result_data")) {
                    new PartTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            // Parsed parts, or null on failure, go to partListLiveData.
            private void postResult(boolean result, List<Part> output) {
                partListLiveData.postValue(output);
            }
        }, false);
    }

    /**
     * Takes no keyword and asks for the brands of the selected civil material, so setCivil must
     * have been delivered first; without a selection the request carries only its type. BrandTask
     * hands back Section items, which are posted to sectionListLiveData.
     */
    public void searchBrands() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("REQUEST_TYPE_SENT", "SEARCH_BRAND");
            obj.put("material_id", civilLiveData.getValue().getCivilId());
            obj.put("emp_id", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postServicesWithAppContext(obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onResponse(JSONObject result) {
                if (result.has("result_data")) {
                    new BrandTask(this::postResult).execute(result.optJSONArray("result_data").toString());
                } else {
                    showError();
                    postResult(false, null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                showError();
                postResult(false, null);
            }

            private void postResult(boolean result, List<Section> output) {
                sectionListLiveData.postValue(output);
            }
        }, false);
    }

    public void searchNoop(String keyword) {
        // Intentionally does nothing
    }

}
