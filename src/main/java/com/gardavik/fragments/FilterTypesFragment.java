/*
 * Shows a strip of filter-type tabs whose set depends on the step and type held in a FormViewModel
 * shared with the host activity, and reports the chosen tab's code through setProgress. loadData
 * hides all nine tabs; then one init*Section method walks the view model's ids, passes the tabs
 * mapped to each code to ViewUtils.resetViews, and selects the first match by calling onClick on
 * it. onClick highlights the tab, un-highlights the previous one through selectedViewId and sends
 * a fixed code for each tab. The view model is fetched in onCreate, before onViewCreated runs
 * bindListeners and loadData.
 */
package com.gardavik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.sitemanager.R;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.FormViewModel;

public class FilterTypesFragment extends BaseFragment {

    /**
     * Scoped to the activity, so step, type, ids and progress are shared with anything else that
     * gets this view model from the same activity.
     */
    private FormViewModel viewModel;

    /**
     * -1 means no tab has been highlighted yet, so selectTab has nothing to deselect.
     */
    private int selectedViewId = -1;

    /**
     * Once the first matching code has auto-selected a tab, later codes in ids only reset their
     * tabs; it is never set back to false on this instance.
     */
    private boolean filterApplied = false;

    /**
     * Gives the previously selected tab a gray background and black text, then gives viewId a
     * white background and dark primary text; selectedViewId is not changed here, and onClick sets
     * it afterwards.
     */
    private void selectTab(int viewId) {
        TextView textView;

        if (selectedViewId != -1) {
            //deselect other
            textView = getView().findViewById(selectedViewId);
            textView.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
            textView.setTextColor(getResources().getColor(R.color.colorBlack));
        }

        //select clicked
        textView = getView().findViewById(viewId);
        textView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        textView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    // ids holds the filter codes to show; the first one shown gets selected
    private void initServiceSection(View parent, int[] ids) {

        // For ids {2833, 2834}, both tabs are reset but only the service type tab is selected,
        // because filterApplied is already true when 2834 is reached.
        for (int id : ids) {

            switch (id) {
                // Code 2832 resets all four tabs of this section at once, and selects the service
                // request tab if nothing is selected yet.
                case 2832:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_service_request), parent.findViewById(R.id.tv_service_type), parent.findViewById(R.id.tv_service_state), parent.findViewById(R.id.tv_pnm_state));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_service_request));
                    }
                    break;
                case 2833:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_service_type));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_service_type));
                    }
                    break;
                case 2834:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_service_state));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_service_state));
                    }
                    break;
                case 2849:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_pnm_state));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_pnm_state));
                    }
                    break;
                // Code 2835 resets only the service request tab, and selects the same tab that
                // 2832 would.
                case 2835:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_service_request));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_service_request));
                    }
                    break;
            }
        }
    }

    /**
     * Same pattern as initServiceSection for type 14: code 2848 resets the site, pnm state and pnm
     * category tabs together, each other code resets one tab, and the first match is selected.
     */
    private void initPnmSection(View parent, int[] ids) {

        for (int id : ids) {

            switch (id) {
                case 2848:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_site), parent.findViewById(R.id.tv_pnm_state), parent.findViewById(R.id.tv_pnm_category));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_site));
                    }
                    break;
                case 2817:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_site));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_site));
                    }
                    break;
                // 2849 is also handled by initServiceSection, where it maps to the same
                // tv_pnm_state tab.
                case 2849:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_pnm_state));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_pnm_state));
                    }
                    break;
                case 2850:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_pnm_category));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_pnm_category));
                    }
                    break;
            }
        }
    }

    /**
     * Step-one variant covering the site, department, from and to tabs.
     */
    private void initSiteSection(View parent, int[] ids) {

        for (int id : ids) {

            switch (id) {
                case 2816:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_site), parent.findViewById(R.id.tv_department), parent.findViewById(R.id.tv_from), parent.findViewById(R.id.tv_to));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_site));
                    }
                    // Unlike every other case this returns, so codes after 2816 in ids are not
                    // processed; 2816 has already reset all four tabs of this step.
                    return;
                case 2817:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_site));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_site));
                    }
                    break;
                case 2818:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_department));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_department));
                    }
                    break;
                case 2819:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_from));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_from));
                    }
                    break;
                case 2820:
                    ViewUtils.resetViews(parent.findViewById(R.id.tv_to));
                    if (!filterApplied) {
                        filterApplied = true;

                        onClick(parent.findViewById(R.id.tv_to));
                    }
                    break;
            }
        }
    }

    @Override
    public void initViews(View parent) {

    }

    @Override
    public void bindListeners(View parent) {
        // Listeners are set only on the tabs this step and type can show, and the checks match
        // those in loadData. The auto-selection in loadData calls onClick directly, so it does not
        // depend on these listeners.
        if (viewModel.getStep() == 1) {
            parent.findViewById(R.id.tv_site).setOnClickListener(this);
            parent.findViewById(R.id.tv_department).setOnClickListener(this);
            parent.findViewById(R.id.tv_from).setOnClickListener(this);
            parent.findViewById(R.id.tv_to).setOnClickListener(this);
        } else if (viewModel.getStep() == 2) {
            if (viewModel.getType() == 15) {
                parent.findViewById(R.id.tv_service_request).setOnClickListener(this);
                parent.findViewById(R.id.tv_service_type).setOnClickListener(this);
                parent.findViewById(R.id.tv_service_state).setOnClickListener(this);
                parent.findViewById(R.id.tv_pnm_state).setOnClickListener(this);
            } else if (viewModel.getType() == 14) {
                parent.findViewById(R.id.tv_site).setOnClickListener(this);
                parent.findViewById(R.id.tv_pnm_state).setOnClickListener(this);
                parent.findViewById(R.id.tv_pnm_category).setOnClickListener(this);
            }
        }
    }

    @Override
    public void loadData(View parent) {
        int[] ids = viewModel.getIds();

        // All nine tabs start hidden, so only the section method below decides which ones are
        // reset from the ids.
        ViewUtils.hide(parent.findViewById(R.id.tv_site), parent.findViewById(R.id.tv_department), parent.findViewById(R.id.tv_from), parent.findViewById(R.id.tv_to), parent.findViewById(R.id.tv_service_request), parent.findViewById(R.id.tv_service_type), parent.findViewById(R.id.tv_service_state), parent.findViewById(R.id.tv_pnm_state), parent.findViewById(R.id.tv_pnm_category));

        if (viewModel.getStep() == 1) {
            initSiteSection(parent, ids);
        } else if (viewModel.getStep() == 2) {
            if (viewModel.getType() == 15) {
                initServiceSection(parent, ids);
            } else if (viewModel.getType() == 14) {
                initPnmSection(parent, ids);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs getActivity(), so it must run after the fragment is attached; bindListeners and
        // loadData use viewModel later, from onViewCreated.
        viewModel = ViewModelProviders.of(getActivity()).get(FormViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_types, container, false);
    }

    // selects the tab and reports its filter code to the view model
    @Override
    public void onClick(View v) {

        // Both user taps and the auto-selection from the init*Section methods arrive here; an id
        // with no case is ignored and leaves selectedViewId unchanged.
        switch (v.getId()) {
            case R.id.tv_site:
                // selectTab runs before selectedViewId is updated, so it can still find and
                // un-highlight the previously selected tab.
                selectTab(R.id.tv_site);

                // Each tab sends its own fixed code: site 2560, department 2561, from 2562, to
                // 2563, service request 2578, service type 2576, service state 2577, pnm state
                // 2592, pnm category 2593.
                viewModel.setProgress(2560);
                selectedViewId = R.id.tv_site;
                break;
            case R.id.tv_department:
                selectTab(R.id.tv_department);

                viewModel.setProgress(2561);
                selectedViewId = R.id.tv_department;

                break;
            case R.id.tv_from:
                selectTab(R.id.tv_from);

                viewModel.setProgress(2562);
                selectedViewId = R.id.tv_from;

                break;
            case R.id.tv_to:
                selectTab(R.id.tv_to);

                viewModel.setProgress(2563);
                selectedViewId = R.id.tv_to;

                break;
            case R.id.tv_service_request:
                selectTab(R.id.tv_service_request);

                viewModel.setProgress(2578);
                selectedViewId = R.id.tv_service_request;

                break;
            case R.id.tv_service_type:
                selectTab(R.id.tv_service_type);

                viewModel.setProgress(2576);
                selectedViewId = R.id.tv_service_type;

                break;
            case R.id.tv_service_state:
                selectTab(R.id.tv_service_state);

                viewModel.setProgress(2577);
                selectedViewId = R.id.tv_service_state;

                break;
            case R.id.tv_pnm_state:
                selectTab(R.id.tv_pnm_state);

                viewModel.setProgress(2592);
                selectedViewId = R.id.tv_pnm_state;

                break;
            case R.id.tv_pnm_category:
                selectTab(R.id.tv_pnm_category);

                viewModel.setProgress(2593);
                selectedViewId = R.id.tv_pnm_category;

                break;
        }
    }
}
