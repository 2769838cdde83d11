/*
 * Builds a lubricant requisition from up to four picks: category, equipment asset, part and
 * lubricant. Each is searched through the repository and routed to showSelectedItem, which fills
 * the matching part of the LubricantItem according to the item's runtime type. A lubricant can
 * also arrive through PageState's lubricant LiveData, and the fromSearch flag records which of the
 * two paths delivered it. A non-mechanical check box hides the category and equipment rows and is
 * mirrored into the repository. onSubmit copies remark, purpose and quantity, then passes the
 * QuantifiedItem wrapper to submitStep.
 */
package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.item.LubricantItem;
import com.gardavik.model.workitem.Asset;
import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.Lubricant;
import com.gardavik.model.workitem.Part;
import com.gardavik.model.workitem.TitledItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.requisition.PageState;

public class LubricantRequisitionFragment extends BaseRequisitionFragment
    implements CompoundButton.OnCheckedChangeListener {

  /**
   * Used as the tag when the add-material dialog is shown in the child fragment manager.
   */
  public static final String TAG = LubricantRequisitionFragment.class.getCanonicalName();
  private QuantifiedItem<LubricantItem> requestCache;
  private LubricantItem lubricantRequest;
  private TextView categoryView;
  private TextView equipmentView;
  private TextView specificationsView;
  private TextView partView;
  private TextView descriptionsView;
  private TextView lubricantView;
  private CheckBox nonMechanicalCheckBox;
  private MaterialButton addLubricantButton;
  private MaterialButton findCategoryButton;
  private MaterialButton findEquipmentButton;
  private MaterialButton findPartButton;
  private MaterialButton findLubricantButton;
  /**
   * Obtained with ViewModelProviders.of(this), so it is scoped to this fragment rather than to the
   * activity.
   */
  private PageState pageState;

  // True when the lubricant came from the search, false when it was newly added
  private boolean fromSearch;

  private void onLubricantSelected(Lubricant lubricant) {
    // Set before showSelectedItem, which reads it to choose the value passed to setHrMaterial.
    fromSearch = true;
    showSelectedItem(lubricant);
  }

  private void onLubricantAdded(Lubricant lubricant) {
    // A lubricant from PageState counts as newly added, so showSelectedItem will pass true to
    // setHrMaterial.
    fromSearch = false;
    showSelectedItem(lubricant);
  }

  @Override
  public void initViews(View view) {
    super.initViews(view);
    nonMechanicalCheckBox = view.findViewById(R.id.cb_non_mechanical);
    categoryView = view.findViewById(R.id.tv_category);
    equipmentView = view.findViewById(R.id.tv_equipment);
    specificationsView = view.findViewById(R.id.tv_specifications);
    partView = view.findViewById(R.id.tv_part);
    descriptionsView = view.findViewById(R.id.tv_descriptions);
    lubricantView = view.findViewById(R.id.tv_lubricant);
    findCategoryButton = view.findViewById(R.id.btn_find_category);
    findEquipmentButton = view.findViewById(R.id.btn_find_equipment);
    findPartButton = view.findViewById(R.id.btn_find_part);
    addLubricantButton = view.findViewById(R.id.btn_add_lubricant);
    findLubricantButton = view.findViewById(R.id.btn_find_lubricant);
  }

  @Override
  public void bindListeners(View view) {
    super.bindListeners(view);
    nonMechanicalCheckBox.setOnCheckedChangeListener(this);
    findCategoryButton.setOnClickListener(this);
    findEquipmentButton.setOnClickListener(this);
    findPartButton.setOnClickListener(this);
    addLubricantButton.setOnClickListener(this);
    findLubricantButton.setOnClickListener(this);
  }

  @Override
  public void loadData(View view) {
    super.loadData(view);
    // Category, equipment and brand picks go straight to showSelectedItem, which sorts them by
    // type; only the lubricant LiveData goes through onLubricantSelected, which sets fromSearch
    // first.
    getRepository().getCategoryLiveData().observe(getViewLifecycleOwner(), this::showSelectedItem);
    getRepository().getEquipmentLiveData().observe(getViewLifecycleOwner(), this::showSelectedItem);
    getRepository().getBrandLiveData().observe(getViewLifecycleOwner(), this::showSelectedItem);
    getRepository().getLubricantLiveData().observe(getViewLifecycleOwner(), this::onLubricantSelected);
    // The request type is set on the page state before its lubricant LiveData is observed.
    pageState.setRequestType(16);
    pageState.getLubricant().observe(getViewLifecycleOwner(), this::onLubricantAdded);
  }

  @Override
  public void setSubmitEnabled(boolean enabled) {
    nonMechanicalCheckBox.setEnabled(enabled);
    nonMechanicalCheckBox.setChecked(getRepository().isNonMechanical());
  }

  @Override
  public void onSubmit() {
    if (!validateInputs()) return;
    // The default issuer is applied only while lubricantRequest has no unit; going through
    // onIssueSelected updates the base class too.
    if (!lubricantRequest.hasUnit()) onIssueSelected(Issuer.createDefault());
    // Remark is stored as the model and purpose as the code.
    lubricantRequest.setModel(getRemark());
    lubricantRequest.setCode(getPurpose());
    requestCache.setWeight(getQuantity());
    requestCache.setItem(lubricantRequest);
    submitStep(161, requestCache);
  }

  @Override
  public void onChainageSelected(Chainage chainage) {
    super.onChainageSelected(chainage);
    lubricantRequest.copyFromSlot(isFromChainage(), chainage);
  }

  @Override
  public void onIssueSelected(Issuer issuer) {
    super.onIssueSelected(issuer);
    lubricantRequest.copyFromValues(issuer);
  }

  @Override
  public void setAddButtonVisible(boolean visible) {
    ViewUtils.setVisible(visible, addLubricantButton);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    requestCache = new QuantifiedItem<>(32);
    lubricantRequest = new LubricantItem();
    // The page state must exist before loadData, which sets its request type and observes it.
    pageState = ViewModelProviders.of(this).get(PageState.class);
    return inflater.inflate(R.layout.fragment_requisition_create_lubricant, container, false);
  }

  public void showSelectedItem(TitledItem item) {
    // Branches are chosen by runtime type; an item matching none of the four types changes
    // nothing.
    if (item instanceof Lubricant) {
      Lubricant lubricant = (Lubricant) item;
      // A search pick passes false and a PageState pick passes true; fromSearch starts as false
      // until one of the handlers sets it.
      getRepository().setHrMaterial(!fromSearch);
      lubricantRequest.copyFromBase(lubricant);
      onStepCompleted();
      StringUtils.setTextOrDefault(lubricantView, String.valueOf(lubricant.getLubricantName()), "-");
      // The check box state is stored only while the box is enabled, the same rule
      // onCheckedChanged follows.
      if (nonMechanicalCheckBox.isEnabled())
        getRepository().setNonMechanical(nonMechanicalCheckBox.isChecked());
      updateButton(findLubricantButton, true, R.string.change_lubricant);
    } else if (item instanceof Part) {
      Part part = (Part) item;
      // A part fills the mechanical fields and leaves the unit as it was.
      lubricantRequest.copyFromMechanicalBase(part);
      StringUtils.setTextOrDefault(partView, String.valueOf(part.getPartName()), "-");
      StringUtils.setTextOrDefault(descriptionsView, String.valueOf(part.getDescription()), "-");
      updateButton(findPartButton, true, R.string.change_part);
    } else if (item instanceof Asset) {
      Asset asset = (Asset) item;
      lubricantRequest.copyFromMeasures(asset);
      StringUtils.setTextOrDefault(equipmentView, String.valueOf(asset.getAssetName()), "-");
      StringUtils.setTextOrDefault(specificationsView, String.valueOf(asset.getAssetDescription()), "-");
      // Asset and category picks pass null to setUnit, while the lubricant and part branches do
      // not touch the unit.
      setUnit(null);
      updateButton(findEquipmentButton, true, R.string.change_equipment);
    } else if (item instanceof Category) {
      Category category = (Category) item;
      lubricantRequest.copyFromEquipmentBase(category);
      StringUtils.setTextOrDefault(categoryView, String.valueOf(category.getCategoryName()), "-");
      setUnit(null);
      updateButton(findCategoryButton, true, R.string.change_category);
    }
  }

  public void openLubricantPicker() {
    new AddMaterialFragment()
        .show(getChildFragmentManager(), TAG);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView.getId() == R.id.cb_non_mechanical) {
      // Checking the box hides the category and equipment rows; unchecking shows them again.
      ViewUtils.setVisible(!isChecked,
          getView().findViewById(R.id.ll_category),
          getView().findViewById(R.id.ll_equipment));
      // While the box is disabled, a change updates only the rows, not the repository.
      if (buttonView.isEnabled())
        getRepository().setNonMechanical(isChecked);
    }
  }

  @Override
  public void onClick(View v) {
    // Each search button sets its own search type before openSearch; the add button opens the
    // picker dialog instead, and any other view goes to the base handler.
    switch (v.getId()) {
      case R.id.btn_find_category:
        getRepository().setSearchType(10);
        openSearch();
        break;
      case R.id.btn_find_equipment:
        getRepository().setSearchType(5);
        openSearch();
        break;
      case R.id.btn_find_part:
        getRepository().setSearchType(6);
        openSearch();
        break;
      case R.id.btn_find_lubricant:
        getRepository().setSearchType(16);
        openSearch();
        break;
      case R.id.btn_add_lubricant:
        openLubricantPicker();
        break;
      default:
        super.onClick(v);
    }
  }
}
