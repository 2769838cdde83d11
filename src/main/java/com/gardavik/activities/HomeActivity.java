package com.gardavik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.store.indent.IndentsActivity;
import com.gardavik.activities.store.po.PosActivity;
import com.gardavik.activities.store.requisition.RequisitionsActivity;
import com.gardavik.adapters.DashboardAdapter;
import com.gardavik.databinding.DrawerBinding;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.employee.RoleInfo;
import com.gardavik.model2.items.DieselItem;
import com.gardavik.permission.PermissionManager;
import com.gardavik.services.LocationUpdateService;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.PrefsStore;
import com.gardavik.viewmodel.OrderViewModel;

import java.util.ArrayList;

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

    private DrawerBinding binding;
    private OrderViewModel viewModel;
    private ArrayList<RoleInfo> roles;
    private boolean hasApprovedMess, isSupervisor;
    private Integer pendingCount = 0, failedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        // The tiles and the drawer read the permissions, so they are loaded before the layout.
        viewModel.loadPermissions();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout,
                findViewById(R.id.toolbar), R.string.drawer_open, R.string.drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        ContextCompat.startForegroundService(this, new Intent(this, LocationUpdateService.class));
        openCalledFrom(getIntent().getIntExtra(EXTRA_CALLED_FROM, 0));
    }

    /** A tapped notification opens the list it tells of. */
    private void openCalledFrom(int calledFrom) {
        switch (calledFrom) {
            case 2464:
                startActivity(new Intent(this, NotificationsActivity.class));
                break;
            case 2465:
                startActivity(RequisitionsActivity.getStartIntent(this));
                break;
            case 2466:
                startActivity(IndentsActivity.getStartIntent(this));
                break;
            case 2467:
                startActivity(PosActivity.getStartIntent(this));
                break;
        }
    }

    @Override
    public void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    @Override
    public void initViews() { }

    @Override
    public void setListeners() { }

    @Override
    public void setupAdapters() {
        boolean hasSites = PrefsStore.getUserModel(this).getDetails().size() > 0;
        showTiles(R.id.ll_store_modules, R.id.recycler_store_modules, PermissionManager.getInstance().getDashboardModules(hasSites));
        showTiles(R.id.ll_pnm_modules, R.id.recycler_pnm_modules, PermissionManager.getInstance().getPnmDashboardModules());
        showHrTiles();
    }

    private void showTiles(int section, int list, ArrayList<DieselItem> tiles) {
        findViewById(section).setVisibility(tiles.isEmpty() ? View.GONE : View.VISIBLE);
        ((RecyclerView) findViewById(list)).setAdapter(new DashboardAdapter(this, tiles, false, roles, isSupervisor));
    }

    /** A diesel-only user sees the dashboard alone; the meal tiles need an approved mess on the site. */
    private void showHrTiles() {
        ArrayList<DieselItem> tiles = viewModel.isDashboardOnly() ? new ArrayList<>()
                : PermissionManager.getInstance().getHrDashboardModules(hasApprovedMess, roles);
        showTiles(R.id.ll_hr_modules, R.id.recycler_hr_modules, tiles);
    }

    @Override
    public void loadData() {
        // The REST calls need the Bearer token, which the authentication hands back with the offices.
        viewModel.getSiteList().observe(this, offices -> {
            viewModel.fetchAuthority();
            viewModel.fetchRoles();
            viewModel.fetchApprovedMess();
        });
        viewModel.getRoleList().observe(this, list -> {
            roles = list;
            showHrTiles();
        });
        viewModel.getMessList().observe(this, messes -> {
            hasApprovedMess = !messes.isEmpty();
            showHrTiles();
        });
        viewModel.getViewAuthority().observe(this, supervisor -> {
            isSupervisor = supervisor;
            showHrTiles();
        });
        viewModel.getPendingCount().observe(this, count -> showCounts(pendingCount = count, failedCount));
        viewModel.getFailedCount().observe(this, count -> showCounts(pendingCount, failedCount = count));
        viewModel.getLogoutResult().observe(this, this::onSignedOut);
        viewModel.authenticateUser();
    }

    private void showCounts(int pending, int failed) {
        getSupportActionBar().setSubtitle(getString(R.string.home_counts, pending, failed));
    }

    public void confirmLogout() {
        DialogHelper.showLogoutConfirm(this, () -> viewModel.logout());
    }

    public void closeNavigationDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void handleNavigationAction() {
        confirmLogout();
    }

    /** Code 161: signed out on the server; the session ends and login opens. */
    private void onSignedOut(CodedLabel result) {
        if (result == null) return;
        if (result.getStatusCode() != 161) {
            showAlert(result.getLabel());
            return;
        }
        AppHelper.logout(true);
        viewModel.reset();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_brochures) {
            startActivity(new Intent(this, BrochuresActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
