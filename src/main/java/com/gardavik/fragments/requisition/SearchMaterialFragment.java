/*
 * Bottom sheet that searches one kind of list at a time and pushes the tapped row into the
 * activity-scoped SettingsViewModel. The kind comes from requestType, which is set when the view
 * model's request-type LiveData emits. onRequestTypeChanged then binds that kind's result LiveData
 * to the SearchAdapter, performSearch sends the query, and intercept casts the tapped item and
 * calls the matching select method. Typing is debounced: each change restarts a 500 ms Timer whose
 * task switches back to the UI thread. Close and done clear the field with skipSearch set, so
 * clearing it starts no search, and then dismiss the sheet.
 */
package com.gardavik.fragments.requisition;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.requisition.adapters.SearchAdapter;
import com.gardavik.callback.SimpleTextWatcher;
import com.gardavik.fragments.BaseSheetFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model.workitem.Asset;
import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Civil;
import com.gardavik.model.workitem.Diesel;
import com.gardavik.model.workitem.HeadOfDepartment;
import com.gardavik.model.workitem.Hra;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.Lubricant;
import com.gardavik.model.workitem.Part;
import com.gardavik.model.workitem.Section;
import com.gardavik.model.workitem.TitledItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.ThreadManager;
import com.gardavik.util.ViewUtils;
import com.gardavik.ui.requisition.SettingsViewModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchMaterialFragment extends BaseSheetFragment {

    private ContentLoadingProgressBar pbLoading;
    private EditText etSearch;
    private ImageView doneButton;
    private SettingsViewModel viewModel;
    private SearchAdapter searchAdapter;
    // Set when the field is cleared in code so the change does not start a search
    private boolean skipSearch = false;
    /**
     * Holds the pending debounced search. It is cancelled on each edit, on reset and in
     * onDestroyView.
     */
    private Timer timer;
    /**
     * Zero until the request-type LiveData first emits. performSearch and intercept have no case
     * for 0 or any other value outside their switches.
     */
    private int requestType;

    /**
     * Looks up the tapped position in the adapter's current rows and passes that item to
     * intercept.
     */
    private void onItemClicked(int action, int position) {
        TitledItem item = searchAdapter.getItem(position);
        intercept(item);
    }

    private void intercept(TitledItem item) {
        // Done is enabled only after a pick. The pick is already in the view model by then, so
        // Done only closes the sheet.
        doneButton.setEnabled(true);
        // The cast must match requestType. With type 2, for example, the adapter must hold
        // Chainage rows or the cast throws ClassCastException.
        switch (requestType) {
            case 1:
                viewModel.selectIssuer((Issuer) item);
                break;
            case 3:
                viewModel.selectCivil((Civil) item);
                break;
            case 5:
                viewModel.selectAsset((Asset) item);
                break;
            case 6:
                viewModel.selectPart((Part) item);
                break;
            case 9:
                viewModel.selectDiesel((Diesel) item);
                break;
            case 2:
                viewModel.selectChainage((Chainage) item);
                break;
            case 16:
                viewModel.selectLubricant((Lubricant) item);
                break;
            case 18:
                viewModel.selectHod((HeadOfDepartment) item);
                break;
            case 19:
                viewModel.selectSection((Section) item);
                break;
            case 7:
                viewModel.selectHra((Hra) item);
                break;
            case 8:
            case 10:
                viewModel.selectCategory((Category) item);
                break;
        }
    }

    private void loadInitialList() {
        // Searches with an empty query for the current request type.
        performSearch("");
    }

    private void resetSearch() {
        // Set before setText so that afterTextChanged uses up the flag instead of starting a
        // Timer. The timer is cancelled first so a pending search from earlier typing is dropped
        // too.
        skipSearch=true;
        if (timer != null) {
            timer.cancel();
        }
        etSearch.setText("");
        dismissSheet();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a pending debounced search from calling performSearch after the
        // view and pbLoading are gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    private void setLoadingState(boolean state) {
        // pbLoading is hidden whatever state is. state only decides the argument given to
        // ViewUtils.setVisible for tv_error: true, when a type has just been bound, gives false,
        // and a result message gives true.
        pbLoading.hide();
        ViewUtils.setVisible(!state, getView().findViewById(R.id.tv_error));
    }

    private void observeViewModel() {
        // The owner is the fragment, not its view lifecycle, so these observers stay active until
        // the fragment itself is destroyed.
        viewModel.getMessages().observe(this, this::onResultReceived);
        viewModel.getRequestTypeLiveData().observe(this, this::onRequestTypeChanged);
    }

    /**
     * Types 8 and 10 select the same way but search different lists, categories and category
     * types. For an unknown type pbLoading.show() still runs, but no search is sent.
     */
    private void performSearch(String query) {
        pbLoading.show();
        switch (requestType) {
            case 1:
                viewModel.searchIssuers(query);
                break;
            case 3:
                viewModel.searchCivils(query);
                break;
            case 5:
                viewModel.searchAssets(query);
                break;
            case 6:
                viewModel.searchParts(query);
                break;
            case 9:
                viewModel.searchDiesels(query);
                break;
            case 2:
                viewModel.searchChainages(query);
                break;
            case 16:
                viewModel.searchLubricants(query);
                break;
            case 18:
                viewModel.searchHods(query);
                break;
            case 19:
                viewModel.searchSections(query);
                break;
            case 7:
                viewModel.searchHras(query);
                break;
            case 8:
                viewModel.searchCategories(query);
                break;
            case 10:
                viewModel.searchCategoryTypes(query);
                break;
        }
    }

    /**
     * Each type binds its own LiveData to its own adapter setter. Types 8 and 10 share
     * getCategoriesLiveData. Observers use this fragment as owner.
     */
    private void onRequestTypeChanged(Integer requestType) {
        // Stored first so that the next performSearch and intercept calls use the new type.
        this.requestType=requestType;
        switch (requestType) {
            case 1:
                setLoadingState(true);
                viewModel.getIssuersLiveData().observe(this, this::onIssuersLoaded);
                break;
            case 3:
                setLoadingState(true);
                viewModel.getCivilsLiveData().observe(this, this::onCivilsLoaded);
                break;
            case 5:
                setLoadingState(true);
                viewModel.getAssetsLiveData().observe(this, this::onAssetsLoaded);
                break;
            case 6:
                setLoadingState(true);
                viewModel.getPartsLiveData().observe(this, this::onPartsLoaded);
                break;
            case 9:
                setLoadingState(true);
                viewModel.getDieselsLiveData().observe(this, this::onDieselsLoaded);
                break;
            case 2:
                setLoadingState(true);
                viewModel.getChainagesLiveData().observe(this, this::onChainagesLoaded);
                break;
            case 16:
                setLoadingState(true);
                viewModel.getLubricantsLiveData().observe(this, this::onLubricantsLoaded);
                break;
            case 18:
                setLoadingState(true);
                viewModel.getHodsLiveData().observe(this, this::onHodsLoaded);
                break;
            case 19:
                setLoadingState(true);
                viewModel.getSectionsLiveData().observe(this, this::onSectionsLoaded);
                break;
            case 7:
                setLoadingState(true);
                viewModel.getHrasLiveData().observe(this, this::onHrasLoaded);
                break;
            case 8:
            case 10:
                setLoadingState(true);
                viewModel.getCategoriesLiveData().observe(this, this::onCategoriesLoaded);
                break;
        }
    }

    private void onResultReceived(CodedLabel state) {
        // Null messages are ignored. Any non-null CodedLabel hides pbLoading and calls
        // setLoadingState with false.
        if (state == null) return;
        setLoadingState(false);
    }

    /**
     * Raw List. The element type is whatever the matching LiveData emits.
     */
    private void onIssuersLoaded(List issuers) {
        // The list is handed to the adapter unchanged. The adapter's data observer then hides
        // pbLoading when rows are present.
        searchAdapter.setIssuers(issuers);
    }

    private void onPartsLoaded(List parts) {
        searchAdapter.setParts(parts);
    }

    private void onHrasLoaded(List hras) {
        searchAdapter.setHras(hras);
    }

    private void onCategoriesLoaded(List categories) {
        searchAdapter.setCategories(categories);
    }

    private void onDieselsLoaded(List diesels) {
        searchAdapter.setDiesels(diesels);
    }

    private void onSectionsLoaded(List sections) {
        searchAdapter.setSections(sections);
    }

    private void onHodsLoaded(List hods) {
        searchAdapter.setHods(hods);
    }

    private void onCivilsLoaded(List civils) {
        searchAdapter.setCivils(civils);
    }

    private void onAssetsLoaded(List assets) {
        searchAdapter.setAssets(assets);
    }

    private void onChainagesLoaded(List chainages) {
        searchAdapter.setChainages(chainages);
    }

    private void onLubricantsLoaded(List lubricants) {
        searchAdapter.setLubricants(lubricants);
    }

    @Override
    public void bindViews(View v) {
        pbLoading = v.findViewById(R.id.pb_loadingContentHorizontal);
        etSearch = v.findViewById(R.id.et_search);
        doneButton = v.findViewById(R.id.iv_done);
        doneButton.setEnabled(false);
    }

    @Override
    public void bindClicks(View v) {
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        doneButton.setOnClickListener(this);
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                // Uses up the one-shot flag set by resetSearch, so the next real edit searches
                // normally.
                if (skipSearch) {
                    skipSearch = false;
                    return;
                }
                // Restart the delay on every change so only the last input is searched
                if (timer != null) {
                    timer.cancel();
                }
                // A new Timer is made for each edit, and it runs its task on its own background
                // thread. That is why the task switches back to the UI thread before searching.
                timer = new Timer();
                // For example, typing "ce" and then "cem" within 500 ms cancels the first timer,
                // so only "cem" is searched.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // getActivity() returns null once the fragment is detached. In that case
                        // the search is dropped.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() -> search(s));
                        }
                    }

                    private void search(Editable s) {
                        // s is the field's live Editable, so this reads the text as it is when the
                        // task runs.
                        performSearch(s.toString());
                    }
                }, 500);
            }
        });
    }

    @Override
    public void renderButtons(View v) {

    }

    @Override
    public void onBindState(View v) {
        RecyclerView rvSearch = v.findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        // onItemClicked is passed as the row callback, and it is the only path into intercept.
        searchAdapter = new SearchAdapter(getContext(), this::onItemClicked);
        // After a change that leaves at least one row, pbLoading.hide() runs. An empty result leaves
        // pbLoading as it is.
        searchAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (searchAdapter.getItemCount() != 0) {
                    pbLoading.hide();
                }
            }
        });
        rvSearch.setAdapter(searchAdapter);
        observeViewModel();
        // The first empty-query search runs one second later on the main thread. If requestType is
        // still 0 by then, performSearch only shows pbLoading.
        ThreadManager.getInstance().runOnMainThreadDelayed(this::loadInitialList, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity scope matches BaseRequisitionFragment, so searches and selections go through
        // the same SettingsViewModel.
        viewModel = ViewModelProviders.of(getActivity()).get(SettingsViewModel.class);
        return inflater.inflate(R.layout.fragment_search_material, container, false);
    }

    /**
     * Close and done both clear the field without triggering a search, then call dismissAllowingStateLoss(). The choice
     * itself was already pushed in intercept().
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_close || v.getId() == R.id.iv_done) {
            resetSearch();
            // Runs after resetSearch has already called dismissSheet, for both the close and the
            // done button.
            dismissAllowingStateLoss();
        }
    }
}
