/*
 * Shows one record's details and lets the user approve, reject or force-close it, then reacts to
 * the single reply that DieselViewModel emits. Each request path shows the loading view and locks
 * back, force-close and comments through setBackEnabled before it calls the view model. The
 * Approve and Reject actions reach onAction1 and onNegativeAction, and force-close runs a
 * confirm-then-reason dialog chain. applyState handles the reply: success shows a confirmation
 * whose dismissal finishes with RESULT_OK, and any other code shows an error and unlocks the
 * controls.
 */
package com.gardavik.activities.store.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.CommentsActivity;
import com.gardavik.fragments.TextEntryDialogFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.viewmodel.fleet.DieselViewModel;

import java.util.Arrays;

public class GatePassDetailsActivity extends BaseActivity implements View.OnClickListener {

    public static final String CANONICAL_NAME = GatePassDetailsActivity.class.getCanonicalName();
    private static final String EXTRA_VIEW_MODEL = CANONICAL_NAME + ".extra_view_model";
    private FileAttachmentManager filesManager;
    private DieselViewModel viewModel;
    private MaterialButton forceCloseButton;
    private MaterialButton commentsButton;
    private LoadingStateView stateHelper;

    /**
     * getDetails() must return a non-null record here, because getId is called on it directly; the
     * record's id becomes the comments screen's key.
     */
    private void openComments() {
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra(CommentsActivity.EXTRA_MODULE, 1);
        intent.putExtra(CommentsActivity.EXTRA_ID, viewModel.getDetails().getId());
        startActivity(intent);
    }

    /**
     * Runs for each status the view model emits after a request. On success the controls stay
     * locked and resetState is used instead of showContent, because finishWithResult is about to
     * close the screen. On any other code the content returns and setBackEnabled(true) lets the
     * user retry or leave.
     */
    private void applyState(CodedLabel item) {
        // code 161 marks a successful request
        if (item.getStatusCode() == 161) {
            stateHelper.resetState();
            DialogHelper.showCheersMessage(this, true, item.getLabel(), this::finishWithResult);
        } else {
            stateHelper.showContent();
            DialogHelper.showSorryMessage(this, item.getLabel());
            setBackEnabled(true);
        }
    }

    /**
     * RESULT_OK is set before onBackPressed so that the starting activity receives it when this
     * screen closes.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * Receives the reason typed into the text dialog and locks the screen the same way approval
     * does, until applyState handles the reply.
     */
    private void forceClose(String reason) {
        stateHelper.showLoading();
        setBackEnabled(false);
        viewModel.forceClose(reason);
    }

    /**
     * This is the second step of force-close and runs only after the user confirms the yes/no
     * dialog. The fragment manager tags the dialog with CANONICAL_NAME.
     */
    private void showForceCloseReasonDialog() {
        TextEntryDialogFragment sharingDialog = new TextEntryDialogFragment();
        sharingDialog.setHeader("Why are you closing requisition?");
        sharingDialog.setHint("State Reason");
        sharingDialog.setResultListener(this::forceClose);
        sharingDialog.show(getSupportFragmentManager(), CANONICAL_NAME);
    }

    /**
     * This is the "no" callback of the force-close confirmation and unlocks everything that a
     * click may have locked.
     */
    private void restoreButtons() {
        setBackEnabled(true);
    }

    @Override
    public void onNegativeAction() {
        // onNegativeAction and onAction1 send the same request and differ only in the flag passed to
        // submitApproval.
        stateHelper.showLoading();
        setBackEnabled(false);
        viewModel.submitApproval(false, null);
    }

    /**
     * Extends the base back-lock to both buttons, so no second request or comments screen can
     * start while a reply is pending; it needs the button fields assigned in initViews.
     */
    @Override
    public void setBackEnabled(boolean enabled) {
        super.setBackEnabled(enabled);
        forceCloseButton.setEnabled(enabled);
        commentsButton.setEnabled(enabled);
    }

    /**
     * The label argument is ignored; approval sends true and null to submitApproval.
     */
    @Override
    public void onAction1(String label) {
        stateHelper.showLoading();
        setBackEnabled(false);
        viewModel.submitApproval(true, null);
    }

    @Override
    public void setupToolbar() {
        setActionOptions(Arrays.asList("Approve", "Reject"), true);
    }

    @Override
    public void initData() {
        // Observing with the activity as owner ties the subscription to its lifecycle, so replies
        // stop arriving once the activity is destroyed.
        viewModel.getStatus()
                .observe(this, this::applyState);
    }

    @Override
    public void initViews() {
        // The state view and the attachment manager both wrap R.id.root; stateHelper must exist
        // before applyState, loadData or any request handler runs.
        stateHelper = new LoadingStateView(findViewById(R.id.root));
        filesManager = new FileAttachmentManager(this, "REQUISITION");
        filesManager.attach(findViewById(R.id.root), false);
        // setBackEnabled dereferences these two fields, so it throws NullPointerException if it is
        // called before they are assigned here.
        forceCloseButton = findViewById(R.id.btn_force_close);
        commentsButton = findViewById(R.id.btn_comments);
    }

    @Override
    public void setListeners() {
        forceCloseButton.setOnClickListener(this);
        commentsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Force-close first asks for confirmation: "yes" opens the reason dialog and "no" calls
        // restoreButtons. Ids not listed fall through to BaseActivity.
        switch (view.getId()) {
            case R.id.btn_force_close:
                DialogHelper.showYesNoDialog(this, getString(R.string.alert_force_close_requisition), R.drawable.info_warning, this::showForceCloseReasonDialog, this::restoreButtons);
                break;
            case R.id.btn_comments:
                openComments();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initData subscribes to it.
        viewModel = new ViewModelProvider(this).get(DieselViewModel.class);
        setContentView(R.layout.activity_stock_gatepass_details);
    }

    @Override
    public void loadData() {
        // Hides every state view; nothing is requested until onNegativeAction or onAction1.
        stateHelper.hideAll();
    }

    @Override
    public void setupAdapters() {
        // Only a vertical layout manager is set here; no adapter is attached.
        RecyclerView mRecyclerView = findViewById(R.id.rv_items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
