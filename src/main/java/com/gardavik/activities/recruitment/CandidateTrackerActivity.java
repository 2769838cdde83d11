/*
 * Lists recruitment candidates page by page, with search and pull-to-refresh, and keeps a list of
 * recruitment states. fetchCandidates is the single loader. Page 1 is requested from onCreate,
 * onRestart, swipe refresh, search submit and the search close button, and EndlessScrollListener
 * requests later pages. The isAppending flag is set by the scroll listener and cleared on failure
 * or once a page is merged; it decides whether a response is appended to the shared candidates
 * list or replaces it. fetchStates runs only from onRestart and refills states in place.
 */
package com.gardavik.activities.recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.b.candidate.CandidateTrackerAdapter;
import com.gardavik.callback.EndlessScrollListener;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model.task.TaskDetailModel;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CandidateTrackerActivity extends BaseActivity {

    /**
     * Sent as the search term, where empty means no filter; refresh and the close button reset it
     * to empty.
     */
    private String searchQuery = "";
    private LoadingStateView loadingHelper;
    private RecyclerView candidateRecyclerView;
    private ImageView backIcon, filterIcon;
    private SearchView searchView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private boolean pendingPageLoad;
    /**
     * Shared with candidateAdapter. It is created in setListeners, so setupAdapters must run
     * afterwards, and it is only changed in place.
     */
    private ArrayList<TaskDetailModel> candidates;
    private CandidateTrackerAdapter candidateAdapter;
    /**
     * True while a scroll-triggered page is in flight. It blocks further scroll loads and makes
     * the response append rather than replace.
     */
    private boolean isAppending = false;
    private TextView toolbarTitle;
    private ArrayList<DescriptionModel> states;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CandidateTrackerActivity.class);
    }

    @Override
    public void initViews() {
        loadingHelper = new LoadingStateView(findViewById(R.id.root));
        // Starts with the progress hidden; fetchCandidates shows it again for each request.
        loadingHelper.hideProgress();
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        filterIcon = findViewById(R.id.iv_filter);
        searchView = findViewById(R.id.search_view);
        refreshLayout = findViewById(R.id.swipe_refresh_view);
        toolbarTitle.setText("Candidate Tracker");
        candidateRecyclerView = findViewById(R.id.candidate_recyclerview);
    }

    @Override
    public void setListeners() {
        states = new ArrayList<>();
        candidates = new ArrayList<>();
        backIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the query first makes a pull-to-refresh return the unfiltered first
                // page.
                refreshLayout.setRefreshing(true);
                searchQuery = "";
                fetchCandidates(1);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // If the listener reports page 1, this asks for pageNo 2; pageNo 1 comes only from
                // the fresh loads. A second scroll event during the request is ignored.
                if (!isAppending) {
                    pendingPageLoad = true;
                    isAppending = true;
                    fetchCandidates(page + 1);
                }

            }
        };


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false without fetching means typing alone never reloads; only
                // submitting does.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                Log.d("ODRequestListActivity", searchQuery);
                String token = StringUtils.authToken;
                // Without an auth token the submitted query is still stored, but no request is
                // made.
                if (token != null && !token.isEmpty()) {
                    fetchCandidates(1);
                }

                return false;
            }
        });

        // Setting a listener on the close button replaces SearchView's own close handling, so the
        // query text is cleared and the view collapsed by hand below.
        ImageView icon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchQuery = "";
                String token = StringUtils.authToken;
                if (token != null && !token.isEmpty()) {
                    fetchCandidates(1);
                }

                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();


            }
        });
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_filter:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_tracker);
        // Only the first page is loaded here; states are fetched first on onRestart.
        String token = StringUtils.authToken;
        if (token != null && !token.isEmpty()) {
            fetchCandidates(1);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads page 1 with the current query and refreshes the states
        // list, provided a token is held.
        String token = StringUtils.authToken;
        if (token != null && !token.isEmpty()) {
            fetchCandidates(1);
            fetchStates();
        }

    }

    /**
     * Posts the page number, a fixed page size of 20 sent as text, the search term and the site
     * and user ids. The response is merged into candidates according to isAppending.
     */
    public void fetchCandidates(int pageNo) {
        loadingHelper.showProgress();
        JSONObject params = new JSONObject();
        try {
            params.put("pageNo", pageNo);
            params.put("pageSize", "20");
            params.put("search", searchQuery);
            params.put("siteId", AppHelper.getSiteId());
            params.put("userId", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient apiClient = AppHelper.getApiClient();
        apiClient.postJsonWithToken(
                AppHelper.getContext(),
                "https://api.company.example:81/api/recruitment/getAllCandidateTracker",
                StringUtils.authToken,
                params,
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        loadingHelper.hideProgress();
                        // The pull-to-refresh spinner is stopped on failure as well, so it never
                        // keeps spinning after a failed request.
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                        // Flags are reset so that a later scroll can try the page again.
                        pendingPageLoad = false;
                        isAppending = false;
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            DialogHelper.showInformationWithOptions(CandidateTrackerActivity.this, "Failed", "Unauthorized", "Ok", null, true,
                                    false);
                        } else {
                            DialogHelper.showInformationWithOptions(CandidateTrackerActivity.this, "Failed", "Something went wrong!", "Ok", null,
                                    true, false);
                        }

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                        loadingHelper.hideProgress();
                        Log.d("Response", response.toString());
                        // Success is decided by the envelope's responseCode; any other value
                        // resets the flags and shows the server's description.
                        if (response.optInt("responseCode") == 200) {
                            JSONObject dtoObject = response.optJSONObject("data");
                            ArrayList<TaskDetailModel> pageCandidates = new ArrayList<>();
                            if (dtoObject != null) {
                                JSONArray dtoList = dtoObject.optJSONArray("dtoObjectList");
                                if (dtoList != null) {
                                    for (int i = 0; i < dtoList.length(); i++) {
                                        JSONObject dtoObj = dtoList.optJSONObject(i);
                                        if (dtoObj != null) {
                                            TaskDetailModel model = new TaskDetailModel();
                                            model.setTitle(dtoObj.optString("candidateId"));
                                            model.setEmpCode(dtoObj.optString("openingId"));
                                            model.setEmpName(dtoObj.optString("openingCode"));//OpeningCode
                                            model.setAppliedDate(dtoObj.optString("name"));
                                            model.setDesignation(dtoObj.optString("designation"));
                                            model.setDepartment(dtoObj.optString("department"));
                                            model.setEndDate(dtoObj.optString("source"));
                                            model.setPhone(dtoObj.optString("phone"));
                                            model.setStartDate(dtoObj.optString("email"));
                                            model.setLocation(dtoObj.optString("experience"));
                                            model.setRemarks(dtoObj.optString("cctc"));
                                            model.setCategory(dtoObj.optString("ectc"));
                                            model.setStatus(dtoObj.optString("noticePeriod"));
                                            model.setStatusColor(dtoObj.optString("statusId"));
                                            model.setCurrency(dtoObj.optString("status"));
                                            model.setDoj(dtoObj.optString("doj"));
                                            model.setAttachmentName(dtoObj.optString("remark"));
                                            model.setCount(dtoObj.optInt("interviewCount"));
                                            model.setPositions(dtoObj.optString("positions"));
                                            model.setModifiedOn(dtoObj.optString("modifiedOn"));
                                            model.setComments(dtoObj.optString("rgbCode"));
                                            model.setNote(dtoObj.optString("formId"));
                                            // Each trail entry keeps only the interviewer name,
                                            // date, remark and type name. Unlike the details
                                            // screen, no entry is skipped for a missing id.
                                            ArrayList<BaseTaskModel> trail = new ArrayList<>();
                                            JSONArray interviewTrack = dtoObj.optJSONArray("interviewTrack");
                                            if (interviewTrack != null) {
                                                for (int j = 0; j < interviewTrack.length(); j++) {
                                                    JSONObject track = interviewTrack.optJSONObject(j);
                                                    BaseTaskModel trailModel = new BaseTaskModel();//interviewTrack
                                                    JSONObject interviewer = track.optJSONObject("interviewer");
                                                    if (interviewer != null) {
                                                        trailModel.setOwnerName(interviewer.optString("name"));
                                                    }
                                                    trailModel.setAddress(track.optString("interviewDate"));
                                                    trailModel.setContactEmail(track.optString("remark"));
                                                    JSONObject interviewType = track.optJSONObject("interviewType");
                                                    if (interviewType != null) {
                                                        trailModel.setExtraCode(interviewType.optString("name"));
                                                    }
                                                    trail.add(trailModel);
                                                }
                                            }
                                            model.setItemList(trail);
                                            pageCandidates.add(model);
                                        }

                                    }
                                }

                                // Page loads append; a fresh load replaces the list
                                if (!isAppending)
                                    candidates.clear();

                                // After a fresh load of 20 rows, a scroll page of 20 more leaves
                                // 40; a later refresh brings the list back to the 20 rows of page
                                // 1.
                                candidates.addAll(pageCandidates);
                                candidateAdapter.notifyDataSetChanged();
                                // Passes whether any candidates are now held, covering the case
                                // where a search returns nothing.
                                loadingHelper.setEmptyState(candidates.size() > 0);
                                pendingPageLoad = false;
                                isAppending = false;

                            }
                        } else {
                            pendingPageLoad = false;
                            isAppending = false;
                            DialogHelper.showInformationWithOptions(CandidateTrackerActivity.this, "Failed",
                                    response.optString("responseDescription"), "Ok", null, true, false);
                        }
                    }
                }
                , false);
    }

    /**
     * Posts an empty body with the company, site and user ids and a fixed entityId in the query
     * string. Failures are ignored, and the previous states remain.
     */
    public void fetchStates() {
        JSONObject params = new JSONObject();
        ApiClient apiClient = AppHelper.getApiClient();
        apiClient.postJsonWithToken(
                AppHelper.getContext(),
                "https://api.company.example:81/api/recruitment/getStates?companyId=" + AppHelper.getCompanyId() +
                        "&entityId=7&siteId=" + AppHelper.getSiteId() + "&userId=" + AppHelper.getUserId(),
                StringUtils.authToken,
                params,
                new ApiClient.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // JsonMapper reads the envelope code; only a 200 lets the data array be
                        // parsed into states.
                        if (JsonMapper.parseResponse(response).getCode() == 200) {
                            JSONArray data = response.optJSONArray("data");
                            ArrayList<DescriptionModel> list = JsonMapper.parseStates(data);
                            // An empty parse result keeps the earlier states rather than clearing
                            // them.
                            if (list.size() > 0) {
                                states.clear();
                                states.addAll(list);
                            }
                        }
                    }
                },
                false
        );
    }

    @Override
    public void setupAdapters() {
        // The scroll listener was built around this same layoutManager instance, so the
        // RecyclerView must use that instance for page detection to follow its scrolling.
        candidateRecyclerView.addOnScrollListener(scrollListener);
        candidateRecyclerView.setLayoutManager(layoutManager);
        candidateAdapter = new CandidateTrackerAdapter(this, candidates);
        candidateRecyclerView.setAdapter(candidateAdapter);
    }
}
