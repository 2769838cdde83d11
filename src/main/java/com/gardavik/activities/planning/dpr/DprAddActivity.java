/*
 * Lets a user file a daily progress report for the site chosen through createIntent. A chainage
 * spinner loaded from the server drives a BoQ request, and the chosen BoQ drives a request for its
 * work summary, which fills the progress figures and reveals the entry form. After a valid
 * quantity, resources are picked in DprAddResourceActivity under request code 193 and read back
 * from the PlanningSession singleton, which also carries the site list, the BoQ summary and the
 * selected resources between screens. Once resources exist, the spinners and quantity are locked,
 * and saving posts the whole report, resets the session and finishes with RESULT_OK.
 */
package com.gardavik.activities.planning.dpr;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.model2.CodeItem;
import com.gardavik.model2.planning.dpr.BoqResourceSummary;
import com.gardavik.model.site.dpr.Boq;
import com.gardavik.model.site.dpr.Chainage;
import com.gardavik.model2.planning.dpr.DprItem;
import com.gardavik.model2.planning.dpr.DprResource;
import com.gardavik.model2.planning.dpr.MixedDesign;
import com.gardavik.model2.planning.dpr.PlanningSession;
import com.gardavik.network.ApiClient;
import com.gardavik.sitemanager.R;
import com.gardavik.ui.dpr.ResourceAdapter;
import com.gardavik.util.AppHelper;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DprAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so createIntent sets it before the activity exists, and it keeps the last site
     * chosen that way until the process ends; onCreate closes the screen when it is null.
     */
    private static DprItem currentSite;
    FloatingActionButton addResourceFab;
    private TextView boqUnitText;
    private TextView boqNameText;
    private TextView filingDateText;
    private TextView workApprovedText;
    private TextView workDoneText;
    private TextView workTotalText;
    private TextView workRemainingText;
    private EditText quantityInput;
    private ProgressBar workProgressBar;
    private View addDprLayout;
    private TextView workCompleteErrorText;
    private FloatingActionButton saveFab;
    private Spinner chainageSpinner, boqSpinner;
    /**
     * Each label list holds a placeholder at position 0 followed by the names of chainages or boqs
     * in the same order, so spinner position p maps to list index p - 1.
     */
    private ArrayList<String> chainageLabels, boqLabels;
    private ArrayAdapter<String> chainageAdapter, boqAdapter;
    RecyclerView resourcesRecycler;
    /**
     * The list that ResourceAdapter shows; ResourceDeleteListener and onActivityResult change it
     * in place, so it must not be replaced after setupAdapters.
     */
    ArrayList<DprResource> selectedResources;
    ResourceAdapter resourceAdapter;
    private ArrayList<Chainage> chainages;
    private ArrayList<Boq> boqs;
    private Chainage selectedChainage;
    private Boq selectedBoq;
    /**
     * Work summary of the chosen BoQ from fetchResources; its first chainage BoQ supplies the
     * approval icon colour and the siteChainageBoqId sent on save.
     */
    private BoqResourceSummary boqResources;
    /**
     * Set by ResourceDeleteListener to the last resource deleted from the list.
     */
    DprResource removedResource;
    /**
     * Filing date in epoch milliseconds: now after resetForm, or the picked day with the current
     * time of day after showDatePicker.
     */
    private long filingDate;
    // Spinners fire once when their adapter is set; that first callback is ignored.
    private boolean skipChainageCallback = true;
    private boolean skipBoqCallback = true;
    /**
     * True while selectedResources is non-empty; the spinner listeners then revert any new choice
     * and show warnSwitchProhibited.
     */
    private boolean hasResources = false;
    private View dateContainer;
    private View descriptionContainer;
    private EditText descriptionInput;
    private View resourcesUsedContainer;
    private CircleImageView chainageApprovedIcon;
    /**
     * Index into chainages (spinner position minus one); -1 until a chainage is chosen.
     */
    private int chainageIndex = -1;
    /**
     * Index into boqs (spinner position minus one); -1 before any BoQ step, and set to 0 whenever
     * the BoQ list is cleared.
     */
    private int boqIndex = -1;
    /**
     * Filled by updateProgressDisplay; remainingWork bounds the quantity in validateQuantity, and
     * the other two are sent on save.
     */
    private double totalWorkApproved = 0, totalWorkDone = 0, remainingWork = 0;

    public static Intent createIntent(Context context) {
        // Reads the site at PlanningSession's current index, so the session must already hold its
        // sites and index when this is called.
        currentSite = PlanningSession.getInstance().getSites().get(PlanningSession.getInstance().getSiteIndex());
        return new Intent(context, DprAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen restored after its process was killed has no site: back to the history.
        if (currentSite == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_dpr_add);
    }

    @Override
    public void initViews() {
        resourcesUsedContainer = findViewById(R.id.ll_resources_used);
        descriptionContainer = findViewById(R.id.ll_desc_cont);
        // The description field is looked up inside its container, which updateResourceVisibility
        // shows and hides as a whole.
        descriptionInput = descriptionContainer.findViewById(R.id.et_description);
        dateContainer = findViewById(R.id.ll_date_cont);
        addResourceFab = findViewById(R.id.fab_add_resource_used);
        saveFab = findViewById(R.id.fab_save_resource_used);
        // The save button stays hidden until at least one resource is added; see
        // updateResourceVisibility.
        saveFab.hide();
        filingDateText = findViewById(R.id.tv_dpr_filing_date);
        boqNameText = findViewById(R.id.tv_boq_name);
        boqUnitText = findViewById(R.id.tv_boq_unit);
        workApprovedText = findViewById(R.id.tv_work_approved);
        workDoneText = findViewById(R.id.tv_work_done);
        workTotalText = findViewById(R.id.tv_work_total);
        quantityInput = findViewById(R.id.et_quantity);
        workProgressBar = findViewById(R.id.pb_work_progress);
        addDprLayout = findViewById(R.id.ll_layout_add_dpr);
        workCompleteErrorText = findViewById(R.id.tv_work_complete_error);
        workRemainingText = findViewById(R.id.tv_work_remaining);
        chainageApprovedIcon = findViewById(R.id.civ_chainage_approved);

        boqSpinner = findViewById(R.id.spinner_select_boq);
        chainageSpinner = findViewById(R.id.spinner_select_chainage);
        // The screen starts with the form and add button hidden; they appear only once a BoQ
        // summary arrives.
        detachFabHideForm();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        addResourceFab.setOnClickListener(this);
        saveFab.setOnClickListener(this);
        filingDateText.setOnClickListener(this);
        quantityInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                hideKeyboard();

                if (validateQuantity())
                    startActivityForResult(DprAddResourceActivity.createIntent(DprAddActivity.this, true), 193);
                return true;
            }
        });
    }

    /**
     * With complete, the form is locked for a fully done BoQ: no add button, and TYPE_NULL so the
     * keyboard cannot enter text; otherwise whole-number input is allowed, while
     * updateResourceVisibility restores a decimal one.
     */
    private void showCompleteError(boolean complete) {
        if (complete) {
            addResourceFab.hide();
            quantityInput.setInputType(InputType.TYPE_NULL);
            workCompleteErrorText.setVisibility(View.VISIBLE);
        } else {
            addResourceFab.show();
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            workCompleteErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the form to its hint texts and today's date; only with resetResources does it also
     * hide the form and add button, and totals such as remainingWork keep their values.
     */
    private void resetForm(boolean resetResources) {
        if (quantityInput.hasFocus())
            quantityInput.clearFocus();
        if (descriptionInput.hasFocus()) {
            descriptionInput.clearFocus();
        }
        hideKeyboard();
        // Text and millis both come from the current time, so the shown date and the sent
        // dprFilingDate agree.
        filingDateText.setText(DateUtils.formatDateIso(new Date()));
        filingDate = new Date().getTime();
        boqNameText.setText(getResources().getString(R.string.str_boq_name_hint));
        boqUnitText.setText("(Hac)");
        workProgressBar.setMax(100);
        workDoneText.setText(String.format(Locale.getDefault(), "%s", getResources().getString(R.string.str_work_done_hint)));
        workApprovedText.setText(String.format(Locale.getDefault(), "%s", getResources().getString(R.string.str_work_approve_hint)));
        workTotalText.setText(String.format(Locale.getDefault(), "%s", getResources().getString(R.string.str_total_work_hint)));
        workProgressBar.setProgress(0);
        workProgressBar.setSecondaryProgress(0);
        if (resetResources)
            detachFabHideForm();
    }

    /**
     * Only the description is checked here; the quantity was validated before resources could be
     * added, and its input has been locked since.
     */
    private void saveDpr() {
        String description = descriptionInput.getText().toString();
        if (description.equals("")) {
            ViewUtils.showToast(this, "Please enter description!");
            return;
        }

        // Posts the report built by buildDprJson; a network failure shows the Volley error message
        // in a dialog.
        ApiClient.getInstance(this).postJsonDefault(this, "https://test.api.example:8080/planning/v1/planning/saveSiteBoqDpr", buildDprJson(), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                DialogHelper.showErrorMessage(DprAddActivity.this, error.getMessage());
            }

            @Override
            public void onResponse(JSONObject object) {
                CodeItem codeItem = JsonMapper.parseResponse(object);
                // Success requires code 200 in the parsed body; any other code shows its label and
                // keeps the screen open, so the user can try again.
                if (codeItem.getCode() == 200) {
                    // PlanningSession is reset only after a successful save, and RESULT_OK tells
                    // the launching screen that a report was stored.
                    PlanningSession.getInstance().reset();
                    ViewUtils.showToast(DprAddActivity.this, codeItem.getLabel() + "");
                    DprAddActivity.this.setResult(RESULT_OK);
                    finish();
                } else {
                    DialogHelper.showErrorMessage(DprAddActivity.this, codeItem.getLabel());
                }
            }
        }, false);
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Add DPR");
        setupSpinners();
    }

    /**
     * Builds both spinners with only their placeholder, wires their listeners and then asks for
     * chainages; the BoQ list is filled later from the chainage choice.
     */
    private void setupSpinners() {
        chainages = new ArrayList<>();
        boqs = new ArrayList<>();
        chainageLabels = new ArrayList<>();
        chainageLabels.add(0, "-- Select Chainage --");
        boqLabels = new ArrayList<>();
        boqLabels.add(0, "-- Select BoQ --");
        chainageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, chainageLabels);
        boqAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, boqLabels);
        chainageSpinner.setAdapter(chainageAdapter);
        boqSpinner.setAdapter(boqAdapter);
        chainageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (skipChainageCallback) {
                    skipChainageCallback = false;
                    return;
                }
                // With resources added, the previous choice is restored (index + 1 for the
                // placeholder), and setting the flag first makes the listener ignore the callback
                // that setSelection raises.
                if (hasResources) {
                    skipChainageCallback = true;
                    chainageSpinner.setSelection(chainageIndex + 1);
                    warnSwitchProhibited();
                    return;
                }

                // Going back to the placeholder empties the BoQ list, forgets the BoQ and hides
                // the form.
                if (position == 0) {
                    ViewUtils.showToast(DprAddActivity.this, "Please select a Chainage to continue!");
                    // The next BoQ callback is skipped only when that spinner shows a real item,
                    // since shrinking its list can move it back to the placeholder and raise a
                    // callback that would run its position-0 branch again.
                    skipBoqCallback = boqSpinner.getSelectedItemPosition() != 0;
                    boqLabels.clear();
                    boqLabels.add(0, "-- Select BoQ --");
                    boqAdapter.notifyDataSetChanged();
                    boqIndex = 0;
                    selectedBoq = null;
                    resetForm(true);
                    return;
                }
                // boqIndex is -1 only before the first chainage choice; every later chainage
                // change clears the BoQ list and the form before the new BoQs load.
                if (boqIndex >= 0) {
                    boqLabels.clear();
                    boqLabels.add(0, "-- Select BoQ --");
                    boqAdapter.notifyDataSetChanged();
                    boqIndex = 0;
                    selectedBoq = null;
                    resetForm(true);
                }

                // Example: position 3 picks chainages.get(2), because label 0 is the placeholder.
                chainageIndex = position - 1;
                selectedChainage = chainages.get(chainageIndex);
                // Fetches the BoQs of this chainage; the BoQ spinner keeps its placeholder-only
                // list until the response arrives.
                fetchBoqs();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        boqSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (skipBoqCallback) {
                    skipBoqCallback = false;
                    return;
                }
                if (hasResources) {
                    skipBoqCallback = true;
                    boqSpinner.setSelection(boqIndex + 1);
                    warnSwitchProhibited();
                    return;
                }
                // Choosing the BoQ placeholder resets and hides the form until a BoQ is picked
                // again.
                if (position == 0) {
                    ViewUtils.showToast(DprAddActivity.this, "Please select a BoQ to continue!");
                    resetForm(true);
                    return;
                }

                boqIndex = position - 1;
                selectedBoq = boqs.get(boqIndex);
                // The next line's resetForm(false) clears the last BoQ's figures while the form
                // stays visible; updateProgressDisplay refills them from the response.
                fetchResources();
                resetForm(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This is the first request of the chain; BoQs and the summary follow only from user
        // choices.
        fetchChainages();
    }

    /**
     * Shown by either spinner when a change is refused because resources were added.
     */
    private void warnSwitchProhibited() {
        DialogHelper.showErrorMessage(this, "Switching choices has been prohibited after adding resources!\n" +
                "To switch choice, go BACK and START_LATLNG again!");
    }

    /**
     * Reveals the form and fills it from boqResources; the form shows even when the summary is
     * null, keeping the texts that resetForm left.
     */
    private void updateProgressDisplay() {
        attachFabShowForm();
        if (boqResources == null) return;
        boqNameText.setText(boqResources.getName());
        boqUnitText.setText(String.format(Locale.getDefault(), "(%s)", boqResources.getUnit()));
        workProgressBar.setMax(100);
        double workTotal = CommonUtils.parseDoubleSafe(String.valueOf(boqResources.getTotal()));
        totalWorkDone = CommonUtils.parseDoubleSafe(String.valueOf(boqResources.getDone()));
        totalWorkApproved = CommonUtils.parseDoubleSafe(String.valueOf(boqResources.getApproved()));
        // Remaining work is total minus done; approved work does not reduce it.
        remainingWork = workTotal - totalWorkDone;

        int approved = 0;
        int done = 0;
        int remaining = 0;
        // Percentages are cast to int, so they truncate: total 200, done 50 and approved 30 give
        // remaining 150 (75%), done 25% and approved 15%, while 199.9 done shows 99%. A total of 0
        // leaves every percentage at 0.
        if (workTotal != 0) {
            remaining = (int) ((remainingWork / workTotal) * 100);
            approved = (int) ((totalWorkApproved / workTotal) * 100);
            done = (int) ((totalWorkDone / workTotal) * 100);
        }
        workRemainingText.setText(String.format(Locale.getDefault(), "%.3f (%s%s)", remainingWork, remaining, "%"));
        workDoneText.setText(String.format(Locale.getDefault(), "%.3f (%s%s)", totalWorkDone, done, "%"));
        workApprovedText.setText(String.format(Locale.getDefault(), "%.3f (%s%s)", totalWorkApproved, approved, "%"));
        workTotalText.setText(String.format(Locale.getDefault(), "%.3f (%s%s)", workTotal, 100, "%"));
        // The approved percentage is the primary bar and the done percentage the secondary one,
        // drawn behind it.
        workProgressBar.setProgress(approved);
        workProgressBar.setSecondaryProgress(done);
        filingDateText.setText(DateUtils.formatDateIso(new Date()));

        // Only the first chainage BoQ of the summary decides the icon colour, so that list must
        // hold at least one entry.
        if (boqResources.getChainageBoqs().get(0).isApproved()) {
            chainageApprovedIcon.setCircleBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
        } else
            chainageApprovedIcon.setCircleBackgroundColor(getResources().getColor(R.color.colorLightGray));

        // The BoQ counts as complete only when the truncated done percentage is exactly 100; the
        // add button then hides and quantity entry is locked.
        showCompleteError(100 - done == 0);
    }

    /**
     * Builds the save body: site id and user id at the top, then a one-element siteBoqDprs array
     * with the chosen BoQ, the figures from updateProgressDisplay, the quantity text, filingDate,
     * the description and every resource in PlanningSession's selected list.
     */
    private JSONObject buildDprJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", currentSite.getId());
            jsonObject.put("userLoginId", AppHelper.getUserId());

            JSONArray sitesDprs = new JSONArray();
            JSONObject chainageDpr = new JSONObject();
            chainageDpr.put("siteChainageBoqId", boqResources.getChainageBoqs().get(0).getId());
            chainageDpr.put("boqId", selectedBoq.getId());
            chainageDpr.put("totalWorkDone", totalWorkDone);
            chainageDpr.put("totalWorkApproved", totalWorkApproved);
            // Sent as the text typed, not as a number.
            chainageDpr.put("quantity", quantityInput.getText().toString());
            chainageDpr.put("dprFilingDate", filingDate);
            chainageDpr.put("description", descriptionInput.getText().toString());

            JSONArray chDprResources = new JSONArray();
            for (int i = 0; i < PlanningSession.getInstance().getSelectedResources().size(); i++) {
                JSONObject dprResourceJson = new JSONObject();
                DprResource resource = PlanningSession.getInstance().getSelectedResources().get(i);
                // resourceId stays -1 for any type outside 0 to 5.
                int resourceId = -1;
                // The resource id comes from the object matching the resource type.
                switch (resource.getResourceType()) {
                    case 0:
                        resourceId = resource.getLabour().getId();
                        break;
                    case 1:
                        resourceId = resource.getMaterial().getId();
                        break;
                    case 2:
                        resourceId = resource.getEquipment().getId();
                        break;
                    case 3:
                        resourceId = resource.getEmployee().getId();
                        break;
                    case 4: {
                        // Mixed designs also carry their composites, each as its quantity and
                        // material id, under mixedDesign.mixedDesignComposites.
                        MixedDesign mixedDesign = resource.getMixedDesign();
                        resourceId = mixedDesign.getId();
                        JSONObject mixDesignJson = new JSONObject();
                        JSONArray compositesJson = new JSONArray();
                        for (int j = 0; j < mixedDesign.getComposites().size(); j++) {
                            JSONObject compositeJson = new JSONObject();
                            compositeJson.put("quantity", mixedDesign.getComposites().get(j).getQuantity());
                            compositeJson.put("materialId", mixedDesign.getComposites().get(j).getMaterialId());
                            compositesJson.put(compositeJson);
                        }
                        mixDesignJson.put("mixedDesignComposites", compositesJson);
                        dprResourceJson.put("mixedDesign", mixDesignJson);
                        break;
                    }
                    case 5:
                        resourceId = resource.getTotalPlates().getId();
                        break;
                }

                dprResourceJson.put("quantity", resource.getQuantity());
                dprResourceJson.put("resourceType", resource.getResourceType());
                dprResourceJson.put("resourceId", resourceId);
                chDprResources.put(dprResourceJson);
            }
            chainageDpr.put("siteBoqDprResources", chDprResources);

            sitesDprs.put(chainageDpr);
            jsonObject.put("siteBoqDprs", sitesDprs);

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Clearing the anchor detaches the add button from the scroll view before the button is hidden
     * with the form; attachFabShowForm restores the anchor to R.id.nsv.
     */
    private void detachFabHideForm() {
        CoordinatorLayout.LayoutParams params;
        params = (CoordinatorLayout.LayoutParams) addResourceFab.getLayoutParams();
        params.setAnchorId(View.NO_ID);
        addResourceFab.setLayoutParams(params);
        addResourceFab.hide();
        addDprLayout.setVisibility(View.GONE);
    }

    private void attachFabShowForm() {
        CoordinatorLayout.LayoutParams params;
        params = (CoordinatorLayout.LayoutParams) addResourceFab.getLayoutParams();
        params.setAnchorId(R.id.nsv);
        addResourceFab.setLayoutParams(params);
        addResourceFab.show();

        addDprLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the BoQs of the current site and chainage, so selectedChainage must be set first.
     */
    private void fetchBoqs() {

        JSONObject json = new JSONObject();
        try {
            json.put("id", currentSite.getId());
            json.put("chainageId", selectedChainage.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance(this).postJsonDefault(this, "https://test.api.example:8080/planning/v1/planning/fetchBoqsByChainageAndSite", json, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                DialogHelper.showErrorMessage(DprAddActivity.this, error.getMessage());
            }

            @Override
            public void onResponse(JSONObject object) {
                CodeItem codeItem = JsonMapper.parseResponse(object);
                if (codeItem.getCode() == 200) {
                    ArrayList<Boq> boqsList = JsonMapper.parseBoqList(object);
                    // The placeholder is re-added first, so each label index stays at BoQ index +
                    // 1.
                    boqLabels.clear();
                    boqLabels.add(0, "-- Select BOQ --");
                    boqs.clear();
                    boqs.addAll(boqsList);
                    for (int i = 0; i < boqs.size(); i++) {
                        boqLabels.add(boqs.get(i).getName());
                    }
                    boqAdapter.notifyDataSetChanged();
                } else {
                    DialogHelper.showErrorMessage(DprAddActivity.this, codeItem.getLabel());
                }
            }
        }, false);
    }

    /**
     * Asks for the site's chainages for the logged-in user; setupSpinners calls it once.
     */
    private void fetchChainages() {

        JSONObject json = new JSONObject();
        try {
            json.put("id", currentSite.getId());
            json.put("userLoginId", AppHelper.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance(this).postJsonDefault(this, "https://test.api.example:8080/planning/v1/planning/fetchSiteAndSiteChainageBySiteId", json, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                DialogHelper.showErrorMessage(DprAddActivity.this, error.getMessage());
            }

            @Override
            public void onResponse(JSONObject object) {
                CodeItem codeItem = JsonMapper.parseResponse(object);
                if (codeItem.getCode() == 200) {
                    ArrayList<Chainage> chainageList = JsonMapper.parseSiteChainages(object);
                    // Rebuilt the same way as the BoQ labels: the placeholder first, then the
                    // names in chainages order.
                    chainageLabels.clear();
                    chainageLabels.add(0, "-- Select Chainage --");
                    chainages.clear();
                    chainages.addAll(chainageList);
                    for (int i = 0; i < chainages.size(); i++) {
                        chainageLabels.add(chainages.get(i).getName());
                    }
                    chainageAdapter.notifyDataSetChanged();
                } else {
                    DialogHelper.showErrorMessage(DprAddActivity.this, codeItem.getLabel());
                }
            }
        }, false);
    }

    /**
     * Needs the site, selectedChainage and selectedBoq; the parsed summary is kept both here and
     * in PlanningSession, then shown.
     */
    private void fetchResources() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", currentSite.getId());
            json.put("chainageId", selectedChainage.getId());
            json.put("boqId", selectedBoq.getId());
            json.put("userLoginId", AppHelper.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance(this).postJsonDefault(this, "https://test.api.example:8080/planning/v1/planning/findBoqResourcesForSite", json, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                DialogHelper.showErrorMessage(DprAddActivity.this, error.getMessage());
            }

            @Override
            public void onResponse(JSONObject object) {
                CodeItem codeItem = JsonMapper.parseResponse(object);
                if (codeItem.getCode() == 200) {
                    boqResources = JsonMapper.parseSiteBoq(object, true);
                    PlanningSession.getInstance().setBoqSummary(boqResources);
                    updateProgressDisplay();
                } else {
                    DialogHelper.showErrorMessage(DprAddActivity.this, codeItem.getLabel());
                }
            }
        }, false);
    }

    @Override
    public void setupAdapters() {
        resourcesRecycler = findViewById(R.id.recycler_add_resource);
        selectedResources = new ArrayList<>();
        // ResourceDeleteListener gets this activity so it can edit selectedResources and
        // resourceAdapter directly.
        resourceAdapter = new ResourceAdapter(this, selectedResources, new ResourceDeleteListener(this), true, true);
        resourcesRecycler.setAdapter(resourceAdapter);
    }

    /**
     * Opens on today and caps the picker at the current moment, so a future filing date cannot be
     * chosen.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(DprAddActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Calendar.getInstance() starts at the current moment and only the date fields are
                // replaced, so filingDate keeps today's time of day; month is zero-based in both
                // DatePicker and Calendar.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DATE, day);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.YEAR, year);
                filingDate = calendar.getTimeInMillis();
                filingDateText.setText(DateUtils.formatDateIso(calendar.getTime()));
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.setTitle("Select Date:");
        datePickerDialog.show();
    }

    public void onDataChanged() {

    }

    /**
     * Example: with remainingWork 150, a quantity of 150 passes and 150.5 is rejected; an empty
     * field is rejected before any parsing.
     */
    private boolean validateQuantity() {
        if (quantityInput.getText().toString().equals("")) {
            ViewUtils.showToast(this, "Please enter work done before adding resource!");
            return false;
        }
        if (CommonUtils.parseDoubleSafe(quantityInput.getText().toString()) > remainingWork) {
            ViewUtils.showToast(this, "Work done for this chainage exceeds remaining limit!");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 193 is the code both launch points use; a cancelled or other result changes nothing.
        if (requestCode == 193 && resultCode == RESULT_OK) {
            // clear and addAll keep the same list object that the adapter and the delete listener
            // hold.
            selectedResources.clear();
            selectedResources.addAll(PlanningSession.getInstance().getSelectedResources());
            updateResourceVisibility();
            resourceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Syncs the screen to selectedResources: with any resource, hasResources locks the spinners,
     * the quantity cannot be edited, and date, description, resource list and save button appear;
     * with none, all of that is undone and decimal quantity input is allowed again.
     */
    final void updateResourceVisibility() {
        int vis;
        if (selectedResources.size() > 0) {
            hasResources = true;
            vis = View.VISIBLE;
            saveFab.show();
            quantityInput.setInputType(InputType.TYPE_NULL);
        } else {
            hasResources = false;
            vis = View.GONE;
            saveFab.hide();
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        dateContainer.setVisibility(vis);
        descriptionContainer.setVisibility(vis);
        resourcesUsedContainer.setVisibility(vis);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The add button repeats the editor-action path: validate the quantity, then launch
            // with code 193.
            case R.id.fab_add_resource_used:
                if (validateQuantity())
                    startActivityForResult(DprAddResourceActivity.createIntent(this, true), 193);
                break;
            case R.id.tv_dpr_filing_date:
                showDatePicker();
                break;
            case R.id.fab_save_resource_used:
                saveDpr();
                break;
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
        }
    }
}
