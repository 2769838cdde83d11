/*
 * Screen for HR notifications: it binds a RecyclerView and swipe layout, shows a toolbar with a
 * custom overflow icon and back navigation, inflates the notification menu, and attaches a
 * NotificationAdapter built from the context alone. Nothing here loads or changes data: the
 * refresh listener body is empty, and the two menu items return true without further action.
 */
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.leave.NotificationAdapter;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;

public class HRNotificationActivity extends BaseActivity {
    private Toolbar toolbar;
    private LoadingStateView loadingHelper;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private NotificationAdapter adapter;
    private LinearLayoutManager layoutManager;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, HRNotificationActivity.class);
    }

    @Override
    public void initViews() {
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        // Progress is hidden right away, so the list area shows without a loading state.
        loadingHelper.hideProgress();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_hr_notification);
        recyclerView = (RecyclerView) findViewById(R.id.rv_hr_notification_list);
    }

    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Replaces the toolbar's default overflow icon with the white vertical-dots drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.round_more_vert_white_24);
        toolbar.setOverflowIcon(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_notification);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        // Returning the superclass result lets the default decide whether the inflated menu is
        // shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks these items as handled, so the superclass is not called for
            // them.
            case R.id.item_clear_all:
                return true;
            case R.id.item_mark_as_read:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupAdapters() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationAdapter(this);
        recyclerView.setAdapter(adapter);
    }
}
