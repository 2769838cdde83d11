/*
 * Shows one plant or machine item read-only and lets the user change its state, with feedback and
 * attached images. The first press of the update button loads the states list, and its observer
 * opens a picker. Choosing a state switches to update mode, reveals the update card and file view,
 * and asks for feedback. The next press validates the input and submits through
 * RequestListViewModel. The reply comes back on the messages LiveData, where status 161 sets
 * RESULT_OK and closes the screen after a success dialog, and any other code shows the returned
 * label.
 */
package com.gardavik.activities.pnm.state;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.fragments.TextEntryDialogFragment;
import com.gardavik.fragments.details.MachineDetailsFragment;
import com.gardavik.fragments.details.PlantDetailsFragment;
import com.gardavik.fragments.pnm.StateSelectSheet;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.equipment.Branch;
import com.gardavik.model2.pnm.Equipment;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.requests.RequestListViewModel;

import java.util.List;

public class StateDetailsActivity extends BaseActivity {

    /**
     * Also used as a fragment-manager tag. The picker sheet adds a suffix to it, so the feedback
     * dialog and the sheet get different tags.
     */
    public static final String TAG = StateDetailsActivity.class.getCanonicalName();
    private FileAttachmentManager attachments;
    private MaterialButton updateButton;
    private TextView newStateText;
    private TextView feedbackText;
    /**
     * Null until the picker returns a choice. validateInput refuses to submit while it is null.
     */
    private Branch selectedState;
    private String feedback;
    private LoadingStateView progress;
    private RequestListViewModel viewModel;
    /**
     * Stays false until a state is chosen, and decides whether the update button fetches states or
     * submits.
     */
    private boolean updateMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(RequestListViewModel.class);
        setContentView(R.layout.activity_pnm_state_details);
    }

    private void showStateFragment() {
        Fragment fragment = null;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        String key;
        // isPlant decides between the plant and machine details fragment. Each fragment reads
        // the item under its own extra key.
        if (viewModel.isPlant()) {
            fragment = new PlantDetailsFragment();
            key = PlantDetailsFragment.EXTRA_MACHINE_MODEL;
        } else {
            fragment = new MachineDetailsFragment();
            key = MachineDetailsFragment.EXTRA_MACHINE_MODEL;
        }
        Equipment equipment = viewModel.getCurrentItem();
        equipment.setReadOnly(true);
        bundle.putParcelable(key, equipment);
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, so calling this again does not
        // stack a second details view.
        fragmentTransaction.replace(R.id.ll_container, fragment);
        fragmentTransaction.commit();
    }

    private void showFeedbackDialog() {
        TextEntryDialogFragment dialogFragment = new TextEntryDialogFragment();
        dialogFragment.setHeader("Add Feedback");
        dialogFragment.setHint("Give your feedback here");
        // The entered text goes to setFeedback, which stores it and copies it into the feedback
        // view.
        dialogFragment.setResultListener(this::setFeedback);
        dialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void showPicker() {
        StateSelectSheet selectSheet = new StateSelectSheet();
        // Each pick calls onStateSelected, so reopening the sheet from the state text overwrites
        // the earlier choice.
        selectSheet.setListener(this::onStateSelected);
        selectSheet.show(getSupportFragmentManager(), TAG + ".fragment2");
    }

    private void onStateSelected(Branch selected) {
        this.selectedState = selected;
        applyState();
    }

    private void setFeedback(String text) {
        this.feedback = text;
        showFeedbackText();
    }

    private void showFeedbackText() {
        feedbackText.setText(feedback);
    }

    private void applyState() {
        // No shown code sets this back to false, so once a state is chosen every later button
        // press goes to validation and submit.
        updateMode = true;
        updateButton.setText("Update");
        ViewUtils.show(findViewById(R.id.mcv_update_state));
        attachments.showFilesView();
        // The same colour string sets the background and, through Color.parseColor, the text
        // colour. parseColor throws IllegalArgumentException on a string it cannot parse.
        ViewUtils.setBackgroundFromHex(newStateText, selectedState.getColor());
        newStateText.setTextColor(Color.parseColor(selectedState.getColor()));
        newStateText.setText(selectedState.getName());
        // Feedback is asked for after every state choice, so picking another state prompts for
        // feedback again.
        showFeedbackDialog();
    }

    @Override
    public void initViews() {
        progress = new LoadingStateView(findViewById(R.id.root));

        attachments = new FileAttachmentManager(this, "PNM_STATES");

        attachments.attachToView(findViewById(R.id.mcv_files_view));
        // The files view and the update card start hidden and appear in applyState once a state is
        // chosen.
        attachments.hideFilesView();
        ViewUtils.hide(findViewById(R.id.mcv_update_state));
        updateButton = findViewById(R.id.btn_update_state);
        newStateText = findViewById(R.id.tv_new_state);
        feedbackText = findViewById(R.id.tv_feedback);
    }

    @Override
    public void initData() {
        // Both observers are registered before any request. The states list arrives after loadStates()
        // is called from onClick.
        viewModel.getMessages().observe(this, this::onUpdateResult);
        viewModel.getStates().observe(this, this::onStatesLoaded);
        showStateFragment();
        progress.hideAll();
    }

    private void onStatesLoaded(List<Branch> states) {
        // A null or empty list shows the error view and leaves update mode off, so the next button
        // press fetches the list again.
        if (states != null && states.size() > 0) {
            showPicker();
            progress.hideAll();
        } else {
            progress.showError(this, "Couldn't find states list.");
        }
    }

    private void onUpdateResult(CodedLabel updated) {
        // 161 counts as success. Both branches reset the loading view first, and the screen closes
        // only from the success dialog's callback.
        if (updated.getStatusCode() == 161) {
            progress.resetState();
            setResult(Activity.RESULT_OK);
            DialogHelper.showCheersMessage(this, true, "Plant/Equipment state updated successfully.", () -> {
                onBackPressed();
            });
        } else {
            progress.resetState();
            DialogHelper.showSorryMessage(this, updated.getLabel());
        }
    }

    @Override
    public void setListeners() {
        updateButton.setOnClickListener(this);
        newStateText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 13 to 15 are handled here: 13 adds the manager's current file, while 14 and 15
        // pass the returned data to it. A result other than RESULT_OK adds nothing.
        if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                attachments.addCurrentFile();
            }
        } else if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {
                attachments.handleIntent(data);
            }
        } else if (requestCode == 15) {
            if (resultCode == Activity.RESULT_OK) {
                attachments.handleIntent(data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 11) {
            attachments.ensureFilePermission();
        } else if (requestCode == 11) {
            attachments.ensureImagePermission();
        } else if (requestCode == 10) {
            attachments.startCapture();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_state:
                showPicker();
                break;
            case R.id.tv_feedback:
                showFeedbackDialog();
                break;
            case R.id.btn_update_state:
                // The same button fetches the states list before any state is picked and submits
                // afterwards.
                if (updateMode) {
                    if (validateInput()) {
                        progress.showLoadingWithMessage("Updating equipment/plant state...");
                        // The id is read from the view model's current item at submit time and
                        // sent with the chosen state, the feedback and the manager's selected
                        // files.
                        viewModel.submit(viewModel.getCurrentItem().getId(), selectedState, feedback,
                                attachments.getSelectedFiles());
                    }
                } else {
                    progress.showLoadingWithMessage("Fetching states....");
                    viewModel.loadStates();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private boolean validateInput() {
        // Checks the state first, then the feedback, then the attachments. The first check that
        // fails sets the warning, and true is returned with no dialog only when all three pass.
        // For example, a chosen state with blank feedback warns about feedback even when no files
        // are attached.
        String message;
        if (selectedState == null) {
            message = "Please choose a state first!";
        } else if (StringUtils.isEmpty(feedback)) {
            message = "Please give your feedback!";
        } else if (attachments.hasFiles()) {
            return true;
        } else {
            message = "Please add images of the equipment/plant!";
        }
        DialogHelper.showWarningMessage(this, message);
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("State Details", true);
    }
}
