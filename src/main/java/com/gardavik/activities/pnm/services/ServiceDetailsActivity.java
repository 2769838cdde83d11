/*
 * Shows one service job card in a single-page pager and lets the user cancel it, with button
 * labels taken from ServiceActionViewModel. A cancellation runs as a confirm dialog and then
 * requestCancellation, which locks the buttons and back navigation behind a loading message. The
 * view model's state LiveData then answers, and its observer unlocks the screen and either closes
 * it with RESULT_OK or shows the returned label.
 */
package com.gardavik.activities.pnm.services;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.fragments.services.list.ServiceDetailsFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.service.jobcard.ServiceActionViewModel;

public class ServiceDetailsActivity extends BaseActivity {

    private LoadingStateView progress;
    private MaterialButton positiveButton;
    private MaterialButton negativeButton;
    private MaterialButton thirdActionButton;

    private ServiceActionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the view model and any pending cancellation state survive
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(ServiceActionViewModel.class);
        setContentView(R.layout.activity_pnm_service_details);
    }

    private void requestCancellation() {
        // Disables back and all three buttons until onActionStateChanged turns them on again, so
        // no second request can be sent from this screen while one is pending.
        setBackEnabled(false);
        progress.showLoadingWithMessage("Requesting job card cancellation...");
        viewModel.cancelAction();
    }

    @Override
    public void initViews() {
        progress = new LoadingStateView(findViewById(R.id.root));
        positiveButton = findViewById(R.id.btn_positive);
        negativeButton = findViewById(R.id.btn_negative);
        thirdActionButton = findViewById(R.id.btn_third_action);
    }

    @Override
    public void setupAdapters() {
        ViewPager viewPager = findViewById(R.id.view_pager);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ServiceDetailsFragment(), ServiceDetailsFragment.TAG);
        viewPager.setAdapter(adapter);
        progress.hideAll();
    }

    @Override
    public void setListeners() {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        thirdActionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
            case R.id.btn_third_action:
                break;
            case R.id.btn_negative: {
                // The cancellation starts only from the confirm callback. The null is what is
                // passed for the dialog's other action.
                DialogHelper.showHelpConfirm(this, "You're going to cancel this jobcard!", () -> {
                    requestCancellation();
                }, null);
            }
            break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void onActionStateChanged(CodedLabel action) {
        // A null state is ignored, leaving the loading view and the locked buttons as they are.
        if (action == null) {
            return;
        }
        progress.hideAll();
        setBackEnabled(true);

        // 2746 closes the screen with RESULT_OK for the caller, and 2747 shows the returned label.
        // Any other code only unlocks the screen.
        if (action.getStatusCode() == 2746) {
            setResult(Activity.RESULT_OK);
            onBackPressed();
        } else if (action.getStatusCode() == 2747) {
            DialogHelper.showSorryMessage(this, action.getLabel());
        }
    }

    @Override
    public void loadData() {
        StringUtils.setButtonText(positiveButton, viewModel.getActionLabel());
        StringUtils.setButtonText(thirdActionButton, viewModel.getPauseLabel());
        StringUtils.setButtonText(negativeButton, viewModel.getCancelLabel());

        // With this activity as lifecycle owner, states arrive only while it is active, and
        // LiveData replays the latest value when the observer is registered.
        viewModel.getState().observe(this, this::onActionStateChanged);
    }

    @Override
    public void setBackEnabled(boolean enable) {
        super.setBackEnabled(enable);
        positiveButton.setEnabled(enable);
        thirdActionButton.setEnabled(enable);
        negativeButton.setEnabled(enable);
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Service Details", true);
    }
}
