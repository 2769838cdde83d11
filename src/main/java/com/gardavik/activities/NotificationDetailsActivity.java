/*
 * The Requisition arrives as a parcelable extra in onNewIntent, which onCreate also calls with the
 * launching intent, so a re-delivered intent replaces the stored record. loadData fills the header
 * text views from it. setupAdapters backs the three lists with a ListViewModel built over
 * NotificationRepository: trails observe getNumberedItems filtered by revision, and items and
 * remarks come from getItem filtered by requisition id. Tapping an action row dials that row's
 * text. For a draft requisition the screen also calls the repository by id and cancels the system
 * notification keyed by the requisition's hashCode.
 */
package com.gardavik.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.NotificationActionsAdapter;
import com.gardavik.adapters.NotificationItemsAdapter;
import com.gardavik.adapters.NotificationTrailsAdapter;
import com.gardavik.base.NotificationRepository;
import com.gardavik.model.Requisition;
import com.gardavik.viewmodel.ListViewModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import java.util.Locale;

/**
 * Shows one requisition from EXTRA_NOTIFICATION with three lists: items, actions and trails.
 * loadingBar.hide() is called once all three adapters have reported.
 */
public class NotificationDetailsActivity extends BaseActivity {

    private static final String TAG = NotificationsActivity.class.getCanonicalName();
    /**
     * The key is built from TAG, so senders must use this constant rather than a literal string,
     * as NotificationsActivity does.
     */
    public static final String EXTRA_NOTIFICATION = TAG + ".extra_notification";

    static {
        String calledFromNotificationKey = TAG + ".called_from_notification";
    }

    private Requisition notification;
    private ListViewModel viewModel;
    private NotificationActionsAdapter actionsAdapter;
    private ContentLoadingProgressBar loadingBar;
    /**
     * Stays false during the first onNewIntent call made from onCreate, and is set right after it.
     */
    private boolean isCreated = false;
    /**
     * Each adapter callback sets its own flag. Whichever reports last triggers loadingBar.hide().
     */
    private boolean trailsLoaded = false;
    private boolean itemsLoaded = false;
    private boolean actionsLoaded = false;

    private void markAsRead() {
        NotificationRepository
                .getInstance(this)
                .fetchNotificationById(notification.getRequisitionId());
    }

    /**
     * The listener's second argument arrives as position, and it is what indexes actionsAdapter.
     * The first argument is not used.
     */
    private void onActionClick(int previousPosition, final int position) {
        // The tapped action's text is passed to callPhone as the number to dial.
        AppHelper.callPhone(this, actionsAdapter.getItem(position).getText());
    }

    private void updateItemsFromRequisition(NotificationItemsAdapter adapter, Requisition notification) {
        // Each list is updated only when its source is non-null, so a requisition without items or
        // remarks leaves those adapters showing whatever they already held.
        if (notification.getItems() != null)
            adapter.setItems(notification.getItems());
        if (notification.getRemarks() != null)
            actionsAdapter.setItems(notification.getRemarks());

    }

    private void cancelNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The id passed to cancel is the Requisition's hashCode, so only a notification posted
            // under that same id is removed. Any exception is caught and printed.
            notificationManager.cancel(notification.hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        loadingBar = findViewById(R.id.pb_loadingContentHorizontal);
    }

    @Override
    public void setListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView and while isCreated is false, so the notification is
        // stored and the root invalidate is skipped.
        onNewIntent(getIntent());
        isCreated = true;
        viewModel = ViewModelProviders.of(this, new ListViewModel.ListViewModelFactory(NotificationRepository.getInstance(this))).get(ListViewModel.class);
        setContentView(R.layout.activity_notification_details);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
        // On later deliveries the layout exists, so the root view is redrawn. The text views are
        // not rewritten here.
        if (isCreated)
            findViewById(R.id.root).invalidate();
    }

    @Override
    public void loadData() {
        // A null extra leaves the header as laid out. Example: revision 7 shows "7", and
        // approvedBy null with requester "Clerk" gives "(Clerk)" because orEmpty replaces nulls.
        if (notification != null) {
            ((TextView) findViewById(R.id.tv_requisition_no)).setText(String.format(Locale.getDefault(), "%d", notification.getRevision()));
            ((TextView) findViewById(R.id.tv_requisition_status)).setText(notification.getStatus());
            ((TextView) findViewById(R.id.tv_department_site)).setText(String.format(Locale.getDefault(), "%s, %s", notification.getDepartmentName(), notification.getVendorName()));
            ((TextView) findViewById(R.id.tv_created_by)).setText(String.format("%s(%s)", StringUtils.orEmpty(notification.getApprovedBy()), StringUtils.orEmpty(notification.getRequesterName())));
            ((TextView) findViewById(R.id.tv_created_on)).setText(notification.getRequesterDesignation());
        }
    }

    @Override
    public void setupAdapters() {
        RecyclerView rvItems = findViewById(R.id.rv_notifications_items);
        rvItems.setNestedScrollingEnabled(false);
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        final NotificationItemsAdapter adapter = new NotificationItemsAdapter
                (this, notification.getRequisitionNumber(), null);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                itemsLoaded = true;
                // onChanged fires only for whole-data-set change notifications; range
                // notifications go to other observer callbacks and leave this flag unset.
                if (trailsLoaded && actionsLoaded)
                    loadingBar.hide();
            }
        });
        rvItems.setAdapter(adapter);

        RecyclerView rvActions = findViewById(R.id.rv_notifications_actions);
        rvActions.setNestedScrollingEnabled(false);
        rvActions.setLayoutManager(new LinearLayoutManager(this));
        actionsAdapter = new NotificationActionsAdapter(this,
                (previousPosition, position) -> onActionClick(previousPosition, position));
        actionsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                actionsLoaded = true;
                if (trailsLoaded && itemsLoaded)
                    loadingBar.hide();
            }
        });
        rvActions.setAdapter(actionsAdapter);

        RecyclerView rvTrails = findViewById(R.id.rv_notifications_trails);
        rvTrails.setNestedScrollingEnabled(false);
        rvTrails.setLayoutManager(new LinearLayoutManager(this));
        final NotificationTrailsAdapter notificationTrailsAdapter = new NotificationTrailsAdapter
                (this, null);
        notificationTrailsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                trailsLoaded = true;
                if (itemsLoaded && actionsLoaded)
                    loadingBar.hide();
            }
        });
        rvTrails.setAdapter(notificationTrailsAdapter);
        // The observer is registered before the filter is set, so the first filtered result
        // reaches the trails adapter.
        viewModel.getNumberedItems().observe(this, notificationTrailsAdapter::setItems);
        // Trails are filtered by revision number, while the single item below is filtered by
        // requisition id.
        viewModel.setNumberFilter(notification.getRevision());

        viewModel.getItem().observe(this, requisition -> {
            updateItemsFromRequisition(adapter, requisition);
        });
        viewModel.setIdFilter(notification.getRequisitionId());


        // Only drafts trigger the repository call and the notification cancel.
        if (notification.isDraft()) {
            markAsRead();
            cancelNotification();
        }
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Details", false);
    }
}
