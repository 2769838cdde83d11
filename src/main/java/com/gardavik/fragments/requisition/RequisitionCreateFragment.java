/*
 * Builds one mechanical requisition item from the user's picks and submits it wrapped with a
 * quantity. onCreateView creates a fresh pool wrapper and item each time the view is made. The
 * repository's brand, equipment and category live data all feed onItemPicked, which copies the
 * picked value into the item and updates its labels and button. The find buttons set a search type
 * on the repository before opening search. onSubmit then fills in remark, purpose and quantity and
 * hands the pool to submitStep.
 */
package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.item.MechanicalItem;
import com.gardavik.model.workitem.Asset;
import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.Part;
import com.gardavik.model.workitem.TitledItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

/**
 * Create fragment for mechanical requisitions in SiteManager.
 */
public class RequisitionCreateFragment extends BaseRequisitionFragment implements CompoundButton.OnCheckedChangeListener {
    // MARK: Views

    private CheckBox nonMechanicalCheckBox;

    private TextView categoryText, equipmentText, specificationsText;
    private TextView partText, descriptionsText;

    private MaterialButton findCategoryButton, findEquipmentButton, findPartButton;
    // MARK: Member Variables

    private QuantifiedItem<MechanicalItem> itemPool;
    /**
     * The single item that the pick and selection callbacks fill in step by step; onSubmit places
     * it into itemPool.
     */
    private MechanicalItem requisition;

    @Override
    public void initViews(View root) {
        super.initViews(root);

        nonMechanicalCheckBox = root.findViewById(R.id.cb_non_mechanical);

        categoryText = root.findViewById(R.id.tv_category);
        equipmentText = root.findViewById(R.id.tv_equipment);
        specificationsText = root.findViewById(R.id.tv_specifications);
        partText = root.findViewById(R.id.tv_part);
        descriptionsText = root.findViewById(R.id.tv_descriptions);

        findCategoryButton = root.findViewById(R.id.btn_find_category);
        findEquipmentButton = root.findViewById(R.id.btn_find_equipment);
        findPartButton = root.findViewById(R.id.btn_find_part);
    }

    @Override
    public void bindListeners(View root) {
        super.bindListeners(root);

        nonMechanicalCheckBox.setOnCheckedChangeListener(this);

        findCategoryButton.setOnClickListener(this);
        findEquipmentButton.setOnClickListener(this);
        findPartButton.setOnClickListener(this);
    }

    @Override
    public void loadData(View root) {
        super.loadData(root);

        // All three sources go to the same onItemPicked, which tells them apart by the runtime
        // type of the value.
        getRepository().getBrandLiveData().observe(getViewLifecycleOwner(), this::onItemPicked);
        getRepository().getEquipmentLiveData().observe(getViewLifecycleOwner(), this::onItemPicked);
        getRepository().getCategoryLiveData().observe(getViewLifecycleOwner(), this::onItemPicked);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        nonMechanicalCheckBox.setEnabled(enabled);
        // Whenever enablement changes, the checkbox is re-synced from the repository flag; a
        // change in checked state also runs onCheckedChanged, which shows or hides the category
        // and equipment rows.
        nonMechanicalCheckBox.setChecked(getRepository().isNonMechanical());
    }

    // MARK: Submission

    @Override
    public void onSubmit() {
        if (!validateInputs()) {
            return;
        }

        // An item without a unit takes the default issuer's values through onIssueSelected, so the
        // base class records the same issuer as the item.
        if (!requisition.hasUnit()) {
            onIssueSelected(Issuer.createDefault());
        }

        requisition.setModel(getRemark());
        requisition.setCode(getPurpose());

        // The quantity is stored as the wrapper's weight, not on the item itself.
        itemPool.setWeight(getQuantity());
        itemPool.setItem(requisition);

        submitStep(161, itemPool);
    }

    @Override
    public void onChainageSelected(Chainage data) {
        super.onChainageSelected(data);
        // The item copies the chainage together with the isFromChainage flag.
        requisition.copyFromSlot(isFromChainage(), data);
    }

    @Override
    public void onIssueSelected(Issuer data) {
        super.onIssueSelected(data);
        requisition.copyFromValues(data);
    }

    /**
     * Called for item pick.
     */
    public void onItemPicked(TitledItem item) {
        MaterialButton button;

        int buttonText;

        if (item instanceof Part) {
            Part part = (Part) item;

            // Only a part pick calls onStepCompleted; equipment and category picks just fill in
            // their fields.
            onStepCompleted();
            requisition.copyFromMechanicalBase(part);

            StringUtils.setTextOrDefault(partText, String.valueOf(part.getPartName()), "-");
            StringUtils.setTextOrDefault(descriptionsText, String.valueOf(part.getDescription()), "-");
            setUnit("No(s)");

            getRepository().setHrMaterial(false);
            // The flag is written to the repository only while the checkbox is enabled, the same
            // rule that onCheckedChanged follows.
            if (nonMechanicalCheckBox.isEnabled()) {
                getRepository().setNonMechanical(nonMechanicalCheckBox.isChecked());
            }

            buttonText = R.string.change_part;
            button = findPartButton;
        } else if (item instanceof Asset) {
            Asset selected = (Asset) item;

            requisition.copyFromMeasures(selected);

            StringUtils.setTextOrDefault(equipmentText, String.valueOf(selected.getAssetName()), "-");
            StringUtils.setTextOrDefault(specificationsText, String.valueOf(selected.getAssetDescription()), "-");

            buttonText = R.string.change_equipment;
            button = findEquipmentButton;
        } else if (item instanceof Category) {
            Category selected = (Category) item;

            requisition.copyFromEquipmentBase(selected);
            StringUtils.setTextOrDefault(categoryText, String.valueOf(selected.getCategoryName()), "-");

            buttonText = R.string.change_category;
            button = findCategoryButton;
        } else {
            // A value of any other type changes nothing, not even a button.
            return;
        }

        // The matching find button gets its "change" text.
        updateButton(button, true, buttonText);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A recreated view starts an empty requisition, because earlier picks are dropped with the
        // old objects.
        itemPool = new QuantifiedItem<>(32);
        requisition = new MechanicalItem();
        return inflater.inflate(R.layout.fragment_requisition_create_mechanical, container, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_non_mechanical) {
            // Checking hides the category and equipment rows, and unchecking shows them again.
            ViewUtils.setVisible(!isChecked, getView().findViewById(R.id.ll_category), getView().findViewById(R.id.ll_equipment));

            if (buttonView.isEnabled()) {
                getRepository().setNonMechanical(isChecked);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each find button sets its own search type number and then reaches openSearch. Any other
        // view goes to the base handler and returns without opening search.
        switch (view.getId()) {
            case R.id.btn_find_category:
                getRepository().setSearchType(10);
                break;

            case R.id.btn_find_equipment:
                getRepository().setSearchType(5);
                break;

            case R.id.btn_find_part:
                getRepository().setSearchType(6);
                break;

            default:
                super.onClick(view);
                return;
        }

        openSearch();
    }
}
