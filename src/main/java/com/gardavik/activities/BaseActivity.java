/*
 * Base activity that drives a fixed setup sequence and shared toolbar, dialog and broadcast
 * handling for the screens that extend it. The overridden setContentView is the entry point: it
 * inflates the layout, finds the optional actions button, then calls the subclass hooks in order
 * and seeds the network and location state. onCreate creates the receivers and the actions sheet,
 * so subclasses must call super.onCreate before setContentView. The receivers are registered in
 * onStart and unregistered in onStop. Network state lands in isNetworkOnline for isOnline to read,
 * and clicks on the back icon and actions button are routed through onClick.
 */
package com.gardavik.activities;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.gardavik.broadcasts.ActivityReceiver;
import com.gardavik.broadcasts.LocationStateReceiver;
import com.gardavik.broadcasts.NetworkBroadcast;
import com.gardavik.broadcasts.ServiceStateReceiver;
import com.gardavik.callback.ActiveListener;
import com.gardavik.callback.Finishable;
import com.gardavik.callback.Hideable;
import com.gardavik.callback.ItemActions;
import com.gardavik.callback.LocationListener;
import com.gardavik.fragments.ActionButtonsSheet;
import com.gardavik.format.AppConstants;
import com.gardavik.model2.Detail;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.InputHelper;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ThreadManager;
import com.gardavik.util.ViewUtils;

import java.util.List;

/**
 * Subclasses must supply setupToolbar, initViews and setListeners; the other hooks and the
 * ItemActions and location callbacks are empty here, so subclasses override only what they use.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, ItemActions, Finishable, Hideable, ActiveListener, LocationListener {

    public static final String TAG = BaseActivity.class.getCanonicalName();

    // View objects for ui elements
    private ImageView backIcon;
    /**
     * Looked up in setContentView and null when the layout has no btn_show_actions, which is why
     * every use checks it first.
     */
    private MaterialButton actionsButton;
    /**
     * This and the three receivers below are created in onCreate and stay registered only between
     * onStart and onStop.
     */
    private NetworkBroadcast networkReceiver;
    private LocationStateReceiver locationReceiver;

    private ServiceStateReceiver locationUpdateReceiver;

    private ActivityReceiver permissionReceiver;

    private ActionButtonsSheet actionsSheet;

    /**
     * False until setContentView seeds it from a direct check; after that it changes only through
     * onNetworkChanged.
     */
    private boolean isNetworkOnline = false;

    public boolean isOnline() {
        return isNetworkOnline;
    }

    public void setActionsButtonVisible(boolean isShown) {
        if (actionsButton != null)
            ViewUtils.setVisible(isShown, actionsButton);
    }

    public abstract void setupToolbar();

    public abstract void initViews();

    /**
     * A null or empty list hides the actions button instead of filling the sheet; actionsSheet
     * exists only after onCreate, so this must not be called earlier.
     */
    public void setActionOptions(List<String> args, boolean upperCase) {
        if (args == null || args.size() == 0)
            setActionsButtonVisible(false);
        else
            actionsSheet.setOptions(args, upperCase);
    }

    public abstract void setListeners();

    public void initCommonData() {

    }

    public void setupExtras() {

    }

    public void setupAdapters() {

    }

    public void initData() {

    }

    public void loadData() {

    }

    public void showKeyboard(EditText inputField) {
        InputHelper.showKeyboard(this, inputField);
    }

    public void hideKeyboard() {
        InputHelper.hideKeyboard(this);
    }

    public void postDelayed(Runnable runnable, long delay) {
        ThreadManager.getInstance().runOnMainThreadDelayed(runnable, delay);
    }

    public Detail getPrefsUser() {
        return PrefsStore.getUserModel(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        // The hooks run right after inflation, in this order: views are found before listeners
        // attach to them, adapters and data are set up next, and loadData runs last so its
        // observers find views and adapters ready.
        super.setContentView(layoutResId);
        // Initialize button and setup it's listener if available in layout file
        actionsButton = findViewById(R.id.btn_show_actions);
        if (actionsButton != null)
            actionsButton.setOnClickListener(this);
        // Set up the toolbar
        setupToolbar();
        // Initialize view elements like edit texts, text views, etc.
        initViews();
        // Initialize all action listener for view elements
        setListeners();
        // Link to adapters
        setupAdapters();
        initData();
        setupExtras();
        initCommonData();
        // Load or observe data
        loadData();
        // Seeds the network and location state from direct checks, because the receivers are not
        // registered until onStart.
        onNetworkChanged(ErrorMessages.isNetworkAvailable(this));
        onLocationStateChanged(ErrorMessages.isConnected(this));
    }

    @Override
    public void onNetworkStateChanged(boolean networkAvailable) {
        onNetworkChanged(networkAvailable);
    }

    /**
     * isOnline reflects only values passed to this method, so an override that skips super leaves
     * it stale.
     */
    public void onNetworkChanged(boolean isActive) {
        Log.i(TAG, "onNetworkBroadcast: "+isActive);
        this.isNetworkOnline = isActive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionReceiver = new ActivityReceiver(this);
        networkReceiver = new NetworkBroadcast(this);
        locationReceiver = new LocationStateReceiver(this);
        locationUpdateReceiver = new ServiceStateReceiver(this);
        // The sheet has to exist before the subclass calls setContentView, since onClick and
        // setActionOptions use it.
        actionsSheet = new ActionButtonsSheet(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void showSnackbar(String message) {
        showSnackbar(message, true, false);
    }

    public void showDialogMessage(String message) {
        showAlert(message, null);
    }

    public void showAlert(String message) {
        showAlert(message, null);
    }

    /**
     * A non-null task selects the action variant of the warning dialog, which is given the task; a
     * null task shows a plain warning message.
     */
    public void showAlert(String message, Runnable invokeTask) {
        if (invokeTask != null)
            DialogHelper.showWarningAction(this, message, invokeTask);
        else
            DialogHelper.showWarningMessage(this, message);
    }

    @Override
    public void onFinish() {
        String message = getString(R.string.alert_erp_permission_change);
        // The dialog callback is AppHelper::restartApp, so dismissing this warning restarts the
        // app.
        DialogHelper.showWarningDialog(this, message, AppHelper::restartApp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // permissionReceiver listens for the permission-changed action and locationUpdateReceiver for
        // the location-changed action.
        registerReceiver(permissionReceiver, new IntentFilter(AppConstants.BroadcastActions.permissionChangedAction));
        registerReceiver(locationUpdateReceiver, new IntentFilter(AppConstants.BroadcastActions.locationChangedAction));
        // The last two receivers follow system connectivity changes and location-provider changes.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the same four receivers that onStart registered, keeping registration paired
        // with the started state.
        unregisterReceiver(permissionReceiver);
        unregisterReceiver(locationUpdateReceiver);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(locationReceiver);
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the toolbar back icon, which onClick routes here, hide the
        // soft keyboard first.
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onAction2(String label) {
    }

    @Override
    public void onAction1(String label) {
    }

    @Override
    public void onNegativeAction() {
    }

    @Override
    public void onAction4(String label) {
    }

    public void setToolbarWithBack(String title, boolean hasName, boolean noBack) {
        // hasName is passed as setToolbar's isPerson and noBack as its search flag, together with
        // a null subtitle.
        setToolbar(title, null, hasName, noBack);
    }

    /**
     * backIcon is looked up here and not in setContentView, so setToolbarEnabled can reach it only
     * after some setToolbar variant has run.
     */
    public void setToolbar(String title, String subtitle, boolean isPerson, boolean search) {
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        if (backIcon != null) {
            backIcon.setOnClickListener(this);
        }
        // With isPerson true, the site name of the stored user replaces any subtitle that was
        // passed in.
        if (isPerson)
            subtitle = getPrefsUser().getSiteName();

        StringUtils.setText(findViewById(R.id.tv_toolbar_title), title);
        // The subtitle is shown upper-cased, and a null subtitle becomes empty text.
        StringUtils.setText(findViewById(R.id.tv_toolbar_subtitle), subtitle != null ? subtitle.toUpperCase() : "");
        if (search)
            enableSearch();
    }

    /**
     * setLoading and setBackEnabled both route here, and all three only enable or disable the back
     * icon and the actions button.
     */
    public void setFormEnabled(boolean enabled) {
        setToolbarEnabled(enabled);
    }

    public void setLoading(boolean enabled) {
        setFormEnabled(enabled);
    }

    public void setBackEnabled(boolean enabled) {
        setFormEnabled(enabled);
    }

    public void setToolbarEnabled(boolean state) {
        if (backIcon != null)
            backIcon.setEnabled(state);

        if (actionsButton != null)
            actionsButton.setEnabled(state);
    }

    public void showMessage(String title) {
        ViewUtils.showMessage(this, title);
    }

    public void setToolbar(String title, String subtitle) {
        setToolbar(title, subtitle, false, false);
    }

    public void setToolbarWithTitle(String title, boolean hasName) {
        setToolbarWithBack(title, hasName, false);
    }

    public void enableSearch() {
        ViewUtils.show(findViewById(R.id.iv_toolbar_search_icon));
        findViewById(R.id.iv_toolbar_search_icon).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the back icon and the actions button are handled; any other id, such as the search
        // icon that enableSearch wires to this listener, gets no action here.
        switch (v.getId()) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
            case R.id.btn_show_actions:
                // The sheet is shown with TAG as its fragment tag.
                actionsSheet.show(getSupportFragmentManager(), TAG);
                break;
        }
    }

    /**
     * Reached only through the one-argument showSnackbar, which passes isShort true and up false;
     * the layout must contain a view with id root.
     */
    private void showSnackbar(String message, boolean isShort, boolean up) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.root), message, (isShort ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE));

        if (up) {
            View snackbarView = snackbar.getView();
            // The cast expects the snackbar view to sit in a CoordinatorLayout; when up is set,
            // its bottom margin is raised by 56 pixels.
            final ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
            params.bottomMargin += 56;
            snackbarView.setLayoutParams(params);
        }
        snackbar.show();
    }

    @Override
    public void onAction3(String label) {

    }

    @Override
    public void onLocationStateChanged(boolean locationEnabled) {

    }

    @Override
    public void onLocation(double latitude, double longitude) {

    }

}
