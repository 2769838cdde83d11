/*
 * Lists notifications from a ListViewModel over NotificationRepository, with search,
 * pull-to-refresh and an empty state. Search is a numeric SearchBar opened from the options menu,
 * and its queries go to setTextFilter. Clearing or closing the bar resets the filter to null,
 * which is also how the initial list loads. A data-set change stops the swipe spinner and updates
 * the empty state, and tapping a row opens NotificationDetailsActivity with that item. Back first
 * closes an open search bar.
 */
package com.gardavik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.adapters.NotificationsAdapter;
import com.gardavik.base.NotificationRepository;
import com.gardavik.viewmodel.ListViewModel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.permission.SearchBar;
import com.gardavik.sitemanager.R;

public class NotificationsActivity extends BaseActivity implements SearchBar.SearchListener, SwipeRefreshLayout.OnRefreshListener {

    private ListViewModel viewModel;

    private SearchBar searchController;
    private LoadingStateView refreshController;
    private SwipeRefreshLayout swipeRefresh;
    private NotificationsAdapter adapter;

    /**
     * The empty state follows whether adapter.getItemCount() is non-zero; the spinner always stops.
     */
    private void updateRefreshing() {
        refreshController.setEmptyState(adapter.getItemCount() != 0);
        swipeRefresh.setRefreshing(false);
    }

    private void onNotificationClick(int previousPosition, int position) {

        Intent intent = new Intent(NotificationsActivity.this,
                NotificationDetailsActivity.class);
        // The item goes in as a parcelable extra under the detail screen's own key, which that
        // screen reads with getParcelableExtra.
        intent.putExtra(NotificationDetailsActivity.EXTRA_NOTIFICATION, adapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public void onSearchQuery(String query) {
        try {
            // Only a NumberFormatException from setTextFilter produces the toast. Any other
            // exception is printed, and the filter stays as it was.
            viewModel.setTextFilter(query);
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof NumberFormatException)
                Toast.makeText(this, "Please enter requisition number to search!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initViews() {
        refreshController = new LoadingStateView(findViewById(R.id.root));
        searchController = new SearchBar(findViewById(R.id.root));
        swipeRefresh = findViewById(R.id.srl_notifications);
    }

    @Override
    public void setListeners() {
        searchController.setListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onBackPressed() {
        // While search is open, back closes it instead of leaving the screen.
        if (searchController.isVisible()) {
            searchController.close();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, new ListViewModel.ListViewModelFactory(NotificationRepository.getInstance(this))).get(ListViewModel.class);
        setContentView(R.layout.activity_notifications);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_options_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_search) {

            // The number-only keyboard matches the toast that asks for a requisition number.
            searchController.setInputType(InputType.TYPE_CLASS_NUMBER);
            searchController.expand();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each time the menu is prepared, search is shown and the more item is hidden.
        menu.findItem(R.id.item_search).setVisible(true);
        menu.findItem(R.id.item_more).setVisible(false);
        return true;
    }

    @Override
    public void loadData() {

    }

    // Pull-to-refresh: reload and stop the spinner after a delay
    @Override
    public void onRefresh() {
        refreshController.setProgressVisible(false);
        viewModel.refresh();
        // After DEFAULT_TIMEOUT the spinner is stopped even if no data change arrives. If
        // onChanged came first, the spinner is already stopped.
        postDelayed(() -> updateRefreshing(), LoadingStateView.DEFAULT_TIMEOUT);
    }

    @Override
    public void setupAdapters() {
        RecyclerView rvNotifications = findViewById(R.id.recycler_notifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationsAdapter(this, (previousPosition, position) -> onNotificationClick(previousPosition, position));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                // Example: 0 items passes false and 3 items passes true, so the argument means
                // "has items".
                refreshController.setEmptyState(adapter.getItemCount() != 0);
            }
        });
        rvNotifications.setAdapter(adapter);

        // The list is observed before the null filter is set, so the first full result reaches the
        // adapter.
        viewModel.getItems().observe(this, adapter::setItems);
        viewModel.setTextFilter(null);

    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Notifications", false);
        // Registering the toolbar as the support action bar lets onCreateOptionsMenu inflate the
        // search menu into it.
        setSupportActionBar(findViewById(R.id.toolbar_));
    }



    @Override
    public void onClear() {
        // Clearing and closing both go back to the unfiltered list.
        viewModel.setTextFilter(null);
    }

    @Override
    public void onClose() {
        viewModel.setTextFilter(null);
    }
}
