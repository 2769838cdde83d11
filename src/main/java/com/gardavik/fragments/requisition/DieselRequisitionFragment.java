/*
 * Builds a diesel requisition. A DieselItem is filled step by step as the user picks equipment,
 * chainage and issuer, then wrapped in a QuantifiedItem and passed to submitStep on submit. Both
 * objects are created in onCreateView, and every callback here that touches them relies on that
 * having run first. Equipment picks arrive through the repository's diesel LiveData observed in
 * loadData; the equipment button only sets search type 9 and calls openSearch.
 */
package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.item.DieselItem;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Diesel;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.TitledItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;

public class DieselRequisitionFragment extends BaseRequisitionFragment {
  /**
   * This wrapper is what gets submitted; each submit sets its weight from the quantity and its
   * item to dieselRequest.
   */
  private QuantifiedItem<DieselItem> requestCache;
  private DieselItem dieselRequest;
  private TextView regNumberView;
  private TextView assetCodeView;
  private TextView lastReadingView;
  private MaterialButton findEquipmentButton;

  @Override
  public void initViews(View view) {
    super.initViews(view);
    regNumberView = view.findViewById(R.id.tv_reg_number);
    assetCodeView = view.findViewById(R.id.tv_pnm_asset_code);
    lastReadingView = view.findViewById(R.id.tv_last_reading);
    findEquipmentButton = view.findViewById(R.id.btn_find_equipment);
  }

  @Override
  public void bindListeners(View view) {
    super.bindListeners(view);
    findEquipmentButton.setOnClickListener(this);
  }

  @Override
  public void loadData(View view) {
    super.loadData(view);
    // Observing with the view lifecycle owner stops delivery when the view is destroyed, and each
    // new view gets a fresh observer.
    getRepository().getDieselLiveData().observe(getViewLifecycleOwner(), this::onEquipmentSelected);
  }

  @Override
  public void onSubmit() {
    if (!validateInputs()) return;
    // When no description is set yet, the default issuer goes through onIssueSelected so both the
    // base class and dieselRequest receive it before the remaining fields are copied.
    if (!dieselRequest.hasDescription()) onIssueSelected(Issuer.createDefault());
    // For diesel, the remark is stored as the code and the purpose as the unit.
    dieselRequest.setCode(getRemark());
    dieselRequest.setUnit(getPurpose());
    requestCache.setWeight(getQuantity());
    requestCache.setItem(dieselRequest);
    submitStep(161, requestCache);
  }

  @Override
  public void onChainageSelected(Chainage chainage) {
    super.onChainageSelected(chainage);
    dieselRequest.copyFromSlot(isFromChainage(), chainage);
  }

  @Override
  public void onIssueSelected(Issuer issuer) {
    super.onIssueSelected(issuer);
    dieselRequest.copyFromValues(issuer);
  }

  public void onEquipmentSelected(TitledItem item) {
    // Expects a Diesel; any other TitledItem would fail this cast with ClassCastException.
    Diesel diesel = (Diesel) item;
    // The wrapper is enabled and the base fields copied before onStepCompleted, so the step
    // completes with the item already filled.
    requestCache.setEnabled(true);
    dieselRequest.copyFromBase(diesel);
    onStepCompleted();
    // Brand, grade and formatted quantity fill the registration, asset code and last reading
    // views, with "-" passed as the fallback text.
    StringUtils.setTextOrDefault(regNumberView, diesel.getDieselBrand(), "-");
    StringUtils.setTextOrDefault(assetCodeView, diesel.getDieselGrade(), "-");
    StringUtils.setTextOrDefault(lastReadingView, StringUtils.formatValue(diesel.getDieselQuantity()), "-");
    // The unit label is fixed to litres for diesel.
    setUnit("Ltrs");
    updateButton(findEquipmentButton, true, R.string.change_equipment);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    requestCache = new QuantifiedItem<>(32);
    dieselRequest = new DieselItem();
    return inflater.inflate(R.layout.fragment_requisition_create_diesel, container, false);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_find_equipment) {
      getRepository().setSearchType(9);
      openSearch();
    } else super.onClick(v);
  }
}
