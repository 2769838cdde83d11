/*
 * Hub screen with two cards that lead to the task lists: the user card opens the user task list
 * and the admin card opens the admin task list. The activity registers itself as the click
 * listener for both cards, so onClick picks the target from the tapped view's id, and the
 * toolbar's navigation icon behaves like Back.
 */
package com.gardavik.activities.taskmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.taskmanagement.admin.AdminTaskListActivity;
import com.gardavik.activities.taskmanagement.user.UserTaskListActivity;
import com.gardavik.sitemanager.R;

public class TaskManagementMainActivity extends BaseActivity {

    private Toolbar toolbar;
    private CardView adminCard, userCard;

    /**
     * Builds an explicit intent for this screen, for callers to pass to startActivity.
     */
    public static Intent getStartIntent(Context context)
    {
        return new Intent(context,TaskManagementMainActivity.class);
    }
    @Override
    public void initViews()
    {
        adminCard=findViewById(R.id.card_admin_task_mgmt);
        userCard=findViewById(R.id.card_user_task_mgmt);
    }
    @Override
    public void setListeners()
    {
        adminCard.setOnClickListener(this);
        userCard.setOnClickListener(this);
    }
    @Override
    public void onClick(View view)
    {
        // Ids that match neither card return early, so startActivity is only reached once intent
        // has been assigned.
        Intent intent = null;
        switch (view.getId())
        {
            case R.id.card_user_task_mgmt:
            {
                intent= UserTaskListActivity.getStartIntent(this);
            }
            break;
            case R.id.card_admin_task_mgmt:
            {
                intent=AdminTaskListActivity.createIntent(this);
            }
            break;
            default:
                return;
        }
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_mgmt_main);
    }

    @Override
    public void setupToolbar() {
        // Binds the toolbar as the action bar and routes taps on its navigation icon to
        // onBackPressed, the same path the system Back key takes.
        toolbar=findViewById(R.id.toolbar_);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
