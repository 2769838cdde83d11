/*
 * Shows a list of holidays: it binds the RecyclerView and toolbar, hides the loading indicator,
 * routes toolbar navigation to back, and attaches a HolidayAdapter built from the context alone;
 * nothing is fetched here.
 */
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.leave.HolidayAdapter;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;

public class HolidayActivity extends BaseActivity {
    private Toolbar toolbar;
    private LoadingStateView loadingHelper;
    private RecyclerView recyclerView;
    private HolidayAdapter adapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, HolidayActivity.class);
    }

    @Override
    public void initViews() {
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        // Progress is hidden immediately, so the list is shown without a loading state.
        loadingHelper.hideProgress();
        recyclerView = (RecyclerView) findViewById(R.id.rv_holiday_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void setListeners() {
        // Navigation is wired here rather than in setupToolbar, which is empty; it relies on
        // initViews having bound toolbar first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_holiday);
    }

    @Override
    public void setupAdapters() {
        // The adapter receives only the context, so its rows come from the adapter itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HolidayAdapter(this);
        recyclerView.setAdapter(adapter);
    }
}
