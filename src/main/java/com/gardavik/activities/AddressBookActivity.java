/*
 * Shows the site's address book as a paged, searchable list, backed by one list that the adapter
 * displays. Each load posts a GET_ADDRESS_BOOK request whose offset is the current list size, so
 * appending a page moves the next request forward, and clearing the list restarts at offset 0.
 * Starting the activity, pulling to refresh and emptying the search bar clear the list and reload
 * it. Pressing search with text replaces the list with matches for that keyword. Reaching the end
 * of the list fetches another page only while the search bar is empty.
 */
package com.gardavik.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.adapters.AddressBookAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.model2.TitledRecord;
import com.gardavik.network.ApiClient;
import com.gardavik.sitemanager.R;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.PrefsStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * This list is handed to the adapter and its size is the paging offset, so it should only be
     * cleared right before a fresh load.
     */
    private ArrayList<TitledRecord> addresses = new ArrayList<>();
    private AddressBookAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FloatingActionButton filterButton;
    private EndlessScrollListener scrollListener;
    /**
     * Sent as employee_name and changed only by the search action or a reset, so text typed but
     * not submitted is never sent.
     */
    private String searchKeyword = "";
    private EditText searchBar;
    private ImageView clearButton;

    /**
     * The spinner is hidden on both error and response. On error the list is left unchanged, so a
     * later scroll or refresh retries from the same offset.
     */
    private void loadAddresses() {
        refreshLayout.setRefreshing(true);
        ApiClient.getInstance(this).postServices(this, buildRequest(), new ApiClient.JsonObjectCallback() {
            @Override public void onError(VolleyError error) {
                refreshLayout.setRefreshing(false);
            }

            @Override public void onResponse(JSONObject json) {
                refreshLayout.setRefreshing(false);
                JSONObject resultData = json.optJSONObject("result_data");
                ArrayList<TitledRecord> addrs = JsonMapper.parseAddresses(resultData);
                // A keyword search replaces the list instead of appending a page
                if (!searchBar.getText().toString().equals("")) addresses.clear();
                addresses.addAll(addrs);
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        }, false);
    }

    private String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Sent as the string "10", while offset is sent as a number.
     */
    private static int PAGE_SIZE = 10;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddressBookActivity.class);
    }

    private JSONObject buildRequest() {
        JSONObject request = new JSONObject();

        try {
            request.put("REQUEST_TYPE_SENT", "GET_ADDRESS_BOOK");
            request.put("site_id", PrefsStore.getUserModel(this).getSiteId());
            request.put("department_id", "");
            request.put("designation_id", "");
            // Example: after two full pages the list holds 20 entries, so the next request asks
            // for offset 20 with limit 10.
            request.put("offset", addresses.size());
            request.put("limit", String.valueOf(PAGE_SIZE));
            request.put("employee_name", getSearchKeyword());
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }

        return request;
    }

    @Override
    public void setupToolbar() {
        setToolbarWithTitle("Address Book", true);
    }

    @Override
    public void initViews() {
        filterButton = (FloatingActionButton) findViewById(R.id.fab_filter);
        searchBar = (EditText) findViewById(R.id.et_searchbar_search);
        adapter = new AddressBookAdapter(this, addresses);
        recyclerView = (RecyclerView) findViewById(R.id.rv_diesel_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_diesel_list);
        clearButton = (ImageView) findViewById(R.id.iv_searchbar_cancel);
    }

    private void resetSearch() {
        addresses.clear();
        searchKeyword = "";
    }

    @Override
    public void setListeners() {
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable editable) {
                // This fires on every edit but acts only when the bar becomes empty, which
                // includes setText("") from the clear button and from refresh.
                if (searchBar.getText().toString().equals("")) {
                    resetSearch();
                    loadAddresses();
                }
            }
        });
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the search key even when the bar is empty, so searching
                // on an empty bar does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!searchBar.getText().toString().equals("")) {
                        searchKeyword = searchBar.getText().toString();
                        // Clearing first makes the request offset 0, so the matching results start
                        // from the top.
                        addresses.clear();
                        loadAddresses();
                    }
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // This needs layoutManager and searchBar to be assigned in initViews before setListeners
        // runs.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                System.out.println(">>>>> page :-" + page);
                // Paging only applies to the unfiltered list
                if (searchBar.getText().toString().equals("")) loadAddresses();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        filterButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back_icon:
                finish();
                break;
            case R.id.iv_searchbar_cancel:
                if (!searchBar.getText().toString().equals("")) {
                    // Emptying the search bar reloads the full list through the text watcher.
                    searchBar.setText("");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
    }

    @Override
    protected void onStart() {
        super.onStart();
        resetSearch();
        loadAddresses();
    }

    @Override
    public void onRefresh() {
        // Clearing the list here means the reload triggered by the empty bar starts at offset 0.
        resetSearch();
        // Emptying the search bar reloads the first page through the text watcher.
        searchBar.setText("");
    }
}
