/*
 * Hosts an item form chosen by the department id from SettingsViewModel. The add button calls the
 * form's onSubmit, and the form's step state drives the loader. Code 163 re-enables the add
 * button, and 161 goes back to the launching screen.
 */
package com.gardavik.activities.store.requisition;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.fragments.requisition.BaseRequisitionFragment;
import com.gardavik.fragments.requisition.CivilRequisitionFragment;
import com.gardavik.fragments.requisition.DieselRequisitionFragment;
import com.gardavik.fragments.requisition.EquipmentRequisitionFragment;
import com.gardavik.fragments.requisition.LubricantRequisitionFragment;
import com.gardavik.fragments.requisition.MaterialRequisitionFragment;
import com.gardavik.fragments.requisition.RequisitionCreateFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.requisition2.MaterialSearchViewModel;
import com.gardavik.sitemanager.R;
import com.gardavik.ui.requisition.SettingsViewModel;

public class RequisitionItemAddActivity extends BaseActivity
{
    private BaseRequisitionFragment currentFragment;
    private SettingsViewModel viewModel;
    private LoadingStateView loader;
    private MaterialButton addItemButton;

    public static final String TAG = RequisitionItemAddActivity.class.getCanonicalName();
    public static final String EXTRA_DEPARTMENT_MODEL = TAG + ".extra_department_model";

    static {
        String editModelExtra = TAG + ".result_extra_edit_model";
    }

    @Override
    public void initViews() {
        loader = new LoadingStateView(findViewById(R.id.root));
        addItemButton = findViewById(R.id.btn_add_item);
    }

    @Override
    public void setListeners() {
        addItemButton.setOnClickListener(this);
    }

    private void observeItemState() {
        currentFragment.getStepState().observe(this, this::handleState);
    }

    private void handleState(CodedLabel state) {
        // Every code goes to the loader first; only 163 and 161 get extra handling.
        loader.handleStatusCode(state.getStatusCode());
        if (state.getStatusCode() == 163) {
            addItemButton.setEnabled(true);
        } else if (state.getStatusCode() == 161) {
            onBackPressed();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_item:
                currentFragment.onSubmit();
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, new SettingsViewModel.Factory(new MaterialSearchViewModel(this))).get(SettingsViewModel.class);
        setContentView(R.layout.activity_requisition_item_add);
    }

    @Override
    public void setupToolbar() {
        String title = String.format("%s Item", viewModel.getDepartment().getName());
        setToolbarWithTitle(title, true);
    }

    @Override
    public void initData() {
        // Ids 1 to 6 each map to one fragment class. There is no default branch, so any other id
        // leaves currentFragment as it was before replace.
        switch (viewModel.getDepartment().getDepartmentId()) {
            case 1:
                currentFragment = new CivilRequisitionFragment();
                break;
            case 2:
                currentFragment = new RequisitionCreateFragment();
                break;
            case 3:
                currentFragment = new MaterialRequisitionFragment();
                break;
            case 4:
                currentFragment = new DieselRequisitionFragment();
                break;
            case 5:
                currentFragment = new EquipmentRequisitionFragment();
                break;
            case 6:
                currentFragment = new LubricantRequisitionFragment();
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_container, currentFragment);
        transaction.commit();

        // commit() is asynchronous, and the step state is observed only after a fixed 2000 ms
        // delay. LiveData hands its latest value to a new observer, so of any states emitted
        // earlier, only the most recent is seen.
        postDelayed(this::observeItemState, 2000L);
    }
}
