/*
 * Entry screen that applies the app theme, then uses the loadData hook run by setContentView to
 * check whether a particular other package is installed. If it is, a warning dialog is shown and
 * routing continues from the dialog's callback; otherwise AppHelper.routeToNextScreen runs
 * straight away.
 */
package com.gardavik.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;

public class SplashActivity extends BaseActivity {

    @Override
    public void initViews() { }

    @Override
    public void setListeners() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place when the layout is inflated.
        setTheme(R.style.MaterialAppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void loadData() {
        checkInstallation();
    }

    @Override
    public void setupToolbar() { }

    private void checkInstallation() {
        boolean isInstalled = isPackageInstalled("com.nkc.diesel");
        if (isInstalled) DialogHelper.showWarningDialog(this, "Please uninstall Fuel Station application.", this::proceedToNext);
        else proceedToNext();
    }

    private void proceedToNext() {
        AppHelper.routeToNextScreen(this);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which maps to false; any
     * successful lookup counts as installed.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
