/*
 * Civil-material requisition form built on BaseRequisitionFragment, adding rows for material name,
 * product code, specifications and brand, plus find-material, find-brand and add-material buttons.
 * A civil can arrive from search, a brand (Section) can arrive from search, or a name can be typed
 * into AddMaterialFragment, which writes it to this fragment's own PageState. Each path sets
 * materialMode and then calls applySelection, which copies the value into the CivilItem and
 * updates the rows. onCreateView creates the form objects and PageState before loadData observes
 * anything. onSubmit validates the input, fills the CivilItem and QuantifiedItem, and passes them
 * to submitStep with type 161.
 */
package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.item.CivilItem;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Civil;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.Section;
import com.gardavik.model.workitem.TitledItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.requisition.PageState;

public class CivilRequisitionFragment extends BaseRequisitionFragment {

    public static final String TAG2 = CivilRequisitionFragment.class.getCanonicalName();

    private TextView materialNameText, productCodeText, specificationsText, brandText;
    private MaterialButton addMaterialButton, findMaterialButton, findBrandButton;
    private PageState pageState;
    /**
     * True for a civil picked from search or after a brand pick, and false for one typed in. The
     * brand row shows only when true, and setHrMaterial receives the opposite.
     */
    private boolean materialMode;
    /**
     * Made anew in onCreateView. Chainage, issuer, civil and section picks each copy into it, and
     * onSubmit fills in the rest.
     */
    private CivilItem requisitionData;
    private QuantifiedItem<CivilItem> requisitionForm;

    private void onMaterialSelected(Civil item) {
        materialMode = true;
        applySelection(item);
    }

    private void onBrandSelected(Section item) {
        materialMode=true;
        applySelection(item);
    }

    /**
     * Reached through PageState.getCivil, which AddMaterialFragment sets only while the request
     * type is 3.
     */
    private void onMaterialUpdated(Civil civil) {
        materialMode = false;
        applySelection(civil);
    }

    private void openAddMaterial() {
        AddMaterialFragment addMaterialFragment = new AddMaterialFragment();
        // Shown through the child fragment manager, so the sheet's getParentFragment() is this
        // fragment and it reaches the same PageState.
        addMaterialFragment.show(getChildFragmentManager(),TAG2);
    }

    @Override
    public void initViews(View v) {
        super.initViews(v);
        materialNameText = v.findViewById(R.id.tv_material_name);
        productCodeText = v.findViewById(R.id.tv_product_code);
        specificationsText = v.findViewById(R.id.tv_specifications);
        brandText = v.findViewById(R.id.tv_brand);
        addMaterialButton = v.findViewById(R.id.btn_add_material);
        findMaterialButton = v.findViewById(R.id.btn_find_material);
        findBrandButton = v.findViewById(R.id.btn_find_brand);
    }

    @Override
    public void bindListeners(View v) {
        super.bindListeners(v);
        addMaterialButton.setOnClickListener(this);
        findMaterialButton.setOnClickListener(this);
        findBrandButton.setOnClickListener(this);
    }

    @Override
    public void loadData(View v) {
        super.loadData(v);

        // These come from the activity-scoped repository, so picks made in SearchMaterialFragment
        // arrive here.
        getRepository().getCivilLiveData().observe(getViewLifecycleOwner(), civil -> onMaterialSelected(civil));
        getRepository().getSectionLiveData().observe(getViewLifecycleOwner(), section -> onBrandSelected(section));

        // 3 = civil page
        pageState.setRequestType(3);
        // AddMaterialFragment reads the request type when Done is tapped, so type 3 must already
        // be set for a typed name to reach getCivil and then onMaterialUpdated.
        pageState.getCivil().observe(getViewLifecycleOwner(), civil -> onMaterialUpdated(civil));
    }

    @Override
    public void onSubmit() {
        if(!validateInputs()) return;
        // When the item has no description, a default Issuer is applied through onIssueSelected,
        // which also updates the issuer row and its button.
        if(!requisitionData.hasDescription()){
            onIssueSelected(Issuer.createDefault());
        }
        // The remark, purpose and quantity fields are read only at submit time, so edits made
        // after a pick still count.
        requisitionData.setCode(getRemark());
        requisitionData.setUnit(getPurpose());
        requisitionForm.setWeight(getQuantity());
        requisitionForm.setItem(requisitionData);
        submitStep(161, requisitionForm);
    }

    @Override
    public void onChainageSelected(Chainage item) {
        super.onChainageSelected(item);
        // Uses the same From/To flag that the base method has just used to choose the text slot.
        requisitionData.copyFromSlot(isFromChainage(), item);
    }

    @Override
    public void onIssueSelected(Issuer item) {
        super.onIssueSelected(item);
        requisitionData.copyFromValues(item);
    }

    @Override
    public void setAddButtonVisible(boolean visible) {
        ViewUtils.setVisible(visible, addMaterialButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new form and item are made each time the view is created, so values from an earlier
        // view are dropped.
        requisitionForm = new QuantifiedItem<>(32);
        requisitionData = new CivilItem();
        // Scoped to this fragment. AddMaterialFragment, shown as a child, asks its parent's
        // provider, so both get one PageState.
        pageState = ViewModelProviders.of(this).get(PageState.class);
        return inflater.inflate(R.layout.fragment_requisition_create_civil, container, false);
    }

    @Override
    public void onClick(View v) {
        // Buttons are disabled for two seconds to ignore repeated taps.
        // Request types: 3 = civil material search, 19 = brand search
        switch (v.getId()){
            case R.id.btn_find_material:
                findMaterialButton.setEnabled(false);
                // Handler() with no arguments binds to the current thread's looper. onClick runs
                // on the main thread, so the re-enable also runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findMaterialButton.setEnabled(true);
                    }
                }, 2000);
                getRepository().setSearchType(3);
                break;
            case R.id.btn_find_brand:
                findBrandButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findBrandButton.setEnabled(true);
                    }
                }, 2000);
                getRepository().setSearchType(19);
                break;
            case R.id.btn_add_material:
                addMaterialButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addMaterialButton.setEnabled(true);
                    }
                }, 2000);
                openAddMaterial();
                // Returns instead of breaking, so openSearch is not called for the add-material
                // sheet.
                return;
            default:
                // The chainage and issuer buttons go to the base class, which sets its own search
                // type and opens the search.
                super.onClick(v);
                return;
        }
        openSearch();
    }

    public void applySelection(TitledItem item) {
        MaterialButton materialButton;
        int text;
        if(item instanceof Civil) {
            Civil civil = (Civil) item;
            getRepository().setLoading(civil.isCivilFlag());

            // The caller sets materialMode before this call. A civil from search passes false
            // here, and a typed one passes true. The brand row and the form's enabled flag follow
            // materialMode directly.
            getRepository().setHrMaterial(!materialMode);
            ViewUtils.setVisible(materialMode, getView().findViewById(R.id.ll_brand));
            requisitionForm.setEnabled(materialMode);

            requisitionData.copyFrom(civil);

            // Runs for every civil, whether it came from search or was typed, after its fields
            // have been copied into requisitionData.
            onStepCompleted();

            StringUtils.setTextOrDefault(materialNameText,civil.getCivilName(),"-");
            StringUtils.setTextOrDefault(productCodeText,civil.getCivilNumber(),"-");
            StringUtils.setTextOrDefault(specificationsText,civil.getCivilDetail(),"-");
            setUnit(civil.getCivilReference());

            materialButton = findMaterialButton;
            text = R.string.change_material;
        }else {
            // Any item that is not a Civil is cast to Section. In this class only onBrandSelected
            // passes one.
            Section section = (Section) item;
            StringUtils.setTextOrDefault(brandText,section.getSectionName(),"-");
            requisitionData.copyFromPart(section);
            materialButton = findBrandButton;
            text = R.string.change_brand;
        }
        // Both branches mark their button with the close icon and a change label.
        updateButton(materialButton, true, text);
    }
}
