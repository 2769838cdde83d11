/*
 * Site-selection screen: sites stored in PrefsStore fill SitesAdapter, a text watcher filters
 * them, and tapping a row records its index and enables submit. Submit sends the chosen site to
 * OrderViewModel, and logout asks it to log out after a confirm dialog. loadData observes the view
 * model's LiveData results. A select result of 161 stores login flags, clears the database and
 * later opens HomeActivity, while a logout result of 161 resets state and returns to
 * LoginActivity. selectedIndex and selectedSiteId are the state shared between the callbacks.
 */
package com.gardavik.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.adapters.SitesAdapter;
import com.gardavik.callback.SimpleTextWatcher;
import com.gardavik.model2.CodedLabel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.ThreadManager;
import com.gardavik.viewmodel.OrderViewModel;

public class SitesActivity extends BaseActivity implements View.OnClickListener {

    public static final String CLASS_NAME = SitesActivity.class.getCanonicalName();
    public static final String EXTRA_FROM_LOGIN = CLASS_NAME + ".extra_from_login";

    private OrderViewModel viewModel;
    private SitesAdapter siteAdapter;
    private MaterialButton submitButton;
    private MaterialButton logoutButton;
    private EditText searchBar;
    private LoadingStateView progressHelper;
    /**
     * Starts at 0, not -1, so the first search edit takes the clear-and-delay path; submit stays
     * disabled until the adapter callback reports a row.
     */
    private int selectedIndex;
    /**
     * Filled from the view model's failed-count LiveData; handleLogoutResult passes whether it is
     * nonzero to AppHelper.logout.
     */
    private int selectedSiteId;

    @Override
    public void initViews() {
        progressHelper = new LoadingStateView(findViewById(R.id.root));
        searchBar = findViewById(R.id.et_searchbar_search);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setEnabled(false);
        logoutButton = findViewById(R.id.btn_logout);
    }

    @Override
    public void setListeners() {
        // Registered before setupAdapters assigns siteAdapter, which works because the watcher
        // only fires on later text edits.
        searchBar.addTextChangedListener(new SimpleTextWatcher() {
            private void applyFilter(Editable editable) {
                siteAdapter.filter(editable.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If a row is selected, a search edit clears it, marks none selected and filters
                // 500 ms later on the main thread; otherwise it filters at once. For example, with
                // row 3 selected, typing "a" sets selectedIndex to -1, and the delayed task then
                // reads the Editable, so it filters on whatever text is present at that moment.
                if (selectedIndex != -1) {
                    siteAdapter.clearSelection();
                    selectedIndex = -1;
                    postDelayed(() -> applyFilter(editable), 500);
                    return;
                }
                siteAdapter.filter(editable.toString());
            }
        });
        submitButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // An alert appears when the selection was cleared. Otherwise a network connection
                // is required, and the loading view stays up until handleSelectResult reacts.
                if (selectedIndex == -1) {
                    showAlert("Please select a site to proceed...");
                } else if (ErrorMessages.checkNetworkConnected(this, true)) {
                    progressHelper.showLoading();
                    viewModel.selectSite(siteAdapter.getItem(selectedIndex));
                }
                break;
            case R.id.btn_logout:
                // The logout request is sent only from the confirm dialog's callback.
                DialogHelper.showLogoutConfirm(this, () -> {
                    progressHelper.showLoadingWithMessage("Requesting logout...");
                    viewModel.logout();
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model has to exist before setContentView, because the loadData hook that call
        // triggers observes its LiveData.
        viewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        getIntent().getBooleanExtra(EXTRA_FROM_LOGIN, false);
        setContentView(R.layout.activity_sites);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData() {
        // The failed count supplies the site id.
        viewModel.getSiteSelectionResult().observe(this, result -> handleSelectResult(result));
        viewModel.getFailedCount().observe(this, siteId -> setSelectedSiteId(siteId));
        viewModel.getLogoutResult().observe(this, result -> handleLogoutResult(result));
    }

    @Override
    public void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    @Override
    public void setupAdapters() {
        RecyclerView view = findViewById(R.id.recycler_select_site);
        // The selection callback enables submit the first time and records the reported index;
        // siteAdapter is assigned inline so the text watcher can reach it.
        view.setAdapter(siteAdapter = new SitesAdapter(this, PrefsStore.getSites(this), (selected, selectedIndex) -> {
            // set selection
            if (!submitButton.isEnabled())
                submitButton.setEnabled(true);
            SitesActivity.this.selectedIndex = selectedIndex;
        }));
        // Clears the loading states once the list is bound.
        progressHelper.hideAll();
    }

    private void handleLogoutResult(CodedLabel body) {
        if (body != null) {
            // Status 161 takes the logout path. Local state and the view model are reset, and
            // LoginActivity starts with NEW_TASK and CLEAR_TASK, so back cannot return here. Any
            // other code shows the label and restores the content view.
            if (body.getStatusCode() == 161) {
                AppHelper.logout(selectedSiteId != 0);
                progressHelper.showToastMessage(body.getLabel());
                progressHelper.resetState();
                viewModel.reset();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                progressHelper.showToastMessage(body.getLabel());
                progressHelper.showContent();
            }
        }
    }

    /**
     * On code 161, the login status is set to 2 and the fresh-login flag to true before clearDatabase
     * runs. Any other code shows the label as an error dialog.
     */
    private void handleSelectResult(CodedLabel body) {
        if (body != null) {
            if (body.getStatusCode() == 161) {
                PrefsStore.setIntPref(this, PrefsStore.loginStatusKey, 2);
                PrefsStore.setBooleanPref(this, PrefsStore.isFreshLoginKey, true);
                viewModel.clearDatabase(this::logoutAfterDelay);
            } else {
                progressHelper.showErrorDialog(this, body.getLabel(), true);
            }
        }
    }

    private void logoutAfterDelay() {
        // The home screen opens 3000 ms after clearDatabase calls back, on the main thread.
        ThreadManager.getInstance().runOnMainThreadDelayed(
                this::openHome, 3000
        );
    }

    /**
     * NEW_TASK with CLEAR_TASK drops the existing activity stack, so back from home does not reach
     * site selection.
     */
    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void setSelectedSiteId(Integer siteId) {
        // Null values are ignored, so the last non-null id is kept.
        if (siteId != null)
            selectedSiteId = siteId;
    }
}
