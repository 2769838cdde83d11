/*
 * Gives screens a shared base: it creates four broadcast receivers and an actions bottom sheet in
 * onCreate, registers the receivers while the activity is started, and runs a fixed chain of setup
 * hooks when initViews is called. Subclasses supply setupActions, setupContent and setupListeners,
 * and may override the empty hooks and state callbacks. The toolbar back icon and actions button
 * are looked up from the current layout and stay null until initViews or setToolbar finds them,
 * which is why every use checks for null. Messages go either to warning dialogs through
 * DialogHelper or to a snackbar on the view with id root.
 */
package com.gardavik.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.gardavik.util.ViewUtils;

import java.util.List;

public abstract class BaseActivity2 extends AppCompatActivity
        implements View.OnClickListener, ItemActions, Finishable,
        Hideable, ActiveListener, LocationListener {

    public static final String TAG = BaseActivity2.class.getCanonicalName();

    private ActivityReceiver activityReceiver;
    private NetworkBroadcast connectivityReceiver;
    private LocationStateReceiver providerReceiver;
    private ServiceStateReceiver serviceReceiver;
    private ImageView backIcon;
    private MaterialButton actionsButton;
    private ActionButtonsSheet actionsFragment;

    private void showSnackbar(String message, boolean isLong, boolean hasBottomSheet) {
        // A true isLong gives LENGTH_LONG, and false keeps the snackbar shown until it is
        // dismissed.
        int duration = isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE;
        // The current layout needs a view with id root for the snackbar to attach to.
        Snackbar snackBar = Snackbar.make(findViewById(R.id.root), message, duration);
        if (hasBottomSheet) {
            // Lift the snackbar above the bottom bar
            View snackBarView = snackBar.getView();
            // The cast requires the snackbar's view to sit inside a CoordinatorLayout.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackBarView.getLayoutParams();
            // The 56 is added to the existing margin, and layout margins are in pixels.
            params.bottomMargin += 56;
            snackBarView.setLayoutParams(params);
        }
        snackBar.show();
    }


    @Override
    public void onNegativeAction() {

    }

    /**
     * A non-null action gives a warning dialog with an action, and a null one gives a plain
     * warning.
     */
    public void showMessage(String message, Runnable action) {
        if (action != null) {
            DialogHelper.showWarningAction(this, message, action);
        } else {
            DialogHelper.showWarningMessage(this, message);
        }
    }

    /**
     * The button is null if the layout has no btn_show_actions or initViews has not run yet.
     */
    public void setActionsEnabled(boolean enabled) {
        if (actionsButton != null) {
            ViewUtils.setViewEnabled(enabled, actionsButton);
        }
    }

    /**
     * backIcon is only set after setToolbar runs, and actionsButton only after initViews, so
     * either may still be null.
     */
    public void setToolbarEnabled(boolean enabled) {
        if (backIcon != null) {
            this.backIcon.setEnabled(enabled);
        }
        if (actionsButton != null) {
            actionsButton.setEnabled(enabled);
        }
    }

    @Override
    public void onFinish() {
        // Shows a permission-change warning whose action restarts the whole app.
        DialogHelper.showWarningDialog(this, getString(R.string
                .alert_erp_permission_change), AppHelper::restartApp);
    }

    @Override
    public void onAction4(String label) {

    }

    @Override
    public void onAction1(String label) {

    }

    @Override
    public void onAction3(String label) {

    }

    @Override
    public void onAction2(String label) {

    }

    @Override
    public void onNetworkStateChanged(boolean networkAvailable) {
        Log.i(TAG, "onNetworkBroadcast: " + networkAvailable);
    }


    /**
     * initViews calls this third, after setupActions and setupContent.
     */
    public abstract void setupListeners();

    /**
     * initViews calls this second, after setupActions.
     */
    public abstract void setupContent();



    public void onExtraSetup() {

    }

    /**
     * Runs the whole initViews chain again, including every subclass hook, so those hooks must
     * tolerate being called more than once.
     */
    public void reinitialize() {
        initViews();
    }

    @Override
    public void onLocationStateChanged(boolean locationEnabled) {

    }

    public Detail getUserSession() {
        return PrefsStore.getUserModel(this);
    }

    public void hideKeyboard() {
        InputHelper.hideKeyboard(this);
    }


    /**
     * The button is looked up first so that setupActions and the later hooks can already enable or
     * disable it.
     */
    public void initViews() {
        actionsButton = findViewById(R.id.btn_show_actions);
        if (actionsButton != null) {
            actionsButton.setOnClickListener(this);
        }
        setupActions();
        setupContent();
        setupListeners();
        setupToolbar();
        onInitData();
        onExtraSetup();
        onViewsReady();
        onPostInit();
        // Ends by passing the current network and location state to the same callbacks, so
        // overrides run once with the state at setup time.
        onNetworkStateChanged(ErrorMessages.isNetworkAvailable(this));
        onLocationStateChanged(ErrorMessages.isConnected(this));
    }

    public void onViewsReady() {

    }


    @Override
    public void onLocation(double latitude, double longitude) {

    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    public abstract void setupActions();

    @Override
    public void onClick(View view) {
        // The search icon also uses this listener, but it matches neither branch here, so its
        // clicks do nothing unless onClick is overridden.
        if (view.getId() == R.id.iv_toolbar_back_icon) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_show_actions) {
            // Depends on actionsFragment, which onCreate creates.
            this.actionsFragment.show(getSupportFragmentManager(), TAG);
        }
    }

    public void onInitData() {

    }

    public void showToast(final String message) {
        showMessage(message, null);
    }

    public void showShortSnackbar(String message) {
        // Passing true selects LENGTH_LONG without lifting the snackbar above a bottom bar.
        showSnackbar(message, true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        // Each receiver and the sheet is created once per activity instance and gets this activity
        // as its callback.
        activityReceiver = new ActivityReceiver(this);
        connectivityReceiver = new NetworkBroadcast(this);
        providerReceiver = new LocationStateReceiver(this);
        serviceReceiver = new ServiceStateReceiver(this);
        actionsFragment = new ActionButtonsSheet(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Receivers registered here are unregistered in onStop, and unregisterReceiver throws for
        // one that is not registered, so the two lists must stay matched.
        registerReceiver(activityReceiver,
                new IntentFilter(AppConstants.BroadcastActions.permissionChangedAction));
        registerReceiver(serviceReceiver,
                new IntentFilter(AppConstants.BroadcastActions.locationChangedAction));
        registerReceiver(connectivityReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        registerReceiver(providerReceiver,
                new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(activityReceiver);
        unregisterReceiver(serviceReceiver);
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(providerReceiver);
    }

    public void showActionList(List<String> actions, boolean namesOnly) {
        // A null or empty list only disables the button and leaves the sheet's previous options in
        // place.
        if (actions == null || actions.size() == 0) {
            setActionsEnabled(false);
            return;
        }

        setActionsEnabled(true);
        actionsFragment.setOptions(actions, namesOnly);
    }

    public void onPostInit() {

    }

    public void setupToolbar() {

    }

    public void enableSearch() {
        ViewUtils.makeVisible(findViewById(R.id.iv_toolbar_search_icon));
        findViewById(R.id.iv_toolbar_search_icon).setOnClickListener(this);
    }

    /**
     * For example, with hasUserInfo true the subtitle becomes the session's site name upper-cased,
     * and a null subtitle shows as an empty string.
     */
    public void setToolbar(String title, String subtitle,
                           boolean hasUserInfo, boolean hasSearch) {
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        if (backIcon != null) {
            backIcon.setOnClickListener(this);
        }
        // The session is read from PrefsStore again on every call.
        String userTitle = hasUserInfo ? getUserSession().getSiteName() : subtitle;
        TextView appTitle = findViewById(R.id.tv_toolbar_title);
        StringUtils.setText(appTitle, title);
        StringUtils.setText((TextView) findViewById(R.id.tv_toolbar_subtitle),
                userTitle != null ? userTitle.toUpperCase() : "");
        if (hasSearch) {
            enableSearch();
        }
    }


    /**
     * isErp is passed as hasUserInfo, so true shows the site name as subtitle, and search is never
     * enabled.
     */
    public void setTitle(String title, boolean isErp) {
        setToolbarTitle(title, isErp, false);
    }

    public void setToolbarTitle(String title, boolean hasUserInfo, boolean hasSearch) {
        // The subtitle is null, so unless hasUserInfo is true the subtitle text is cleared.
        setToolbar(title, null, hasUserInfo, hasSearch);
    }
}
