/*
 * Shows one existing requisition held by BookViewModel: header fields, attachments, and an item
 * list that supports a detail view, quantity edits and per-item force close. Approval, rejection,
 * force closing the whole requisition and item changes all go through the view model. Its state
 * LiveData feeds handleState, where code 161 finishes with RESULT_OK and any other code shows an
 * error and re-enables the form. Before each approve, reject or force-close request, the loader is
 * shown and the form is disabled with setLoading(false).
 */
package com.gardavik.activities.store.requisition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.CommentsActivity;
import com.gardavik.store.items.StoreItemAdapter;
import com.gardavik.fragments.TextEntryDialogFragment;
import com.gardavik.fragments.view.EditTextDialogFragment;
import com.gardavik.fragments.view.RequisitionViewFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.requisition.BookViewModel;

import java.util.ArrayList;
import java.util.List;

public class RequisitionDetailsActivity extends BaseActivity implements View.OnClickListener
{
    private BookViewModel viewModel;
    private LoadingStateView loader;
    private FileAttachmentManager filesManager;
    public static final String TAG = RequisitionDetailsActivity.class.getCanonicalName();
    private MaterialButton forceCloseButton;
    private MaterialButton commentsButton;

    static {
        String viewModelExtra = TAG + ".extra_view_model";
    }

    @Override
    public void initViews() {
        loader = new LoadingStateView(findViewById(R.id.root));
        filesManager = new FileAttachmentManager(this, "REQUISITION");
        filesManager.attach(findViewById(R.id.root), false);
        forceCloseButton = findViewById(R.id.btn_force_close);
        commentsButton = findViewById(R.id.btn_comments);
    }

    @Override
    public void setListeners() {
        forceCloseButton.setOnClickListener(this);
        commentsButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        viewModel.getStateLiveData().observe(this, this::handleState);
    }

    @Override
    public void initData() {
        // The actions button shows only when all five conditions hold: printable, not pending,
        // approved, not diesel, and still needing approval.
        setActionsButtonVisible(viewModel.canPrint() && !viewModel.isPending() && viewModel.isApproved() &&
                !viewModel.isDiesel() && viewModel.needsApproval());
        // Force close needs share rights and a requisition that is approved and not pending;
        // comments are available whenever it is not pending.
        ViewUtils.setButtonEnabled(viewModel.canShare() && !viewModel.isPending() &&
                viewModel.isApproved(), forceCloseButton);
        ViewUtils.setButtonEnabled(!viewModel.isPending(), commentsButton);
        // Two options in fixed order: the view model's approve text, then "Reject". onAction1 and
        // onNegativeAction send the approve and reject requests.
        if (viewModel.needsApproval()) {
            List<String> options = new ArrayList<>();
            options.add(viewModel.getApproveText());
            options.add("Reject");
            setActionOptions(options, true);
        }
        StringUtils.setTextOrDefault(findViewById(R.id.tv_dept_site),
                viewModel.getRequisition().getDepartmentName(),
                "N/A");
        StringUtils.setTextOrDefault(findViewById(R.id.tv_status_info),
                viewModel.getRequisition().getStatusInfo(),
                "N/A");
        // The creation date is converted using the pattern yyyy-MM-dd HH:mm:ss; any exception
        // during conversion shows "-" instead.
        try {
            StringUtils.setTextOrDefault(findViewById(R.id.tv_created_on),
                    DateUtils.convertDateToDisplay(viewModel.getRequisition().getCreatedOn(), "yyyy-MM-dd HH:mm:ss"),
                    "N/A");
        } catch (Exception e) {
            e.printStackTrace();
            StringUtils.setText(findViewById(R.id.tv_created_on), "-");
        }
        StringUtils.setTextOrDefault(findViewById(R.id.tv_prepared_by),
                viewModel.getRequisition().getEmployeeName(),
                "-");
        StringUtils.setTextOrDefault(findViewById(R.id.tv_hod),
                viewModel.getRequisition().getHodByName(),
                "-");
        filesManager.setFiles(false, viewModel.getAttachments());
        loader.hideAll();
    }

    private void openComments() {
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra(CommentsActivity.EXTRA_MODULE, 1);
        // The comments screen receives module 1 and the requisition code as its id.
        intent.putExtra(CommentsActivity.EXTRA_ID, viewModel.getRequisition().getCode());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_force_close:
                // Confirming asks for a reason; declining runs cancelClose.
                DialogHelper.showYesNoDialog(this,
                        getString(R.string.alert_force_close_requisition),
                        R.drawable.info_warning,
                        this::askCloseReason,
                        this::cancelClose);
                break;
            case R.id.btn_comments:
                openComments();
                break;
            default:
                super.onClick(view);
        }
    }

    private void cancelClose() {
        // Re-enables the form, because setLoading uses its argument as the enabled flag.
        setLoading(true);
    }

    /**
     * The entered text goes straight to closeRequisition, so the close request starts only once a
     * reason is returned.
     */
    private void askCloseReason() {
        TextEntryDialogFragment fragment = new TextEntryDialogFragment();
        fragment.setHeader("Why are you closing requisition?");
        fragment.setHint("State Reason");
        fragment.setResultListener(s -> closeRequisition(s));
        fragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * The loader is shown and the form disabled before forceClose; handleState later reports the
     * outcome and re-enables the form on failure.
     */
    private void closeRequisition(String reason) {
        loader.showLoading();
        setLoading(false);
        viewModel.forceClose(reason);
    }

    /**
     * The label argument is ignored; the result is always reported as true.
     */
    @Override
    public void onAction1(String label) {
        loader.showLoading();
        setLoading(false);
        viewModel.approve(true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained without a factory; the requisition read by initData, setupToolbar and
        // setupAdapters comes from this instance.
        viewModel = ViewModelProviders.of(this).get(BookViewModel.class);
        setContentView(R.layout.activity_requisition_details);
    }

    @Override
    public void setupToolbar() {
        // When editable, the requisition number is shown alongside the title.
        if (viewModel.isEditable()) {
            setToolbar(StringUtils.formatTitle("Requisition", viewModel.getRequisition().getMaterialNames()), String.valueOf(viewModel.getRequisition().getRequisitionNo()));
        } else {
            setToolbarWithTitle(StringUtils.formatTitle("Requisition", viewModel.getRequisition().getMaterialNames()), true);
        }
    }

    @Override
    public void setupAdapters() {
        RecyclerView quantitiesList = findViewById(R.id.rv_items);
        quantitiesList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the department id, the approval permission and the requisition's
        // item models, and its list is then set from getItems.
        StoreItemAdapter materialItemAdapter = new StoreItemAdapter(this, true,
                viewModel.getRequisition().getDepartmentId(), viewModel.canApprove(), viewModel.getRequisition().getItemModels(),
                null);
        materialItemAdapter.setSelectionListener((previousPosition, position) -> showItemDetail(materialItemAdapter, previousPosition, position));
        // A tap opens the quantity dialog, selection opens the detail sheet, and delete starts the
        // per-item force close.
        materialItemAdapter.setClickListener(position -> showQuantityDialog(materialItemAdapter, position));
        materialItemAdapter.setDeleteListener(position -> onItemForceClose(materialItemAdapter, position));
        quantitiesList.setAdapter(materialItemAdapter);
        materialItemAdapter.setItems(viewModel.getItems());
    }

    /**
     * previousPosition is unused; position is the adapter index of the shown entry.
     */
    private void showItemDetail(StoreItemAdapter materialItemAdapter, int previousPosition, int position) {
        RequisitionViewFragment fragment = new RequisitionViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RequisitionViewFragment.EXTRA_DEPARTMENT_ID, viewModel.getRequisition().getDepartmentId());
        bundle.putInt(RequisitionViewFragment.EXTRA_MODULE_ID, 1);
        bundle.putParcelable(RequisitionViewFragment.EXTRA_ITEM_MODEL, materialItemAdapter.getItem(position));
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), TAG);
    }

    private void showQuantityDialog(StoreItemAdapter materialItemAdapter, int position) {
        EditTextDialogFragment dialog = new EditTextDialogFragment();
        dialog.setListener(quantity -> onQuantityEntered(position, materialItemAdapter, quantity));
        dialog.show(getSupportFragmentManager(), TAG);
    }

    private void onQuantityEntered(int position, StoreItemAdapter materialItemAdapter,
                                   double quantity) {
        // Only a successful update refreshes that one row; a rejected quantity leaves the list as
        // shown.
        if (viewModel.updateQuantity(position, quantity)) {
            materialItemAdapter.notifyItemChanged(position);
        }
    }

    private void onItemForceClose(StoreItemAdapter materialItemAdapter, int position) {
        // The last remaining item cannot be removed on its own. With share rights, the user is
        // pointed to force closing the whole requisition; otherwise a warning appears. Example:
        // with 1 item and canShare false, only the warning shows and nothing is deleted.
        if (materialItemAdapter.getItemCount() == 1) {
            if (viewModel.canShare()) {
                loader.showToastMessage("You can force close the requisition.");
            } else {
                DialogHelper.showWarningMessage(this, getString(R.string.alert_force_close_not_permitted_at_last_item));
            }
        } else {
            DialogHelper.showDeleteConfirm(this, () -> onItemClosed(position, materialItemAdapter));
        }
    }

    private void onItemClosed(int position, StoreItemAdapter materialItemAdapter) {
        // After a successful delete, the whole list is reloaded from the view model rather than
        // removing one row, so adapter positions match the view model's list again.
        if (viewModel.deleteItem(position)) {
            materialItemAdapter.setItems(viewModel.getItems());
        }
    }

    private void handleState(CodedLabel state) {
        // Unlike RequisitionAddActivity, every code other than 161 is handled as a failure.
        if (state.getStatusCode() == 161) {
            loader.resetState();
            DialogHelper.showCheersMessage(this, true, state.getLabel(), () -> finishWithResult());
        } else {
            loader.showContent();
            DialogHelper.showSorryMessage(this, state.getLabel());
            setLoading(true);
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * onNegativeAction reports the result as false, unlike onAction1, which reports true.
     */
    @Override
    public void onNegativeAction() {
        loader.showLoading();
        setLoading(false);
        viewModel.approve(false, null);
    }

    /**
     * The argument is used as the enabled state for the form and both buttons: true enables, false
     * disables.
     */
    public void setLoading(boolean loading) {
        super.setFormEnabled(loading);
        forceCloseButton.setEnabled(loading);
        commentsButton.setEnabled(loading);
    }
}
