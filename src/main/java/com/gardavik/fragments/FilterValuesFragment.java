package com.gardavik.fragments;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.model2.SearchFilter;
import com.gardavik.model2.equipment.Branch;
import com.gardavik.model2.equipment.MachineryCategory;
import com.gardavik.service.task.ActiveType;
import com.gardavik.service.task.LabeledValue;
import com.gardavik.service.task.TaskFlagModel;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.model.step.NamedItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel.FormViewModel;

import java.util.Calendar;
import java.util.List;

/**
 * Shows the filter choices as radio groups. Filter mode 1 fills sites and departments and offers
 * the two date pickers. Mode 2 fills the service lists for module 15 and the pnm lists for module
 * 14. Each pick is passed to FormViewModel through its select method.
 */
public class FilterValuesFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private SearchFilter filterData;

    private RadioGroup siteGroup, departmentGroup,
            serviceRequestGroup, serviceTypeGroup, serviceStateGroup, pnmStateGroup, pnmCategoryGroup;
    private TextView fromDateText, toDateText;

    private FormViewModel filterViewModel;

    /**
     * Layout id of the currently highlighted field; -1 means nothing is highlighted yet.
     */
    private int selectedId = -1;
    /**
     * One-shot flag: the next onCheckedChanged call is swallowed and the flag resets itself, so
     * only one event is ever skipped.
     */
    private boolean suppressCheckEvents = false;

    /**
     * Adds a radio button with the given id and label to the group.
     */
    private void addRadioOption(RadioGroup radioGroup, int id, String label) {
        // The button id is the item's own id, which onCheckedChanged passes back as the selected
        // value. Ids must therefore be unique within a group, and 0 is taken by the "None" option.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(12, 6, 12, 6);
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setLayoutParams(params);
        radioButton.setId(id);
        radioButton.setText(label);

        // setTextAppearance(int) exists only from API 23. Older devices get a fixed 14sp size
        // instead of the style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            radioButton.setTextAppearance(R.style.AppTextAppearance_Priority2);
        } else {
            radioButton.setTextSize(14);
        }
        radioGroup.addView(radioButton);
    }

    /**
     * Same as addRadioOption, but the hint carries the item's code. onCheckedChanged sends this
     * code for the service request and service state groups. With an empty hint no hint is set,
     * and the listener then sends "".
     */
    private void addHintRadioOption(RadioGroup radioGroup, int id, String hint, String label) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(12, 6, 12, 6);
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setLayoutParams(params);
        radioButton.setId(id);
        if (!StringUtils.isEmpty(hint)) radioButton.setHint(hint);
        radioButton.setText(label);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            radioButton.setTextAppearance(R.style.AppTextAppearance_Priority2);
        } else {
            radioButton.setTextSize(14);
        }

        radioGroup.addView(radioButton);
    }

    /**
     * monthOfYear is zero-based, as Calendar.MONTH expects. Only the date fields are replaced, so
     * the stored millis keep the time of day at which the picker opened. For example, choosing 5
     * March at 14:30 stores 5 March 14:30, not midnight.
     */
    private void setDate(Calendar cal, boolean isFromDate, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (isFromDate) {
            filterViewModel.setFromDate(cal.getTimeInMillis());
            this.fromDateText.setText(DateUtils.formatDateIso(cal.getTime()));
        } else {
            filterViewModel.setToDate(cal.getTimeInMillis());
            this.toDateText.setText(DateUtils.formatDateIso(cal.getTime()));
        }
    }

    private void showDatePicker(final boolean isFromDate) {

        // The dialog opens on today, and this same instance later receives the chosen date.
        final Calendar cal = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year, monthOfYear, dayOfMonth) ->
                setDate(cal, isFromDate, view, year, monthOfYear, dayOfMonth),
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setTitle(isFromDate ? "From: " : "To: ");
        // Dates after now cannot be picked, for either end of the range.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    // Highlights the field for the given filter code and clears the previously highlighted one.
    private void focusFilterField(int filterCode) {
        // The old highlight is cleared first, so at most one field is highlighted at a time.
        if (selectedId != -1) {
            View view = getView().findViewById(selectedId);
            ViewUtils.removeHighlight(view);
        }

        // Each code maps to one field's layout id. Any other code only clears the old highlight,
        // and selectedId keeps its old value.
        switch (filterCode) {
            case 2560:
                selectedId = R.id.rg_site;
                ViewUtils.highlight(siteGroup);
                break;
            case 2561:
                selectedId = R.id.rg_department;
                ViewUtils.highlight(departmentGroup);
                break;
            case 2562:
                selectedId = R.id.ll_from_date;
                // The date rows have no field of their own, so they are looked up by id. The whole
                // row is highlighted, not just its text.
                View viewFromDate = getView().findViewById(R.id.ll_from_date);
                ViewUtils.highlight(viewFromDate);
                break;
            case 2563:
                selectedId = R.id.ll_to_date;
                View viewToDate = getView().findViewById(R.id.ll_to_date);
                ViewUtils.highlight(viewToDate);
                break;
            case 2578:
                selectedId = R.id.rg_service_request;
                ViewUtils.highlight(serviceRequestGroup);
                break;
            case 2576:
                selectedId = R.id.rg_service_type;
                ViewUtils.highlight(serviceTypeGroup);
                break;
            case 2577:
                selectedId = R.id.rg_service_state;
                ViewUtils.highlight(serviceStateGroup);
                break;
            case 2592:
                selectedId = R.id.rg_pnm_state;
                ViewUtils.highlight(pnmStateGroup);
                break;
            case 2593:
                selectedId = R.id.rg_pnm_category;
                ViewUtils.highlight(pnmCategoryGroup);
                break;
        }
    }

    /**
     * "None" (id 0) always comes first. The stored site id must match one of the added buttons,
     * and a stored 0 checks "None".
     */
    private void populateSites(List<NamedItem> values) {
        addRadioOption(siteGroup, 0, "None");
        for (int i = 0; i < values.size(); i++) {
            addRadioOption(siteGroup, values.get(i).getId(), values.get(i).getName());
        }
        ((RadioButton) siteGroup.findViewById(filterData.getSiteId())).setChecked(true);
    }

    private void populateDepartments(List<DepartmentItem> values) {
        addRadioOption(departmentGroup, 0, "None");
        for (int i = 0; i < values.size(); i++) {
            addRadioOption(departmentGroup, values.get(i).getId(), values.get(i).getName());
        }
        ((RadioButton) departmentGroup.findViewById(filterData.getDepartmentId())).setChecked(true);
    }

    /**
     * Uses the hint variant so each request's code travels with the selection. The "None" option's
     * code is "None".
     */
    private void populateServiceRequests(List<ActiveType> values) {
        addHintRadioOption(serviceRequestGroup, 0, "None", "None");
        for (int i = 0; i < values.size(); i++) {
            addHintRadioOption(serviceRequestGroup, values.get(i).getId(), values.get(i).getCode(), values.get(i).getName());
        }
        ((RadioButton) serviceRequestGroup.findViewById(filterData.getStateCode())).setChecked(true);
    }

    private void populateServiceTypes(List<TaskFlagModel> values) {
        addRadioOption(serviceTypeGroup, 0, "None");
        for (int i = 0; i < values.size(); i++) {
            addRadioOption(serviceTypeGroup, values.get(i).getId(), values.get(i).getName());
        }
        ((RadioButton) serviceTypeGroup.findViewById(filterData.getTypeCode())).setChecked(true);
    }

    private void populateServiceStates(List<LabeledValue> values) {
        addHintRadioOption(serviceStateGroup, 0, "None", "None");
        for (int i = 0; i < values.size(); i++) {
            addHintRadioOption(serviceStateGroup, values.get(i).getId(), values.get(i).getCode(), values.get(i).getName());
        }
        ((RadioButton) serviceStateGroup.findViewById(filterData.getRequestCode())).setChecked(true);
    }

    private void populatePnmStates(List<Branch> values) {
        addRadioOption(pnmStateGroup, 0, "None");
        for (int i = 0; i < values.size(); i++) {
            addRadioOption(pnmStateGroup, values.get(i).getId(), values.get(i).getName());
        }
        ((RadioButton) pnmStateGroup.findViewById(filterData.getEndStateCode())).setChecked(true);
    }

    private void populatePnmCategories(List<MachineryCategory> values) {
        addRadioOption(pnmCategoryGroup, 0, "None");
        for (int i = 0; i < values.size(); i++) {
            // Lists only categories whose flag matches the filter's: flagged filters show flagged
            // categories, unflagged filters show unflagged ones. The stored category id must be
            // among those shown.
            if (filterData.isApplied() && values.get(i).isFlagged() || !filterData.isApplied() && !values.get(i).isFlagged())
                addRadioOption(pnmCategoryGroup, values.get(i).getId(), values.get(i).getName());
        }
        ((RadioButton) pnmCategoryGroup.findViewById(filterData.getCategoryId())).setChecked(true);
    }

    /**
     * Every group is looked up whatever the mode, because onCheckedChanged reads each group's id
     * in turn.
     */
    @Override
    public void initViews(View itemView) {
        siteGroup = itemView.findViewById(R.id.rg_site);
        departmentGroup = itemView.findViewById(R.id.rg_department);
        fromDateText = itemView.findViewById(R.id.tv_from_date);
        toDateText = itemView.findViewById(R.id.tv_to_date);

        serviceRequestGroup = itemView.findViewById(R.id.rg_service_request);
        serviceTypeGroup = itemView.findViewById(R.id.rg_service_type);
        serviceStateGroup = itemView.findViewById(R.id.rg_service_state);
        pnmStateGroup = itemView.findViewById(R.id.rg_pnm_state);
        pnmCategoryGroup = itemView.findViewById(R.id.rg_pnm_category);
    }

    @Override
    public void bindListeners(View itemView) {
        // Only the active mode's controls report changes. Mode 1 also routes the two date buttons
        // to onClick.
        if (filterViewModel.getStep() == 1) {
            itemView.findViewById(R.id.btn_from_date).setOnClickListener(this);
            itemView.findViewById(R.id.btn_to_date).setOnClickListener(this);

            siteGroup.setOnCheckedChangeListener(this);
            departmentGroup.setOnCheckedChangeListener(this);
        } else if (filterViewModel.getStep() == 2) {
            serviceRequestGroup.setOnCheckedChangeListener(this);
            serviceTypeGroup.setOnCheckedChangeListener(this);
            serviceStateGroup.setOnCheckedChangeListener(this);
            pnmStateGroup.setOnCheckedChangeListener(this);
            pnmCategoryGroup.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void loadData(View view) {
        // focusFilterField is registered in every mode, ahead of the mode-specific lists.
        filterViewModel.getFocusedFilter().observe(this, this::focusFilterField);
        if (filterViewModel.getStep() == 1) {
            // filterData is assigned before the lists are registered, because each populate method
            // reads its stored id from it.
            filterData = filterViewModel.getGeneralFilter();
            filterViewModel.getSites().observe(this, this::populateSites);
            filterViewModel.getDepartments().observe(this, this::populateDepartments);
            // A date of 0 or less counts as unset, and the row keeps its layout text.
            if (filterData.getFromDate() > 0)
                fromDateText.setText(DateUtils.formatTimeOrDate(false, filterData.getFromDate()));
            if (filterData.getToDate() > 0)
                toDateText.setText(DateUtils.formatTimeOrDate(false, filterData.getToDate()));
        } else if (filterViewModel.getStep() == 2) {
            // Modules other than 15 and 14 leave filterData unset and load no lists.
            if (filterViewModel.getType() == 15) {
                filterData = filterViewModel.getServiceFilter();
                filterViewModel.getServiceRequests().observe(this, this::populateServiceRequests);
                filterViewModel.getServiceTypes().observe(this, this::populateServiceTypes);
                filterViewModel.getServiceStates().observe(this, this::populateServiceStates);
                filterViewModel.getPnmStates().observe(this, this::populatePnmStates);
            } else if (filterViewModel.getType() == 14) {
                filterData = filterViewModel.getPnmFilter();
                filterViewModel.getSites().observe(this, this::populateSites);
                filterViewModel.getPnmStates().observe(this, this::populatePnmStates);
                filterViewModel.getPnmCategories().observe(this, this::populatePnmCategories);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before onCreateView, so the filter mode is readable once the
        // views are bound.
        filterViewModel = ViewModelProviders.of(getActivity()).get(FormViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_values, container, false);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The flag is cleared by the very event it swallows.
        if (suppressCheckEvents) {
            suppressCheckEvents = false;
            return;
        }

        // checkedId is the item id set in the populate methods, so it is passed on as the
        // selection, with 0 meaning "None". Service request and service state send the hint code;
        // the other groups send the label.
        if (radioGroup.getId() == siteGroup.getId()) {
            RadioButton rb = radioGroup.findViewById(checkedId);
            filterViewModel.selectSite(checkedId, rb.getText().toString());
        } else if (radioGroup.getId() == departmentGroup.getId()) {
            RadioButton rb = radioGroup.findViewById(checkedId);
            filterViewModel.selectDepartment(checkedId, rb.getText().toString());
        } else if (radioGroup.getId() == serviceRequestGroup.getId()) {
            RadioButton rb = radioGroup.findViewById(checkedId);
            filterViewModel.selectServiceRequest(checkedId, rb.getHint() != null ? rb.getHint().toString() : "");
        } else if (radioGroup.getId() == serviceTypeGroup.getId()) {
            RadioButton rb = radioGroup.findViewById(checkedId);
            filterViewModel.selectServiceType(checkedId, rb.getText().toString());
        } else if (radioGroup.getId() == serviceStateGroup.getId()) {
            RadioButton rb = radioGroup.findViewById(checkedId);
            filterViewModel.selectServiceState(checkedId, rb.getHint() != null ? rb.getHint().toString() : "");
        } else if (radioGroup.getId() == pnmStateGroup.getId()) {
            RadioButton rb = radioGroup.findViewById(checkedId);
            filterViewModel.selectPnmState(checkedId, rb.getText().toString());
        } else if (radioGroup.getId() == pnmCategoryGroup.getId()) {
            RadioButton rb = radioGroup.findViewById(checkedId);
            filterViewModel.selectPnmCategory(checkedId, rb.getText().toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_from_date:
                showDatePicker(true);
                break;
            case R.id.btn_to_date:
                showDatePicker(false);
                break;
        }
    }
}
