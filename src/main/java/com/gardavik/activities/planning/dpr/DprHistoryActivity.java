/*
 * Shows the DPR history of the project selected in PlanningSession and lets the user open an
 * entry, add one, or switch projects. createIntent copies the project into a static field, and
 * onCreate closes the screen when that field is missing. loadData posts a history request and
 * fills the header; swipe-to-refresh and a RESULT_OK from the add screen repeat the request.
 * Tapping a row stores its DPR details in the session, fetches that row's BOQ resources, stores
 * them, and only then opens the details screen. The project picker clears session project data,
 * changes the selected index and reloads.
 */
package com.gardavik.activities.planning.dpr;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.model2.CodeItem;
import com.gardavik.model2.planning.dpr.BoqResourceSummary;
import com.gardavik.model.site.dpr.DprHistoryItem;
import com.gardavik.model2.planning.dpr.DprItem;
import com.gardavik.model2.planning.dpr.PlanningSession;
import com.gardavik.network.ApiClient;
import com.gardavik.ui.dpr.DprHistoryAdapter;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.StringUtils;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DprHistoryActivity extends BaseActivity implements View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

  private SwipeRefreshLayout refreshLayout;
  private FloatingActionButton addDprButton, revertChoiceButton;
  private ProgressDialog progressDialog;

  private RecyclerView historyRecycler;
  private DprHistoryAdapter historyAdapter;
  private ArrayList<DprHistoryItem> historyItems;

  /**
   * Set by createIntent and by the project picker. Because it is static, it outlives the screen,
   * and every request built here reads it.
   */
  private static DprItem selectedProject;

  /**
   * True from a project switch until a history response arrives. It tells a failed response to
   * drop the old project's rows instead of keeping them.
   */
  private boolean projectChanged = false;

  /**
   * Builds a themed dialog that lists every project as "code, formatted name" in session order, so
   * the clicked index is also the session's project index.
   */
  private void showProjectPicker() {
    ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MyCustomAlertDialog);
    AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
    List<String> projectNames = new ArrayList<>();
    for (int i = 0; i < PlanningSession.getInstance().getProjects().size(); i++)
      projectNames.add(String.format(
          Locale.getDefault(),
          "%s, %s",
          PlanningSession.getInstance().getProjects().get(i).getProjectCode(),
          StringUtils.formatName(PlanningSession.getInstance().getProjects().get(i).getProjectName())
      ));
    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
        android.R.layout.select_dialog_item, projectNames) {
      @Override
      @NonNull
      public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView listItemTextView = (TextView) super.getView(position, convertView, parent);

        // Set text size
        listItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        Log.d("DPRHistoryActivity",
            "getView: listItemTextView = "
                + listItemTextView.getPaddingLeft()
                + listItemTextView.getPaddingTop());
        // The row's parent may not be attached yet, hence the null check. When it is present, its
        // vertical padding is set to 5 pixels and the side padding is kept.
        LinearLayout linearLayout = (LinearLayout) listItemTextView.getParent();

        if (linearLayout != null) {
          // Set padding of layout
          linearLayout.setPadding(
              linearLayout.getPaddingLeft(),
              5,
              linearLayout.getPaddingRight(),
              5
          );

          Log.d("DPRHistoryActivity",
              "getView: linearLayout = "
                  + linearLayout.getPaddingLeft()
                  + linearLayout.getPaddingTop());
        }

        return listItemTextView;
      }
    };
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });

    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The previous project's session data is cleared before switching; then the header and the
        // history reload for the new project.
        PlanningSession.getInstance().clearProjectData();
        PlanningSession.getInstance().setSelectedProjectIndex(which);

        selectedProject = PlanningSession.getInstance().getProjects().get(which);

        loadData();
        // Set after loadData has started the request; the response handler reads it.
        projectChanged = true;
      }
    });
    builder.setTitle("Select project:");
    builder.show();
  }

  /**
   * Shows the refresh spinner unless the swipe gesture already did, posts the project id and user
   * id, and on success replaces the whole list. On a failure code the list is emptied only right
   * after a project switch; otherwise the handler returns early and the old rows stay. A network
   * error only stops the spinner and shows the message.
   */
  private void fetchDprHistory() {
    if (!refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(true);
    }

    ApiClient.getInstance(this).postJsonDefault(this, "https://test.planning-server.example:8080/planning/v1/planning/siteBoqDprHistory",
        buildHistoryRequest(), new ApiClient.JsonObjectCallback() {
          @Override
          public void onError(VolleyError error) {
            if (refreshLayout.isRefreshing()) {
              refreshLayout.setRefreshing(false);
            }

            DialogHelper.showErrorMessage(DprHistoryActivity.this, error.getMessage());
          }

          @Override
          public void onResponse(JSONObject response) {
            if (refreshLayout.isRefreshing()) {
              refreshLayout.setRefreshing(false);
            }

            CodeItem codeItem = JsonMapper.parseResponse(response);

            if (codeItem.getCode() == 200) {
              // Rows are replaced in place because the adapter holds historyItems itself.
              ArrayList<DprHistoryItem> dprHistoryItems = JsonMapper.parseDprs(response.optJSONArray("data"));

              historyItems.clear();
              historyItems.addAll(dprHistoryItems);
              projectChanged = false;
            } else {
              DialogHelper.showErrorMessage(DprHistoryActivity.this, codeItem.getLabel());

              if (projectChanged) {
                projectChanged = false;
                historyItems.clear();
              } else {
                return;
              }
            }

            historyAdapter.notifyDataSetChanged();
          }
        }, false);
  }

  /**
   * Must run before this screen starts, because it copies the session's selected project into the
   * static field.
   */
  public static Intent createIntent(Context context) {
    selectedProject = PlanningSession.getInstance().getProjects().get(PlanningSession.getInstance().getSelectedProjectIndex());
    return new Intent(context, DprHistoryActivity.class);
  }

  /**
   * If building the body fails, an empty object is sent instead.
   */
  private JSONObject buildHistoryRequest() {
    JSONObject jsonObject;

    try {
      jsonObject = new JSONObject();
      jsonObject.put("id", selectedProject.getId());
      jsonObject.put("userLoginId", AppHelper.getUserId());
    } catch (JSONException e) {
      e.printStackTrace();
      jsonObject = new JSONObject();
    }

    return jsonObject;
  }

  /**
   * Stores the row's DPR details in the session first, then posts the project, chainage, BOQ and
   * user ids while a progress dialog is shown. A failed put is only logged, so a partly filled
   * body is still sent.
   */
  private void loadBoqResources(DprHistoryItem historyItem) {
    PlanningSession.getInstance().setSelectedDprDetails(historyItem.getDprDetails());

    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Please wait while we fetch required data...");
    progressDialog.show();

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("id", selectedProject.getId());
      jsonObject.put("chainageId", historyItem.getChainageId());
      jsonObject.put("boqId", historyItem.getBoqId());
      jsonObject.put("userLoginId", AppHelper.getUserId());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    ApiClient.getInstance(this).postJsonDefault(
        this,
        "https://test.planning-server.example:8080/planning/v1/planning/findBoqResourcesForSite",
        jsonObject,
        new ApiClient.JsonObjectCallback() {
          @Override
          public void onError(VolleyError error) {
            progressDialog.dismiss();
            DialogHelper.showErrorMessage(DprHistoryActivity.this, error.getMessage());
          }

          @Override
          public void onResponse(JSONObject response) {
            progressDialog.dismiss();
            CodeItem codeItem = JsonMapper.parseResponse(response);

            if (codeItem.getCode() == 200) {
              BoqResourceSummary resourceSummary = JsonMapper.parseSiteBoq(response, false);
              // The parsed resources go into the session before the details screen starts, so they
              // are already in place when it opens.
              PlanningSession.getInstance().setHistoryBoqResources(resourceSummary);

              startActivity(DprHistoryDetailsActivity.createIntent(DprHistoryActivity.this));
            } else {
              DialogHelper.showErrorMessage(DprHistoryActivity.this, codeItem.getLabel());
            }
          }
        }, false);
  }

  @Override
  public void initViews() {
    refreshLayout = findViewById(R.id.srl_diesel_list);

    addDprButton = findViewById(R.id.fab_add_dpr);
    revertChoiceButton = findViewById(R.id.fab_revert_choice);

    historyRecycler = findViewById(R.id.recycler_dpr_history);

    // Creates historyItems and the adapter here, so they exist before loadData posts the first
    // request.
    setupRecycler();
  }

  @Override
  public void setListeners() {
    addDprButton.setOnClickListener(this);
    revertChoiceButton.setOnClickListener(this);

    refreshLayout.setOnRefreshListener(this);
    findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
  }

  @Override
  public void setupToolbar() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Check if new DPR was added
    if (requestCode == 123 && resultCode == RESULT_OK)
      onRefresh();
  }

  @Override
  public void onBackPressed() {
    // Project-specific session data is cleared on every exit through back, including the toolbar
    // back icon.
    PlanningSession.getInstance().clearProjectData();
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_toolbar_back_icon:
        onBackPressed();
        break;
      case R.id.fab_add_dpr:
        startActivityForResult(DprAddActivity.createIntent(this), 123);
        break;
      case R.id.fab_revert_choice:
        showProjectPicker();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A screen restored after its process was killed has no project: back to the project list.
    if (selectedProject == null) {
      finish();
      return;
    }
    setContentView(R.layout.activity_dpr_history);
  }

  /**
   * Runs at start and again after each project switch. The organization line is wrapped in
   * brackets, so an organization named X shows as (X).
   */
  @Override
  public void loadData() {
    fetchDprHistory();

    ((TextView) findViewById(R.id.tv_toolbar_title)).setText("History");

    ((TextView) findViewById(R.id.tv_project_code)).setText(
        String.format(Locale.getDefault(), "%s", selectedProject.getProjectCode())
    );

    ((TextView) findViewById(R.id.tv_project_name)).setText(
        String.format(Locale.getDefault(), "%s", StringUtils.formatName(selectedProject.getProjectName()))
    );

    ((TextView) findViewById(R.id.tv_org_name)).setText(
        String.format(Locale.getDefault(), "%s%s%s", "(", selectedProject.getOrgName(), ")")
    );
  }

  @Override
  public void onRefresh() {
    fetchDprHistory();
  }

  public void setupRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    historyRecycler.setLayoutManager(layoutManager);

    historyItems = new ArrayList<>();
    // Each row click loads the BOQ resources of the item at that position.
    historyAdapter = new DprHistoryAdapter(this, historyItems, new DprHistoryAdapter.DprHistoryClickListener() {
      @Override
      public void onItemClick(int position) {
        loadBoqResources(historyItems.get(position));
      }
    });
    historyRecycler.setAdapter(historyAdapter);
  }
}
