/*
 * Hub screen with four cards that open the leave request, OD request, OD status and leave status
 * screens. The CALLER_TYPE extra set by getStartIntent chooses which card group is visible. 0,
 * which is also the default when the extra is missing, shows the request group under the title
 * "Request"; any other value shows the status group under "Status". applyCallerType runs in
 * onCreate after setContentView and uses the toolbar and both layouts, so those fields must
 * already be bound by then.
 */
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.hr.attendance.ODRequestListActivity;
import com.gardavik.activities.hr.attendance.ODStatusActivity;
import com.gardavik.sitemanager.R;

public class HRRequestMainActivity extends BaseActivity {
    private LinearLayout requestLayout, statusLayout;
    private Toolbar toolbar;
    private CardView leaveRequestCard, odRequestCard, odStatusCard, leaveStatusCard;
    /**
     * Copied from the CALLER_TYPE extra; 0 selects the request view, anything else the status
     * view.
     */
    private int callerType = 0;

    /**
     * Pass 0 for the request cards or any other value for the status cards.
     */
    public static Intent getStartIntent(Context context, int callerType) {
        Intent intent = new Intent(context, HRRequestMainActivity.class);
        intent.putExtra("CALLER_TYPE", callerType);
        return intent;
    }

    @Override
    public void initViews() {
        requestLayout = (LinearLayout) findViewById(R.id.ll_request);
        statusLayout = (LinearLayout) findViewById(R.id.ll_status);
        leaveRequestCard = (CardView) findViewById(R.id.card_leave_request);
        odRequestCard = (CardView) findViewById(R.id.card_od_request);
        odStatusCard = (CardView) findViewById(R.id.card_od_status);
        leaveStatusCard = (CardView) findViewById(R.id.card_leave_status);
    }

    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setListeners() {
        leaveRequestCard.setOnClickListener(this);
        odRequestCard.setOnClickListener(this);
        odStatusCard.setOnClickListener(this);
        leaveStatusCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.card_leave_request:
                intent = HRLeaveRequestActivity.createIntent(this);
                break;
            case R.id.card_od_request:
                intent = ODRequestListActivity.newIntent(this);
                break;
            case R.id.card_od_status:
                intent = ODStatusActivity.createIntent(this);
                break;
            case R.id.card_leave_status:
                intent = LeaveStatusActivity.createIntent(this);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_request_main);
        applyCallerType();
    }

    private void applyCallerType() {
        // Reads the extra each time it runs, defaulting to 0 (request view) when absent.
        callerType = getIntent().getIntExtra("CALLER_TYPE", 0);
        String tempTitle = "Request";
        if (callerType == 0) {
            requestLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
        } else {
            requestLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            tempTitle = "Status";
        }
        toolbar.setTitle(tempTitle);
    }
}
