/*
 * Shows one indent from AttendanceViewModel: its header details, attachments, item list, and the
 * actions the view model allows. loadData builds the action labels from the view model's checks.
 * onAction1, onAction2 and onNegativeAction turn those choices into view model calls. Force close,
 * close with a reason, and per-item force close each go through confirmation and text entry
 * dialogs first. Each submitting path shows loading and disables the buttons through
 * setBackEnabled(false). onActionResult observes getStateLive: status 161 ends with RESULT_OK,
 * while any other status restores the content and the buttons. Item rows open a details sheet on
 * selection, a quantity editor on click, and a force close check on delete.
 */
package com.gardavik.activities.store.indent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.gardavik.viewmodel.inventory.indent.AttendanceViewModel;

import java.util.ArrayList;
import java.util.List;

public class IndentDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = IndentDetailsActivity.class.getCanonicalName();

    private MaterialButton forceCloseButton;
    private MaterialButton commentsButton;

    /**
     * Shows the request's attachments. It is created with the "INDENT" string and attached to the
     * root view in initViews.
     */
    private FileAttachmentManager actionHelper;

    private AttendanceViewModel viewModel;
    private LoadingStateView loadingHelper;

    private List<String> actionLabels;

    static {
        String extraViewModel = TAG + ".extra_view_model";
    }

    /**
     * Comments open with module 2 and this request's id. No result is awaited.
     */
    private void openComments() {
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra(CommentsActivity.EXTRA_MODULE, 2);
        intent.putExtra(CommentsActivity.EXTRA_ID, viewModel.getRequest().getId());
        startActivity(intent);
    }

    private void onActionResult(CodedLabel state) {
        // Status 161 resets the loading state and shows the label as a success message. The
        // message's callback then finishes with RESULT_OK.
        if (state.getStatusCode() == 161) {
            loadingHelper.resetState();
            DialogHelper.showCheersMessage(this, true, state.getLabel(), () -> finishWithOk());
        } else {
            loadingHelper.showContent();
            DialogHelper.showSorryMessage(this, state.getLabel());
            // Buttons are re-enabled only on this branch. On success they stay disabled while the
            // activity closes.
            setBackEnabled(true);
        }
    }

    /**
     * The editor dialog calls this with the row position captured when the dialog was opened.
     */
    private void applyItemLimit(int position, StoreItemAdapter adapter, double limit) {
        // The row is refreshed only when updateItemQuantity accepts the new limit.
        if (viewModel.updateItemQuantity(position, limit)) adapter.notifyItemChanged(position);
    }

    /**
     * Reached from the yes branch of the onNegativeAction dialog, after a reason is typed.
     */
    private void closeIndentWithReason(String reason) {
        // Loading is shown and the buttons are disabled before the request, so the user cannot
        // submit a second action while this one runs.
        loadingHelper.showLoading();
        setBackEnabled(false);
        viewModel.submitWithReason(reason);
    }

    private void forceCloseItem(int position) {
        // The buttons stay disabled until setBackEnabled(true) runs again.
        setBackEnabled(false);
        loadingHelper.showLoading();
        viewModel.forceCloseIndentItem(position);
    }

    private void finishWithOk() {
        // The result is set before onBackPressed, so the caller receives RESULT_OK as the activity
        // closes.
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * Reached from the force-close confirmation; the typed text goes to forceCloseIndent.
     */
    private void rejectIndent(String reason) {
        // Uses the same loading-then-disable order as closeIndentWithReason.
        loadingHelper.showLoading();
        setBackEnabled(false);
        viewModel.forceCloseIndent(reason);
    }

    private void showCloseReasonDialog() {
        // A header and hint are set only here. The force close dialog in showForceCloseDialog uses
        // the fragment's defaults.
        TextEntryDialogFragment remarks = new TextEntryDialogFragment();
        remarks.setHeader("Why are you closing indent?");
        remarks.setHint("State Reason");
        remarks.setResultListener(s -> closeIndentWithReason(s));
        remarks.show(getSupportFragmentManager(), TAG);
    }
    
    /**
     * Reached from the no branch of the reject dialog. It only re-enables the buttons.
     */
    private void resetButtons() {
        setBackEnabled(true);
    }

    private void showForceCloseDialog() {
        TextEntryDialogFragment remarks = new TextEntryDialogFragment();
        remarks.setResultListener(s -> rejectIndent(s));
        remarks.show(getSupportFragmentManager(), TAG);
    }
    
    /**
     * Reached from the no branch of the force close dialog. It only re-enables the buttons.
     */
    private void restoreButtons() {
        setBackEnabled(true);
    }

    private void showItemDetails(StoreItemAdapter adapter, int earlier, int selected) {
        // The sheet receives the selected row's item model from the adapter, along with the
        // department id and module 2.
        RequisitionViewFragment viewFragment = new RequisitionViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RequisitionViewFragment.EXTRA_DEPARTMENT_ID, viewModel.getRequest().getDepartmentId());
        bundle.putInt(RequisitionViewFragment.EXTRA_MODULE_ID, 2);
        bundle.putParcelable(RequisitionViewFragment.EXTRA_ITEM_MODEL, adapter.getItem(selected));
        viewFragment.setArguments(bundle);
        viewFragment.show(getSupportFragmentManager(), TAG);
    }

    private void showItemEditor(StoreItemAdapter adapter, int position) {
        EditTextDialogFragment dialog = new EditTextDialogFragment();
        // The entered limit goes to applyItemLimit for this position.
        dialog.setListener(limit -> applyItemLimit(position, adapter, limit));
        dialog.show(getSupportFragmentManager(), TAG);
    }
    
    private void confirmForceClose(StoreItemAdapter adapter, int position) {
        // When only one item is left, it cannot be force closed by itself. canSubmit decides
        // between a toast and a warning. For example, with 3 items a delete confirmation appears
        // and then forceCloseItem runs, while with 1 item only the message shows.
        if (adapter.getItemCount() == 1) {
            if (viewModel.canSubmit())
                loadingHelper.showToastMessage("You can force close the indent.");
            else
                DialogHelper.showWarningMessage(this, getString(R.string.alert_force_close_not_permitted_at_last_item));
        } else DialogHelper.showDeleteConfirm(this, () -> forceCloseItem(position));
    }

    @Override
    public void onNegativeAction() {
        // The yes branch opens the reason dialog, which leads to submitWithReason. The no branch
        // re-enables the buttons.
        DialogHelper.showYesNoDialog(this,
                getString(R.string.alert_reject_indent),
                R.drawable.info_warning,
                () -> showCloseReasonDialog(), () -> resetButtons());
    }

    /**
     * Passes the same flag to the base setLoading and to both buttons, so a single call switches
     * all three together.
     */
    public void setBackEnabled(boolean shouldEnable) {
        super.setLoading(shouldEnable);
        forceCloseButton.setEnabled(shouldEnable);
        commentsButton.setEnabled(shouldEnable);
    }

    @Override
    public void initData() {
        // Every action outcome arrives through this one observer.
        viewModel.getStateLive().observe(this, this::onActionResult);
    }

    @Override
    public void initViews() {
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        actionHelper = new FileAttachmentManager(this, "INDENT");
        actionHelper.attach(findViewById(R.id.root), false);
        forceCloseButton = findViewById(R.id.btn_force_close);
        commentsButton = findViewById(R.id.btn_comments);
    }

    @Override
    public void setListeners() {
        forceCloseButton.setOnClickListener(this);
        commentsButton.setOnClickListener(this);
    }

    @Override
    public void onAction2(String label) {
        loadingHelper.showLoading();
        setBackEnabled(false);
        // Submits the level of approval flow 1, so getApprovalFlows must hold at least two entries
        // here.
        viewModel.submitWithLevel(viewModel.getApprovalFlows().get(1).getWeight());
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.btn_force_close) {
            DialogHelper.showYesNoDialog(this,
                    getString(R.string.alert_force_close_indent),
                            R.drawable.info_warning,
                    () -> showForceCloseDialog(), () -> restoreButtons());
        } else if (resId == R.id.btn_comments) openComments();
        else super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(AttendanceViewModel.class);
        setContentView(R.layout.activity_indent_details);
    }

    @Override
    public void loadData() {
        // A locked indent hides both buttons and offers no actions. The site, status, dates, names
        // and attachments below are still filled in.
        if (viewModel.isLocked()) {
            setLoading(false);
            ViewUtils.hideViews(forceCloseButton, commentsButton);
        } else {
            if (viewModel.isFeatureEnabled()) {
                actionLabels = new ArrayList<>();
                // canSendToLp takes priority over canCancel and gives a fixed pair of labels.
                if (viewModel.canSendToLp()) {
                    actionLabels.add("Send To Local Purchase");
                    actionLabels.add("Reject");
                } else {
                    // Labels at 0 and 1 come from approval flows 0 and 1. onAction1 and onAction2 submit
                    // the levels of those same indices.
                    if (viewModel.canCancel()) {
                        actionLabels.add(viewModel.getApprovalFlows().get(0).getNextLabel());
                        actionLabels.add(viewModel.getApprovalFlows().get(1).getNextLabel());
                        actionLabels.add("Reject");
                    } else if (!viewModel.isActive())
                        setLoading(false);
                    else {
                        actionLabels.add(viewModel.getNextLabel());
                        actionLabels.add("Reject");
                    }
                }
                setActionOptions(actionLabels, true);
            }
            // Outside the locked case, the force close button is visible only when canSubmit is
            // true.
            ViewUtils.setVisible(viewModel.canSubmit(), forceCloseButton);
        }
        ((TextView) findViewById(R.id.tv_dept_site)).setText(viewModel.getRequest().getSiteName());
        ((TextView) findViewById(R.id.tv_status_info)).setText(viewModel.getStatusText());
        // Any exception from reformatting the date shows "-" instead of the "N/A" default.
        try {
            StringUtils.setTextWithDefault(findViewById(R.id.tv_created_on), DateUtils.reformatDate(viewModel.getRequest().getCreatedOn(), "yyyy-MM-dd hh:mm:ss"), "N/A");
        } catch (Exception e) {
            e.printStackTrace();
            StringUtils.setText(findViewById(R.id.tv_created_on), "-");
        }
        // A missing name shows "-" in each of the three name fields.
        StringUtils.setTextWithDefault(findViewById(R.id.tv_prepared_by), viewModel.getRequest().getRequestedByName(), "-");
        StringUtils.setTextWithDefault(findViewById(R.id.tv_verified_by), viewModel.getRequest().getVerifiedByName(), "-");
        StringUtils.setTextWithDefault(findViewById(R.id.tv_approved_by), viewModel.getRequest().getApprovedByName(), "-");

        actionHelper.setFiles(false, viewModel.getAttachments());
        // Every state view is hidden once the content has been filled in.
        loadingHelper.hideAll();
    }

    @Override
    public void setupAdapters() {
        RecyclerView recycler = findViewById(R.id.rv_items);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // getItemModels is passed as the initial data. setItems replaces it with getItemQuantities
        // after the adapter is attached.
        StoreItemAdapter adapter = new StoreItemAdapter(this, false, viewModel.getRequest().getDepartmentId(), viewModel.canEdit(), null, viewModel.getRequest().getItemModels());
        adapter.setSelectionListener((earlier, selected) -> showItemDetails(adapter, earlier, selected));
        adapter.setClickListener(pos -> showItemEditor(adapter, pos));
        // The delete listener does not remove a row directly. It goes through confirmForceClose.
        adapter.setDeleteListener(position -> confirmForceClose(adapter, position));
        recycler.setAdapter(adapter);
        adapter.setItems(viewModel.getItemQuantities());
    }

    @Override
    public void setupToolbar() {
        // When read-only, the requisition number is shown under the title.
        if (viewModel.isReadOnly()) {
            // The requisition number is converted to text for the subtitle.
            setToolbar(StringUtils.buildTitle("Indent", viewModel.getRequest().getDepartmentName()), String.valueOf(viewModel.getRequest().getRequisitionNo()));
        } else {
            // In the editable case the title carries no subtitle.
            setToolbarWithTitle(StringUtils.buildTitle("Indent", viewModel.getRequest().getDepartmentName()), true);
        }
    }

    @Override
    public void onAction1(String label) {
        // Same loading and disabled state as every other submit path. The outcome arrives in
        // onActionResult.
        loadingHelper.showLoading();
        setBackEnabled(false);
        // canSendToLp: the indent goes to LP. Otherwise it submits flow 0's level if canCancel is
        // true, else the current level.
        if (viewModel.canSendToLp())
            viewModel.sendToLp();
        else {
            // Reading getApprovalFlows index 0 relies on canCancel, the same condition that added
            // flow 0's label in loadData.
            if (viewModel.canCancel())
                viewModel.submitWithLevel(viewModel.getApprovalFlows().get(0).getWeight());
            else
                viewModel.submitWithLevel(viewModel.getApprovalFlow().getWeight());
        }
    }
}
