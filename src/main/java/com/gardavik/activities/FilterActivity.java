package com.gardavik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.base.LookupViewModel;
import com.gardavik.fragments.FilterTypesFragment;
import com.gardavik.fragments.FilterValuesFragment;
import com.gardavik.model2.Builder;
import com.gardavik.model2.FilterEditor;
import com.gardavik.model2.SearchFilter;
import com.gardavik.sitemanager.R;
import com.gardavik.viewmodel.FormViewModel;

/**
 * Edits a list's SearchFilter. Started for a result by AppHelper.startFilterActivity with the
 * project (the filter step: 1 site/department/dates, 2 service or P&M lists), the module id (in
 * step 2: 15 services, 14 plants and machines), the permission id, the filter codes to offer and
 * the current filter.
 * <p>
 * FilterTypesFragment shows one tab per offered filter kind and FilterValuesFragment the values of
 * every kind; both share this activity's FormViewModel, which edits the passed filter in place.
 * Apply and Clear return the filter with RESULT_OK under RESULT_FILTER_MODEL; back returns
 * RESULT_CANCELED and no filter.
 */
public class FilterActivity extends BaseActivity {

    public static final String TAG = FilterActivity.class.getCanonicalName();

    public static final String EXTRA_PROJECT = TAG + ".extra_project";
    public static final String EXTRA_MODULE_ID = TAG + ".extra_module_id";
    public static final String EXTRA_PERMISSION_ID = TAG + ".extra_permission_id";
    public static final String EXTRA_SHOW_AS_OPTION_INT_ARR = TAG + ".extra_show_as_option_int_arr";
    public static final String EXTRA_FILTER_MODEL = TAG + ".extra_filter_model";

    public static final String RESULT_FILTER_MODEL = TAG + ".result_filter_model";
    /**
     * The list screens read the returned filter under this name as well, so it holds the same
     * key as RESULT_FILTER_MODEL.
     */
    public static final String EXTRA_FILTER = RESULT_FILTER_MODEL;

    private int permissionId;

    private FormViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int project = intent.getIntExtra(EXTRA_PROJECT, 0);
        int moduleId = intent.getIntExtra(EXTRA_MODULE_ID, 0);
        int[] showAsOptions = intent.getIntArrayExtra(EXTRA_SHOW_AS_OPTION_INT_ARR);
        permissionId = intent.getIntExtra(EXTRA_PERMISSION_ID, 0);
        SearchFilter filter = intent.getParcelableExtra(EXTRA_FILTER_MODEL);

        // Created with its factory before the fragments are added; they get the same instance
        // through ViewModelProviders.of(getActivity()). After a configuration change the retained
        // instance, with the edits made so far, is returned instead.
        viewModel = ViewModelProviders.of(this, new FormViewModel.FormViewModelFactory(project, moduleId,
                showAsOptions, filter, new LookupViewModel(this))).get(FormViewModel.class);

        // Runs the BaseActivity hooks, loadData included.
        setContentView(R.layout.activity_filter);
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle(getString(R.string.filter_title), false);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_filter_apply).setOnClickListener(this);
        findViewById(R.id.btn_filter_clear).setOnClickListener(this);
    }

    /**
     * Adds the two fragments and starts the lookups only on the first creation. After a
     * configuration change the restored fragments observe the lists already loaded, and loading
     * again would add every option to the radio groups a second time.
     */
    @Override
    public void loadData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_filter_values) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_filter_types, new FilterTypesFragment())
                    .replace(R.id.fl_filter_values, new FilterValuesFragment())
                    .commit();

            loadLookups();
        }
    }

    /**
     * Loads every list FilterValuesFragment observes in the current step and module.
     */
    private void loadLookups() {
        if (viewModel.getStep() == 1) {
            // the user's sites
            viewModel.save();
            // the departments the permission covers in this module
            viewModel.setStatus(permissionId);
        } else if (viewModel.getStep() == 2) {
            if (viewModel.getType() == 15) {
                // service request types, service types, service states, then plant or equipment
                // states as the filter's plant flag says
                viewModel.cancel();
                viewModel.reopen();
                viewModel.clearDraft();
                viewModel.finish();
            } else if (viewModel.getType() == 14) {
                // sites, plant or equipment states, machinery categories
                viewModel.save();
                viewModel.finish();
                viewModel.submit();
            }
        }
    }

    /**
     * Returns the edited filter. A filter with edits is built, which marks it active; a filter
     * without edits goes back as it came, so the list keeps what it shows.
     */
    private void applyFilter() {
        SearchFilter result = null;
        if (viewModel.getStep() == 1) {
            result = viewModel.getGeneralFilter().isChanged() ? viewModel.buildGeneralFilter() : viewModel.getGeneralFilter();
        } else if (viewModel.getStep() == 2) {
            if (viewModel.getType() == 15) {
                result = viewModel.getServiceFilter().isChanged() ? viewModel.buildServiceFilter() : viewModel.getServiceFilter();
            } else if (viewModel.getType() == 14) {
                result = viewModel.getPnmFilter().isChanged() ? viewModel.buildPnmFilter() : viewModel.getPnmFilter();
            }
        }
        finishWithFilter(result);
    }

    /**
     * Returns the filter switched off: each editor resets the fields it owns to a fresh filter's
     * values, and the result counts as changed, so the list removes its filter.
     */
    private void clearFilter() {
        SearchFilter result = null;
        if (viewModel.getStep() == 1) {
            result = SearchFilter.FilterBuilder.forFilter(viewModel.getGeneralFilter()).setActive(false).getFilter();
        } else if (viewModel.getStep() == 2) {
            if (viewModel.getType() == 15) {
                result = FilterEditor.forFilter(viewModel.getServiceFilter()).setActive(false).getFilter();
            } else if (viewModel.getType() == 14) {
                result = Builder.fromOptions(viewModel.getPnmFilter()).setCopyDefaults(false).getOptions();
            }
        }
        finishWithFilter(result);
    }

    /**
     * A step or module this screen has no editor for ends without a result.
     */
    private void finishWithFilter(SearchFilter result) {
        if (result != null) {
            Intent data = new Intent();
            data.putExtra(RESULT_FILTER_MODEL, result);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter_apply:
                applyFilter();
                break;
            case R.id.btn_filter_clear:
                clearFilter();
                break;
            default:
                // back icon
                super.onClick(v);
                break;
        }
    }
}
