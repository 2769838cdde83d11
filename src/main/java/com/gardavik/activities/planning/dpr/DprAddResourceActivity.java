/*
 * Builds a list of resources for a DPR entry. The user picks a resource type, then a name from the
 * BOQ resource catalog held in a static field, then types a quantity. The type spinner fills the
 * name list from the matching catalog list, and the name spinner records the chosen index and
 * shows the unit and the floating buttons. Each add copies the catalog entry with its quantity
 * into resourcesUsed, which a RecyclerView shows; deleting a row and undoing the delete go through
 * ResourceActionListener. Saving writes the list into PlanningSession's edit slot or normal slot,
 * chosen by the static editMode flag, and finishes with RESULT_OK. createIntent must run first so
 * that the static catalog is set.
 */
package com.gardavik.activities.planning.dpr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.model2.planning.dpr.BoqResourceSummary;
import com.gardavik.model2.planning.dpr.DprResource;
import com.gardavik.model.site.dpr.EquipmentItem;
import com.gardavik.model.site.dpr.LabourItem;
import com.gardavik.model.site.dpr.MaterialItem;
import com.gardavik.model2.planning.dpr.MixedDesign;
import com.gardavik.model2.planning.dpr.PlanningSession;
import com.gardavik.model.site.dpr.PollItem;
import com.gardavik.model.site.dpr.SubContractorItem;
import com.gardavik.sitemanager.R;
import com.gardavik.ui.dpr.ResourceAdapter;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class DprAddResourceActivity extends BaseActivity implements View.OnClickListener {

  private LinearLayout resourcesUsedLayout;
  private FloatingActionButton addResourceButton;
  FloatingActionButton saveResourceButton;

  private TextView unitLabel;
  private EditText quantityInput;

  private Spinner resourceNameSpinner;
  private Spinner resourceTypeSpinner;
  // When set, the next selection event of the spinner is ignored
  private boolean skipTypeSelection = true;
  private boolean skipNameSelection = true;

  /**
   * Backing lists of the two spinner adapters. Index 0 of each always holds a placeholder prompt,
   * so spinner position p maps to catalog index p - 1.
   */
  private ArrayList<String> resourceTypeItems, resourceNameItems;

  private ArrayAdapter<String> typeAdapter, nameAdapter;

  // 0 labour, 1 material, 2 equipment, 3 sub contractor, 4 mixed design, 5 pol
  private int selectedTypeIndex = -1;
  /**
   * Index into the catalog list of the selected type, or -1 when nothing is chosen. The name
   * spinner sets it to its position minus one.
   */
  private int selectedResourceIndex = -1;

  /**
   * Shared by every instance and set only by createIntent. onCreate closes the screen while it is
   * still null.
   */
  private static BoqResourceSummary resourceCatalog;

  private RecyclerView resourcesRecycler;

  /**
   * Set in createIntent. It picks both the catalog read here and the PlanningSession slot written
   * on save, and it is passed to ResourceAdapter.
   */
  private static boolean editMode;

  ArrayList<DprResource> resourcesUsed;
  ResourceAdapter resourcesAdapter;

  /**
   * Holds the most recently deleted row so the snackbar's undo can put it back. Each delete
   * overwrites it, so only the latest deleted row is kept.
   */
  DprResource pendingResource;

  /**
   * Rebuilds the name list from the type spinner's current text by matching it against the fixed
   * labels used in populateResourceTypes, and sets selectedTypeIndex to the matching catalog code.
   * For the placeholder text no case matches, so the list holds only the prompt and
   * selectedTypeIndex keeps its previous value.
   */
  private void populateResourceNames() {
    resourceNameItems.clear();
    resourceNameItems.add(0, "Select Resource Name");

    String selectedType = resourceTypeSpinner.getSelectedItem().toString();

    switch (selectedType) {
      case "Labour":
        selectedTypeIndex = 0;

        for (int i = 0; i < resourceCatalog.getLabours().size(); i++) {
          DprResource dprResource = resourceCatalog.getLabours().get(i);
          LabourItem labourItem = dprResource.getLabour();
          resourceNameItems.add(labourItem.getName());
        }

        break;
      case "Material":
        selectedTypeIndex = 1;

        for (int i = 0; i < resourceCatalog.getMaterials().size(); i++) {
          DprResource dprResource = resourceCatalog.getMaterials().get(i);
          MaterialItem materialItem = dprResource.getMaterial();
          resourceNameItems.add(materialItem.getName());
        }

        break;
      case "Equipment":
        selectedTypeIndex = 2;

        for (int i = 0; i < resourceCatalog.getEquipments().size(); i++) {
          DprResource dprResource = resourceCatalog.getEquipments().get(i);
          EquipmentItem equipmentItem = dprResource.getEquipment();
          resourceNameItems.add(equipmentItem.getName());
        }

        break;
      case "Sub Contractor":
        selectedTypeIndex = 3;

        for (int i = 0; i < resourceCatalog.getSubContractors().size(); i++) {
          DprResource dprResource = resourceCatalog.getSubContractors().get(i);
          SubContractorItem subContractorItem = dprResource.getSubContractor();
          resourceNameItems.add(subContractorItem.getName());
        }

        break;
      case "Mixed Design":
        selectedTypeIndex = 4;

        for (int i = 0; i < resourceCatalog.getMixedDesigns().size(); i++) {
          DprResource dprResource = resourceCatalog.getMixedDesigns().get(i);
          MixedDesign mixedDesignItem = dprResource.getMixedDesign();
          resourceNameItems.add(mixedDesignItem.getName());
        }

        break;
      case "Pol":
        selectedTypeIndex = 5;

        for (int i = 0; i < resourceCatalog.getPols().size(); i++) {
          DprResource dprResource = resourceCatalog.getPols().get(i);
          PollItem pollItem = dprResource.getPol();
          resourceNameItems.add(pollItem.getName());
        }

        break;
    }
    // The adapter wraps resourceNameItems itself, so changing the list and notifying is enough to
    // refresh the spinner.
    nameAdapter.notifyDataSetChanged();
  }

  /**
   * Offers only the types for which the catalog reports entries, using the codes from the field
   * comment. Mixed Design is listed first, so spinner positions do not match those codes;
   * populateResourceNames therefore maps by label instead of by position.
   */
  private void populateResourceTypes() {
    resourceTypeItems.clear();
    resourceTypeItems.add(0, "Select Resource Type");

    if (resourceCatalog.hasResourceType(4))
      resourceTypeItems.add("Mixed Design");
    if (resourceCatalog.hasResourceType(0))
      resourceTypeItems.add("Labour");
    if (resourceCatalog.hasResourceType(1))
      resourceTypeItems.add("Material");
    if (resourceCatalog.hasResourceType(2))
      resourceTypeItems.add("Equipment");
    if (resourceCatalog.hasResourceType(3))
      resourceTypeItems.add("Sub Contractor");
    if (resourceCatalog.hasResourceType(5))
      resourceTypeItems.add("Pol");

    typeAdapter.notifyDataSetChanged();
  }

  /**
   * Clears each button's CoordinatorLayout anchor before hiding it; showFloatingButtons puts the
   * anchors back (the quantity container and the scroll view) before showing them. initViews calls
   * this, so neither button appears until a resource name is picked.
   */
  private void hideFloatingButtons() {
    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) addResourceButton.getLayoutParams();
    layoutParams.setAnchorId(View.NO_ID);
    addResourceButton.setLayoutParams(layoutParams);
    addResourceButton.hide();

    CoordinatorLayout.LayoutParams saveButtonParams = (CoordinatorLayout.LayoutParams) saveResourceButton.getLayoutParams();
    saveButtonParams.setAnchorId(View.NO_ID);
    saveResourceButton.setLayoutParams(saveButtonParams);
    saveResourceButton.hide();
  }

  private void showFloatingButtons() {
    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) addResourceButton.getLayoutParams();
    layoutParams.setAnchorId(R.id.ll_et_cont);
    addResourceButton.setLayoutParams(layoutParams);
    addResourceButton.show();

    CoordinatorLayout.LayoutParams saveButtonParams = (CoordinatorLayout.LayoutParams) saveResourceButton.getLayoutParams();
    saveButtonParams.setAnchorId(R.id.nsv);
    saveResourceButton.setLayoutParams(saveButtonParams);
    saveResourceButton.show();
  }

  /**
   * Must be called before this screen starts. It writes the static editMode and resourceCatalog
   * that every instance reads, taking either the edit or the normal BOQ resources from
   * PlanningSession.
   */
  public static Intent createIntent(Context context, boolean newEditMode) {
    editMode = newEditMode;

    resourceCatalog = editMode ? PlanningSession.getInstance().getEditBoqResources() : PlanningSession.getInstance().getBoqResources();

    return new Intent(context, DprAddResourceActivity.class);
  }

  /**
   * Checks the selection and the quantity, appends a copy of the chosen catalog entry with the
   * typed quantity, then resets the form. Example: choosing type Material and the third name
   * (spinner position 3) gives selectedTypeIndex 1 and selectedResourceIndex 2, so
   * getMaterials().get(2) is copied.
   */
  private void addSelectedResource() {
    DprResource dprResource = null;

    if (selectedTypeIndex == -1 || selectedResourceIndex == -1) {
      ViewUtils.showToast(this, "Please select resource name!");
      return;
    }

    // Only an empty field is rejected here; any other text goes to CommonUtils.parseDoubleSafe.
    if (quantityInput.getText().toString().equals("")) {
      ViewUtils.showToast(this, "Please enter quantity!");
      return;
    }

    switch (selectedTypeIndex) {
      case 0:
        dprResource = resourceCatalog.getLabours().get(selectedResourceIndex);
        break;
      case 1:
        dprResource = resourceCatalog.getMaterials().get(selectedResourceIndex);
        break;
      case 2:
        dprResource = resourceCatalog.getEquipments().get(selectedResourceIndex);
        break;
      case 3:
        dprResource = resourceCatalog.getSubContractors().get(selectedResourceIndex);
        break;
      case 4:
        dprResource = resourceCatalog.getMixedDesigns().get(selectedResourceIndex);
        break;
      case 5:
        dprResource = resourceCatalog.getPols().get(selectedResourceIndex);
        break;
      default:
        dprResource = new DprResource();
        break;
    }

    // Each row gets its own copy, so adding a resource again keeps the first row's quantity.
    dprResource = dprResource.copy();
    dprResource.setQuantity(CommonUtils.parseDoubleSafe(quantityInput.getText().toString()));

    resourcesUsed.add(dprResource);
    // Visibility is updated before the insert notice, so the list container is shown when the
    // first row arrives.
    updateResourcesVisibility();
    resourcesAdapter.notifyItemInserted(resourcesUsed.size() - 1);

    // Sets the skip flag so that resetting the spinner to the placeholder in code does not run the
    // type listener. resetResourceSelection clears the name list directly instead.
    skipTypeSelection = true;
    resourceTypeSpinner.setSelection(0, true);
    resetResourceSelection();

    // Restores the unit label's default text and clears both indices, so the next add needs a
    // fresh selection.
    unitLabel.setText("(Hac)");
    quantityInput.setText("");
    selectedTypeIndex = -1;
    selectedResourceIndex = -1;
  }

  /**
   * Reduces the name list to its prompt and sets skipNameSelection so the next name-spinner event
   * is ignored.
   */
  private void resetResourceSelection() {
    skipNameSelection = true;
    resourceNameItems.clear();
    resourceNameItems.add("Select Resource Name");
    nameAdapter.notifyDataSetChanged();
  }

  /**
   * Creates both adapters over their backing lists and attaches the listeners; it needs the
   * spinners found in initViews. Both skip flags start true, so the first event from each spinner
   * after setup is dropped.
   */
  private void setupSpinners() {
    resourceTypeItems = new ArrayList<>();
    resourceNameItems = new ArrayList<>();

    resourceTypeItems.add(0, "Select Resource Type");
    resourceNameItems.add(0, "Select Resource Name");

    typeAdapter = new ArrayAdapter<>(this,
        android.R.layout.simple_spinner_dropdown_item, resourceTypeItems);
    nameAdapter = new ArrayAdapter<>(this,
        android.R.layout.simple_spinner_dropdown_item, resourceNameItems);

    resourceTypeSpinner.setAdapter(typeAdapter);
    resourceNameSpinner.setAdapter(nameAdapter);

    resourceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (skipTypeSelection) {
          skipTypeSelection = false;
          return;
        }

        // Position 0 is the prompt. The user is warned, and populateResourceNames, finding no
        // matching label, reduces the name list to its prompt.
        if (position == 0) {
          ViewUtils.showToast(DprAddResourceActivity.this, "Please select Resource Type to continue!");
          populateResourceNames();
        } else {
          populateResourceNames();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    resourceNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (skipNameSelection) {
          skipNameSelection = false;
          return;
        }

        // The prompt clears the selection. Any other position maps to catalog index position - 1
        // because of the prompt at index 0; for example, position 1 is catalog entry 0.
        if (position == 0) {
          selectedResourceIndex = -1;
          ViewUtils.showToast(DprAddResourceActivity.this, "Please select Resource to continue!");
        } else {
          selectedResourceIndex = position - 1;
          showSelectedUnit();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    populateResourceTypes();
  }

  void updateResourcesVisibility() {
    resourcesUsedLayout.setVisibility(resourcesUsed.size() > 0 ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows the floating buttons and the unit of the selected entry. It relies on the type spinner
   * having set selectedTypeIndex before the name was picked.
   */
  private void showSelectedUnit() {
    showFloatingButtons();

    switch (selectedTypeIndex) {
      case 0:
        unitLabel.setText(resourceCatalog.getLabours().get(selectedResourceIndex).getLabour().getUnit());
        break;
      case 1:
        unitLabel.setText(resourceCatalog.getMaterials().get(selectedResourceIndex).getMaterial().getUnit());
        break;
      case 2:
        unitLabel.setText(resourceCatalog.getEquipments().get(selectedResourceIndex).getEquipment().getUnit());
        break;
      case 3:
        unitLabel.setText(resourceCatalog.getSubContractors().get(selectedResourceIndex).getSubContractor().getUnit());
        break;
      case 4:
        unitLabel.setText(resourceCatalog.getMixedDesigns().get(selectedResourceIndex).getMixedDesign().getUnit());
        break;
      case 5:
        unitLabel.setText(resourceCatalog.getPols().get(selectedResourceIndex).getPol().getUnit());
        break;
      default:
        break;
    }
  }

  @Override
  public void initViews() {
    resourcesUsedLayout = findViewById(R.id.ll_resources_used);

    addResourceButton = findViewById(R.id.fab_add_resource_used);
    saveResourceButton = findViewById(R.id.fab_save_resource_used);

    unitLabel = findViewById(R.id.tv_unit);

    quantityInput = findViewById(R.id.et_quantity);

    resourceNameSpinner = findViewById(R.id.spinner_resource_name);
    resourceTypeSpinner = findViewById(R.id.spinner_resource_type);

    // Both buttons start hidden until showSelectedUnit runs.
    hideFloatingButtons();
  }

  @Override
  public void setListeners() {
    findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
    addResourceButton.setOnClickListener(this);
    saveResourceButton.setOnClickListener(this);

    // Any editor action, such as Done on the keyboard, hides the keyboard and tries to add the
    // current selection. Returning true consumes the action.
    quantityInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        hideKeyboard();
        addSelectedResource();
        return true;
      }
    });
  }

  @Override
  public void setupToolbar() {

  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    setResult(RESULT_CANCELED);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_toolbar_back_icon:
        onBackPressed();
        break;
      case R.id.fab_add_resource_used:
        addSelectedResource();
        break;
      case R.id.fab_save_resource_used:
        // An empty list is not saved, and the screen stays open.
        if (resourcesUsed.size() == 0) {
          ViewUtils.showToast(this, "Please add resources!");
          break;
        }

        // The session's list is cleared and then replaced with this screen's list, in the slot
        // that matches the mode the screen was opened in.
        if (editMode) {
          PlanningSession.getInstance().clearEditResourcesUsed();
          PlanningSession.getInstance().setEditResourcesUsed(resourcesUsed);
        } else {
          PlanningSession.getInstance().clearResourcesUsed();
          PlanningSession.getInstance().setResourcesUsed(resourcesUsed);
        }

        setResult(RESULT_OK);

        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A screen restored after its process was killed has no catalog: back to the DPR.
    if (resourceCatalog == null) {
      finish();
      return;
    }
    setContentView(R.layout.activity_dpr_add_resource);
  }

  @Override
  public void loadData() {

    ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Add Resource");

    // setupSpinners reads resourceCatalog, which onCreate has already checked for null.
    setupSpinners();
  }

  @Override
  public void setupAdapters() {
    resourcesRecycler = findViewById(R.id.recycler_add_resource);
    // A new empty list is created each time; rows added here reach the session only on save.
    resourcesUsed = new ArrayList<>();
    // The adapter shares resourcesUsed, so ResourceActionListener and RestoreItemRunnable edit
    // this same list and notify this adapter.
    resourcesAdapter = new ResourceAdapter(
        this,
        resourcesUsed,
        new ResourceActionListener(this),
        editMode
    );
    resourcesRecycler.setAdapter(resourcesAdapter);
  }
}
