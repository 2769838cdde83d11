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

    public static final String CLASS_NAME = HomeActivity.class.getCanonicalName();
    // A tapped notification opens home with the screen it came from and its three ids.
    public static final String EXTRA_CALLED_FROM = CLASS_NAME + ".extra_called_from";
    public static final String EXTRA_INT_1 = CLASS_NAME + ".extra_int_1";
    public static final String EXTRA_INT_2 = CLASS_NAME + ".extra_int_2";
    public static final String EXTRA_INT_3 = CLASS_NAME + ".extra_int_3";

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
