/*
 * Shows one employee's pay slip for a chosen month and year, and lets the user collapse the
 * earning and deduction sections, save the slip as a PDF or have it emailed. On start, onCreate
 * picks the previous month and calls loadWithNetworkCheck, which logs in first if no token is held
 * and then calls fetchPaySlip. fetchPaySlip parses the JSON into a PaySlip with PayItem lists, and
 * showPaySlip renders the header fields and the two row lists. selectedMonth and selectedYear are
 * shared state: onCreate, the month adapter callback and the year spinner write them, and the
 * download and email clicks read them. The monthNumbers list is shared between initData, the
 * spinner listener and MonthAdapter. The PDF path runs from a permission check to downloadPdf,
 * then to SavePdfTask, which writes the decoded file on a background thread.
 */
package com.gardavik.activities.hr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseActivity;
import com.gardavik.adapters.leave.MonthAdapter;
import com.gardavik.model2.PayItem;
import com.gardavik.model2.PaySlip;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onClick below handles clicks for both dropdown arrows and both action rows, because setListeners
 * registers this activity as their listener. initViews, setListeners, initData and setupToolbar
 * override BaseActivity hooks.
 */
public class PaySlipActivity extends BaseActivity {
    private Toolbar toolbar;
    private LoadingStateView progressHelper;
    private RecyclerView monthList;
    private MonthAdapter monthAdapter;
    private LinearLayout earningLayout, deductionLayout;
    private ImageView earningDropdown, deductionDropdown;
    private Spinner yearSpinner;
    private TextView datePayText, empCodeText, empNameText, departmentText, designationText, payAndWorkingText, presentText,
            leaveText, lwpText, totalEarningText, totalDeductionText, grossPayText;
    private RelativeLayout downloadPdfLayout, sendEmailLayout;
    private ArrayList<Integer> monthNumbers;
    private ArrayList<String> yearLabels;
    /**
     * This Calendar snapshot is taken when the activity is constructed. currentMonth and
     * currentYear are read from it once and never reassigned, so a screen left open past a month
     * boundary keeps the old month.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Calendar.MONTH is zero-based, so adding 1 gives a value from 1 to 12. In March Calendar
     * returns 2 and currentMonth becomes 3.
     */
    private int currentMonth = 1 + calendar.get(Calendar.MONTH);
    private int currentYear = calendar.get(Calendar.YEAR);
    /**
     * selectedYear and selectedMonth hold the period the screen refers to. onCreate seeds them,
     * the spinner and the month callback update them, and the PDF and email requests send them as
     * query values.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;
    /**
     * The flag starts true and is cleared at the end of the first onItemSelected call, whatever
     * that call did.
     */
    boolean firstSelection = true;

    /**
     * The intent carries no extras, because the period to show is derived from the clock in
     * onCreate.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, PaySlipActivity.class);
    }

    /**
     * Ensures a session before fetching. With no network it shows a toast and sends no request.
     * With a null or empty shared token it calls AppHelper.login and fetches only on success.
     * Otherwise it fetches at once. month and year pass through unchanged as strings.
     */
    private void loadWithNetworkCheck(final String month, final String year) {
        if (!ErrorMessages.isNetworkAvailable(this)) {
            progressHelper.hideProgress();
            Toast.makeText(this, this.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else if (StringUtils.token == null || StringUtils.token.isEmpty()) {
            progressHelper.showProgress();
            AppHelper.login(new AppHelper.LoginCallback() {
                @Override
                public void onSuccess(String token) {
                    // Progress is hidden before fetchPaySlip runs, and fetchPaySlip immediately
                    // shows it again for its own request.
                    progressHelper.hideProgress();
                    fetchPaySlip(month, year);
                }

                @Override
                public void onFailure(String error) {
                    progressHelper.hideProgress();
                    DialogHelper.showSorryMessage(PaySlipActivity.this, error);
                }
            });

        } else {
            fetchPaySlip(month, year);
        }
    }

    /**
     * A null slip leaves the previous contents on screen. The header deduction is totalDeductions
     * plus tds, and the pay figure is totalEarning minus that. For example, 50000 earning, 4000
     * deductions and 1000 tds show "5000.0" and "45000.0".
     */
    private void showPaySlip(PaySlip paySlip) {
        if (paySlip != null) {
            empCodeText.setText(StringUtils.orEmpty(paySlip.getEmployeeCode()));
            empNameText.setText(StringUtils.orEmpty(paySlip.getName()));
            departmentText.setText(StringUtils.orEmpty(paySlip.getDepartment()));
            designationText.setText(StringUtils.orEmpty(paySlip.getDesignation()));
            // This reads as pay days over total pay days, for example "26/30". payDays comes from
            // the slip object and totalPayDays from the outer data object.
            payAndWorkingText.setText(StringUtils.orEmpty(paySlip.getPayDays()) + "/" + StringUtils.orEmpty(paySlip.getTotalPayDays()));
            presentText.setText(StringUtils.orEmpty(paySlip.getPresent()));
            leaveText.setText(StringUtils.orEmpty(paySlip.getLeave()));
            lwpText.setText(StringUtils.orEmpty(paySlip.getLwp()));
            // Numbers are turned to text by plain string concatenation, so a double of 1500
            // appears as "1500.0", with no currency formatting.
            totalEarningText.setText(paySlip.getTotalEarning() + "");
            double totalDeduction=(paySlip.getTotalDeductions()+paySlip.getTds());
            double grossSalary=paySlip.getTotalEarning()-totalDeduction;
            totalDeductionText.setText(totalDeduction + "");
            grossPayText.setText(grossSalary + "");
            showEarnings(paySlip.getEarnings());
            showDeductions(paySlip.getDeductions());
        }
    }

    /**
     * In every month except January the list is the current year followed by the previous year.
     * The spinner's default first entry is therefore the current year, which matches the
     * selectedYear that onCreate sets.
     */
    private void setupYearSpinner() {
        yearLabels = new ArrayList<String>();
        // In January only the previous year is offered
        if(currentMonth-1!=0){
            yearLabels.add(currentYear + "");
        }
        yearLabels.add(currentYear-1+"");
        // Setting the adapter makes the spinner report an initial selection to the listener
        // attached in setListeners. For that reason this method runs only after that listener is
        // in place.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, yearLabels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(dataAdapter);
    }

    /**
     * Rebuilds the deduction rows from scratch: one amout_layout row per item, then a black total
     * row that sums the items. fetchPaySlip appends TDS as an item, so this total includes TDS and
     * matches the header. For example, 3000 + 1000 + TDS 1000 gives 5000.0.
     */
    private void showDeductions(ArrayList<PayItem> deductions) {
        // A null list is treated as empty, so only the total row, with 0.0, is shown.
        if (deductions == null) {
            deductions = new ArrayList<>();
        }
        double totalDeduction = 0;
        deductionLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < deductions.size(); i++) {
            // Inflating with a null parent drops the layout params of the XML root. Explicit
            // params are set below instead: full width, wrapped height and a 24 pixel top margin.
            View view = inflater.inflate(R.layout.amout_layout, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 24, 0, 0);

            view.setLayoutParams(layoutParams);

            TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
            TextView amountTv = (TextView) view.findViewById(R.id.tv_amount);
            nameTv.setText(deductions.get(i).getDescription());
            double amt = deductions.get(i).getAmount();
            amountTv.setText(amt + "");
            // The running total is computed on the client from the rows shown, not read from the
            // slip's own totalDeductions field.
            totalDeduction += amt;
            deductionLayout.addView(view);
        }
        View viewTotal = inflater.inflate(R.layout.amout_layout, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 24, 0, 0);

        viewTotal.setLayoutParams(layoutParams);

        TextView nameTv = (TextView) viewTotal.findViewById(R.id.tv_name);
        TextView amountTv = (TextView) viewTotal.findViewById(R.id.tv_amount);
        // The total row reuses the item layout. Only the black amount text and the "Total ...
        // (INR)" label set it apart.
        amountTv.setTextColor(getResources().getColor(R.color.colorBlack));
        nameTv.setText("Total " + "Deduction" + " (INR)");
        amountTv.setText(totalDeduction + "");
        deductionLayout.addView(viewTotal);
    }

    /**
     * Mirrors showDeductions for earnings. The total row here sums the item amounts, while the
     * header's total earning comes from the slip's totalEarning field, so the two figures can
     * differ if the items do not add up to it.
     */
    private void showEarnings(ArrayList<PayItem> earnings) {
        if (earnings == null) {
            earnings = new ArrayList<>();
        }
        double totalEarnings = 0;
        // Each month tap calls this method again through fetchPaySlip, so the old rows must be
        // removed first or the rows of several months would pile up.
        earningLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < earnings.size(); i++) {
            View view = inflater.inflate(R.layout.amout_layout, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 24, 0, 0);

            view.setLayoutParams(layoutParams);

            TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
            TextView amountTv = (TextView) view.findViewById(R.id.tv_amount);
            nameTv.setText(earnings.get(i).getDescription());
            double amt =  earnings.get(i).getAmount();
            amountTv.setText(amt + "");
            totalEarnings += amt;
            earningLayout.addView(view);
        }
        View viewTotal = inflater.inflate(R.layout.amout_layout, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 24, 0, 0);

        viewTotal.setLayoutParams(layoutParams);

        TextView nameTv = (TextView) viewTotal.findViewById(R.id.tv_name);
        TextView amountTv = (TextView) viewTotal.findViewById(R.id.tv_amount);
        amountTv.setTextColor(getResources().getColor(R.color.colorBlack));
        nameTv.setText("Total " + "Earning" + " (INR)");
        amountTv.setText(totalEarnings + "");
        earningLayout.addView(viewTotal);
    }


    /**
     * Requests the slip for one period with the bearer token and shows progress until either
     * callback runs. month and year are placed in the query string as given. A parsed result goes
     * to showPaySlip.
     */
    public void fetchPaySlip(String month, String year) {

        progressHelper.showProgress();

        ApiClient.getInstance(this).getRequestWithBearer(this, "https://payroll-server.example:81/api/payroll/paySlip/getEmpPaySlip?employeeId=" + AppHelper.getUserId() + "&month=" + month + "&year=" + year, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                progressHelper.hideProgress();
                // A 401 response gets its own dialog. Any other failure, including one with no
                // networkResponse, gets the generic message.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogHelper.showInformationWithOptions(PaySlipActivity.this, "Failed", "Unauthorized", "Ok",
                            null, true, false);
                    return;
                }
                DialogHelper.showInformationWithOptions(PaySlipActivity.this, "Failed", "Something went wrong!", "Ok",
                        null, true, false);

            }

            @Override
            public void onResponse(JSONObject response) {
                progressHelper.hideProgress();
                Log.d("Response", response.toString());
                // Success is decided by the status field inside the JSON body, not by the HTTP
                // code. optInt returns 0 when the field is absent, so such a body falls to the
                // else branch, and optString shows "" if no message is present.
                if (response.optInt("status") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    // When data is absent, progress is hidden and nothing else happens: no dialog
                    // and no change to the screen.
                    if (data != null) {
                        JSONObject empDetailsObject = data.optJSONObject("empDetails");
                        // optString returns "" for absent keys, so missing text fields reach
                        // PaySlip as empty strings rather than null.
                        PaySlip paySlip = new PaySlip();
                        if (empDetailsObject != null) {
                            paySlip.setId(empDetailsObject.optString("id"));
                            paySlip.setEmployeeCode(empDetailsObject.optString("employeeCode"));
                            paySlip.setName(empDetailsObject.optString("name"));
                            paySlip.setCompany(empDetailsObject.optString("company"));
                            paySlip.setDesignation(empDetailsObject.optString("designation"));
                            paySlip.setDepartment(empDetailsObject.optString("department"));
                        }
                        paySlip.setTotalPayDays(data.optString("totalPayDays"));
                        JSONObject slipObject = data.optJSONObject("slip");
                        if (slipObject != null) {
                            paySlip.setPayDays(slipObject.optString("payDays"));
                            paySlip.setPresent(slipObject.optString("present"));
                            paySlip.setAbsent(slipObject.optString("absent"));
                            paySlip.setLeave(slipObject.optString("leave"));
                            paySlip.setTotalEarning(slipObject.optInt("totalEarning"));
                            paySlip.setTotalDeductions(slipObject.optDouble("totalDeductions"));
                            paySlip.setGrossSalary(slipObject.optDouble("grossSalary"));
                            paySlip.setTds(slipObject.optDouble("tds"));
                            paySlip.setHalfDay(slipObject.optString("halfDay"));
                            paySlip.setLwp(slipObject.optString("lwp"));
                            ArrayList<PayItem> earnings = new ArrayList<>();
                            ArrayList<PayItem> deductions = new ArrayList<>();
                            // Each empPayslipStructure entry becomes a PayItem, sorted by
                            // salaryType.isDeduction. optBoolean returns false when the flag is
                            // absent, so such entries count as earnings. Array elements that are
                            // not objects are skipped.
                            JSONArray slipStructureArray = slipObject.optJSONArray("empPayslipStructure");
                            if (slipStructureArray != null) {
                                for (int i = 0; i < slipStructureArray.length(); i++) {
                                    JSONObject object = slipStructureArray.optJSONObject(i);
                                    if (object != null) {
                                        PayItem payItem = new PayItem();
                                        payItem.setAmount(object.optDouble("amount"));
                                        JSONObject salaryTypeObject = object.optJSONObject("salaryType");
                                        if (salaryTypeObject != null) {
                                            payItem.setId(salaryTypeObject.optString("id"));
                                            payItem.setDescription(salaryTypeObject.optString("description"));
                                            payItem.setDeduction(salaryTypeObject.optBoolean("isDeduction"));
                                        }
                                        if (payItem.isDeduction()) {
                                            deductions.add(payItem);
                                        } else {
                                            earnings.add(payItem);
                                        }
                                    }
                                }
                            }
                            // TDS is listed as an extra deduction row
                            if(paySlip.getTds()>0) {
                                // This synthetic item has an empty id and is added after all
                                // server items, so it renders as the last deduction row, just
                                // above the total.
                                PayItem payItem = new PayItem();
                                payItem.setAmount(paySlip.getTds());
                                payItem.setId("");
                                payItem.setDescription("TDS");
                                payItem.setDeduction(true);
                                deductions.add(payItem);
                            }
                            paySlip.setEarnings(earnings);
                            paySlip.setDeductions(deductions);
                        }
                        // showPaySlip runs even when empDetails or slip is missing, so the screen
                        // shows whichever parts came back.
                        showPaySlip(paySlip);
                    }
                } else {
                    DialogHelper.showInformationWithOptions(PaySlipActivity.this, "Failed", response.optString("message"), "Ok",
                            null, true, false);
                }
            }

        }, false, false, StringUtils.token);
    }

    /**
     * Requests the PDF for the period; the body's data is a base64 string that SavePdfTask writes
     * off the main thread. The request goes out directly with the current StringUtils.token,
     * without the network check or login step that loadWithNetworkCheck performs.
     */
    public void downloadPdf(String month, String year) {

        progressHelper.showProgress();

        ApiClient.getInstance(this).getRequestWithBearer(this, "https://payroll-server.example:81/api/payroll/paySlip/getEmpPaySlipPdf?employeeId=" + AppHelper.getUserId() + "&month=" + month + "&year=" + year, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                progressHelper.hideProgress();
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogHelper.showInformationWithOptions(PaySlipActivity.this, "Failed", "Unauthorized", "Ok",
                            null, true, false);
                    return;
                }
                DialogHelper.showInformationWithOptions(PaySlipActivity.this, "Failed", "Something went wrong!", "Ok",
                        null, true, false);
            }

            @Override
            public void onResponse(JSONObject response) {
                progressHelper.hideProgress();
                Log.d("Response", response.toString());
                if (response.optInt("status") == 200) {

                    String data = response.optString("data");
                    // Empty data or the literal "false", in any letter case, is treated as no
                    // file: a toast is shown and no task is started.
                    if (data != null && !data.isEmpty() && !data.equalsIgnoreCase("false")) {
                        // The task captures month and year, so the file name matches this request
                        // even if the user picks another period while the file is being written.
                        new SavePdfTask(month, year).execute(data);
                    } else {
                        Toast.makeText(PaySlipActivity.this, "File is empty!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DialogHelper.showInformationWithOptions(PaySlipActivity.this, "Failed", response.optString("message"), "Ok",
                            null, true, false);
                }
            }

        }, false, false, StringUtils.token);
    }

    /**
     * Asks the server to email the slip for the period. Only a body status of 200 counts as
     * success and brings up the confirmation text; anything else shows the server's message in a
     * dialog.
     */
    public void sendPaySlipEmail(String month, String year) {

        progressHelper.showProgress();

        ApiClient.getInstance(this).getRequestWithBearer(this, "https://payroll-server.example:81/api/payroll/paySlip/sendEmpPaySlipEmail?employeeId=" + AppHelper.getUserId() + "&month=" + month + "&year=" + year, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                progressHelper.hideProgress();
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogHelper.showInformationWithOptions(PaySlipActivity.this, "Failed", "Unauthorized", "Ok",
                            null, true, false);
                    return;
                }
                DialogHelper.showInformationWithOptions(PaySlipActivity.this, "Failed", "Something went wrong!", "Ok",
                        null, true, false);

            }

            @Override
            public void onResponse(JSONObject response) {
                progressHelper.hideProgress();
                Log.d("Response", response.toString());
                if (response.optInt("status") == 200) {

                    DialogHelper.showErrorMessage(PaySlipActivity.this, "Email has sent!");
                } else {
                    DialogHelper.showInformationWithOptions(PaySlipActivity.this, "Failed", response.optString("message"), "Ok",
                            null, true, false);
                }
            }

        }, false, false, StringUtils.token);
    }

    @Override
    public void initViews() {
        // All three requests show and hide progress through this wrapper around the root view. It
        // must therefore be created before any request, including the one onCreate starts.
        progressHelper = new LoadingStateView(findViewById(R.id.root));
        monthList = findViewById(R.id.rv_month_list);
        earningLayout = findViewById(R.id.ll_earning);
        deductionLayout = findViewById(R.id.ll_deduction);
        earningDropdown = findViewById(R.id.earning_dropdown);
        deductionDropdown = findViewById(R.id.deduction_dropdown);
        toolbar = findViewById(R.id.toolbar);
        yearSpinner = findViewById(R.id.year_spinner);
        empCodeText = findViewById(R.id.tv_emp_code);
        empNameText = findViewById(R.id.tv_emp_name);
        departmentText = findViewById(R.id.tv_department);
        designationText = findViewById(R.id.tv_designation);
        payAndWorkingText = findViewById(R.id.tv_pay_and_working);
        presentText = findViewById(R.id.tv_present);
        leaveText = findViewById(R.id.tv_leave);
        lwpText = findViewById(R.id.tv_lwp);
        totalEarningText = findViewById(R.id.tv_total_earning);
        totalDeductionText = findViewById(R.id.tv_total_deduction);
        grossPayText = findViewById(R.id.tv_gross_pay);
        downloadPdfLayout = findViewById(R.id.rl_download_pdf_slip);
        sendEmailLayout = findViewById(R.id.rl_send_email);
        datePayText = findViewById(R.id.tv_date_pay_slip);
    }

    @Override
    public void setListeners() {
        earningDropdown.setOnClickListener(this);
        deductionDropdown.setOnClickListener(this);
        downloadPdfLayout.setOnClickListener(this);
        sendEmailLayout.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("Year", yearLabels.get(position));
                // The initial selection made by setting the adapter is ignored
                if (!firstSelection) {

                    try {
                        // Rebuilds the shared month list in place. MonthAdapter was built with
                        // this same list object in initData, and clearSelection then drops the old
                        // highlight. selectedYear changes here without a fetch, so the next month
                        // tap fetches with the new year.
                        monthNumbers.clear();
                        int year = Integer.parseInt(yearLabels.get(position));
                        selectedYear=year;
                        // With currentMonth 5, the current year yields 4, 3, 2, 1, and the
                        // previous year yields 12 down to 5, which is eight months.
                        if (year == currentYear) {
                            for (int i = currentMonth; i > 1; i--) {
                                monthNumbers.add(i - 1);
                            }
                        } else {
                            for (int i = 12; i >= currentMonth; i--) {
                               monthNumbers.add(i);
                            }
                        }
                        monthAdapter.clearSelection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This is set outside the if, so every selection after the first one rebuilds the
                // list.
                firstSelection = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setupYearSpinner();
    }

    @Override
    public void onClick(View v) {
        // The two dropdown ids toggle their section and swap the arrow icon. The other two start a
        // server action for the selected period. Any other id does nothing.
        switch (v.getId()) {

            case R.id.earning_dropdown:
                // GONE removes the section from the layout, not just from sight. The right arrow
                // marks a hidden section and the dropdown icon marks a shown one.
                if (earningLayout.getVisibility() == View.VISIBLE) {
                    earningLayout.setVisibility(View.GONE);
                    earningDropdown.setImageResource(R.drawable.right_arrow_1);
                } else {
                    earningLayout.setVisibility(View.VISIBLE);
                    earningDropdown.setImageResource(R.drawable.small_dropdown);
                }
                break;
            case R.id.deduction_dropdown:
                if (deductionLayout.getVisibility() == View.VISIBLE) {
                    deductionLayout.setVisibility(View.GONE);
                    deductionDropdown.setImageResource(R.drawable.right_arrow_1);
                } else {
                    deductionLayout.setVisibility(View.VISIBLE);
                    deductionDropdown.setImageResource(R.drawable.small_dropdown);
                }
                break;

            case R.id.rl_download_pdf_slip:
                // The PDF is written to the external storage root, so write permission is checked
                // first. If it is missing, the permission is requested with code 121 and nothing
                // is downloaded on this click.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadPdf(selectedMonth + "",selectedYear + "");
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            121);
                }
                break;

            case R.id.rl_send_email:
                // Email needs no local permission, so the request is sent at once with the
                // selected period.
                sendPaySlipEmail(selectedMonth + "",  selectedYear + "");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_pay_slip);
        selectedYear = currentYear;
        // With currentMonth 3, month becomes 2 and selectedYear stays the current year.
        int month = currentMonth - 1;
        // In January the last pay slip is December of the previous year
        if (month == 0) {
            selectedYear = currentYear - 1;
            month = 12;
        }
        selectedMonth = month;
        loadWithNetworkCheck(month + "", selectedYear + "");
        // The header is set right after the request starts, so it shows the period even before
        // data arrives or if the fetch fails.
        datePayText.setText("Pay for " + DeviceUtils.getMonthName(selectedMonth) + " " + selectedYear);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void initData() {
        // The initial month list matches the spinner's default year. In January it holds 12 down
        // to 1 of the previous year. Otherwise it holds the months before the current one, newest
        // first: with currentMonth 5 it is 4, 3, 2, 1. The current month itself is never included.
        monthNumbers = new ArrayList<Integer>();
        if (currentMonth - 1 == 0) {
            for (int i = 12; i >= 1; i--) {
                monthNumbers.add(i);
            }
        } else {
            for (int i = currentMonth; i > 1; i--) {
                monthNumbers.add(i - 1);
            }
        }
        // The months are shown as a horizontal, non-reversed list.
        monthList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        monthAdapter = new MonthAdapter(this, monthNumbers, new MonthAdapter.OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int selectedMonthNumber) {
                selectedMonth = selectedMonthNumber;
                loadWithNetworkCheck(selectedMonthNumber + "", selectedYear + "");
                datePayText.setText("Pay for " + DeviceUtils.getMonthName(selectedMonth) + " " + selectedYear);
            }
        });
        monthList.setAdapter(monthAdapter);
    }

    /**
     * An inner class, so it holds a reference to the activity for the toasts in onPostExecute. It
     * decodes and writes the file on a worker thread and returns true or false.
     */
    class SavePdfTask extends AsyncTask<String, String, Boolean> {

        private String month;
        private String year;

        SavePdfTask(String month, String year) {
            this.month = month;
            this.year = year;
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            // Base64.DEFAULT turns the server string back into the raw PDF bytes.
            byte[] decodedString = Base64.decode(strings[0], Base64.DEFAULT);
            // The name is month, a dash, year and then "Payslip.pdf", with no separator before
            // "Payslip". For month "3" it is "3-<year>Payslip.pdf". Any earlier file for the same
            // period is deleted, so the new file replaces it.
            File outputPdfFile = new File(android.os.Environment.getExternalStorageDirectory(), month + "-" + year + "Payslip" + ".pdf");
            if (outputPdfFile.exists()) {
                outputPdfFile.delete();
            }
            // An IOException while opening or writing the file makes the task return false, which
            // leads to the "Download Failed!" toast.
            try {
                FileOutputStream fos = new FileOutputStream(outputPdfFile.getPath());
                fos.write(decodedString);
                fos.close();
            } catch (IOException e) {
                Log.e("PictureDemo", "Exception in photoCallback", e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            if (saved) {
                Toast.makeText(PaySlipActivity.this, "Download Success!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PaySlipActivity.this, "Download Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
