/*
 * Shows a static screen titled Maintenance whose only control is the toolbar back icon.
 */
package com.gardavik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardavik.sitemanager.R;

public class MaintenanceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initViews() {

    }

    @Override
    public void setListeners() {

    }

    private void wireToolbar() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Maintenance");
        // The activity itself is the click listener, and onClick sends this icon to onBackPressed.
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back icon is registered with this listener, so this is the only case
            // handled.
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
    }

    /**
     * The toolbar is wired here rather than in setupToolbar, which stays empty.
     */
    @Override
    public void loadData() {
        wireToolbar();
    }

    @Override
    public void setupToolbar() {

    }
}
