/*
 * Shows a pull-to-refresh list of planning sites fetched from a site-list endpoint and opens the
 * history screen for a tapped entry. setupRecycler creates the shared sites list and its adapter,
 * and loadSites refills that same list in place from the response. The parsed list is also stored
 * in the PlanningSession singleton. A row tap stores its position there too, so that index points
 * into the session's copy of the list the user is looking at.
 */
package com.gardavik.activities.planning.dpr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.ui.dpr.DprAdapter;
import com.gardavik.model2.CodeItem;
import com.gardavik.model2.planning.dpr.DprItem;
import com.gardavik.model2.planning.dpr.PlanningSession;
import com.gardavik.network.ApiClient;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;

import java.util.ArrayList;

import org.json.JSONObject;

public class DprsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created once in setupRecycler and handed to the adapter. It is cleared and refilled rather
     * than replaced, so the adapter keeps seeing the same instance.
     */
    private ArrayList<DprItem> sites;
    private RecyclerView recyclerView;
    private DprAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DprsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dprs);
    }

    @Override
    public void initViews() {
        refreshLayout = findViewById(R.id.srl_diesel_list);
        recyclerView = findViewById(R.id.recycler_drp_list);

        // setupRecycler creates sites and adapter, which loadSites' response callback uses, so it
        // has to run before any load.
        setupRecycler();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
        }
    }

    @Override
    public void loadData() {
        loadSites();
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Projects");
    }

    @Override
    public void setupToolbar() {

    }

    private void loadSites() {

        // Turns the spinner on for loads not started by a swipe. After a swipe the layout is
        // already refreshing, so nothing changes.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        ApiClient.getInstance(this).getRequest(this, "https://test.example:8080/planning/v1/planning/siteList", new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // Both callbacks stop the spinner first, so it stops whether the request fails or
                // returns.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                DialogHelper.showErrorMessage(DprsActivity.this, error.getMessage());
            }

            @Override
            public void onResponse(JSONObject response) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // The status code comes from the response body. A reply that arrives can still
                // carry a non-200 code, which shows the body's label and leaves the list
                // untouched.
                CodeItem codeItem = JsonMapper.parseResponse(response);

                if (codeItem.getCode() == 200) {
                    ArrayList<DprItem> dprs = JsonMapper.parseProjects(response.optJSONArray("data"));

                    // The session keeps the parsed list so the history screen can read the entry
                    // at the index stored on tap.
                    PlanningSession.getInstance().setDprs(dprs);

                    // Clearing and adding keeps the adapter's list instance. An empty data array
                    // leaves the screen with an empty list.
                    sites.clear();
                    sites.addAll(dprs);
                    adapter.notifyDataSetChanged();
                } else {
                    DialogHelper.showErrorMessage(DprsActivity.this, codeItem.getLabel());
                }
            }
        }, false);
    }

    @Override
    public void onRefresh() {
        // A swipe already has the layout refreshing, so loadSites skips setting it again.
        loadSites();
    }

    public void setupRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        sites = new ArrayList<>();

        adapter = new DprAdapter(this, sites, new DprAdapter.DprClickListener() {
            @Override
            public void onItemClick(int position) {
                // createIntent gets only the context, so the tapped position reaches the next
                // screen through the session rather than the Intent.
                PlanningSession.getInstance().setSelectedIndex(position);
                startActivity(DprHistoryActivity.createIntent(DprsActivity.this));
            }
        });

        recyclerView.setAdapter(adapter);
    }
}
