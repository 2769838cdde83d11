/*
 * Shows one record's details and lets the user approve, reject or force-close it, using
 * TankerViewModel for the requests and the reply. Every request path shows the loading view and
 * disables back, force-close and comments through setBackEnabled before it calls the view model.
 * Approve and Reject reach onAction1 and onNegativeAction, and force-close needs a confirmation
 * and then a typed reason. applyState takes the reply: success shows a confirmation that finishes
 * with RESULT_OK, and any other code shows an error and unlocks the controls.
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
import com.gardavik.viewmodel.fleet.TankerViewModel;

import java.util.Arrays;

public class TransferDetailsActivity extends BaseActivity implements View.OnClickListener {

    public static final String CANONICAL_NAME = TransferDetailsActivity.class.getCanonicalName();
    private static final String EXTRA_VIEW_MODEL = CANONICAL_NAME + ".extra_view_model";
    private FileAttachmentManager filesManager;
    private TankerViewModel viewModel;
    private MaterialButton forceCloseButton;
    private MaterialButton commentsButton;
    private LoadingStateView stateHelper;

    /**
     * Calls getId directly on getDetails(), so the view model must already hold a non-null record
     * when comments is tapped.
     */
    private void openComments() {
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra(CommentsActivity.EXTRA_MODULE, 1);
        intent.putExtra(CommentsActivity.EXTRA_ID, viewModel.getDetails().getId());
        startActivity(intent);
    }

    /**
     * Handles each reply from the view model. Success keeps the controls locked and calls
     * resetState rather than showContent, since finishWithResult closes the screen next. Any other
     * code restores the content, shows the label as an error and unlocks the controls for a retry.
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
     * The result is set before leaving, so the starting activity receives RESULT_OK when this
     * screen closes.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * Called with the typed reason, it locks the screen like approval does until applyState
     * handles the reply.
     */
    private void forceClose(String reason) {
        stateHelper.showLoading();
        setBackEnabled(false);
        viewModel.forceClose(reason);
    }

    /**
     * Runs only after the yes/no confirmation; the fragment manager tags the reason dialog with
     * CANONICAL_NAME.
     */
    private void showForceCloseReasonDialog() {
        TextEntryDialogFragment sharingDialog = new TextEntryDialogFragment();
        sharingDialog.setHeader("Why are you closing requisition?");
        sharingDialog.setHint("State Reason");
        sharingDialog.setResultListener(this::forceClose);
        sharingDialog.show(getSupportFragmentManager(), CANONICAL_NAME);
    }

    /**
     * The "no" callback of the confirmation, which unlocks the controls.
     */
    private void restoreButtons() {
        setBackEnabled(true);
    }

    @Override
    public void onNegativeAction() {
        // Same request as onAction1 except for the false flag.
        stateHelper.showLoading();
        setBackEnabled(false);
        viewModel.submitApproval(false, null);
    }

    /**
     * Locks the two buttons together with back, so no second request can start while a reply is
     * pending; the buttons must already be assigned by initViews.
     */
    @Override
    public void setBackEnabled(boolean enabled) {
        super.setBackEnabled(enabled);
        forceCloseButton.setEnabled(enabled);
        commentsButton.setEnabled(enabled);
    }

    /**
     * label is ignored; approve passes true and null to submitApproval.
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
        // The observer is bound to the activity's lifecycle, so replies stop arriving after the
        // activity is destroyed.
        viewModel.getStatus()
                .observe(this, this::applyState);
    }

    @Override
    public void initViews() {
        // Both helpers wrap R.id.root; stateHelper is needed by loadData, applyState and every
        // request handler.
        stateHelper = new LoadingStateView(findViewById(R.id.root));
        filesManager = new FileAttachmentManager(this, "REQUISITION");
        filesManager.attach(findViewById(R.id.root), false);
        // setBackEnabled reads both of these fields and throws NullPointerException if it runs
        // before they are assigned.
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
        // Force-close shows a confirmation whose "yes" opens the reason dialog and whose "no"
        // calls restoreButtons; ids not listed go to BaseActivity.
        switch (view.getId()) {
            case R.id.btn_force_close:
                DialogHelper.showYesNoDialog(this, getString(R.string.alert_force_close_requisition),  R.drawable.info_warning, this::showForceCloseReasonDialog, this::restoreButtons);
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
        // Assigned here so it exists when initData subscribes.
        viewModel = new ViewModelProvider(this).get(TankerViewModel.class);
        setContentView(R.layout.activity_stock_transfer_details);
    }

    @Override
    public void loadData() {
        // Starts with all state views hidden; requests begin only on onNegativeAction or onAction1.
        stateHelper.hideAll();
    }

    @Override
    public void setupAdapters() {
        // Only a vertical layout manager is set; no adapter is attached here.
        RecyclerView mRecyclerView = findViewById(R.id.rv_items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
