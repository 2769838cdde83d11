/*
 * Builds a material requisition around one Hra item. The item comes either from the repository's
 * search LiveData or from PageState. Both paths record their origin in fromSearch and then call
 * showMaterial, which copies the item into the HraItem, fills the detail views and sets the unit
 * from the item's type. onSubmit applies a default issuer when needed, copies remark, purpose and
 * quantity, and passes the QuantifiedItem wrapper to submitStep.
 */
package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.item.HraItem;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Hra;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.TitledItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.requisition.PageState;

public class MaterialRequisitionFragment extends BaseRequisitionFragment {

  public static final String TAG = MaterialRequisitionFragment.class.getCanonicalName();
  private QuantifiedItem<HraItem> requestCache;
  private HraItem materialRequest;
  private TextView materialNameView;
  private TextView productCodeView;
  private TextView makerView;
  private TextView specificationsView;
  private MaterialButton addMaterialButton;
  private MaterialButton findMaterialButton;
  /**
   * Fragment-scoped ViewModel; loadData sets its request type to 7 and observes its Hra value.
   */
  private PageState pageState;
  // True when the material came from the search, false when it was newly added
  private boolean fromSearch;

  private void onMaterialSelected(Hra hra) {
    // Search picks set this to true before showMaterial reads it.
    fromSearch = true;
    showMaterial(hra);
  }

  private void onMaterialAdded(Hra hra) {
    // Materials from PageState set this to false, so showMaterial passes true to setHrMaterial.
    fromSearch = false;
    showMaterial(hra);
  }

  @Override
  public void initViews(View view) {
    super.initViews(view);
    materialNameView = view.findViewById(R.id.tv_material_name);
    productCodeView = view.findViewById(R.id.tv_product_code);
    makerView = view.findViewById(R.id.tv_maker);
    specificationsView = view.findViewById(R.id.tv_specifications);
    addMaterialButton = view.findViewById(R.id.btn_add_material);
    findMaterialButton = view.findViewById(R.id.btn_find_material);
  }

  @Override
  public void bindListeners(View view) {
    super.bindListeners(view);
    addMaterialButton.setOnClickListener(this);
    findMaterialButton.setOnClickListener(this);
  }

  @Override
  public void loadData(View view) {
    super.loadData(view);
    getRepository().getHraLiveData().observe(getViewLifecycleOwner(), this::onMaterialSelected);
    // The request type is set before the page state's Hra LiveData is observed.
    pageState.setRequestType(7);
    pageState.getHra().observe(getViewLifecycleOwner(), this::onMaterialAdded);
  }

  @Override
  public void onSubmit() {
    if (!validateInputs()) return;
    // The default issuer is applied only while materialRequest has no unit; going through
    // onIssueSelected updates the base class as well.
    if (!materialRequest.hasUnit()) onIssueSelected(Issuer.createDefault());
    // Remark maps to the model and purpose to the code.
    materialRequest.setModel(getRemark());
    materialRequest.setCode(getPurpose());
    requestCache.setWeight(getQuantity());
    requestCache.setItem(materialRequest);
    submitStep(161, requestCache);
  }

  @Override
  public void onChainageSelected(Chainage chainage) {
    super.onChainageSelected(chainage);
    materialRequest.copyFromSlot(isFromChainage(), chainage);
  }

  @Override
  public void onIssueSelected(Issuer issuer) {
    super.onIssueSelected(issuer);
    materialRequest.copyFromValues(issuer);
  }

  @Override
  public void setAddButtonVisible(boolean visible) {
    ViewUtils.setVisible(visible, addMaterialButton);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    requestCache = new QuantifiedItem<>(32);
    materialRequest = new HraItem();
    // Created before inflation because loadData uses it.
    pageState = ViewModelProviders.of(this).get(PageState.class);
    return inflater.inflate(R.layout.fragment_requisition_create_hea, container, false);
  }

  public void showMaterial(TitledItem item) {
    // Expects an Hra; both callers in this class pass one.
    Hra hra = (Hra) item;
    // The new-item flag is true only for a material that arrived through onMaterialAdded.
    getRepository().setHrMaterial(!fromSearch);
    materialRequest.copyFromBase(hra);
    onStepCompleted();
    materialNameView.setText(hra.getHraName());
    // The product code view shows getHraAmount and the maker view shows getHraCode.
    productCodeView.setText(hra.getHraAmount());
    makerView.setText(hra.getHraCode());
    specificationsView.setText(hra.getHraRemark());
    // The unit label comes from the material's type, unlike the fixed units of the diesel and
    // equipment forms.
    setUnit(hra.getHraType());
    updateButton(findMaterialButton, true, R.string.change_material);
  }

  public void openMaterialPicker() {
    // Shown as a child dialog under this class's TAG.
    new AddMaterialFragment()
        .show(getChildFragmentManager(), TAG);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_add_material:
        openMaterialPicker();
        break;
      case R.id.btn_find_material:
        getRepository().setSearchType(7);
        openSearch();
        break;
      default:
        super.onClick(v);
    }
  }
}
