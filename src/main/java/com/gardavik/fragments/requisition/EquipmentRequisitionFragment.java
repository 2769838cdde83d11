/*
 * Builds an equipment requisition whose picked item is a Category. The category LiveData observed
 * in loadData fills an EquipmentItem. onSubmit copies remark, purpose and quantity into it and
 * hands the QuantifiedItem wrapper to submitStep. Both objects are created in onCreateView, ahead
 * of any callback that uses them.
 */
package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.item.EquipmentItem;
import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.TitledItem;
import com.gardavik.sitemanager.R;

public class EquipmentRequisitionFragment extends BaseRequisitionFragment {
  private TextView categoryView;
  private MaterialButton findCategoryButton;
  private QuantifiedItem<EquipmentItem> requestCache;
  private EquipmentItem equipmentRequest;

  @Override
  public void initViews(View view) {
    super.initViews(view);
    categoryView = view.findViewById(R.id.tv_category);
    findCategoryButton = view.findViewById(R.id.btn_find_category);
  }

  @Override
  public void bindListeners(View view) {
    super.bindListeners(view);
    findCategoryButton.setOnClickListener(this);
  }

  @Override
  public void loadData(View view) {
    super.loadData(view);
    // Tied to the view lifecycle owner, so category picks stop arriving once the view is
    // destroyed.
    getRepository().getCategoryLiveData().observe(getViewLifecycleOwner(), this::onCategorySelected);
  }

  @Override
  public void onSubmit() {
    if (!validateInputs()) return;
    // hasUnit decides whether the default issuer still has to be applied; routing it through
    // onIssueSelected updates both the base class and equipmentRequest.
    if (!equipmentRequest.hasUnit()) onIssueSelected(Issuer.createDefault());
    // Here the remark becomes the model and the purpose becomes the code.
    equipmentRequest.setModel(getRemark());
    equipmentRequest.setCode(getPurpose());
    requestCache.setWeight(getQuantity());
    requestCache.setItem(equipmentRequest);
    submitStep(161, requestCache);
  }

  @Override
  public void onChainageSelected(Chainage chainage) {
    super.onChainageSelected(chainage);
    equipmentRequest.copyFromSlot(isFromChainage(), chainage);
  }

  @Override
  public void onIssueSelected(Issuer issuer) {
    super.onIssueSelected(issuer);
    equipmentRequest.copyFromValues(issuer);
  }

  public void onCategorySelected(TitledItem item) {
    // A value that is not a Category would fail this cast.
    Category category = (Category) item;
    // Category picks always pass false to setHrMaterial, unlike the lubricant and material forms,
    // which derive the value from how the item arrived.
    getRepository().setHrMaterial(false);
    equipmentRequest.copyFromBase(category);
    onStepCompleted();
    categoryView.setText(category.getCategoryName());
    // The unit label is fixed to No(s) for equipment.
    setUnit("No(s)");
    updateButton(findCategoryButton, true, R.string.change_category);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    requestCache = new QuantifiedItem<>(32);
    equipmentRequest = new EquipmentItem();
    return inflater.inflate(R.layout.fragment_requisition_create_equipment, container, false);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_find_category) {
      // Search type 8 is set before openSearch so the search returns categories for this form.
      getRepository().setSearchType(8);
      openSearch();
    } else super.onClick(v);
  }
}
