/*
 * Collects a new requisition. The department comes in with the launching intent, and the user
 * picks a head of department through a search dialog. Items are added on a separate item screen,
 * and files may be attached before submitting. ReaderViewModel holds the department, items, head
 * of department and approval flags, and its LiveData drives the item list, the info text and the
 * outcome dialogs. When the item screen (request code 0) returns unsuccessfully while no items
 * exist, this screen closes cancelled. Submitting runs validation, then an optional prompt for
 * files, then submit, whose outcome comes back through handleState.
 */
package com.gardavik.activities.store.requisition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.activities.FileCallbackActivity;
import com.gardavik.store.items.StoreItemAdapter;
import com.gardavik.fragments.view.RequisitionViewFragment;
import com.gardavik.fragments.requisition.SearchMaterialFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.item.CivilItem;
import com.gardavik.model.workitem.HeadOfDepartment;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.requisition2.MaterialSearchViewModel;
import com.gardavik.requisition2.RequisitionCreateViewModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.requisition.ReaderViewModel;
import com.gardavik.ui.requisition.SettingsViewModel;

import java.util.List;

public class RequisitionAddActivity extends FileCallbackActivity
{

    public static final String TAG = RequisitionAddActivity.class.getCanonicalName();
    /**
     * Intent key for the parcelable DepartmentItem read in onCreate; it is built from the
     * canonical class name, so it is unique to this activity.
     */
    public static final String EXTRA_DEPARTMENT_MODEL = TAG + ".extra_department_model";
    private LoadingStateView loader;
    private MaterialButton findHodButton;
    private FloatingActionButton addItemFab;
    private MaterialButton createButton;
    private ReaderViewModel requisitionViewModel;
    private SettingsViewModel hodViewModel;
    private SearchMaterialFragment hodFragment;
    private StoreItemAdapter itemsAdapter;
    private FileAttachmentManager filesManager;
    /**
     * Starts true, so once any flag setter runs updateInfoText, the requisition is treated as
     * blocked until the unapproved LiveData reports false.
     */
    private boolean unapprovedWarningShown = true;
    private boolean awaitingApproval = false;
    private boolean nonMechanical = false;
    /**
     * Cleared once the user chooses to add files from the prompt, so the next create press submits
     * without asking again.
     */
    private boolean askForFiles = true;

    @Override
    public void initViews() {
        loader = new LoadingStateView(findViewById(R.id.root));
        filesManager = new FileAttachmentManager(this, "REQUISITION");
        filesManager.attachToView(findViewById(R.id.mcv_files_view));
        findHodButton = findViewById(R.id.btn_find_hod);
        addItemFab = findViewById(R.id.fab_add_item);
        createButton = findViewById(R.id.btn_create);
    }

    @Override
    public void setListeners() {
        findHodButton.setOnClickListener(this);
        addItemFab.setOnClickListener(this);
        createButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The state observer is registered first so submit outcomes reach handleState; the info
        // text starts as the default items message until a flag setter calls updateInfoText.
        requisitionViewModel.getStateLiveData().observe(this, this::handleState);
        TextView extraInfo = findViewById(R.id.tv_extra_info);
        extraInfo.setText(getString(R.string.requisition_items_info));
        requisitionViewModel.getItemsLiveData().observe(this, this::setItems);
        requisitionViewModel.getUnapprovedLiveData().observe(this, this::setUnapproved);
        requisitionViewModel.getAwaitingApprovalLiveData().observe(this, this::setAwaitingApproval);
        requisitionViewModel.getNonMechanicalLiveData().observe(this, this::setNonMechanical);
    }

    private void setItems(List<QuantifiedItem> quantifiedItems) {
        itemsAdapter.setItems(quantifiedItems);
    }
    private void setUnapproved(Boolean value) {
        unapprovedWarningShown = value;
        updateInfoText();
    }
    private void setAwaitingApproval(Boolean value) {
        awaitingApproval = value;
        updateInfoText();
    }
    private void setNonMechanical(Boolean value) {
        nonMechanical = value;
        updateInfoText();
    }

    /**
     * Priority order: awaiting approval or unapproved wins and hides the add button; the
     * non-mechanical case changes only the text and leaves the button as it was; otherwise the
     * default text shows and the button returns. Example: awaiting false, unapproved false,
     * nonMechanical true gives the non-mechanical warning with the button unchanged.
     */
    private void updateInfoText() {
        TextView extraInfo = findViewById(R.id.tv_extra_info);
        if (awaitingApproval || unapprovedWarningShown) {
            extraInfo.setText(getString(R.string.requisition_unapproved_warning));
            addItemFab.hide();
        } else if (nonMechanical) {
            extraInfo.setText(getString(R.string.requisition_nonmechanical_warning));
        } else {
            extraInfo.setText(getString(R.string.requisition_items_info));
            addItemFab.show();
        }
    }

    /**
     * Codes not listed here are ignored. 164 only shows a snackbar; 162 shows a dialog whose
     * action leaves the screen; 165 shows an error and re-enables the controls disabled at create;
     * 161 resets the loader and finishes with RESULT_OK through the success dialog's callback.
     */
    private void handleState(CodedLabel state) {
        if (state.getStatusCode() == 164) {
            loader.showSnackbarMessage(state.getLabel());
        } else if (state.getStatusCode() == 162) {
            loader.showContent();
            DialogHelper.showSorryWithAction(this, state.getLabel(), this::onBackPressed);
        } else if (state.getStatusCode() == 165) {
            loader.showContent();
            DialogHelper.showSorryMessage(this, state.getLabel());
            setLoading(true);
        } else if (state.getStatusCode() == 161) {
            loader.resetState();
            DialogHelper.showCheersMessage(this, true, state.getLabel(), () -> finishWithResult());
        }
    }
    private void finishWithResult() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 14 and 15 hand the returned intent to the files manager, and 13 adds the manager's
        // current file without reading data; all three do nothing on a non-OK result.
        if (requestCode == 14) {
            if (resultCode != RESULT_OK) return;
            filesManager.handleIntent(data);
        } else if (requestCode == 15) {
            if (resultCode != RESULT_OK) return;
            filesManager.handleIntent(data);
        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                filesManager.addCurrentFile();
            }
        } else if (requestCode == 0) {
            if (!requisitionViewModel.hasItems()) {
                if (resultCode != RESULT_OK) {
                    setResult(RESULT_CANCELED);
                    onBackPressed();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add_item:
                openItemAdd();
                break;
            case R.id.btn_find_hod:
                findHod();
                break;
            case R.id.btn_create:
                // Validation runs before the controls are disabled; afterwards either skipFiles or
                // a failed submit (code 165) re-enables them.
                if (!validateRequisition()) return;
                setLoading(false);
                if (!filesManager.hasFiles() && askForFiles) {
                    // "Yes" runs skipFiles, which re-enables the form so files can be attached;
                    // "No" submits without files.
                    DialogHelper.showWarningWithOptions(this,
                            getString(R.string.you_havent_added_any_files_would_you_like_to_add),
                            getString(R.string.yes),
                            this::skipFiles,
                            getString(R.string.no),
                            this::submitRequisition);
                } else {
                    submitRequisition();
                }
                break;
            default:
                super.onClick(view);
        }
    }

    /**
     * The head of department is checked before items, so only the first missing requirement is
     * reported.
     */
    private boolean validateRequisition() {
        String message = null;
        if (!requisitionViewModel.hasHod()) {
            message = "Please select hod (head of department).";
        } else if (!requisitionViewModel.hasItems()) {
            message = "Please add at-least one item to create requisition.";
        }
        if (message != null) {
            DialogHelper.showWarningMessage(this, message);
            return false;
        }
        return true;
    }

    private void skipFiles() {
        askForFiles = false;
        setLoading(true);
    }

    private void submitRequisition() {
        // Nothing is returned here; the outcome arrives later through the state LiveData into
        // handleState.
        loader.showLoadingWithMessage("Creating requisition...");
        requisitionViewModel.submit(filesManager.getSelectedFiles());
    }

    private void openItemAdd() {
        Intent intent = new Intent(this, RequisitionItemAddActivity.class);
        intent.putExtra(RequisitionItemAddActivity.EXTRA_DEPARTMENT_MODEL, requisitionViewModel.getDepartment());
        // Request code 0 is the one onActivityResult checks to close this screen when the first
        // item add is abandoned.
        startActivityForResult(intent, 0);
    }

    private void findHod() {
        // The request code is set on the search view model before the dialog shows; the chosen
        // head of department comes back through getHodLiveData to showHod.
        hodViewModel.setRequestCode(18);
        hodFragment.show(getSupportFragmentManager(), TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DepartmentItem departmentItem = getIntent().getParcelableExtra(EXTRA_DEPARTMENT_MODEL);
        // Department comes from the launching intent. setupToolbar, setupAdapters and
        // onItemRemoved all dereference getDepartment(), so a missing extra fails there.
        requisitionViewModel = ViewModelProviders.of(this, new ReaderViewModel.Factory(new RequisitionCreateViewModel(this))).get(ReaderViewModel.class);
        requisitionViewModel.setDepartment(departmentItem);
        hodViewModel = ViewModelProviders.of(this, new SettingsViewModel.Factory(new MaterialSearchViewModel(this))).get(SettingsViewModel.class);
        setContentView(R.layout.activity_requisition_add);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static teardown for RequisitionCreateViewModel, paired with the new instance handed to
        // the factory in each onCreate.
        RequisitionCreateViewModel.clearInstance();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Dispatches on requestCode alone; 11 re-runs the file permission routine and 10 starts
        // capture.
        if (requestCode == 11) {
            filesManager.ensureFilePermission();
        } else if (requestCode == 11) {
            filesManager.ensureImagePermission();
        } else if (requestCode == 10) {
            filesManager.startCapture();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check means the fragment and its observer are created once per activity
        // instance, so repeated onStart calls do not add duplicate observers to getHodLiveData.
        if (hodFragment == null) {
            hodFragment = new SearchMaterialFragment();
            hodViewModel.getHodLiveData().observe(this, this::showHod);
        }
    }

    @Override
    public void setupAdapters() {
        RecyclerView itemsList = findViewById(R.id.rv_items);
        itemsList.setLayoutManager(new LinearLayoutManager(this));
        itemsAdapter = new StoreItemAdapter(this, requisitionViewModel.getDepartment());
        itemsAdapter.setSelectionListener((position, index) -> openItemEditor(position, index));
        // Whenever this callback fires and itemsAdapter.getItemCount() returns 0, the add-item screen opens
        // again.
        itemsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (itemsAdapter.getItemCount() == 0) {
                        openItemAdd();
                    }
                }
            });

        itemsAdapter.setDeleteListener(position -> confirmItemRemoval(position));
        itemsList.setAdapter(itemsAdapter);
        loader.hideAll();
    }

    private void showHod(HeadOfDepartment hod) {
        // An empty or null name counts as not found: the label switches to the find text and the
        // search icon. The value is still passed to setHod either way.
        boolean isFound = !StringUtils.isEmpty(hod.getHodName());
        StringUtils.setText(findViewById(R.id.tv_hod_name), hod.getHodName());
        updateHodButton(findHodButton, isFound,
                isFound ? R.string.change_hod : R.string.find_hod);
        requisitionViewModel.setHod(hod);
    }

    public void updateHodButton(MaterialButton button, boolean isFound, int text) {
        // A found head of department gets the close icon and a missing one the search icon; the
        // caller chooses the text id.
        button.setText(getString(text));
        button.setIcon(getResources().getDrawable(
                isFound ? R.drawable.round_close_white_24 : R.drawable.round_search_white_24));
    }

    /**
     * Only index picks the item; position comes from the selection listener but is not read.
     * Module id 1 is sent together with the department's id.
     */
    private void openItemEditor(int position, int index) {
        RequisitionViewFragment fragment = new RequisitionViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RequisitionViewFragment.EXTRA_DEPARTMENT_ID, requisitionViewModel.getDepartment().getDepartmentId());
        bundle.putInt(RequisitionViewFragment.EXTRA_MODULE_ID, 1);
        bundle.putParcelable(RequisitionViewFragment.EXTRA_ITEM_MODEL, itemsAdapter.getItem(index));
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), TAG);
    }

    private void confirmItemRemoval(int position) {
        DialogHelper.showDeleteConfirm(this, () -> onItemRemoved(position));
    }

    /**
     * removeItem returns the removed entry. The CivilItem cast is evaluated only when items remain
     * and the department id is 1, because && short-circuits. If that item's civil flag is set, the
     * add button is shown and the item screen reopens after 500 ms.
     */
    private void onItemRemoved(int index) {
        QuantifiedItem item = requisitionViewModel.removeItem(index);
        if (itemsAdapter.getItemCount() != 0 && requisitionViewModel.getDepartment().getDepartmentId() == 1 &&
                ((CivilItem)item.getItem()).isCivilFlag()) {
            addItemFab.show();
            postDelayed(() -> openItemAdd(), 500L);
        }
    }

    @Override
    public void setupToolbar() {
        // Example: a department named "Stores" gives the title "Stores Requisition".
        String title = String.format("%s Requisition", requisitionViewModel.getDepartment().getName());
        setToolbarWithTitle(title, true);
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        itemsAdapter.setAllSelected(loading);
        ViewUtils.setViewEnabled(addItemFab, loading);
        filesManager.setButtonsEnabled(loading);
    }
}
