package com.gardavik.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.gardavik.sitemanager.R;

/**
 * Home screen: the dashboard tiles and the navigation drawer through which every module opens.
 * Login, site selection and the splash screen's router open it once a site is chosen.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_home);
    }

    @Override
    public void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public void initViews() { }

    @Override
    public void setListeners() { }
}
