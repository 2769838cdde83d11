/*
 * Entry screen for attendance that leads either to marking one's own attendance or to the
 * supervisor view. The user card opens MarkAttendanceActivity, but only when GPS is enabled, and
 * prompts for GPS otherwise. The supervisor card opens SupervisorAttendanceActivity. Its
 * visibility depends on the IS_SUPERVISOR_PERMISSION extra, which Companion.getStartIntent writes
 * and onCreate reads.
 */
package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AttendanceMainActivity extends BaseActivity {

    private boolean isSupervisor;
    private Toolbar toolbar;
    private CardView userCard, supervisorCard;

    @Override
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar_);
        setSupportActionBar(toolbar);
        // The navigation arrow calls onBackPressed. It is wired only when the layout contains the
        // toolbar id.
        if (toolbar != null) toolbar.setNavigationOnClickListener(v -> AttendanceMainActivity.this.onBackPressed());
    }

    @Override
    public void initViews() {
        userCard = findViewById(R.id.card_user);
        supervisorCard = findViewById(R.id.card_supervisor);

    }

    @Override
    public void setListeners() {
        if (userCard != null) userCard.setOnClickListener(this);
        if (supervisorCard != null) supervisorCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Boxing the id into an Integer lets a null view yield null and fall through to the final
        // return, so startActivity is reached only with a non-null intent.
        Integer viewId = v != null ? v.getId() : null;
        Intent intent = null;
        if (viewId != null && viewId == R.id.card_user) {
            // GPS is checked again on each tap, because it may have been switched off after the
            // prompt in onCreate.
            if (!DialogHelper.isGpsEnabled(this)) {
                DialogHelper.showEnableGpsPrompt(this);
                return;
            }
            intent = MarkAttendanceActivity.getStartIntent(this);
        } else if (viewId != null && viewId == R.id.card_supervisor) {
            intent = SupervisorAttendanceActivity.launcher.createIntent(this);
        } else {
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_main);
        if (!DialogHelper.isGpsEnabled(this)) {
            DialogHelper.showEnableGpsPrompt(this);
        }
        // A missing extra defaults to false. The card is only ever made VISIBLE here and is never
        // hidden, and only when the field is already set.
        isSupervisor = getIntent().getBooleanExtra("IS_SUPERVISOR_PERMISSION", false);
        if (isSupervisor) {
            if (supervisorCard != null)
                supervisorCard.setVisibility(View.VISIBLE);
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * checkParameterIsNotNull throws if context is null. The flag is stored under the same key
         * that onCreate reads.
         */
        public final Intent getStartIntent(Context context, boolean isSupervisor) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, AttendanceMainActivity.class);
            intent.putExtra("IS_SUPERVISOR_PERMISSION", isSupervisor);
            return intent;
        }

    }
}
