/*
 * Shows one DPR of the BOQ selected in PlanningSession: its work quantities, progress percentages,
 * approval markers, filing date, description and resources. The user can edit the DPR and save it.
 * createIntent must run before the screen starts, because it fills the static siteDetails and
 * chainageBoq that onCreate, loadData and populateDetails read. loadData then picks currentDpr by
 * the selected DPR id, and the toolbar icon switches between view and edit mode. In edit mode a
 * saved resource can have its quantity changed or be deleted on the server at once, and new
 * resources arrive from DprAddResourceActivity under request code 195. The save button posts the
 * quantity, description and changed or new resources as one request and, on code 200, returns
 * RESULT_OK and closes the screen.
 */
package com.gardavik.activities.planning.dpr;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.ui.dpr.ResourceAdapter;
import com.gardavik.model2.CodeItem;
import com.gardavik.model2.planning.dpr.BoqResourceSummary;
import com.gardavik.model.site.dpr.ChainageBoq;
import com.gardavik.model2.planning.dpr.DprResource;
import com.gardavik.model2.planning.dpr.MixedDesign;
import com.gardavik.model2.planning.dpr.PlanningSession;
import com.gardavik.model.site.dpr.SiteBoqDpr;
import com.gardavik.network.ApiClient;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DprHistoryDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by createIntent before the activity exists; being static it is shared by every instance
     * and outlives any one of them, which is why onCreate checks it for null.
     */
    private static BoqResourceSummary siteDetails;
    /**
     * Only ever set to the first chainage BOQ of siteDetails; loadData searches its DPR list for
     * currentDpr.
     */
    private static ChainageBoq chainageBoq;
    FloatingActionButton addResourceFab;
    private FloatingActionButton saveResourceFab;
    private ImageView toolbarAddIcon;
    private CircleImageView chainageApprovedImage, dprApprovedImage;
    private TextView chainageNameText, dprFilingDateText, boqNameText, boqUnitText, noDprDetailsText, workDoneText, workApprovedText, workTotalText;
    private EditText quantityEdit, descriptionEdit;
    private ProgressBar progressBar;
    private View descriptionContainer, dateContainer, alreadyAddedResourcesLayout, newlyAddedResourcesLayout;
    private RecyclerView alreadyAddedRecycler;
    private ResourceAdapter alreadyAddedAdapter;
    private ArrayList<DprResource> alreadyAddedResources;
    ResourceAdapter newlyAddedAdapter;
    ArrayList<DprResource> newlyAddedResources;
    RecyclerView newlyAddedRecycler;
    /**
     * The new resource most recently removed through NewResourceListener, kept so
     * RestoreResourceTask can put it back; each later delete overwrites it.
     */
    DprResource pendingRemovedResource;
    private SiteBoqDpr currentDpr;
    /**
     * resourcesEdited turns true once a saved resource's quantity is confirmed and is never reset
     * here. hasNewlyAddedResources starts true and is then set by updateNewResourcesVisibility to
     * whether the new list has rows. Both decide the save button, and hasDescription decides
     * whether saving first asks for a description.
     */
    private boolean resourcesEdited = false, editMode = false, hasDescription = false, hasNewlyAddedResources = true;
    /**
     * Filled from currentDpr in populateDetails; totalWorkDone is sent back unchanged on save, and
     * workRemaining is the BOQ total minus totalWorkDone.
     */
    private double totalWorkDone = 0d, workDone = 0d, workApproved = 0d, workRemaining = 0d;
    /**
     * Index in alreadyAddedResources of the row currently open for quantity editing, or -1 when
     * none is open.
     */
    private int selectedPosition = -1;
    private ProgressDialog progressDialog;
    /**
     * Created with the activity on the main thread, so posted runnables run there; used to delay
     * list removal after a delete.
     */
    private Handler uiHandler = new Handler();

    /**
     * Builds one entry of siteBoqDprResources. The type code chooses which nested object supplies
     * the id: 0 labour, 1 material, 2 equipment, 3 subcontract, 4 mixed design, 5 transportation.
     * Any other code leaves resourceId at -1. For a saved resource (isAdded) the code comes from
     * getResourceType and the sent resourceId is getResourceRef; for a new one the code comes from
     * getResourceRef. A JSONException is printed and the partly filled object is still returned.
     */
    private JSONObject buildResourceJson(DprResource resource, boolean isAdded) {
        JSONObject jsonObject = new JSONObject();
        int resourceId = -1;
        try {
            int type = isAdded ? resource.getResourceType() : resource.getResourceRef();
            switch (type) {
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
                    resourceId = resource.getSubcontract().getId();
                    break;
                case 4:
                    MixedDesign mixedDesign = resource.getMixedDesign();
                    resourceId = mixedDesign.getId();
                    // Only the mixed-design case adds a nested object: each composite becomes a
                    // quantity and materialId pair under mixedDesign.mixedDesignComposites, for
                    // saved and new resources alike.
                    JSONObject mixedDesignJson = new JSONObject();
                    JSONArray compositesArray = new JSONArray();
                    for (int p = 0; p < mixedDesign.getComposites().size(); p++) {
                        JSONObject compositeJson = new JSONObject();
                        compositeJson.put("quantity", mixedDesign.getComposites().get(p).getQuantity());
                        compositeJson.put("materialId", mixedDesign.getComposites().get(p).getMaterialId());
                        compositesArray.put(compositeJson);
                    }
                    mixedDesignJson.put("mixedDesignComposites", compositesArray);
                    jsonObject.put("mixedDesign", mixedDesignJson);
                    break;
                case 5:
                    resourceId = resource.getTransportation().getId();
                    break;
            }
            // Already saved resources keep their id; new ones are sent with the looked-up resource id
            if (isAdded) {
                jsonObject.put("id", resource.getId());
                jsonObject.put("resourceType", resource.getResourceType());
                jsonObject.put("resourceId", resource.getResourceRef());
            } else {
                jsonObject.put("resourceType", resource.getResourceRef());
                jsonObject.put("resourceId", resourceId);
            }
            jsonObject.put("quantity", resource.getQuantity());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return jsonObject;
    }

    private void setApprovalIndicator(View view, boolean isApproved) {
        // The view must be a CircleImageView or this cast throws ClassCastException; approved
        // shows green, anything else light grey.
        CircleImageView imageView = (CircleImageView) view;
        imageView.setCircleBackgroundColor(isApproved ? getResources().getColor(android.R.color.holo_green_light) : getResources().getColor(R.color.colorLightGray));
    }

    /**
     * Used when saving with an empty description. The dialog is not cancelable, so the user must
     * press one of its two buttons. Cancel still saves, without a description. The confirm button
     * copies the typed text into descriptionEdit before saving, so buildSaveRequest reads it;
     * empty text only shows a toast and keeps the dialog open.
     */
    private void showDescriptionDialog() {
        final Dialog dialog = new Dialog(DprHistoryDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_confirm_description);
        final EditText editTextDesc = dialog.findViewById(R.id.et_description);
        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        View btnAdded = dialog.findViewById(R.id.btn_added);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDpr();
                dialog.dismiss();
            }
        });
        btnAdded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editTextDesc.getText().toString().equals(""))
                    ViewUtils.showToast(DprHistoryDetailsActivity.this, "Please add a description!");
                else {
                    descriptionEdit.setText(editTextDesc.getText().toString());
                    saveDpr();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * The outer id is the DPR item at PlanningSession's selected position, and siteBoqDprs always
     * holds exactly one entry, for currentDpr. quantity and description are sent as the raw text
     * of the edit fields, not as parsed numbers, while totalWorkDone and totalWorkApproved go back
     * as loaded. New resources are always included. On JSONException the object built so far is
     * returned.
     */
    private JSONObject buildSaveRequest() {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("id", PlanningSession.getInstance().getDprItems().get(PlanningSession.getInstance().getSelectedPosition()).getId());
            mainObject.put("userLoginId", AppHelper.getUserId());
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", currentDpr.getId());
            jsonObject.put("siteChainageBoqId", chainageBoq.getId());
            jsonObject.put("boqId", chainageBoq.getBoqId());
            jsonObject.put("totalWorkDone", totalWorkDone);
            jsonObject.put("totalWorkApproved", currentDpr.getTotalWorkApproved());
            jsonObject.put("quantity", quantityEdit.getText().toString());
            jsonObject.put("dprFilingDate", currentDpr.getFilingDate());
            jsonObject.put("description", descriptionEdit.getText().toString());
            JSONArray resourcesArray = new JSONArray();
            // Only already saved resources whose quantity was changed are sent again
            for (DprResource resource : alreadyAddedResources) {
                if (resource.isModified())
                    resourcesArray.put(buildResourceJson(resource, true));
            }
            for (DprResource resource : newlyAddedResources) {
                resourcesArray.put(buildResourceJson(resource, false));
            }
            jsonObject.put("siteBoqDprResources", resourcesArray);
            jsonArray.put(jsonObject);

            mainObject.put("siteBoqDprs", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObject;
    }

    /**
     * Sends the id and type of the saved resource at position to the delete endpoint. The resource
     * object is captured before the call because the list may shift before the callback runs. An
     * error or a non-200 code clears its deleting flag and shows a toast. On 200 the resource is
     * also removed from currentDpr's list, so a later populateDetails does not bring it back.
     */
    private void deleteResource(final int position) {
        final DprResource resource = alreadyAddedResources.get(position);
        JSONObject object = new JSONObject();
        try {
            object.put("id", alreadyAddedResources.get(position).getId());
            object.put("resourceType", alreadyAddedResources.get(position).getResourceType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance(this).postJsonDefault(this, "https://app-server.example:8080/planning/v1/planning/deleteSiteBoqDprResource", object, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError apiError) {
                resource.setDeleting(false);
                ViewUtils.showToast(DprHistoryDetailsActivity.this, "Resource delete failed!\n" + apiError.getLocalizedMessage());
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                CodeItem codeItem = JsonMapper.parseResponse(jsonObject);
                if (codeItem.getCode() == 200) {
                    resource.setDeleting(false);
                    currentDpr.getResources().remove(resource);
                    // The row is removed from the list 200 ms later on the UI handler.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Looked up again instead of reusing position, since other rows may
                            // have moved in the meantime; a negative index means the row is
                            // already gone.
                            int index = alreadyAddedResources.indexOf(resource);
                            if (index < 0)
                                return;
                            alreadyAddedResources.remove(index);
                            alreadyAddedAdapter.notifyItemRemoved(index);
                            // Keeps the saved-resources section visible only while it has rows,
                            // e.g. removing the last one hides it.
                            if (alreadyAddedResources.size() > 0 && !ViewUtils.isVisible(alreadyAddedResourcesLayout))
                                ViewUtils.show(alreadyAddedResourcesLayout);
                            else if (alreadyAddedResources.size() == 0 && ViewUtils.isVisible(alreadyAddedResourcesLayout))
                                ViewUtils.hide(alreadyAddedResourcesLayout);
                        }
                    }, 200);
                    return;
                }
                resource.setDeleting(false);
                ViewUtils.showToast(DprHistoryDetailsActivity.this, "Resource delete failed!\n" + codeItem.getLabel());
            }
        }, false);
    }

    private void disableEditing() {
        // TYPE_NULL gives the fields no input type, so the soft keyboard does not open for them
        // and they act as read-only.
        descriptionEdit.setInputType(InputType.TYPE_NULL);
        quantityEdit.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Returns to view mode with the pencil icon, both buttons hidden and the fields locked.
     * onClick follows it with populateDetails to refill the fields and the saved list from
     * currentDpr.
     */
    private void exitEditMode() {
        editMode = false;
        toolbarAddIcon.setImageResource(R.drawable.baseline_edit_white_36);
        setFabVisibility(addResourceFab, false);
        setFabVisibility(saveResourceFab, false);
        disableEditing();
    }

    /**
     * Unlocks the fields unless the flag and the list both say there are no new resources, in
     * which case it locks them instead. Because hasNewlyAddedResources starts true, entering edit
     * mode before any new resource is added or removed unlocks them. After the last new row is
     * deleted, the flag is false, so the next call locks them.
     */
    private void enableEditing() {
        if (!hasNewlyAddedResources && newlyAddedResources.size() == 0) {
            disableEditing();
            return;
        }
        descriptionEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Shows the add button and the close icon, and forces the description and date sections
     * visible even when they are empty so they can be filled in. It leaves the save button alone;
     * only updateSaveButton shows it.
     */
    private void enterEditMode() {
        editMode = true;
        setFabVisibility(addResourceFab, true);
        toolbarAddIcon.setImageResource(R.drawable.baseline_close_white_36);
        enableEditing();
        if (!ViewUtils.isVisible(descriptionContainer))
            ViewUtils.show(descriptionContainer);
        if (!ViewUtils.isVisible(dateContainer))
            ViewUtils.show(dateContainer);
        if (ViewUtils.isVisible(noDprDetailsText))
            ViewUtils.hide(noDprDetailsText);

    }

    /**
     * Throws if PlanningSession has no selected BOQ or the BOQ's chainage list is empty, since
     * get(0) needs at least one entry.
     */
    public static Intent createIntent(Context fromContext) {
        siteDetails = PlanningSession.getInstance().getSelectedBoq();
        chainageBoq = siteDetails.getChainageBoqs().get(0);
        return new Intent(fromContext, DprHistoryDetailsActivity.class);
    }

    /**
     * Sets the deleting flag and redraws the row before the request starts, so the row shows that
     * flag while the call is in flight.
     */
    private void startDeleteResource(int position) {
        alreadyAddedResources.get(position).setDeleting(true);
        alreadyAddedAdapter.notifyItemChanged(position);
        deleteResource(position);
    }

    private void startDeleteResourceOnUi(final int position) {
        // The adapter notification inside must happen on the UI thread, so the work is posted
        // there from the dialog callback.
        runOnUiThread(() -> startDeleteResource(position));
    }

    /**
     * Confirmation declined: clears the deleting flag and redraws the row.
     */
    private void cancelResourceDelete(int position) {
        alreadyAddedResources.get(position).setDeleting(false);
        alreadyAddedAdapter.notifyItemChanged(position);
    }

    /**
     * Package-visible so NewResourceListener and RestoreResourceTask can call it after removal and
     * undo, as onActivityResult does after an add. It keeps the flag and the section in step with
     * the list and then recomputes the save button.
     */
    final void updateNewResourcesVisibility() {
        if (newlyAddedResources.size() > 0) {
            hasNewlyAddedResources = true;
            ViewUtils.show(newlyAddedResourcesLayout);
        } else {
            hasNewlyAddedResources = false;
            ViewUtils.hide(newlyAddedResourcesLayout);
        }
        updateSaveButton();
    }

    private void confirmResourceDelete(final int position) {
        DialogHelper.showDeleteConfirmWithCancel(DprHistoryDetailsActivity.this,
                () -> startDeleteResourceOnUi(position),
                () -> cancelResourceDelete(position));
    }

    /**
     * Both outcomes dismiss the progress dialog first. A failure shows the error text or the
     * server label in a warning, and the screen stays open for another try.
     */
    private void saveDpr() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait while we save updated data...");
        progressDialog.show();
        ApiClient.getInstance(this).postJsonDefault(this, "https://app-server.example:8080/planning/v1/planning/saveSiteBoqDpr", buildSaveRequest(), new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError apiError) {
                progressDialog.dismiss();
                DialogHelper.showWarningMessage(DprHistoryDetailsActivity.this, apiError.getLocalizedMessage());
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                CodeItem codeItem = JsonMapper.parseResponse(jsonObject);
                if (codeItem.getCode() == 200) {
                    // Concatenating an empty string turns a null label into the text "null" rather
                    // than passing null to the toast.
                    ViewUtils.showToast(DprHistoryDetailsActivity.this, codeItem.getLabel() + "");
                    setResult(RESULT_OK);
                    // onBackPressed also clears PlanningSession before the screen closes.
                    onBackPressed();
                } else
                    DialogHelper.showWarningMessage(DprHistoryDetailsActivity.this, codeItem.getLabel());
            }
        }, false);
    }

    private void setFabVisibility(FloatingActionButton fab, boolean to) {
        if (to)
            fab.show();
        else
            fab.hide();
    }

    /**
     * The save button shows once a saved quantity was confirmed or while new rows exist; e.g.
     * deleting the only new row with no quantity edit hides it again.
     */
    private void updateSaveButton() {
        setFabVisibility(saveResourceFab, resourcesEdited || (hasNewlyAddedResources));
    }

    /**
     * Finishes the screen with a toast if either static field is missing. Otherwise it fills every
     * view from siteDetails, chainageBoq and currentDpr, and percentages of the BOQ total are
     * truncated to int. Example: a total of 200, work done 50 and total work done 120 give done
     * 25%, and remaining 80 shown as 40%. A zero total leaves all three percentages at 0.
     */
    private void populateDetails() {
        if (siteDetails == null || chainageBoq == null) {
            ViewUtils.showToast(this, "Unable to fetch details!");
            finish();
            return;
        }
        /** Toolbar Title */
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(siteDetails.getSiteName());
        chainageNameText.setText(chainageBoq.getChainageName());
        setApprovalIndicator(chainageApprovedImage, chainageBoq.isApproved());
        boqNameText.setText(siteDetails.getBoqName());
        boqUnitText.setText(String.format(Locale.getDefault(), "(%s)", siteDetails.getUnit()));
        int totalPer = 0, donePer = 0, approvedPer = 0;

        progressBar.setMax(100);

        double totalBoq = CommonUtils.parseDoubleSafe(String.valueOf(siteDetails.getTotalQuantity()));
        totalWorkDone = CommonUtils.parseDoubleSafe(String.valueOf(currentDpr.getTotalWorkDone()));
        workDone = CommonUtils.parseDoubleSafe(String.valueOf(currentDpr.getWorkDone()));
        workApproved = CommonUtils.parseDoubleSafe(String.valueOf(currentDpr.getTotalWorkApproved()));
        workRemaining = totalBoq - totalWorkDone;
        if (totalBoq != 0d) {
            totalPer = (int) ((workRemaining / totalBoq) * 100d);
            donePer = (int) ((workDone / totalBoq) * 100d);
            approvedPer = (int) ((workApproved / totalBoq) * 100d);
        }
        workDoneText.setText(String.format(Locale.getDefault(), "%.3f (%s%s)", workDone, donePer, "%"));
        workApprovedText.setText(String.format(Locale.getDefault(), "%.3f (%s%s)", workApproved, approvedPer, "%"));
        workTotalText.setText(String.format(Locale.getDefault(), "%.3f (%s%s)", workRemaining, totalPer, "%"));
        // Approved work is the primary progress and done work the secondary layer on the 0 to 100
        // bar.
        progressBar.setProgress(approvedPer);
        progressBar.setSecondaryProgress(donePer);
        // %s prints a double in Java's default form, e.g. 12.5, or 1.0E7 once the value reaches
        // ten million.
        quantityEdit.setText(String.format(Locale.getDefault(), "%s", workDone));
        setApprovalIndicator(dprApprovedImage, currentDpr.isApproved());

        // Counts which of filing date, description and saved resources are absent. Two or more
        // absent show noDprDetailsText: no date and no description with one resource gives 2, so
        // it shows.
        int missingDetails = 0;
        // A filing date of 0 is treated as no date.
        if (currentDpr.getFilingDate() == 0L) {
            ViewUtils.hide(dateContainer);
            missingDetails++;
        } else {
            if (!ViewUtils.isVisible(dateContainer))
                ViewUtils.show(dateContainer);
            StringUtils.setTextOrDefault(dprFilingDateText, StringUtils.formatDate(currentDpr.getFilingDate()), "-");
        }
        if (currentDpr.getDescription().equals("")) {
            ViewUtils.hide(descriptionContainer);
            missingDetails++;
        } else {
            if (!ViewUtils.isVisible(descriptionContainer))
                ViewUtils.show(descriptionContainer);
            descriptionEdit.setText(currentDpr.getDescription());
        }

        // Refilled from currentDpr each time, so rows already deleted on the server through
        // deleteResource stay out.
        alreadyAddedResources.clear();
        alreadyAddedResources.addAll(currentDpr.getResources());
        alreadyAddedAdapter.notifyDataSetChanged();

        if (alreadyAddedResources.size() == 0) {
            ViewUtils.hide(alreadyAddedResourcesLayout);
            missingDetails++;
        } else {
            if (!ViewUtils.isVisible(alreadyAddedResourcesLayout))
                ViewUtils.show(alreadyAddedResourcesLayout);
        }

        if (missingDetails >= 2)
            ViewUtils.show(noDprDetailsText);
        else
            ViewUtils.hide(noDprDetailsText);
    }

    @Override
    public void initViews() {
        descriptionEdit = findViewById(R.id.et_description);
        // The watcher keeps hasDescription in step with the field, including text set by
        // populateDetails or by the description dialog.
        descriptionEdit.addTextChangedListener(descriptionWatcher);
        addResourceFab = findViewById(R.id.fab_add_resource_used);
        saveResourceFab = findViewById(R.id.fab_save_resource_used);
        chainageApprovedImage = findViewById(R.id.civ_chainage_approved);
        dprApprovedImage = findViewById(R.id.civ_dpr_approved);
        chainageNameText = findViewById(R.id.tv_chainage_name);
        dprFilingDateText = findViewById(R.id.tv_dpr_filing_date);
        boqNameText = findViewById(R.id.tv_boq_name);
        boqUnitText = findViewById(R.id.tv_boq_unit);
        workApprovedText = findViewById(R.id.tv_work_approved);
        workDoneText = findViewById(R.id.tv_work_done);
        workTotalText = findViewById(R.id.tv_work_total);
        quantityEdit = findViewById(R.id.et_quantity);
        progressBar = findViewById(R.id.pb_work_progress);
        /** Toolbar Title */
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText("DPR History");
        noDprDetailsText = findViewById(R.id.tv_no_dpr_details);
        descriptionContainer = findViewById(R.id.ll_desc_cont);
        dateContainer = findViewById(R.id.ll_date_cont);
        alreadyAddedResourcesLayout = findViewById(R.id.ll_already_added_resources);
        newlyAddedResourcesLayout = findViewById(R.id.ll_newly_added_resources);
        toolbarAddIcon = findViewById(R.id.iv_toolbar_add_icon);
        ViewUtils.show(toolbarAddIcon);
        // Needs both edit fields and both buttons found above; it hides the buttons and locks the
        // fields so the screen opens in view mode.
        exitEditMode();
        setupRecycler();
    }

    /**
     * Only onTextChanged does work: any text, even spaces, sets hasDescription, which onClick uses
     * to decide whether saving first asks for a description.
     */
    private final TextWatcher descriptionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            hasDescription = !descriptionEdit.getText().toString().isEmpty();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void setListeners() {
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        addResourceFab.setOnClickListener(this);
        saveResourceFab.setOnClickListener(this);
        toolbarAddIcon.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 195 matches the request code used when the add-resource screen is started from onClick.
        if (requestCode == 195 && resultCode == RESULT_OK) {
            // Appends the resources held in PlanningSession, so repeated adds accumulate; the flag
            // and save button are updated before enableEditing reads the flag.
            newlyAddedResources.addAll(PlanningSession.getInstance().getAddedResources());
            updateNewResourcesVisibility();
            enableEditing();
            newlyAddedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onBackPressed() {
        // Runs on every exit through here, including the one saveDpr triggers after a successful
        // save.
        PlanningSession.getInstance().clear();
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
            case R.id.fab_add_resource_used:
                startActivityForResult(DprAddResourceActivity.createIntent(this, false), 195);
                break;
            case R.id.fab_save_resource_used:
                // The dialog saves from either of its buttons, so this branch always ends in
                // saveDpr unless the user leaves the dialog open.
                if (!hasDescription)
                    showDescriptionDialog();
                else
                    saveDpr();
                break;
            case R.id.iv_toolbar_add_icon:
                // Leaving edit mode refills the fields and the saved list from currentDpr and
                // closes the keyboard.
                if (editMode) {
                    exitEditMode();
                    populateDetails();
                    hideKeyboard();
                } else
                    enterEditMode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen restored after its process was killed has no BOQ: back to the history.
        if (siteDetails == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_dpr_history_details);
    }

    @Override
    public void loadData() {
        // With no chainage BOQ it goes straight to populateDetails, which then shows a toast and
        // finishes.
        if (chainageBoq == null) {
            populateDetails();
            return;
        }
        int dprId = PlanningSession.getInstance().getSelectedDprId();
        // Picks the DPR whose id PlanningSession marks as selected; if none matches, currentDpr
        // stays as it was, null on first load.
        for (SiteBoqDpr siteBoqDpr : chainageBoq.getDprs()) {
            if (siteBoqDpr.getId() == dprId) {
                currentDpr = siteBoqDpr;
                break;
            }
        }
        populateDetails();
    }

    /**
     * Creates both lists and adapters. Saved rows use the inline listener below, and new rows use
     * a NewResourceListener bound to this activity.
     */
    public void setupRecycler() {
        alreadyAddedRecycler = findViewById(R.id.recycler_already_added_resources);
        alreadyAddedResources = new ArrayList<>();
        alreadyAddedAdapter = new ResourceAdapter(this, alreadyAddedResources, new ResourceAdapter.ResourceListener() {
            @Override
            public void onItemClick(int position) {
                if (!editMode) {
                    ViewUtils.showToast(DprHistoryDetailsActivity.this, "View Mode Only! Click on pencil icon to edit.");
                    return;
                }
                // Only one already saved resource can be edited at a time
                if (selectedPosition != position && selectedPosition != -1) {
                    alreadyAddedResources.get(selectedPosition).setEditing(false);
                    alreadyAddedResources.get(selectedPosition).setModified(false);
                    alreadyAddedAdapter.notifyItemChanged(selectedPosition);
                } else if (selectedPosition != -1)
                    return;
                selectedPosition = position;
                alreadyAddedResources.get(position).setEditing(true);
                alreadyAddedAdapter.notifyItemChanged(position);
            }

            @Override
            public void onDeleteClick(int position) {
                if (!editMode) {
                    ViewUtils.showToast(DprHistoryDetailsActivity.this, "View Mode Only! Click on pencil icon to edit.");
                    return;
                }
                confirmResourceDelete(position);
            }

            @Override
            public void onQuantityChanged(int position, double quantity) {
                // Confirming a quantity marks the row modified so buildSaveRequest sends it, and
                // closes it, freeing selectedPosition if it was this row. It sets resourcesEdited,
                // so updateSaveButton shows the save button, and enableEditing reapplies the field
                // lock rule.
                resourcesEdited = true;
                if (selectedPosition == position)
                    selectedPosition = -1;
                alreadyAddedResources.get(position).setEditing(false);
                alreadyAddedResources.get(position).setQuantity(quantity);
                alreadyAddedResources.get(position).setModified(true);
                alreadyAddedAdapter.notifyItemChanged(position);
                enableEditing();
                updateSaveButton();
            }
        }, true, false);
        alreadyAddedRecycler.setAdapter(alreadyAddedAdapter);

        newlyAddedRecycler = findViewById(R.id.recycler_newly_added_resources);
        newlyAddedResources = new ArrayList<>();
        newlyAddedAdapter = new ResourceAdapter(this, newlyAddedResources, new NewResourceListener(DprHistoryDetailsActivity.this), true, true);
        newlyAddedRecycler.setAdapter(newlyAddedAdapter);
    }
}
